/*
 * Keeps the entity list of one level and handles its loading, layered drawing, rod-joint lookup,
 * placement checks and saving. loadLevel turns level JSON into entities and sizes the world and
 * camera around an 800 by 480 design area. In PRO and LITE editions it also swaps in the player's
 * stored entities, which commitEntities later writes back under the same level id. Rod ends attach
 * to the entity they lie in; updateConnections caches this as flags and expandConnected follows
 * it. updateSimulationFlags checks entities and snapshots them into the shared
 * EntitySnapshotStore, and commitEntities restores from those snapshots.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.settings.StateRegistry;
import net.belvara.droidmachine.levelscreen.BaseScreen;
import net.belvara.droidmachine.popup.BatchHolder;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.Cloud;
import net.belvara.droidmachine.scene.render.ShapeStyle;
import net.belvara.droidmachine.scene.render.SkyBackground;
import net.belvara.droidmachine.scene.render.SpriteDrawer;
import net.belvara.droidmachine.scene.entity.BigBlockEntity;
import net.belvara.droidmachine.scene.entity.BlockEntity;
import net.belvara.droidmachine.scene.entity.BuildArea;
import net.belvara.droidmachine.scene.entity.CircleStaticEntity;
import net.belvara.droidmachine.scene.entity.DynamicCircle;
import net.belvara.droidmachine.scene.entity.DynamicEntity;
import net.belvara.droidmachine.scene.entity.DynamicRectangle;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntitySnapshotStore;
import net.belvara.droidmachine.scene.entity.JointType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.entity.RodEntity;
import net.belvara.droidmachine.scene.entity.StaticEntity;
import net.belvara.droidmachine.scene.entity.StaticLineEntity;
import net.belvara.droidmachine.scene.entity.StaticPlotEntity;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Subclasses supply drawOverlay, onLevelEnter and onLevelExit. Loading, rendering, joint lookup,
 * checking, saving and zoom-button touch routing are shared here.
 */
public abstract class LevelScene extends BaseScreen {

   /**
    * The order matters: later entities are drawn over earlier ones in each pass, and they are
    * tried first when rod ends are matched to entities.
    */
   public final List<Entity> entities = new ArrayList<>();
   /**
    * Reset to an empty string whenever the JSON has no name, so drawHud and toData never see null.
    */
   protected String levelName = "";
   /**
    * After loadLevel both sizes are at least the screen size, because smaller levels are widened
    * to it. toData writes these widened values.
    */
   public int width;
   public int height;
   protected Level levelData;
   /**
    * Overwritten from StateRegistry at the start of every drawFrame, so a value set anywhere else
    * only lasts until the next frame.
    */
   protected RenderQuality quality = RenderQuality.FULL_QUALITY;
   /**
    * Set when a touch goes down on a zoom button and cleared on every touch-up. A drag therefore
    * only keeps feeding the button that the touch started on.
    */
   private boolean zoomInPressed = false;
   private boolean zoomOutPressed = false;
   /**
    * playMode only decides whether the PRO creation guides are drawn. editMode picks the checking
    * rules in updateSimulationFlags and what removeNonSimulated deletes.
    */
   protected ModeSimulation playMode = ModeSimulation.CREATE;
   protected ModeSimulation editMode = ModeSimulation.CREATE;
   /**
    * A single relay bound to this scene, shared by both zoom buttons.
    */
   private final Sink inputListener = new ClickRelay(this);
   /**
    * The sky and clouds batch. entityBatch takes every entity pass in world coordinates, and
    * hudBatch takes text and buttons. hudBatch is never given the camera matrix in this class.
    */
   protected final BatchHolder batch = new BatchHolder();
   protected final BatchHolder entityBatch = new BatchHolder();
   protected final BatchHolder hudBatch = new BatchHolder();
   /**
    * These four layers are always built. loadLevel resets them to the world bounds, and drawFrame
    * renders them in this order.
    */
   private final Cloud layer0 = new Cloud(0);
   private final Cloud layer1 = new Cloud(1);
   private final Cloud layer2 = new Cloud(2);
   private final Cloud layer3 = new Cloud(3);
   /**
    * Stay null outside the EDU edition; every use of them first checks the edition.
    */
   private Cloud eduLayer0;
   private Cloud eduLayer1;
   private Cloud eduLayer2;
   private Cloud eduLayer3;
   final ClickableImage zoomInButton;
   final ClickableImage zoomOutButton;
   protected final SkyBackground skyBackground;

