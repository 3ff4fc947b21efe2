/*
 * Tutorial page that fixes its own answer for each editing control at construction, where the base
 * TutorialPages allows every control. It also carries a list of entity types for the page. The
 * overriding getters return the stored flags, and entity types are added afterwards through
 * addEntity.
 */
package net.belvara.droidmachine.scene.tutorial;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.scene.entity.EntityType;

public final class EntityTipPage extends TutorialPages {

  private final boolean selection;
  private final boolean copyButton;
  private final boolean removeButton;
  private final boolean selectAllButton;
  private final boolean widthReshape;
  private final boolean diagonalReshape;
  private final boolean heightReshape;
  private final boolean rotation;
  private final boolean jointEdit;

  /**
   * Raw list of EntityType values. addEntity keeps duplicates, and getEntities hands out this same
   * list, so callers' changes show here.
   */
  List entities;

  /**
   * The copy and select-all buttons are not parameters: the constructor always sets them false,
   * whatever the caller wants.
   */
  public EntityTipPage(boolean selection, boolean removeButton, boolean widthReshape,
      boolean diagonalReshape, boolean heightReshape, boolean rotation, boolean jointEdit,
      int... tipIds) {
    // Tip ids go to the base class, which starts on the first.
    super(tipIds);
    this.selection = selection;
    // copy and select-all are never offered on entity tip pages
    this.copyButton = false;
    this.removeButton = removeButton;
    this.selectAllButton = false;
    this.widthReshape = widthReshape;
    this.diagonalReshape = diagonalReshape;
    this.heightReshape = heightReshape;
    this.rotation = rotation;
    this.jointEdit = jointEdit;
    this.entities = new ArrayList();
  }

  public final void addEntity(EntityType et) {
    this.entities.add(et);
  }

  public final List getEntities() {
    return this.entities;
  }

  public final boolean allowsSelection() {
    return this.selection;
  }

  public final boolean hasCopyButton() {
    return this.copyButton;
  }

  public final boolean hasRemoveButton() {
    return this.removeButton;
  }

  public final boolean hasSelectAllButton() {
    return this.selectAllButton;
  }

  public final boolean allowsWidthReshape() {
    return this.widthReshape;
  }

  public final boolean allowsDiagonalReshape() {
    return this.diagonalReshape;
  }

  public final boolean allowsHeightReshape() {
    return heightReshape;
  }

  public final boolean allowsRotation() {
    return rotation;
  }

  public final boolean allowsJointEdit() {
    return jointEdit;
  }
}
