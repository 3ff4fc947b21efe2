/*
 * Simulation view of a level that adds a right-aligned row of HUD buttons, a name-entry dialog for
 * saving machines and, on the LITE edition, a sliding promotional banner. All buttons share one
 * listener. drawHud lays out only the buttons valid for the current running flag, edition,
 * playMode and editMode, and onTouchDown tests matching conditions so hits follow what is drawn.
 * Every input handler gives the name dialog first claim on keys and touches. onLevelEnter and
 * onLevelExit show or hide the banner and the platform ad, depending on whether the ad-free time
 * has passed.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Date;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.popup.VirtualKeyboard;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.scene.render.TextureCache;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public final class SimulationScreen
  extends InGameMenu
{
  /**
   * Set by onLevelEnter and onLevelExit. While false, the banner is neither drawn nor clickable,
   * and drawHud resets bannerY to the hidden start.
   */
  private boolean bannerVisible = true;
  private final Sink buttonListener = new SimulationButtonListener(this);
  /**
   * X of the rightmost button slot: screen width minus the tips icon's height (used as the
   * horizontal button size) minus a 5-unit margin.
   */
  private final float buttonColumnX;
  final ClickableImage startSimulationButton;
  final ClickableImage stopSimulationButton;
  final ClickableImage tipsButton;
  final ClickableImage startTestCreationButton;
  final ClickableImage stopTestCreationButton;
  final ClickableImage saveButton;
  private final VirtualKeyboard nameDialog;
  /**
   * Negative start of the banner slide: with density 2 it is -50*2-50 = -150.
   */
  private final float bannerHiddenY;
  private float bannerY;
  
  public SimulationScreen(DroidMachineGame game)
  {
    super(game);
    
    // Every button shares this y: one icon height plus a 5-unit margin below the screen height.
    float buttonY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.buttonTips) - 5.0F;
    
    buttonColumnX = (DroidMachineGame.screenWidth - AssetCache.getRegionHeight(TextureName.buttonTips) - 5.0F);
    // These x values are only initial, because drawHud sets posX on each frame.
    startSimulationButton = new ClickableImage(TextureName.buttonStartSimulation, buttonColumnX, buttonY, buttonListener);
    stopSimulationButton = new ClickableImage(TextureName.buttonStopSimulation, buttonColumnX, buttonY, buttonListener);
    
    tipsButton = new ClickableImage(TextureName.buttonTips, 0.0F, buttonY, buttonListener);
    startTestCreationButton = new ClickableImage(TextureName.buttonStartTestCreation, 0.0F, buttonY, buttonListener);
    stopTestCreationButton = new ClickableImage(TextureName.buttonStopTestCreation, 0.0F, buttonY, buttonListener);
    saveButton = new ClickableImage(TextureName.buttonSave, 0.0F, buttonY, buttonListener);
    nameDialog = new VirtualKeyboard();
    
    bannerHiddenY = (-50.0F * DroidMachineGame.screenDensity - 50.0F);
    bannerY = bannerHiddenY;
  }
  
  @Override
  public final synchronized void loadLevel(String levelName, Level level, ModeSimulation mode, PageAction onComplete, TutorialPages tutorialPages)
  {
    // The banner and ad state is decided before the parent loads the level.
    onLevelEnter();
    super.loadLevel(levelName, level, mode, onComplete, tutorialPages);
  }
  
  public final void updateState()
  {
    // LITE does nothing here; the other editions choose by editMode first, then playMode.
    if (DroidMachineGame.platform.getEdition() != Edition.LITE)
    {
      if (editMode == ModeSimulation.CREATE)
      {
        // Drops the cached texture for this level id before re-entering the active screen and
        // showing the model-saved notice.
        TextureCache.getInstance().disposeTexture(levelData.getLevelId());
        
        game.getActiveScreen().onEnter();
        onOptionToggled(UiText.MODEL_SAVED.toString(), false);
      }
      else if (editMode == ModeSimulation.PLAY_LEVEL) {
        if (playMode == ModeSimulation.PLAY_LEVEL)
        {
          // A stored level skips the name prompt and goes straight to the saved notice. Otherwise
          // the dialog opens with a default name, and NameDialogListener shows the notice on
          // submit.
          if (levelData.isStored())
          {
            game.getActiveScreen().onEnter();
            
            onOptionToggled(UiText.MACHINE_SAVED.toString(), false);
          }
          else
          {
            nameDialog.show(UiText.MACHINE_NAME.toString() + " :", UiText.MACHINE_DEFAULT_NAME.toString(), new NameDialogListener(this));
          }
        }
        else if (playMode == ModeSimulation.CREATE) {
          // Testing a machine built in CREATE playMode always prompts for a name, without checking
          // isStored.
          nameDialog.show(UiText.MACHINE_NAME.toString() + " :", UiText.MACHINE_DEFAULT_NAME.toString(), new NameDialogListener(this));
        }
      }
    }
  }
  
  @Override
  protected final void drawHud(SpriteBatch spriteBatch)
  {
    // x moves left by one step after each drawn button, so skipped buttons leave no gaps. With a
    // 48-unit icon the step is 53, so the second drawn button sits 53 left of the first.
    float x = buttonColumnX;
    float step = AssetCache.getRegionHeight(TextureName.buttonTips) + 5.0F;
    
    // Start and stop test opposite running values, so exactly one of them takes the rightmost
    // slot.
    if (!running)
    {
      startSimulationButton.posX = x;
      startSimulationButton.draw(spriteBatch);
      x -= step;
    }
    if (running)
    {
      stopSimulationButton.posX = x;
      stopSimulationButton.draw(spriteBatch);
      x -= step;
    }
    if ((DroidMachineGame.platform.getEdition() != Edition.EDU) && 
      (!running) && (playMode == ModeSimulation.CREATE))
    {
      if (editMode == ModeSimulation.CREATE)
      {
        startTestCreationButton.posX = x;
        startTestCreationButton.draw(spriteBatch);
        x -= step;
      }
      if (editMode == ModeSimulation.PLAY_LEVEL)
      {
        stopTestCreationButton.posX = x;
        stopTestCreationButton.draw(spriteBatch);
        x -= step;
      }
    }
    if ((!running) && ((DroidMachineGame.platform.getEdition() == Edition.PRO) || (DroidMachineGame.platform.getEdition() == Edition.EDU)))
    {
      saveButton.posX = x;
      saveButton.draw(spriteBatch);
      x -= step;
    }
    // Tips is the last button placed, so x is not moved after it.
    if ((!running) && (hasTutorialPages()))
    {
      tipsButton.posX = x;
      tipsButton.draw(spriteBatch);
    }
    // The parent HUD is drawn after the buttons, so it lands over them in the batch.
    super.drawHud(spriteBatch);
    
    if ((DroidMachineGame.platform.getEdition() == Edition.LITE) && (DroidMachineGame.getSettings().bannerEnabled))
    {
      if (bannerVisible)
      {
        // slide the banner in from below the screen edge
        if (bannerY < 0.0F) {
          // Rises 100 units per second, scaled by frame time; the clamp below stops any overshoot.
          // From -150 at 60 fps, this takes about 90 frames.
          bannerY += 100.0F * Gdx.app.getGraphics().getDeltaTime();
        }
        if (bannerY > 0.0F) {
          bannerY = 0.0F;
        }
        // Drawn at 320 by 50, scaled by density, with origin (0,0), unit scale and no rotation.
        spriteBatch.draw(AssetCache.getTexture(TextureName.bannerPro), 0.0F, bannerY, 0.0F, 0.0F, 320.0F * DroidMachineGame.screenDensity, 50.0F * DroidMachineGame.screenDensity, 1.0F, 1.0F, 0.0F);
        
        // If the ad-free time ends later than now (epoch milliseconds), the banner and ad are
        // hidden in the middle of the level.
        if (DroidMachineGame.getSettings().adFreeUntil > new Date().getTime()) {
          onLevelExit();
        }
      } else {
        bannerY = bannerHiddenY;
      }
    }
    // The dialog renders last, so it covers the HUD and the banner.
    nameDialog.render(spriteBatch);
  }
  
  @Override
  protected final boolean onPrimaryKey()
  {
    // While the dialog is open, the key is consumed so the layers below never see it.
    if (nameDialog.isOpen()) {
      return true;
    }
    return super.onPrimaryKey();
  }
  
  @Override
  protected final boolean onSecondaryKey()
  {
    // When dismiss reports true, the back key stops here.
    if (nameDialog.dismiss()) {
      return true;
    }
    return super.onSecondaryKey();
  }
  
  @Override
  protected final boolean onTouchDown(TouchState gesture)
  {
    // The dialog gets the touch first. The HUD buttons are tried only when isOpen,
    // isPauseMenuShowing, hasSelection and isHudVisible are all false.
    if (nameDialog.handleTouch(gesture)) {
      return true;
    }
    if ((!isOpen()) && (!isPauseMenuShowing()) && (!hasSelection()) && (!isHudVisible()))
    {
      if ((!running) && (startSimulationButton.onTouch(gesture.screenX, gesture.screenY))) {
        return true;
      }
      if ((running) && (stopSimulationButton.onTouch(gesture.screenX, gesture.screenY))) {
        return true;
      }
      if ((DroidMachineGame.platform.getEdition() != Edition.EDU) && (!running) && (playMode == ModeSimulation.CREATE))
      {
        if ((editMode == ModeSimulation.CREATE) && (startTestCreationButton.onTouch(gesture.screenX, gesture.screenY))) {
          return true;
        }
        if ((editMode == ModeSimulation.PLAY_LEVEL) && (stopTestCreationButton.onTouch(gesture.screenX, gesture.screenY))) {
          return true;
        }
      }
      if ((!running) && (hasTutorialPages()) && (tipsButton.onTouch(gesture.screenX, gesture.screenY))) {
        return true;
      }
      if ((!running) && ((DroidMachineGame.platform.getEdition() == Edition.PRO) || (DroidMachineGame.platform.getEdition() == Edition.EDU)) && (saveButton.onTouch(gesture.screenX, gesture.screenY))) {
        return true;
      }
      if ((bannerVisible) && (DroidMachineGame.platform.getEdition() == Edition.LITE) && (DroidMachineGame.getSettings().bannerEnabled)) {
        // The hit box spans x from 0 to 320*density and y from 0 to bannerY+50*density. While the
        // banner slides in (bannerY negative), the area is smaller; fully shown at density 1, it
        // is 320 by 50.
        if ((gesture.screenX >= 0.0F) && (gesture.screenX < 320.0F * DroidMachineGame.screenDensity) && (gesture.screenY >= 0.0F) && (gesture.screenY < bannerY + 50.0F * DroidMachineGame.screenDensity))
        {
          DroidMachineGame.platform.openProVersion();
          return true;
        }
      }
    }
    if (super.onTouchDown(gesture)) {
      return true;
    }
    // Once the parent declines the touch, start is tried again without the isOpen and isHudVisible
    // guards, so it can still begin a run while those are set.
    if ((!isPauseMenuShowing()) && (!hasSelection()) && (!running) && (startSimulationButton.onTouch(gesture.screenX, gesture.screenY))) {
      return true;
    }
    return false;
  }
  
  @Override
  protected final boolean onDrag(TouchState gesture)
  {
    // Drags are consumed while the dialog reports ready.
    if (nameDialog.isReady()) {
      return true;
    }
    return super.onDrag(gesture);
  }
  
  @Override
  protected final boolean onTouchUp(TouchState gesture)
  {
    // Releases are consumed while the dialog accepts input.
    if (nameDialog.isAcceptingInput()) {
      return true;
    }
    return super.onTouchUp(gesture);
  }
  
  @Override
  public final void onLevelEnter()
  {
    // While the ad-free time, in epoch milliseconds, still lies in the future, both the banner and
    // the ad are hidden; otherwise both are shown.
    if (DroidMachineGame.getSettings().adFreeUntil > new Date().getTime())
    {
      onLevelExit();
    }
    else
    {
      bannerVisible = true;
      DroidMachineGame.platform.showAd();
    }
  }
  
  @Override
  public final void onLevelExit()
  {
    // Clearing this flag makes drawHud reset bannerY, so the next time the banner shows it slides
    // in again from the hidden start.
    bannerVisible = false;
    DroidMachineGame.platform.hideAd();
  }
}
