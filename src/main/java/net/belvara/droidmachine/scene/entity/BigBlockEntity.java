/*
 * A 50 by 50 block that reports itself as a circle and cannot be rotated; BlockEntity supplies
 * everything else.
 */
package net.belvara.droidmachine.scene.entity;

public class BigBlockEntity extends BlockEntity {

    @Override
    public final void init() {
        this.width = 50f;
        this.height = 50f;
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

    @Override
    public final boolean isCircle() {
        return true;
    }
}
