/*
 * Sequence of tutorial tip ids with a cursor into it. The current id selects the image from
 * TipCache and the text and title through its static lookups. next and previous return an action
 * that moves the cursor, or null at either end. Every capability method allows everything unless a
 * subclass overrides it.
 */
package net.belvara.droidmachine.scene.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.level.LevelRequest;

public class TutorialPages
  implements LevelRequest
{
  /**
   * Package-private so the page actions can move it; the actions do no bounds check of their own.
   */
  int index = 0;
  private final List tipIds = new ArrayList();

  public TutorialPages(int... ids)
  {
    this.index = 0;
    for (int id : ids)
      this.tipIds.add(Integer.valueOf(id));
  }


  public List getEntities()
  {
    // A new empty list on each call.
    return new ArrayList();
  }

  public boolean allowsSelection()
  {
    return true;
  }

  public boolean hasCopyButton()
  {
    return true;
  }

  public boolean hasRemoveButton()
  {
    return true;
  }

  public boolean hasSelectAllButton()
  {
    return true;
  }

  public final PageAction next() {
    // With three ids, index 2 gives null; an empty list gives size-1 = -1, so next always returns
    // null.
    return (this.index >= this.tipIds.size() - 1) ? null : new NextPageAction(this);
  }

  public final PageAction previous()
  {
    return this.index <= 0 ? null : new PreviousPageAction(this);
  }

  public final AtlasRegion currentImage() {
    // Throws IndexOutOfBoundsException when no ids were given.
    return TipCache.getInstance().getRegion(((Integer)this.tipIds.get(this.index))
      .intValue());
  }

  public final String currentText()
  {
    TipCache.getInstance();
    return TipCache.tutorialText(((Integer)this.tipIds.get(this.index))
      .intValue());
  }

  public final String currentTitle()
  {
    TipCache.getInstance();
    return TipCache.title(((Integer)this.tipIds.get(this.index))
      .intValue());
  }

  public final void reset() {
    this.index = 0;
  }

  public boolean allowsWidthReshape()
  {
    return true;
  }

  public boolean allowsDiagonalReshape()
  {
    return true;
  }

  public boolean allowsHeightReshape()
  {
    return true;
  }

  public boolean allowsRotation()
  {
    return true;
  }

  public boolean allowsJointEdit()
  {
    return true;
  }
}
