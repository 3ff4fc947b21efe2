/*
 * Command run by tutorial navigation, such as changing page.
 */
package net.belvara.droidmachine.scene.tutorial;

public abstract interface PageAction {
  public abstract void run();
}
