/*
 * A rectangular build area that draws a fill with four one-unit border strips and tests whether a
 * candidate shape may be placed in it. Entering the world creates no physics body: addToWorld and
 * removeFromWorld only hide and show the area through the active flag.
 */
package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.scene.render.SpriteDrawer;

public class BuildArea extends Entity {
    // the area is only drawn while it is not part of a running simulation
    private boolean active = true;

    @Override
    public final short getCategory() {
        return 0;
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

    /**
     * Draws nothing while inactive. posX and posY are the centre, so each strip is centred on an
     * edge. An area at (100, 50) sized 300 by 300 gets horizontal strips at y = -100 and y = 200
     * and vertical strips at x = -50 and x = 250, each 1 unit thick.
     */
    public final void drawBuildArea(SpriteBatch spriteBatch) {
        if (this.active) {
            SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneBuildArea, this.posX, this.posY,
                    this.width, this.height, 0.0F);
            SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneBuildAreaBorder, this.posX,
                    this.posY - this.height / 2.0F, this.width, 1.0F, 0.0F);
            SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneBuildAreaBorder, this.posX,
                    this.posY + this.height / 2.0F, this.width, 1.0F, 0.0F);
            SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneBuildAreaBorder,
                    this.posX - this.width / 2.0F, this.posY, 1.0F, this.height, 0.0F);
            SpriteDrawer.drawSprite(spriteBatch, TextureName.sceneBuildAreaBorder,
                    this.posX + this.width / 2.0F, this.posY, 1.0F, this.height, 0.0F);
        }
    }

    @Override
    public final void addToWorld(World world) {
        // Hides the area while it is in the world; removeFromWorld shows it again.
        this.active = false;
    }

    @Override
    public final void removeFromWorld(World world) {
        this.active = true;
    }

    @Override
    public final void placeAt(float x, float y, boolean precise) {
        this.posX = x;
        this.posY = y;
        // Every placement resets the size to 300 by 300, whatever the precise flag or the previous
        // size.
        this.width = 300.0F;
        this.height = 300.0F;
    }

    @Override
    public final void setEndpoints(float tailX, float tailY, float headX, float headY) {
        // Only the head point is used, as the new centre; the tail is ignored and the size is
        // kept.
        this.posX = headX;
        this.posY = headY;
    }

    /**
     * True only when the inherited overlaps test passes and the candidate touches none of the four
     * strips. The strips use the same centres and sizes as drawBuildArea, so the test matches what
     * is drawn. Each later check runs only while the result is still true, so the first failure
     * decides.
     */
    public final boolean isPlacementValid(boolean circleCandidate, float candidateX, float candidateY,
                                          float sizeA, float sizeB, float angle) {
        boolean valid = this.overlaps(circleCandidate, candidateX, candidateY, sizeA, sizeB, angle);
        if (valid) {
            valid = !Geometry.collides(false,
                    this.posX, this.posY - this.height / 2.0F, this.width, 1.0F, 0.0F,
                    circleCandidate, candidateX, candidateY, sizeA, sizeB, angle);
            if (valid) {
                valid = !Geometry.collides(false,
                        this.posX, this.posY + this.height / 2.0F, this.width, 1.0F, 0.0F,
                        circleCandidate, candidateX, candidateY, sizeA, sizeB, angle);
                if (valid) {
                    valid = !Geometry.collides(false,
                            this.posX - this.width / 2.0F, this.posY, 1.0F, this.height, 0.0F,
                            circleCandidate, candidateX, candidateY, sizeA, sizeB, angle);
                    if (valid) {
                        valid = !Geometry.collides(false,
                                this.posX + this.width / 2.0F, this.posY, 1.0F, this.height, 0.0F,
                                circleCandidate, candidateX, candidateY, sizeA, sizeB, angle);
                    }
                }
            }
        }

        return valid;
    }

    @Override
    public final BodyType getBodyType() {
        return null;
    }

    @Override
    public final void clamp() {
        // Raises each side to at least 20; larger sizes are left alone and there is no upper
        // limit.
        if (this.width < 20.0F) {
            this.width = 20.0F;
        }

        if (this.height < 20.0F) {
            this.height = 20.0F;
        }

    }
}
