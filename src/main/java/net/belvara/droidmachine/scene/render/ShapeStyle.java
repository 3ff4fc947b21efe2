/*
 * Colour and outline for the solid textures that SpriteDrawer.getShapeTexture builds: colour
 * components from 0 to 255, an alpha value, and whether the shape is a filled square or a circle.
 */
package net.belvara.droidmachine.scene.render;

public enum ShapeStyle {
   CIRCLE_BACK(0, 0, 0, 255, false),
   RECTANGLE_BACK(0, 0, 0, 255, true),
   CIRCLE_FRONT1(255, 255, 255, 255, false),
   CIRCLE_STATIC_FRONT2(22, 127, 219, 255, false),
   RECTANGLE_FRONT1(255, 255, 255, 255, true),
   RECTANGLE_STATIC_FRONT2(22, 127, 219, 255, true),
   BUILD_AREA(255, 255, 255, 94, true),
   BUILD_AREA_BORDER(255, 255, 255, 255, true);

   /**
    * The fields are public and mutable; a change shows only in textures not yet cached.
    */
   public int red;
   public int green;
   public int blue;
   public int alpha;
   public boolean rectangular;

   private ShapeStyle(int red, int green, int blue, int alpha, boolean rectangular) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
      this.rectangular = rectangular;
   }
}
