/*
 * Pairs each kind of scene entity with a short text tag and its implementing class, and looks a
 * kind up by its tag.
 */
package net.belvara.droidmachine.scene.entity;

import java.util.Arrays;
import java.util.Iterator;

public enum EntityType {
   BUILD_AREA("BA", BuildArea.class),
   STATIC_RECTANGLE("SR", StaticLineEntity.class),
   STATIC_CIRCLE("SC", CircleStaticEntity.class),
   DYNAMIC_CIRCLE("DC", DynamicCircle.class),
   DYNAMIC_RECTANGLE("DR", DynamicRectangle.class),
   GOAL_RECTANGLE("GR", GoalRectangleEntity.class),
   GOAL_CIRCLE("GC", BigBlockEntity.class),
   DYNAMIC_ROD("DROD", RodEntity.class),
   STATIC_PLOT("SP", StaticPlotEntity.class);
   private final String tag;
   private final Class entity;

   private EntityType(String tag, Class e) {
      this.tag = tag;
      this.entity = e;
   }

   public final String getTag() {
      return this.tag;
   }

   public final Class getClazz() {
      return this.entity;
   }

   /**
    * Scans the constants in declaration order and returns the one whose tag equals the argument;
    * all tags are distinct, so at most one matches. A null tag takes the same fallback, since
    * equals(null) is false, so the lookup never throws.
    */
   public static EntityType getPartType(String tag) {
      Iterator iterator = Arrays.asList(EntityType.class.getEnumConstants()).iterator();

      EntityType entityType;
      do {
         if(!iterator.hasNext()) {
            // unknown tags fall back to a static rectangle
            entityType = STATIC_RECTANGLE;
            return entityType;
         }

         entityType = (EntityType)iterator.next();
      } while(!entityType.tag.equals(tag));

      return entityType;
   }
}