   public LevelScene(DroidMachineGame pGame) {
      super(pGame);
      if(DroidMachineGame.platform.getEdition() == Edition.EDU) {
         this.eduLayer0 = new Cloud(0);
         this.eduLayer1 = new Cloud(1);
         this.eduLayer2 = new Cloud(2);
         this.eduLayer3 = new Cloud(3);
      }

      // Both buttons sit 5 px in from the right edge. Zoom-out is placed at y 5, and zoom-in at
      // its own height plus 10, so with equal heights zoom-in stacks above zoom-out with a 5 px
      // gap.
      this.zoomInButton = new ClickableImage(TextureName.buttonZoomIn, (float)DroidMachineGame.screenWidth - 5.0F - (float)AssetCache.getRegionWidth(TextureName.buttonZoomIn), 10.0F + (float)AssetCache.getRegionHeight(TextureName.buttonZoomIn), this.inputListener);
      this.zoomOutButton = new ClickableImage(TextureName.buttonZoomOut, (float)DroidMachineGame.screenWidth - 5.0F - (float)AssetCache.getRegionWidth(TextureName.buttonZoomOut), 5.0F, this.inputListener);
      this.skyBackground = new SkyBackground();
   }

   /**
    * Synchronized like drawFrame, so a frame cannot run while the entity list is being rebuilt.
    * Any exception is logged and stops the load at that point, leaving whatever entities were
    * already added. Such exceptions include bad JSON, a missing width or height, or a level entity
    * that Entity.load cannot build.
    */
   protected final synchronized void loadLevel(String levelDataString, Level pLevelData) {
      this.levelData = pLevelData;
      this.resetCamera();
      this.entities.clear();

      try {
         org.json.simple.parser.JSONParser lJsonParser = new org.json.simple.parser.JSONParser();
         JSONObject lAttributes = (JSONObject)lJsonParser.parse(levelDataString);
         this.levelName = (String)lAttributes.get("name");
         if(this.levelName == null) {
            this.levelName = "";
         }

         // json-simple parses whole numbers as Long, hence the cast. A missing key gives null, and
         // the call on it throws into the catch below.
         this.width = ((Long)lAttributes.get("width")).intValue();
         this.height = ((Long)lAttributes.get("height")).intValue();
         // Offset that centres the 800-wide design area on the screen. For example, with a
         // 1024-wide screen it is (1024 - 800) / 2 = 112.
         float lXoffset = (float)(DroidMachineGame.screenWidth - 800) / 2.0F;
         // A level wider than the screen spreads its extra width equally to both sides. With
         // screen 1024, width 1200 and offset 112: minX = -88 - 112 = -200 and maxX = 1024 + 88 -
         // 112 = 1000, a span of exactly 1200.
         if(this.width > DroidMachineGame.screenWidth) {
            this.minX = -((float)(this.width - DroidMachineGame.screenWidth)) / 2.0F - lXoffset;
            this.maxX = (float)DroidMachineGame.screenWidth + (float)(this.width - DroidMachineGame.screenWidth) / 2.0F - lXoffset;
         } else {
            this.width = DroidMachineGame.screenWidth;
            this.minX = -lXoffset;
            this.maxX = (float)DroidMachineGame.screenWidth - lXoffset;
         }

         // Same scheme vertically around the 480-high design area. A 480-high screen gives an
         // offset of 0.
         float lYoffset = (float)(DroidMachineGame.screenHeight - 480) / 2.0F;
         if(this.height > DroidMachineGame.screenHeight) {
            this.minY = -((float)(this.height - DroidMachineGame.screenHeight)) / 2.0F - lYoffset;
            this.maxY = (float)DroidMachineGame.screenHeight + (float)(this.height - DroidMachineGame.screenHeight) / 2.0F - lYoffset;
         } else {
            this.height = DroidMachineGame.screenHeight;
            this.minY = -lYoffset;
            this.maxY = (float)DroidMachineGame.screenHeight - lYoffset;
         }

         JSONArray lEntityArray = (JSONArray)lAttributes.get("entities");

         int lEntityInst;
         // A level entity that cannot be built aborts the whole load by throwing.
         for(lEntityInst = 0; lEntityInst < lEntityArray.size(); ++lEntityInst) {
            JSONObject lCurrentEntity = (JSONObject)lEntityArray.get(lEntityInst);
            Entity lEntity = Entity.load(lCurrentEntity);
            if(lEntity == null) {
               throw new Exception("Cannot create entity " + lCurrentEntity.get("type"));
            }

            this.entities.add(lEntity);
         }

         lEntityInst = 0;
         // replace the level's blocks with the player's stored entities
         if((DroidMachineGame.platform.getEdition() == Edition.PRO || DroidMachineGame.platform.getEdition() == Edition.LITE) && this.levelData != null && this.levelData.isStored()) {
            String lSavedData = DroidMachineGame.platform.loadLevelData(this.levelData.getLevelId());
            if(!lSavedData.equals("")) {
               // Every BlockEntity from the level file is dropped first, so blocks come only from
               // the saved data. If the saved string is empty, the level's own entities stay
               // unchanged.
               Iterator lEntityInstList = this.entities.iterator();

               while(lEntityInstList.hasNext()) {
                  Entity lEntityInst1 = (Entity)lEntityInstList.next();
                  if(lEntityInst1 instanceof BlockEntity) {
                     lEntityInstList.remove();
                  }
               }

               // The saved JSON is read only for its entities array, which is the shape
               // commitEntities writes.
               JSONObject lSavedAttributes = (JSONObject)lJsonParser.parse(lSavedData);
               JSONArray lSavedEntities = (JSONArray)lSavedAttributes.get("entities");

               while(lEntityInst < lSavedEntities.size()) {
                  Entity lSavedEntity = Entity.load((JSONObject)lSavedEntities.get(lEntityInst));
                  // Saved blocks are set back to CREATE, and every other saved entity to
                  // PLAY_LEVEL. PLAY_LEVEL is the flag commitEntities uses to choose what to save
                  // and removeNonSimulated uses to choose what to remove.
                  if(lSavedEntity instanceof BlockEntity) {
                     lSavedEntity.simulationMode = ModeSimulation.CREATE;
                  } else if(lSavedEntity != null) {
                     lSavedEntity.simulationMode = ModeSimulation.PLAY_LEVEL;
                  }

                  // Unlike level entities, saved entries that Entity.load cannot build are skipped
                  // without error.
                  if(lSavedEntity != null) {
                     this.entities.add(lSavedEntity);
                  }

                  ++lEntityInst;
               }
            }
         }

         // Joints are resolved only now, once the final entity set exists, because rods may attach
         // to entities that came from the saved data.
         this.updateConnections();
         // The clouds need the final height and horizontal bounds, so they are reset after both
         // have been adjusted.
         this.layer0.reset(this.height, this.minX, this.maxX);
         this.layer1.reset(this.height, this.minX, this.maxX);
         this.layer2.reset(this.height, this.minX, this.maxX);
         this.layer3.reset(this.height, this.minX, this.maxX);
         if(DroidMachineGame.platform.getEdition() == Edition.EDU) {
            this.eduLayer0.reset(this.height, this.minX, this.maxX);
            this.eduLayer1.reset(this.height, this.minX, this.maxX);
            this.eduLayer2.reset(this.height, this.minX, this.maxX);
            this.eduLayer3.reset(this.height, this.minX, this.maxX);
         }

         // Places the camera at the design-area centre. On a 1024 by 600 screen the offsets are
         // 112 and 60, giving x = 512 - 112 = 400 and y = 300 - 60 = 240.
         this.camera.position.set((float)(DroidMachineGame.screenWidth / 2) - lXoffset, (float)(DroidMachineGame.screenHeight / 2) - lYoffset, 0.0F);
         this.skyBackground.setGeometry(this.minX, this.minY, this.width, this.height);
      } catch (Exception ex) {
         DroidMachineGame.platform.logError(ex);
      }

   }

