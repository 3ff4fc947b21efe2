/*
 * Shows a scrollable four-column grid of 56 level entries from a fixed table, with a fixed top bar
 * and a centered title drawn over it. Dragging moves the grid vertically through scrollY, and each
 * frame drawBackground eases a released grid back toward its scroll range by 20 units. A release
 * that moved less than 10 units on both axes counts as a tap. A tap is hit-tested against the same
 * row and column geometry used for drawing, and it opens a UserSolutionEntry for the tapped cell.
 * setProgress must be called before any tap, because the entry's solution text comes from that
 * level.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.level2.NamedLevel;
import net.belvara.droidmachine.messages.UiText;

public final class SeriesSolutionsScreen extends MenuScreen
{
  /**
   * Nothing is reset on entering, so scrollY keeps whatever value it last had.
   */
  @Override public final void onEnter() {}
  
  /**
   * Supplies the level whose getDetail() becomes the solution text of any entry opened by a tap.
   */
  public final void setProgress(NamedLevel p) { this.progress = p; }
  protected NamedLevel progress;

  public SeriesSolutionsScreen(DroidMachineGame game) { super(game, true); }

  /**
   * Spacing between grid cells and between the title and the screen top; it is also part of the
   * label inset.
   */
  private static final float margin = 5f;
  /**
   * Centers the title image horizontally on the screen.
   */
  protected final float titleX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.levelTitle)) / 2f;
  /**
   * Puts the title image's top edge margin units below the screen top.
   */
  protected final float titleY = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.levelTitle) - margin;

  /**
   * Last screenY seen during a drag; 0 means there is no sample yet, and onDrag then skips
   * scrolling.
   */
  protected float dragY = 0f;
  protected boolean dragging = false;
  
  /**
   * Left edge of each of the four columns, filled in by the initializer block below.
   */
  protected final float[] columnX = new float[4];
  /**
   * Scroll limits: topY is the starting scrollY, and bottomY is derived from the row count.
   */
  private final float topY, bottomY;
  /**
   * Y of the first row; every row is drawn and hit-tested relative to it, so raising it moves the
   * whole grid up.
   */
  protected float scrollY;
  /**
   * Where the current touch began, used by onTouchUp to tell a tap from a drag.
   */
  protected float touchDownX = 0f, touchDownY = 0f;

  /**
   * Each row is {label, stage key, index within the stage as a decimal string}. The length must
   * stay a multiple of columns, because row counts use integer division and any leftover entries
   * are never drawn or tappable.
   */
  private final String[][] levels =
      new String[][] {

          new String[] { "1-1", "stage1", "0" },
          new String[] { "1-2", "stage1", "1" },
          new String[] { "1-3", "stage1", "2" },
          new String[] { "1-4", "stage1", "3" },

          new String[] { "1-5", "stage1", "4" },
          new String[] { "1-6", "stage1", "5" },
          new String[] { "1-7", "stage1", "6" },
          new String[] { "1-8", "stage1", "7" },

          new String[] { "1-9", "stage1", "8" },
          new String[] { "1-10", "stage1", "9" },
          new String[] { "1-11", "stage1", "10" },
          new String[] { "1-12", "stage1", "11" },

          new String[] { "1-13", "stage1", "12" },
          new String[] { "1-14", "stage1", "13" },
          new String[] { "1-15", "stage1", "14" },
          new String[] { "1-16", "stage1", "15" },

          new String[] { "2-1", "stage2", "0" },
          new String[] { "2-2", "stage2", "1" },
          new String[] { "2-3", "stage2", "2" },
          new String[] { "2-4", "stage2", "3" },

          new String[] { "2-5", "stage2", "4" },
          new String[] { "2-6", "stage2", "5" },
          new String[] { "2-7", "stage2", "6" },
          new String[] { "2-8", "stage2", "7" },

          new String[] { "2-9", "stage2", "8" },
          new String[] { "2-10", "stage2", "9" },
          new String[] { "2-11", "stage2", "10" },
          new String[] { "2-12", "stage2", "11" },

          new String[] { "2-13", "stage2", "12" },
          new String[] { "2-14", "stage2", "13" },
          new String[] { "2-15", "stage2", "14" },
          new String[] { "2-16", "stage2", "15" },

          new String[] { "3-1", "stage3", "0" },
          new String[] { "3-2", "stage3", "1" },
          new String[] { "3-3", "stage3", "2" },
          new String[] { "3-4", "stage3", "3" },

          new String[] { "3-5", "stage3", "4" },
          new String[] { "3-6", "stage3", "5" },
          new String[] { "3-7", "stage3", "6" },
          new String[] { "3-8", "stage3", "7" },

          new String[] { "3-9", "stage3", "8" },
          new String[] { "3-10", "stage3", "9" },
          new String[] { "3-11", "stage3", "10" },
          new String[] { "3-12", "stage3", "11" },

          new String[] { "3-13", "stage3", "12" },
          new String[] { "3-14", "stage3", "13" },
          new String[] { "3-15", "stage3", "14" },
          new String[] { "3-16", "stage3", "15" },

          new String[] { "Bonus 1", "bonus", "0" },
          new String[] { "Bonus 2", "bonus", "1" },
          new String[] { "Bonus 3", "bonus", "2" },
          new String[] { "Bonus 4", "bonus", "3" },

          new String[] { "Bonus 5", "bonus", "4" },
          new String[] { "Bonus 6", "bonus", "5" },
          new String[] { "Bonus 7", "bonus", "6" },
          new String[] { "Bonus 8", "bonus", "7" },
      };
  
  
  /**
   * Must match the length of columnX.
   */
  private final int columns = 4;
  
  {
    // Columns 1 and 2 flank the screen center with a margin gap; for a 480-wide screen and
    // 100-wide items this gives x = 35, 140, 245, 350.
    columnX[1] = DroidMachineGame.screenWidth / 2f - AssetCache.getRegionWidth(TextureName.levelSeriesSolutionItem);
    columnX[0] = columnX[1] - AssetCache.getRegionWidth(TextureName.levelSeriesSolutionItem) - margin;
    columnX[2] = DroidMachineGame.screenWidth / 2f + margin;
    columnX[3] = columnX[2] + AssetCache.getRegionWidth(TextureName.levelSeriesSolutionItem) + margin;
    
    // Row 0 is drawn at scrollY with one item's height, so its top edge meets the bottom of the
    // header button.
    this.scrollY =
        DroidMachineGame.screenHeight - AssetCache.getRegionHeight(getHeaderButton()) - AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem);
    topY = this.scrollY;
    
    // This block runs after the field initializers above it, so levels is already set; moved above
    // them it would find levels null. Integer division gives 56 / 4 = 14 rows.
    float totalRows = levels.length / columns;
    // With 60-high items this is 65 * 14 + 5 = 915, the largest scrollY the list eases back to.
    bottomY =
        (margin + AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem)) * totalRows + margin;
  }

  @Override
  protected final void drawBackground(SpriteBatch batch)
  {
    super.drawBackground(batch);

    // ease the list back into its scroll range once it is released
    if (!dragging)
    {
      // At 20 units per drawn frame, a list released 50 past bottomY returns in three frames, and
      // the clamp stops it exactly at the limit.
      if (this.scrollY > bottomY)
      {
        this.scrollY = this.scrollY - 20f;
        this.scrollY = Math.max(this.scrollY, bottomY);
      }

      if (this.scrollY < topY)
      {
        this.scrollY = this.scrollY + 20f;
        this.scrollY = Math.min(this.scrollY, topY);
      }
    }

    float itemHeightPlusMargin = AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem) + margin;

    int totalRows = levels.length / columns;
    for (int row = 0; row < totalRows; row++)
    {
      // Rows run downward from scrollY, each one item height plus margin below the last.
      float drawY = -row * itemHeightPlusMargin;
      for (int col = 0; col < columns; col++)
      {
        // Row-major order: row 2, column 3 is entry 11, labeled "1-12".
        int itemIndex = (row * columns) + col;
        float drawX = columnX[col];
        batch.draw(AssetCache.getTexture(TextureName.levelSeriesSolutionItem), drawX, scrollY + drawY);

        // The label starts 20 units in from the cell's left edge and 15 below its top, since
        // BitmapFont.draw takes y as the top of the text.
        AssetCache.getFont(FontFile.font20).draw(batch, levels[itemIndex][0],
            drawX + 15f + margin, scrollY + drawY + AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem) - 15f);
      }
    }

    // Drawn after the grid, so rows scrolled up under the header are covered by the top bar and
    // the title.
    drawTopBar(batch);

    batch.draw(AssetCache.getTexture(TextureName.levelTitle), titleX, titleY);

    BitmapFont.TextBounds tb = AssetCache.getFont(FontFile.font24).getBounds(UiText.SERIES_SOLUTIONS.toString());
    // Centers the text box: for a 50-high title image and 20-high text, y = titleY + 50 - 15 + 2 =
    // titleY + 37, the text's top nudged up by 2.
    float drawX = titleX + (AssetCache.getRegionWidth(TextureName.levelTitle) - tb.width) / 2f;
    float drawY =
        titleY + AssetCache.getRegionHeight(TextureName.levelTitle) - ((AssetCache.getRegionHeight(TextureName.levelTitle) - tb.height) / 2f) + 2f;
    AssetCache.getFont(FontFile.font24).draw(batch, UiText.SERIES_SOLUTIONS.toString(), drawX, drawY);
  }

  @Override
  protected final boolean onSecondaryKey()
  {
    // The superclass gets the key first; only if it does not consume it does this go to level
    // select, and the key is always reported as handled.
    if (!super.onSecondaryKey())
      game.showLevelSelect();
    return true;
  }

  @Override
  protected final boolean onPrimaryKey()
  {
    // Same pattern as onSecondaryKey, but leading to the main screen.
    if (!super.onPrimaryKey())
      game.showMainScreen();
    return true;
  }

  @Override
  protected final boolean onTouchDown(TouchState touch)
  {
    // Starts a drag only when the superclass leaves the touch alone, and still returns false after
    // recording the drag.
    if (!super.onTouchDown(touch))
    {
      this.dragging = true;
      this.dragY = touch.screenY;
      touchDownX = touch.screenX;
      touchDownY = touch.screenY;
      return false;
    }
    return true;
  }

  @Override
  protected final boolean onDrag(TouchState touch)
  {
    // Moves scrollY by the vertical change since the last sample and then resamples, so each event
    // applies only its own step: samples at 300 and then 320 add 20.
    if (!super.onDrag(touch))
    {
      if (!dragging)
        return false;

      if (dragY != 0f)
      {
        this.scrollY = this.scrollY + (touch.screenY - dragY);
        dragY = touch.screenY;
      }
    }
    return true;
  }

  @Override
  protected final boolean onTouchUp(TouchState touch)
  {
    if (super.onTouchUp(touch))
      return true;

    // Ends the drag so drawBackground resumes easing the list into range.
    dragY = 0f;
    this.dragging = false;

    // only a touch that barely moved counts as a tap on an item
    if (Math.abs(touch.screenX - touchDownX) < 10 && Math.abs(touch.screenY - touchDownY) < 10)
    {
      // Uses the same geometry as drawBackground so hit areas match the drawn cells. A touch down
      // at (100, 200) and released at (105, 208) reaches here; one released at (100, 215) does
      // not.
      float itemWidth = AssetCache.getRegionWidth(TextureName.levelSeriesSolutionItem);
      float itemHeight = AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem);
      float itemHeightPlusMargin = AssetCache.getRegionHeight(TextureName.levelSeriesSolutionItem) + margin;
      int totalRows = levels.length / columns;
      for (int row = 0; row < totalRows; row++)
      {
        float drawY = -row * itemHeightPlusMargin;
        for (int col = 0; col < columns; col++)
        {
          int itemIndex = (row * columns) + col;
          float x = columnX[col];
          float y = scrollY + drawY;
          // Half-open ranges mean the margin gaps between cells hit nothing, and a point on a
          // shared edge falls in only one cell.
          if (touch.screenX >= x && touch.screenX < x + itemWidth &&
              touch.screenY >= y && touch.screenY < y + itemHeight)
          {
            String[] levelInfo = levels[itemIndex];
            NamedLevel l = this.progress;

            int level = Integer.parseInt(levelInfo[2]);
            String sol = l.getDetail();

            // The entry carries the row's label, stage key and index string, the progress level's
            // detail as solution text, and this screen.
            game.openLevel(new UserSolutionEntry(levelInfo[0],
                levelInfo[1],
                levelInfo[2],
                sol,
                this));
            // Stops at the first hit; a release on no cell falls through and returns false.
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Back navigation leads to level select, like the secondary key.
   */
  @Override protected final void goBack() { game.showLevelSelect(); }
}
