package net.belvara.droidmachine.scene.entity;

/**
 * A rod attached to a block, and which of its ends is attached: the start end when atStart is true.
 */
public final class Placement {
   public boolean atStart;
   public RodEntity entity;

   public Placement(boolean atStart, RodEntity entity) {
      this.atStart = atStart;
      this.entity = entity;
   }
}
