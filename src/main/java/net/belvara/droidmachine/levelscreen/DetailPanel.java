/*
 * Draws the top-right user panel: the current username right-aligned in font20, a user icon to its
 * left, and a change button below that opens the name dialog through OpenNameDialogListener. While
 * the username equals "----", a disabled texture covers the button and touches on it are refused.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.TextLabel;
import net.belvara.droidmachine.popup.TouchState;

/**
 * Top-right panel showing the user name next to a user icon, plus a
 * "change" button that opens a dialog for entering a new name.
 */
public final class DetailPanel {
    final OnlineLevelListScreen onlineLevelListScreen;
    private final TextLabel nameButton;
    /**
     * Gap kept from the screen edges and between the icon and the name.
     */
    protected final float padding = 5;

    public DetailPanel(OnlineLevelListScreen screen) {
        onlineLevelListScreen = screen;
        // Placed one padding from the right edge and 32 plus one padding below the top-aligned
        // position, leaving the name and icon row above it.
        nameButton = new TextLabel(
                TextureName.levelOnlineOptionsButton,
                DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelOnlineOptionsButton) - padding,
                DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelOnlineOptionsButton) - padding - 32,
                UiText.CHANGE.toString(),
                FontFile.font20,
                Color.BLACK,
                new OpenNameDialogListener(this)
        );
    }

    public void draw(SpriteBatch batch) {
        float width, baseline;
        TextBounds layout = AssetCache.getFont(FontFile.font20).getBounds(ApiCalls.username);
        // Right-aligns the name: screen width minus text width minus two paddings; a width of 800
        // and text of 100 give 690.
        width = DroidMachineGame.screenWidth - layout.width - 2 * padding;
        // BitmapFont draws downward from this y, so the text sits just under the top edge.
        baseline = DroidMachineGame.screenHeight - padding - 2;
        AssetCache.getFont(FontFile.font20).draw(batch, ApiCalls.username, width, baseline);
        baseline = DroidMachineGame.screenHeight - padding - AssetCache.getRegionHeight(TextureName.levelOnlineUserButton);
        // The icon sits one padding left of where the name starts.
        width = width - AssetCache.getRegionWidth(TextureName.levelOnlineUserButton) - padding;
        batch.draw(
                AssetCache.getTexture(TextureName.levelOnlineUserButton),
                width,
                baseline);
        nameButton.draw(batch);
        // Drawn after the button so the disabled texture covers it.
        if (ApiCalls.username.equals("----")) {
            batch.draw(
                    AssetCache.getTexture(TextureName.levelOnlineOptionsButtonDisabled),
                    nameButton.posX,
                    nameButton.posY
            );
        }
    }

    public boolean handleTouch(TouchState touch) {
        // Matches the disabled look drawn in draw.
        if (ApiCalls.username.equals("----")) {
            return false;
        }
        return nameButton.onTouch(touch.screenX, touch.screenY);
    }
}
