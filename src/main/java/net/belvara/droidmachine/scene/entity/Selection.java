/*
 * Copies a group of scene entities and pastes the copies so they follow the touch. begin records
 * the sources and a reference point, paste adds offset copies to the controller, drag moves them,
 * and finish commits or removes them. paste does nothing until begin has filled the source list,
 * and drag and finish do nothing until paste has made copies.
 */
package net.belvara.droidmachine.scene.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belvara.droidmachine.level.SelectionController;
import net.belvara.droidmachine.popup.TouchState;

public final class Selection {
   private final List entities = new ArrayList();
   private final List movingEntities = new ArrayList();
   private float originX = 0.0F;
   private float originY = 0.0F;
   private float lastX;
   private float lastY;

   /**
    * In CREATE mode every entity is taken, and in SOLUTION mode none are, so a later paste returns
    * false. (x, y) becomes the origin that each copy is offset from.
    */
   public final void begin(List sceneEntities, float x, float y, ModeSimulation mode) {
      this.entities.clear();
      Iterator iterator;
      if(mode == ModeSimulation.CREATE) {
         this.entities.addAll(sceneEntities);
      } else if(mode == ModeSimulation.PLAY_LEVEL) {
         // while playing a level only dynamic entities and rods can be copied
         iterator = sceneEntities.iterator();

         while(iterator.hasNext()) {
            Entity entity = (Entity)iterator.next();
            if(entity instanceof DynamicEntity || entity instanceof RodEntity) {
               this.entities.add(entity);
            }
         }
      }

      this.originX = x;
      this.originY = y;
      this.movingEntities.clear();
   }

   private boolean hasMovingEntities() {
      return this.movingEntities.size() != 0;
   }

   public final boolean paste(TouchState state, SelectionController controller) {
      if(this.entities.size() == 0) {
         return false;
      } else {
         this.lastX = state.worldX;
         this.lastY = state.worldY;

         Entity newEntity;
         for(Iterator iterator = this.entities.iterator(); iterator.hasNext(); this.movingEntities.add(newEntity)) {
            Entity entity = (Entity)iterator.next();
            // Each copy keeps its offset from the origin, moved to the touch point. With the
            // origin at (100, 100), an entity at (130, 90) and a touch at (400, 200), the copy
            // lands at (430, 190).
            newEntity = Entity.create(entity.simulationMode, entity.type, entity.posX - this.originX + state.worldX, entity.posY - this.originY + state.worldY, entity.width, entity.height, entity.angle);
            // Joint types are copied after creation, since create is given only mode, type,
            // position, size and angle.
            if(newEntity instanceof RodEntity) {
               ((RodEntity)newEntity).setStartJointType(((RodEntity)entity).getStartJointType());
               ((RodEntity)newEntity).setEndJointType(((RodEntity)entity).getEndJointType());
            }

            controller.entities.add(newEntity);
         }

         controller.setSelection(this.movingEntities);
         controller.updateSimulationFlags(this.movingEntities);
         // Clearing the sources means a second paste without a new begin returns false.
         this.entities.clear();
         return true;
      }
   }

   public final boolean drag(TouchState state, SelectionController controller) {
      if(!this.hasMovingEntities()) {
         return false;
      } else {
         Iterator iterator = this.movingEntities.iterator();

         while(iterator.hasNext()) {
            Entity entity = (Entity)iterator.next();
            // Every copy moves by the same delta since the previous call, so the group keeps its
            // layout.
            entity.posX += state.worldX - this.lastX;
            entity.posY += state.worldY - this.lastY;
         }

         controller.updateSimulationFlags(this.movingEntities);
         this.lastX = state.worldX;
         this.lastY = state.worldY;
         return true;
      }
   }

   public final boolean finish(SelectionController controller) {
      if(!this.hasMovingEntities()) {
         return false;
      } else {
         // When restoreAll returns false, the copies are deselected and removed from the scene;
         // otherwise they are committed. Both lists are then cleared, which ends the cycle.
         if(!EntitySnapshotStore.restoreAll(this.movingEntities)) {
            controller.clearSelection();
            controller.entities.removeAll(this.movingEntities);
         } else {
            controller.commitEntities(this.movingEntities);
         }

         controller.updateConnections();
         this.movingEntities.clear();
         this.entities.clear();
         return true;
      }
   }

}
