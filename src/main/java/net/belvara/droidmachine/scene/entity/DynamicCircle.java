/*
 * A dynamic circle whose width is its diameter and whose height is kept at 0.
 */
package net.belvara.droidmachine.scene.entity;

public class DynamicCircle extends DynamicEntity {
   @Override
   public final boolean isCircle() {
      return true;
   }

   @Override
   public final boolean isRotatable() {
      return false;
   }

   @Override
   public final int getPriority() {
      // Priority is the area rounded down: a width of 60 gives (int)(π·30·30) = 2827.
      return (int)(3.141592653589793D * (double)(this.width / 2.0F) * (double)(this.width / 2.0F));
   }

   @Override
   public final void placeAt(float posX, float posY, boolean isBuild) {
      this.posX = posX;
      this.posY = posY;
      // Build placement gives a diameter of 20, otherwise 60.
      if(isBuild) {
         this.width = 20.0F;
      } else {
         this.width = 60.0F;
      }

      this.height = 0.0F;
   }

   @Override
   public final void setEndpoints(float startX, float startY, float endX, float endY) {
      // Size and position come from the inherited setFromEndpoints, then clamp.
      this.setFromEndpoints(new float[]{startX, startY}, new float[]{endX, endY});
      this.clamp();
   }
}
