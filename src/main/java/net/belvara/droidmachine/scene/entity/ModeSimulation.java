/*
 * The three modes a scene can run in, each with a one-letter tag that getPartType maps back to its
 * mode.
 */
package net.belvara.droidmachine.scene.entity;

import java.util.Arrays;
import java.util.Iterator;

public enum ModeSimulation {
   CREATE("C"),
   PLAY_LEVEL("P"),
   SOLUTION("S");
   private final String xmlTag;

   private ModeSimulation(String xmlTag) {
      this.xmlTag = xmlTag;
   }

   public final String getXmlTag() {
      return this.xmlTag;
   }

   /**
    * Returns the first match in declaration order, and CREATE for any unknown or null tag. As in
    * EntityType, the lookup never fails.
    */
   public static ModeSimulation getPartType(String xmlTag) {
      Iterator iterator = Arrays.asList(ModeSimulation.class.getEnumConstants()).iterator();

      ModeSimulation modeSimulation;
      do {
         if(!iterator.hasNext()) {
            modeSimulation = CREATE;
            return modeSimulation;
         }

         modeSimulation = (ModeSimulation)iterator.next();
      } while(!modeSimulation.xmlTag.equals(xmlTag));

      return modeSimulation;
   }
}