   /**
    * Writes the same width, height, name and entities keys that loadLevel reads. It includes every
    * entity, so a level loaded with saved data serializes its blocks and player entities together.
    */
   public final JSONObject toData() {
      JSONObject lLevelData = new JSONObject();
      lLevelData.put("width", this.width);
      lLevelData.put("height", this.height);
      if(this.levelName == null) {
         this.levelName = "";
      }

      lLevelData.put("name", this.levelName);
      JSONArray lEntities = new JSONArray();
      Iterator lEntityIter = this.entities.iterator();

      while(lEntityIter.hasNext()) {
         Entity lEntity = (Entity)lEntityIter.next();
         lEntities.add(lEntity.toMap());
      }

      lLevelData.put("entities", lEntities);
      return lLevelData;
   }

   @Override
   protected final synchronized void drawFrame() {
      // Read on every frame, so a change to the setting takes effect on the next frame.
      this.quality = (RenderQuality) StateRegistry.renderQuality.value;
      if(DroidMachineGame.useGl20) {
         Gdx.graphics.getGL20().glClearColor(0.45882353F, 0.72156864F, 0.96862745F, 1.0F);
      } else {
         Gdx.graphics.getGL10().glClearColor(0.45882353F, 0.72156864F, 0.96862745F, 1.0F);
      }

      // First pass: the sky and cloud layers go into their own batch, behind everything else.
      this.batch.getBatch().setProjectionMatrix(this.camera.combined);
      if(DroidMachineGame.useGl20) {
         Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
      }

      SpriteBatch batch = this.batch.getBatch();
      batch.begin();
      // PIXMAP quality skips only the sky background; the clouds are still drawn.
      if(this.quality != RenderQuality.PIXMAP_QUALITY) {
         this.skyBackground.draw(batch);
      }

      this.layer0.render(batch);
      this.layer1.render(batch);
      this.layer2.render(batch);
      this.layer3.render(batch);
      if(DroidMachineGame.platform.getEdition() == Edition.EDU) {
         this.eduLayer0.render(batch);
         this.eduLayer1.render(batch);
         this.eduLayer2.render(batch);
         this.eduLayer3.render(batch);
      }

      batch.end();
      this.entityBatch.getBatch().setProjectionMatrix(this.camera.combined);
      if(DroidMachineGame.useGl20) {
         Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
      }

      this.entityBatch.getBatch().begin();
      // Build areas get their own pass before any shape, so they lie under every other entity.
      Iterator texture = this.entities.iterator();

      float guidelineWidth;
      while(texture.hasNext()) {
         Entity height = (Entity)texture.next();
         if(height instanceof BuildArea) {
            ((BuildArea)height).drawBuildArea(this.entityBatch.getBatch());
         }
      }

      this.entityBatch.getBatch().end();
      // The GPU path through EntityRenderer runs only with GL20 and without PIXMAP quality. FULL
      // adds the solution and selection outline, UNIFORM_DISTANCE_FIELD_ENTITIES adds guides and
      // highlights, and any other quality draws just the playfield.
      if(this.quality != RenderQuality.PIXMAP_QUALITY && DroidMachineGame.useGl20) {
         EntityRenderer.getInstance().renderPlayfield(this.camera, this.entities);
         if(this.quality == RenderQuality.FULL_QUALITY) {
            EntityRenderer.getInstance().renderSolution(this.camera, this.entities);
            EntityRenderer.getInstance().renderSelectionOutline(this.camera, this.entities);
         } else if(this.quality == RenderQuality.UNIFORM_DISTANCE_FIELD_ENTITIES) {
            EntityRenderer.getInstance().renderGuides(this.camera, this.entities);
            EntityRenderer.getInstance().renderHighlights(this.camera, this.entities);
         }
      } else {
         // Sprite fallback in three separate loops, so every back texture ends up under every
         // front texture. Circles pass width for both sides, because their height is kept at 0.
         this.entityBatch.getBatch().begin();
         texture = this.entities.iterator();

         Entity lEntity;
         while(texture.hasNext()) {
            lEntity = (Entity)texture.next();
            if(!(lEntity instanceof DynamicCircle) && !(lEntity instanceof CircleStaticEntity)) {
               if(lEntity instanceof DynamicRectangle || lEntity instanceof StaticLineEntity) {
                  SpriteDrawer.drawTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.RECTANGLE_BACK), lEntity.posX, lEntity.posY, lEntity.width, lEntity.height, lEntity.angle);
               }
            } else {
               SpriteDrawer.drawTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.CIRCLE_BACK), lEntity.posX, lEntity.posY, lEntity.width, lEntity.width, lEntity.angle);
            }
         }

         texture = this.entities.iterator();

         while(texture.hasNext()) {
            lEntity = (Entity)texture.next();
            if(!(lEntity instanceof DynamicCircle) && !(lEntity instanceof CircleStaticEntity)) {
               if(lEntity instanceof DynamicRectangle || lEntity instanceof StaticLineEntity) {
                  SpriteDrawer.drawInsetTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.RECTANGLE_FRONT1), lEntity.posX, lEntity.posY, lEntity.width, lEntity.height, lEntity.angle, 3.0F);
               }
            } else {
               SpriteDrawer.drawInsetTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.CIRCLE_FRONT1), lEntity.posX, lEntity.posY, lEntity.width, lEntity.width, lEntity.angle, 3.0F);
            }
         }

         texture = this.entities.iterator();

         // Only static circles and static lines get the third, inset-5 layer, drawn over all other
         // shape layers.
         while(texture.hasNext()) {
            lEntity = (Entity)texture.next();
            if(lEntity instanceof CircleStaticEntity) {
               SpriteDrawer.drawInsetTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.CIRCLE_STATIC_FRONT2), lEntity.posX, lEntity.posY, lEntity.width, lEntity.width, lEntity.angle, 5.0F);
            } else if(lEntity instanceof StaticLineEntity) {
               SpriteDrawer.drawInsetTexture(this.entityBatch.getBatch(), SpriteDrawer.getShapeTexture(ShapeStyle.RECTANGLE_STATIC_FRONT2), lEntity.posX, lEntity.posY, lEntity.width, lEntity.height, lEntity.angle, 5.0F);
            }
         }

         this.entityBatch.getBatch().end();
      }

      this.entityBatch.getBatch().setProjectionMatrix(this.camera.combined);
      if(DroidMachineGame.useGl20) {
         Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
      }

      // The batch is begun again after the shape pass, so the sprites drawn by drawEntities lie
      // over it.
      this.entityBatch.getBatch().begin();
      this.drawEntities(this.entityBatch.getBatch());
      // Creation guides appear only in CREATE playMode on PRO. The same texture is placed in the
      // four corners of the 800 by 480 area, turned by quarter turns (-π/2, π, π/2), with a centre
      // marker at 400, 240.
      if(this.playMode == ModeSimulation.CREATE && DroidMachineGame.platform.getEdition() == Edition.PRO) {
         guidelineWidth = (float)AssetCache.getRegionWidth(TextureName.levelCreationGuidelines);
         float guidelineHeight = (float)AssetCache.getRegionHeight(TextureName.levelCreationGuidelines);
         SpriteDrawer.drawSprite(this.entityBatch.getBatch(), TextureName.levelCreationGuidelines, guidelineWidth / 2.0F, guidelineHeight / 2.0F, guidelineWidth, guidelineHeight, 0.0F);
         SpriteDrawer.drawSprite(this.entityBatch.getBatch(), TextureName.levelCreationGuidelines, guidelineWidth / 2.0F, 480.0F - guidelineHeight / 2.0F, guidelineWidth, guidelineHeight, -1.5707964F);
         SpriteDrawer.drawSprite(this.entityBatch.getBatch(), TextureName.levelCreationGuidelines, 800.0F - guidelineWidth / 2.0F, 480.0F - guidelineHeight / 2.0F, guidelineWidth, guidelineHeight, 3.1415927F);
         SpriteDrawer.drawSprite(this.entityBatch.getBatch(), TextureName.levelCreationGuidelines, 800.0F - guidelineWidth / 2.0F, guidelineHeight / 2.0F, guidelineWidth, guidelineHeight, 1.5707964F);
         SpriteDrawer.drawSprite(this.entityBatch.getBatch(), TextureName.levelCreationCenter, 400.0F, 240.0F, guidelineWidth, guidelineHeight, 1.5707964F);
      }

      this.entityBatch.getBatch().end();
      if(DroidMachineGame.useGl20) {
         Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
      }

      // The HUD is drawn last, so it covers the world.
      this.hudBatch.getBatch().begin();
      this.drawHud(this.hudBatch.getBatch());
      // The frame counter is drawn in the top-left corner of the screen.
      if(DroidMachineGame.showFps) {
         AssetCache.getFont(FontFile.font16).draw(this.hudBatch.getBatch(), Integer.toString(this.fps), 0.0F, (float)DroidMachineGame.screenHeight);
      }

      this.hudBatch.getBatch().end();
   }

   /**
    * Draw order: dynamic front sprites, plots, uncollided blocks, the subclass overlay, rods, then
    * all rod joints, and finally each entity's own draw. Each later step lies over the earlier
    * ones.
    */
   protected synchronized void drawEntities(SpriteBatch batch) {
      // Front sprites for dynamic shapes are skipped in PIXMAP quality; every later step runs in
      // all qualities.
      if(this.quality != RenderQuality.PIXMAP_QUALITY) {
         Iterator height = this.entities.iterator();

         while(height.hasNext()) {
            Entity guidelineWidth = (Entity)height.next();
            if(guidelineWidth instanceof DynamicRectangle) {
               SpriteDrawer.drawSprite(batch, TextureName.sceneDynamicRectangleFront, guidelineWidth.posX, guidelineWidth.posY, guidelineWidth.width, guidelineWidth.height, guidelineWidth.angle);
            } else if(guidelineWidth instanceof DynamicCircle) {
               SpriteDrawer.drawSprite(batch, TextureName.sceneDynamicCircleFront, guidelineWidth.posX, guidelineWidth.posY, guidelineWidth.width, guidelineWidth.width, guidelineWidth.angle);
            }
         }
      }

      Iterator lEntityIter = this.entities.iterator();

      Entity lEntity;
      while(lEntityIter.hasNext()) {
         lEntity = (Entity)lEntityIter.next();
         if(lEntity instanceof StaticPlotEntity) {
            ((StaticPlotEntity)lEntity).drawPlot(batch);
         }
      }

      lEntityIter = this.entities.iterator();

      while(true) {
         while(lEntityIter.hasNext()) {
            lEntity = (Entity)lEntityIter.next();
            // A BlockEntity that has collided is left out of this pass.
            if(lEntity instanceof BlockEntity && !((BlockEntity)lEntity).collided) {
               // BigBlockEntity uses the goal circle texture and other blocks the goal rectangle.
               // Both are always drawn at 50 by 50, whatever the entity's own size.
               SpriteDrawer.drawSprite(batch, lEntity instanceof BigBlockEntity ? TextureName.sceneGoalCircle : TextureName.sceneGoalRectangle, lEntity.posX, lEntity.posY, 50.0F, 50.0F, lEntity.angle);
            }
         }

         // The overlay sits between blocks and rods, so rods and joints cover it.
         this.drawOverlay(batch);
         lEntityIter = this.entities.iterator();

         while(lEntityIter.hasNext()) {
            lEntity = (Entity)lEntityIter.next();
            if(lEntity instanceof RodEntity) {
               ((RodEntity)lEntity).drawRod(batch);
            }
         }

         // Joints are drawn in a second loop after all rods, so no rod is drawn over another rod's
         // joint.
         lEntityIter = this.entities.iterator();

         while(lEntityIter.hasNext()) {
            lEntity = (Entity)lEntityIter.next();
            if(lEntity instanceof RodEntity) {
               ((RodEntity)lEntity).drawJoints(batch);
            }
         }

         // Each entity's generic draw comes last and lies on top of every earlier pass.
         lEntityIter = this.entities.iterator();

         while(lEntityIter.hasNext()) {
            lEntity = (Entity)lEntityIter.next();
            lEntity.draw(batch);
         }

         return;
      }
   }

   /**
    * Called by drawEntities after the blocks and before the rods.
    */
   protected abstract void drawOverlay(SpriteBatch batch);

   /**
    * Draws the level name twice: a half-transparent copy shifted 2 px right and down as a shadow,
    * then the main text at 80 percent opacity. The zoom buttons follow.
    */
   protected void drawHud(SpriteBatch hudBatch) {
      AssetCache.getFont(FontFile.fontWhite20).setColor(1.0F, 1.0F, 1.0F, 0.5F);
      AssetCache.getFont(FontFile.fontWhite20).draw(hudBatch, this.levelName, 152.0F, (float)(DroidMachineGame.screenHeight - 5 - 2));
      // Full opacity is restored after each draw, so the font's changed color does not carry over
      // to later text.
      AssetCache.getFont(FontFile.fontWhite20).setColor(1.0F, 1.0F, 1.0F, 1.0F);
      AssetCache.getFont(FontFile.font20).setColor(1.0F, 1.0F, 1.0F, 0.8F);
      AssetCache.getFont(FontFile.font20).draw(hudBatch, this.levelName, 150.0F, (float)(DroidMachineGame.screenHeight - 5));
      AssetCache.getFont(FontFile.font20).setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.zoomInButton.draw(hudBatch);
      this.zoomOutButton.draw(hudBatch);
   }

   /**
    * The snapshot store is static, so this clears the snapshots that updateSimulationFlags
    * captured for every scene.
    */
   public static void resetEntityState() {
      EntitySnapshotStore.clear();
   }

   /**
    * Uses the rod's first edge point. Other rods are hit through isTouching and every other
    * candidate through containsPoint. The first hit in collectCandidates order wins, and null
    * means nothing is there. For example, if another rod and a box both cover the point, the rod
    * is returned.
    */
   public final Entity findEntityAtStart(RodEntity rod) {
      float[] lStartPoint = rod.getEdgePoint1();
      Iterator lCandidates = this.collectCandidates(rod).iterator();

      Entity lEntity;
      while(lCandidates.hasNext()) {
         lEntity = (Entity)lCandidates.next();
         if(lEntity instanceof RodEntity) {
            if(((RodEntity)lEntity).isTouching(lStartPoint[0], lStartPoint[1])) {
               return lEntity;
            }
         } else if(lEntity.containsPoint(lStartPoint[0], lStartPoint[1])) {
            return lEntity;
         }
      }

      lEntity = null;
      return lEntity;
   }

   /**
    * Same search as findEntityAtStart, using the rod's second edge point.
    */
   public final Entity findEntityAtEnd(RodEntity rod) {
      float[] lEndPoint = rod.getEdgePoint2();
      Iterator lCandidates = this.collectCandidates(rod).iterator();

      Entity lEntity;
      while(lCandidates.hasNext()) {
         lEntity = (Entity)lCandidates.next();
         if(lEntity instanceof RodEntity) {
            if(((RodEntity)lEntity).isTouching(lEndPoint[0], lEndPoint[1])) {
               return lEntity;
            }
         } else if(lEntity.containsPoint(lEndPoint[0], lEndPoint[1])) {
            return lEntity;
         }
      }

      lEntity = null;
      return lEntity;
   }

   // other rods first, then dynamic and block entities, each topmost first
   private List collectCandidates(RodEntity rod) {
      // The list is rebuilt on every call by scanning the whole entity list twice. Only RodEntity,
      // DynamicEntity and BlockEntity instances ever enter it.
      ArrayList lCandidates = new ArrayList();

      int lEntitiesIdx;
      Entity lEntity;
      for(lEntitiesIdx = this.entities.size() - 1; lEntitiesIdx >= 0; --lEntitiesIdx) {
         lEntity = (Entity)this.entities.get(lEntitiesIdx);
         if(lEntity != rod && lEntity instanceof RodEntity) {
            lCandidates.add(lEntity);
         }
      }

      for(lEntitiesIdx = this.entities.size() - 1; lEntitiesIdx >= 0; --lEntitiesIdx) {
         lEntity = (Entity)this.entities.get(lEntitiesIdx);
         if(lEntity instanceof DynamicEntity || lEntity instanceof BlockEntity) {
            lCandidates.add(lEntity);
         }
      }

      return lCandidates;
   }

   /**
    * Returns each entity reachable through jointed rod ends exactly once, with the given entities
    * first in input order and duplicates dropped. Example: rod R has its start in box A and its
    * end in box B; expanding [A] adds A, finds R through its start, recurses into R and adds B,
    * giving [A, R, B].
    */
   public final List expandConnected(List entities) {
      ArrayList connected = new ArrayList();
      Iterator lEntityIter = entities.iterator();

      while(lEntityIter.hasNext()) {
         Entity found = (Entity)lEntityIter.next();
         this.addConnected(connected, found);
      }

      return connected;
   }

   /**
    * The connected list doubles as the visited set. An entity is added before its neighbours are
    * explored, so cycles of rods end instead of recursing forever.
    */
   private void addConnected(List connected, Entity entity) {
      if(!connected.contains(entity)) {
         connected.add(entity);
         Object lFound = new ArrayList();
         Entity lFoundRod;
         // Outward links: the entities at this rod's own ends. Ends whose joint type is NONE are
         // ignored even if they overlap something.
         if(entity instanceof RodEntity) {
            if(((RodEntity) entity).startJointType != JointType.NONE) {
               lFoundRod = this.findEntityAtStart((RodEntity)entity);
               if(lFoundRod != null) {
                  ((List)lFound).add(lFoundRod);
               }
            }

            if(((RodEntity) entity).endJointType != JointType.NONE) {
               lFoundRod = this.findEntityAtEnd((RodEntity)entity);
               if(lFoundRod != null) {
                  ((List)lFound).add(lFoundRod);
               }
            }
         }

         // Inward links: every rod whose jointed start or end resolves to this entity. The lookup
         // prefers rods, so a rod end lying over both another rod and this entity links to the
         // rod, not here.
         Iterator lEntityIter = this.entities.iterator();

         while(true) {
            Entity lOther;
            do {
               if(!lEntityIter.hasNext()) {
                  // Recursion starts only after the full scan. Already-visited entities are
                  // skipped, and the recursion depth grows with the length of the chain.
                  lEntityIter = ((List)lFound).iterator();

                  while(lEntityIter.hasNext()) {
                     lOther = (Entity)lEntityIter.next();
                     if(!connected.contains(lOther)) {
                        this.addConnected(connected, lOther);
                     }
                  }

                  return;
               }

               lOther = (Entity)lEntityIter.next();
            } while(!(lOther instanceof RodEntity));

            if(((RodEntity)lOther).startJointType != JointType.NONE && this.findEntityAtStart((RodEntity)lOther) == entity) {
               ((List)lFound).add(lOther);
            }

            if(((RodEntity)lOther).endJointType != JointType.NONE && this.findEntityAtEnd((RodEntity)lOther) == entity) {
               ((List)lFound).add(lOther);
            }
         }
      }
   }

   /**
    * Discards all snapshots, then re-checks the given entities, which captures fresh snapshots
    * when every one passes, and recomputes rod joint flags.
    */
   public final void removeEntities(List entities) {
      EntitySnapshotStore.clear();
      this.updateSimulationFlags(entities);
      this.updateConnections();
   }

   /**
    * Sets hasError on each given entity. An entity first has to pass isSatisfied. Then CREATE mode
    * accepts it, SOLUTION mode rejects it, and any other mode runs the overlap test below, except
    * for build areas, which always pass.
    */
   public final void updateSimulationFlags(List entitiesToUpdate) {
      boolean lAllSatisfied = true;
      Iterator lUpdateIter = entitiesToUpdate.iterator();

      while(lUpdateIter.hasNext()) {
         Entity entity = (Entity)lUpdateIter.next();
         boolean lSatisfied = entity.isSatisfied(this.entities, this.editMode);
         if(lSatisfied) {
            boolean lPhysicsSafe = true;
            if(this.editMode == ModeSimulation.CREATE) {
               lPhysicsSafe = true;
            } else if(this.editMode == ModeSimulation.SOLUTION) {
               lPhysicsSafe = false;
            } else if(!(entity instanceof BuildArea)) {
               // rejected overlaps: rods with static entities, dynamic and block
               // entities with anything but rods, static entities with anything
               Iterator lExistingIter = this.entities.iterator();

               while(lExistingIter.hasNext()) {
                  Entity existing = (Entity)lExistingIter.next();
                  // Build areas are never obstacles, and the entity is not tested against itself.
                  // Overlap is checked in both directions, so either shape's test can detect it.
                  // For example, a dynamic circle touching a rod is allowed, but touching a static
                  // line is an error.
                  if(!(existing instanceof BuildArea) && existing != entity && (entity.overlaps(existing.isCircle(), existing.posX, existing.posY, existing.width, existing.height, existing.angle) || existing.overlaps(entity.isCircle(), entity.posX, entity.posY, entity.width, entity.height, entity.angle))) {
                     if(entity instanceof RodEntity) {
                        if(existing instanceof StaticEntity) {
                           lPhysicsSafe = false;
                           break;
                        }
                     } else if(entity instanceof DynamicEntity || entity instanceof BlockEntity) {
                        if(!(existing instanceof RodEntity)) {
                           lPhysicsSafe = false;
                           break;
                        }
                     } else if(entity instanceof StaticEntity) {
                        lPhysicsSafe = false;
                        break;
                     }
                  }
               }
            }

            lSatisfied = lPhysicsSafe;
         }

         // Entities that pass have any earlier error flag cleared here.
         entity.hasError = !lSatisfied;
         if(!lSatisfied) {
            lAllSatisfied = false;
         }
      }

      // Snapshots are captured only when every given entity passed. One failure means no capture
      // for the whole batch, while an empty list captures an empty list.
      if(lAllSatisfied) {
         EntitySnapshotStore.captureAll(entitiesToUpdate);
      }

      this.updateConnections();
   }

   /**
    * Recomputes both joint flags for every rod, whatever its JointType, unlike addConnected, which
    * skips NONE ends. Each lookup rebuilds the candidate list, so the cost grows with the square
    * of the entity count.
    */
   public final void updateConnections() {
      Iterator lEntityIter = this.entities.iterator();

      while(lEntityIter.hasNext()) {
         Entity entity = (Entity)lEntityIter.next();
         if(entity instanceof RodEntity) {
            ((RodEntity)entity).startJointed = this.findEntityAtStart((RodEntity)entity) != null;
            ((RodEntity)entity).endJointed = this.findEntityAtEnd((RodEntity)entity) != null;
         }
      }

   }

   /**
    * Clears error flags, restores the given entities from their snapshots, and refreshes joints.
    * It then normalizes shapes and, for stored PRO and LITE levels, saves the player's entities.
    * Returns whatever restoreAll reported.
    */
   public final boolean commitEntities(List entities) {
      Iterator lEntityIter = entities.iterator();

      while(lEntityIter.hasNext()) {
         Entity restored = (Entity)lEntityIter.next();
         restored.hasError = false;
      }

      boolean lRestored = EntitySnapshotStore.restoreAll(entities);
      this.updateConnections();
      lEntityIter = this.entities.iterator();

      // Normalizes the whole scene, not only the given entities. Circles get height and angle 0,
      // and build areas get angle 0.
      while(lEntityIter.hasNext()) {
         Entity lEntity = (Entity)lEntityIter.next();
         if(lEntity instanceof DynamicCircle || lEntity instanceof CircleStaticEntity) {
            lEntity.height = 0.0F;
            lEntity.angle = 0.0F;
         } else if(lEntity instanceof BuildArea) {
            lEntity.angle = 0.0F;
         }
      }

      // Same edition and stored-level test as loadLevel, so what is saved here is what loadLevel
      // swaps back in. Only PLAY_LEVEL entities and blocks are written.
      if((DroidMachineGame.platform.getEdition() == Edition.PRO || DroidMachineGame.platform.getEdition() == Edition.LITE) && this.levelData != null && this.levelData.isStored()) {
         JSONObject lSavedData = new JSONObject();
         JSONArray lSavedEntities = new JSONArray();
         Iterator lSavedIter = this.entities.iterator();

         while(lSavedIter.hasNext()) {
            Entity lEntity = (Entity)lSavedIter.next();
            if(lEntity.simulationMode == ModeSimulation.PLAY_LEVEL || lEntity instanceof BlockEntity) {
               lSavedEntities.add(lEntity.toMap());
            }
         }

         lSavedData.put("entities", lSavedEntities);
         DroidMachineGame.platform.saveLevelData(this.levelData.getLevelId(), lSavedData.toJSONString());
      }

      return lRestored;
   }

   /**
    * In PLAY_LEVEL mode, removes every non-block entity marked PLAY_LEVEL. CREATE mode removes
    * every entity, and any other mode keeps them all.
    */
   protected final void removeNonSimulated() {
      Iterator lEntitiesIter = this.entities.iterator();

      while(true) {
         while(lEntitiesIter.hasNext()) {
            // editMode is checked again for each entity but does not change during the loop.
            if(this.editMode == ModeSimulation.PLAY_LEVEL) {
               Entity lEntity = (Entity)lEntitiesIter.next();
               if(!(lEntity instanceof BlockEntity) && lEntity.simulationMode == ModeSimulation.PLAY_LEVEL) {
                  lEntitiesIter.remove();
               }
            } else if(this.editMode == ModeSimulation.CREATE) {
               lEntitiesIter.next();
               lEntitiesIter.remove();
            } else {
               lEntitiesIter.next();
            }
         }

         return;
      }
   }

   public abstract void onLevelEnter();

   public abstract void onLevelExit();

   @Override
   protected boolean onTouchDown(TouchState i) {
      boolean rv;
      if(this.zoomInButton.onTouch(i.screenX, i.screenY)) {
         this.zoomInPressed = true;
         rv = true;
      } else if(this.zoomOutButton.onTouch(i.screenX, i.screenY)) {
         this.zoomOutPressed = true;
         rv = true;
      } else {
         rv = super.onTouchDown(i);
      }

      return rv;
   }

   @Override
   protected boolean onDrag(TouchState i) {
      // A drag is consumed only while it stays on the button that the touch went down on. Once it
      // leaves, the drag falls through to BaseScreen.
      return this.zoomInPressed && this.zoomInButton.onTouch(i.screenX, i.screenY) || this.zoomOutPressed && this.zoomOutButton.onTouch(i.screenX, i.screenY) || super.onDrag(i);
   }

   @Override
   protected boolean onTouchUp(TouchState i) {
      // Both flags are cleared before delegating, and the touch-up always reaches BaseScreen.
      this.zoomInPressed = false;
      this.zoomOutPressed = false;
      return super.onTouchUp(i);
   }
}
