package net.belvara.droidmachine.scene.entity;

/**
 * Result of a rod placement check: whether it is valid, and the rod it concerns.
 */
public final class Placement {
   public boolean valid;
   public RodEntity entity;

   public Placement(boolean valid, RodEntity entity) {
      this.valid = valid;
      this.entity = entity;
   }
}
