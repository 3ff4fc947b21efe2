package net.belvara.droidmachine.scene.tutorial;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.scene.entity.EntityType;

/**
 * Tutorial pages whose button flags are fixed per page and which carry a list of entity types to
 * show with the tips.
 */
public final class EntityTipPage extends TutorialPages {

  private final boolean allowBack;
  private final boolean allowNext;
  private final boolean allowSkip;
  private final boolean allowHint;
  private final boolean allowRetry;
  private final boolean allowExit;
  private final boolean allowPause;
  private final boolean allowRestart;
  private final boolean allowSave;

  List entities;

  /**
   * Next and hint are not parameters: the constructor always sets them false, whatever the caller
   * wants.
   */
  public EntityTipPage(boolean back, boolean skip, boolean retry,
      boolean exit, boolean pause, boolean restart, boolean save,
      int... tipIds) {
    super(tipIds);
    this.allowBack = back;
    // next and hint are never offered on entity tip pages
    this.allowNext = false;
    this.allowSkip = skip;
    this.allowHint = false;
    this.allowRetry = retry;
    this.allowExit = exit;
    this.allowPause = pause;
    this.allowRestart = restart;
    this.allowSave = save;
    // Entities start empty and are added one by one through addEntity; duplicates are kept.
    this.entities = new ArrayList();
  }

  public final void addEntity(EntityType et) {
    this.entities.add(et);
  }

  /**
   * Returns the live list, so changes by the caller show up on the page.
   */
  public final List getEntities() {
    return this.entities;
  }

  public final boolean allowsSelection() {
    return this.allowBack;
  }

  public final boolean hasCopyButton() {
    return this.allowNext;
  }

  public final boolean hasRemoveButton() {
    return this.allowSkip;
  }

  public final boolean hasSelectAllButton() {
    return this.allowHint;
  }

  public final boolean allowsWidthReshape() {
    return this.allowRetry;
  }

  public final boolean allowsDiagonalReshape() {
    return this.allowExit;
  }

  public final boolean allowsHeightReshape() {
    return allowPause;
  }

  public final boolean allowsRotation() {
    return allowRestart;
  }

  public final boolean allowsJointEdit() {
    return allowSave;
  }
}
