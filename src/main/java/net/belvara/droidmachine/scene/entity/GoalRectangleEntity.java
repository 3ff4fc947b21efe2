package net.belvara.droidmachine.scene.entity;

/**
 * A plain 50-unit block that keeps the base class's rotatable setting.
 */
public class GoalRectangleEntity extends BlockEntity {

    @Override
    public final void init() {
        // super.init is not called, so nothing the base init would set happens here; only the size
        // is set.
        this.width = 50f;
        this.height = 50f;
    }
}
