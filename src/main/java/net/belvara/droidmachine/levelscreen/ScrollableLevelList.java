/*
 * Draws the levels of a bound source as a vertically scrolling two-column grid of cards, creating
 * each Level lazily on first view, and starts play of an unlocked level when it is tapped. bind
 * must run before drawing because it sets the item count and scroll bounds; onEnter binds again
 * and keeps the old offset if it still lies inside them. The touch handlers share the dragging
 * flag, touchY and the touch-down point: a drag moves scrollOffset directly, drawBackground eases
 * it back into bounds once released, and a release within 10 units of the touch-down point is
 * hit-tested as a tap using the drawing layout. A tapped level loads through Level.load(this),
 * which calls loadScene back.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.ScoredLevel;
import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.scene.render.TextureCache;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public abstract class ScrollableLevelList extends MenuScreen implements SceneLoader {

  /**
   * Screen y of the first row; each further row sits one row pitch lower, so raising this moves
   * the grid up.
   */
  protected float scrollOffset;
  private float minScroll;
  private float maxScroll;
  
  protected final float itemSpacing = 12f;

  protected float touchY = 0f;
  protected boolean dragging = false;
  protected float touchDownX = 0;
  protected float touchDownY = 0;

  protected int itemCount = 0;

  /**
   * Maps an Integer item index to its Level; cleared on every bind.
   */
  protected final Map levelCache = new HashMap();
  
  /**
   * Cleared once a drag passes 10 units so the scroll-start event is posted once per gesture;
   * reset on touch up.
   */
  private boolean tapAllowed = true;

  protected ScoredLevel source = null;

  private final int columns = 2;

  protected final float titleX = (DroidMachineGame.screenWidth
      - AssetCache.getRegionWidth(TextureName.levelTitle)) / 2f;
  protected final float titleY = DroidMachineGame.screenHeight
      - AssetCache.getRegionHeight(TextureName.levelTitle) - 5f;
  /**
   * The two columns sit 12 units apart around the screen centre: the left card ends 6 units left
   * of centre and the right one starts 6 units right of it.
   */
  protected final float leftColumnX = DroidMachineGame.screenWidth / 2f
      - AssetCache.getRegionWidth(TextureName.levelItem) - 6f;
  private final float rightColumnX = DroidMachineGame.screenWidth / 2f + 6f;

  public ScrollableLevelList(DroidMachineGame game) {
    super(game, true);
  }

  /**
   * Resets cache, item count and scroll bounds; the number of items comes from getLevelCount of
   * the source.
   */
  public final void bind(ScoredLevel source) {
    this.source = source;
    levelCache.clear();
    
    itemCount = this.source.getLevelCount();
    // The start position puts the first row directly under the header image.
    scrollOffset = DroidMachineGame.screenHeight
        - AssetCache.getRegionHeight(getHeaderButton())
        - AssetCache.getRegionHeight(TextureName.levelItem);
    minScroll = scrollOffset;
    // Rows are rounded up, so 5 items in 2 columns make 3 rows.
    maxScroll = ((itemCount + columns - 1) / columns - 1)
        * (AssetCache.getRegionHeight(TextureName.levelItem) + itemSpacing)
        + itemSpacing;
    // When the rows are too few to scroll, minScroll exceeds maxScroll; both collapse to their
    // midpoint, so the easing in drawBackground holds the list still.
    if (minScroll > maxScroll) {
      minScroll = (minScroll + maxScroll) / 2f;
      maxScroll = minScroll;
      scrollOffset = minScroll;
    }
  }

  /**
   * Creates a level through createItem on its first request and returns the cached one afterwards.
   */
  private Level getLevel(int key) {
    Level l;
    l = (Level) levelCache.get(key);
    if (l == null) {
      l = createItem(key);
      levelCache.put(key, l);
    }
    return l;
  }

  @Override
  public final void onEnter() {
    final float sOf = scrollOffset;
    bind(source);
    // The earlier offset is kept only if it lies strictly between the new bounds; otherwise bind's
    // start position stays.
    if (sOf >= maxScroll || sOf <= minScroll) {
    } else {
      scrollOffset = sOf;
    }
  }

  @Override
  protected final void drawBackground(SpriteBatch sb) {
    super.drawBackground(sb);
    // While the finger is down the list may pass its bounds; after release it eases back by 20
    // units per frame, clamped so it never overshoots the bound.
    if (!dragging) {
      if (scrollOffset > maxScroll) {
        scrollOffset -= 20f;
        scrollOffset = Math.max(scrollOffset, maxScroll);
      }
      if (scrollOffset < minScroll) {
        scrollOffset += 20f;
        scrollOffset = Math.min(scrollOffset, minScroll);
      }
    }

    // Despite its name this is the row pitch: card height plus spacing.
    final float width = AssetCache.getRegionHeight(TextureName.levelItem)
        + itemSpacing;
    for (int i = 0; i < itemCount; ++i) {
      float y = 0;
      float x = leftColumnX;
      if (columns == 1) {
        y = -i * width;
      } else {
        // Even indices go left and odd ones right in the same row, so index 5 lands in row 2 of
        // the right column.
        if (Geometry.isEven(i)) {
          y = -i / 2 * width;
        } else {
          y = -(i - 1) / 2 * width;
          x = rightColumnX;
        }
      }
      // Rows above the header's lower edge or wholly below the screen are skipped, so their levels
      // are not created yet.
      if (scrollOffset + y > DroidMachineGame.screenHeight
          - AssetCache.getRegionHeight(getHeaderButton())
          || scrollOffset + y <= -AssetCache
              .getRegionHeight(TextureName.levelItem)) {
        continue;
      }
      final Level level = getLevel(i);
      y += scrollOffset;
      sb.draw(AssetCache.getTexture(TextureName.levelItem), x, y);
      // Text starts 15 + 128 + 5 units in, just past the thumbnail drawn at x + 15.
      AssetCache.getFont(FontFile.font20).draw(sb, level.getDescription(),
          x + 15 + 128 + 5, y + AssetCache.getRegionHeight(TextureName.levelItem) - 15);
      AssetCache.getFont(FontFile.font16).draw(sb, level.getScoreText(),
          x + 15 + 128 + 5, y + AssetCache.getRegionHeight(TextureName.levelItem) / 2 - 5);
      // Locked levels show lock images in place of their thumbnail.
      if (level.isLocked()) {
        sb.draw(AssetCache.getTexture(TextureName.levelLockedItemLevel), x + 15,
            y + 15);
        sb.draw(AssetCache.getTexture(TextureName.levelLockedItem), x,
            y);
      } else {
        sb.draw(TextureCache.getInstance().loadTexture(level.getLevelId(),
            level.getKey(), true), x + 15, y + 15);
      }
    }

    drawTopBar(sb);
    sb.draw(AssetCache.getTexture(TextureName.levelTitle), titleX, titleY);
    // The title is centred inside the title image, with its vertical centre nudged 2 units up.
    final BitmapFont.TextBounds tb = AssetCache.getFont(FontFile.font24)
        .getBounds(source.getTitle());
    AssetCache.getFont(FontFile.font24).draw(sb, source.getTitle(),
        titleX + (AssetCache.getRegionWidth(TextureName.levelTitle) - tb.width) / 2,
        titleY + AssetCache.getRegionHeight(TextureName.levelTitle)
            - (AssetCache.getRegionHeight(TextureName.levelTitle) - tb.height) / 2 + 2);
  }

  protected abstract Level createItem(int index);

  @Override
  public final void loadScene(final String scenePath, final Level level, final PageAction action,
      final TutorialPages pages) {
    // Called back by Level.load; levels from this list always start in play mode.
    game.startSimulation(scenePath, level, ModeSimulation.PLAY_LEVEL, action, pages);
  }

  @Override
  protected final boolean onSecondaryKey() {
    // Falls back to the level select when the base screen does not handle the key, and always
    // reports the key as handled.
    if (!super.onSecondaryKey()) {
      game.showLevelSelect();
    }
    return true;
  }

  @Override
  protected final boolean onPrimaryKey() {
    if (!super.onPrimaryKey()) {
      game.showMainScreen();
    }
    return true;
  }

  @Override
  protected final boolean onTouchDown(final TouchState t) {
    if (super.onTouchDown(t)) {
      return true;
    } else {
      // The touch-down point is kept both for the drag delta and for telling a tap from a drag on
      // release.
      dragging = true;
      touchY = t.screenY;
      touchDownX = t.screenX;
      touchDownY = t.screenY;
      return false;
    }
  }

  @Override
  protected final boolean onDrag(TouchState t) {
    if (super.onDrag(t)) {
      return true;
    } else if (!dragging) {
      return false;
    } else if (touchY == 0f) {
      return true;
    } else {
      // Scroll follows the finger by the delta since the last event, with no clamping here.
      scrollOffset += t.screenY - touchY;
      touchY = t.screenY;
      
      if (tapAllowed &&
          (Math.abs(t.screenX - touchDownX) >= 10f || Math.abs(t.screenY - touchDownY) >= 10f)) {
        EventBus.post(EventType.LIST_LEVELS_START_SCROLL);
        tapAllowed = false;
      }
      
      return true;
    }
  }

  @Override
  protected final boolean onTouchUp(final TouchState t) {
    // Reset before asking the base screen, so it is restored even when the base consumes the
    // release.
    tapAllowed = true;
    if (super.onTouchUp(t)) {
      return true;
    }
    touchY = 0;
    dragging = false;

    // Movement under 10 units on both axes counts as a tap, the same threshold that ends
    // tapAllowed while dragging.
    if (Math.abs(t.screenX - touchDownX) < 10f &&
        Math.abs(t.screenY - touchDownY) < 10f) {

      // check whether one of the items was tapped
      final float width = AssetCache.getRegionWidth(TextureName.levelItem);
      final float itemHeight = AssetCache.getRegionHeight(TextureName.levelItem);
      final float height = itemHeight + itemSpacing;
      for (int i = 0; i < itemCount; ++i) {
        float y = 0;
        float x = leftColumnX;
        if (columns == 1) {
          y = -i * height;
        } else {
          if (Geometry.isEven(i)) {
            y = -i / 2 * height;
          } else {
            y = -(i - 1) / 2 * height;
            x = rightColumnX;
          }
        }
        // Hit boxes use the drawing layout and offset, but cover only the card height, not the
        // spacing gap.
        y += scrollOffset;
        if (t.screenX >= x && t.screenX < x + width &&
            t.screenY >= y && t.screenY < y + itemHeight) {
          final Level l = getLevel(i);
          // Locked cards ignore taps; the loading screen is shown before the level starts loading.
          if (l != null && !l.isLocked()) {
            game.showLoadingScreen();
            l.load(this);
            EventBus.post(EventType.LIST_LEVELS_LEVEL_SELECTED_FROM_LIST);
            return true;
          }
        }
      }
    }
    // A release that was a drag, or a tap on no unlocked card, is left unhandled.
    return false;
  }

  @Override
  protected final void goBack() {
    game.showLevelSelect();
  }
}
