/*
 * Full-screen congratulations popup. showMessage stores a level provider and word-wraps a message
 * into lines. drawFrame paints, each frame, the background, message box, icon, title, wrapped
 * lines and next button. A touch on the next button runs ContinueAction, which shows the loading
 * screen and asks level 0 of the stored provider to load, passing this popup as the SceneLoader.
 * Its loadScene then starts a play-mode simulation, so showMessage must run before the button can
 * be pressed, because the action reads callback.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.BatchHolder;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public final class ContinuePopup extends BaseScreen implements SceneLoader {

  /**
   * Wrapped message lines: rebuilt on every showMessage call and drawn top to bottom.
   */
  private final List lines;
  /**
   * Provider set by showMessage; ContinueAction loads its level at index 0.
   */
  LevelProvider callback;
  Sink continueListener;
  protected final BatchHolder stage;
  protected ClickableImage nextButton;
  private final float marginX;
  private final float marginY;
  private final float contentX;
  private final float contentY;
  private final float titleX;
  private final float titleY;
  private final float maxLineWidth;

  public ContinuePopup(final DroidMachineGame game) {
    super(game);
    this.lines = new ArrayList();
    this.continueListener = new ContinueAction(this);
    this.stage = new BatchHolder();
    // Offset that centres the message-back texture horizontally; e.g. an 800-wide screen and a
    // 600-wide region give 100.
    this.marginX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.popupMessageBack))
        / 2.0F;
    this.marginY = (DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.popupMessageBack))
        / 2.0F;
    // The next button sits near the box's bottom-right corner. Its x subtracts the levels-button
    // region width plus 32 from the box's right edge, and its y is 28 above the box bottom.
    this.nextButton = new ClickableImage(
        TextureName.popupButtonNext,
        this.marginX + AssetCache.getRegionWidth(TextureName.popupMessageBack)
            - AssetCache.getRegionWidth(TextureName.popupButtonLevels)
            - 20.0F - 12.0F,
        this.marginY + 20.0F + 8.0F,
        this.continueListener);
    this.contentX = this.marginX + 40.0F;
    // The icon's bottom edge is set so its top lies 40 below the box's top edge, and its left edge
    // is 40 inside the box.
    this.contentY = this.marginY + AssetCache.getRegionHeight(TextureName.popupMessageBack)
        - AssetCache.getRegionHeight(TextureName.transitionIcon)
        - 40.0F;
    // The title starts 20 right of the icon, raised 16 above the icon's vertical middle.
    this.titleX = this.contentX + AssetCache.getRegionWidth(TextureName.transitionIcon) + 20.0F;
    this.titleY = this.contentY + AssetCache.getRegionHeight(TextureName.transitionIcon) / 2.0F
        + 16.0F;
    // Wrapping width leaves 40 of padding on each side of the box.
    this.maxLineWidth = AssetCache.getRegionWidth(TextureName.popupMessageBack) - 80.0F;
  }

  public final void showMessage(final LevelProvider callback, final String message) {
    this.callback = callback;
    this.lines.clear();
    // Greedy wrap on single spaces. If appending the word would exceed maxLineWidth, the current
    // line is flushed and the word starts a new one; otherwise the word is appended. Example: with
    // room for "aa bb" only, "aa bb cc" yields "aa bb", then "cc".
    String[] words = message.split(" ");
    String line = "";
    for (int i = 0; i < words.length; i++) {
      String word = words[i];
      if (AssetCache.getFont(FontFile.font24).getBounds(line + " " + word).width > this.maxLineWidth)
        this.lines.add(line);
      else if ((line.length() != 0) && (i != 0))
        word = line + " " + word;
      line = word;
    }
    // Flushes the last line, so an empty message leaves one empty line.
    this.lines.add(line);
  }

  @Override
  protected final void drawFrame() {
    // All drawing happens between begin and end on the holder's batch. The full-screen level
    // background goes first, so the box, icon and text draw on top of it.
    this.stage.getBatch().begin();
    final SpriteBatch batch = this.stage.getBatch();
    batch.draw(AssetCache.getTexture(TextureName.levelBackground), 0.0F, 0.0F,
        DroidMachineGame.screenWidth, DroidMachineGame.screenHeight);
    batch.draw(AssetCache.getTexture(TextureName.popupMessageBack), this.marginX, this.marginY);
    batch.draw(AssetCache.getTexture(TextureName.transitionIcon), this.contentX, this.contentY);
    AssetCache.getFont(FontFile.font32).draw(
        batch, UiText.CONGRATULATIONS.toString(), this.titleX, this.titleY);
    final float x = this.marginX + 40.0F;
    // Message lines start 40 below the icon's bottom and step down 34 per line; e.g. the third
    // line (i = 2) is drawn 68 below the first.
    float y = this.contentY - 40.0F;
    for (int i = 0; i < this.lines.size(); i++)
      AssetCache.getFont(FontFile.font24).draw(batch, (CharSequence) this.lines.get(i), x,
          y - i * 34.0F);

    this.nextButton.draw(batch);

    // Optional FPS counter in the top-left corner.
    if (DroidMachineGame.showFps) {
      AssetCache.getFont(FontFile.font16).draw(this.stage.getBatch(),
          Integer.toString(fps), 0.0F, DroidMachineGame.screenHeight);
    }
    this.stage.getBatch().end();
  }

  @Override
  public final void loadScene(
      final String jsonDescriptor,
      final Level levelInfo,
      final PageAction actionListener,
      final TutorialPages tutorialPages) {
    // Reached through the level's load call. It always starts the simulation in play-level mode
    // with the supplied descriptor, level, listener and pages.
    this.game.startSimulation(jsonDescriptor, levelInfo, ModeSimulation.PLAY_LEVEL, actionListener, tutorialPages);
  }

  @Override
  protected final boolean onTouchDown(final TouchState touch) {
    // The button's own onTouch deals with a hit; whatever it returns, the touch is reported as
    // handled.
    if (this.nextButton.onTouch(touch.screenX, touch.screenY)) {
    }
    return true;
  }

}
