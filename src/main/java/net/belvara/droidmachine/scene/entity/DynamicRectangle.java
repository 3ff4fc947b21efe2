/*
 * A dynamic rectangle whose priority is its area truncated to an int.
 */
package net.belvara.droidmachine.scene.entity;

import net.belvara.droidmachine.popup.Geometry;

public class DynamicRectangle extends DynamicEntity {
   @Override
   public final int getPriority() {
      return (int)(this.width * this.height);
   }

   @Override
   public final void placeAt(float posX, float posY, boolean isBuild) {
      this.posX = posX;
      this.posY = posY;
      if(isBuild) {
         this.width = 20.0F;
         this.height = 20.0F;
      } else {
         this.width = 60.0F;
         this.height = 60.0F;
      }

   }

   @Override
   public final void setEndpoints(float startX, float startY, float endX, float endY) {
      // The drag points set the centre, height and angle, and the width is kept. From (0, 0) to
      // (0, 100) the centre is (0, 50) and the height is 120, and the angle is the points' angle
      // minus π/2.
      this.posX = (startX + endX) / 2.0F;
      this.posY = (startY + endY) / 2.0F;
      this.height = Geometry.distance(startX, startY, endX, endY) + 20.0F;
      this.angle = Geometry.angleBetween(startX, startY, endX, endY) - 1.5707964F;
      this.clamp();
   }
}
