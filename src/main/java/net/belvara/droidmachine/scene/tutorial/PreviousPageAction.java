/*
 * Page action that moves its tutorial's cursor back one page, with no bounds check.
 */
package net.belvara.droidmachine.scene.tutorial;

final class PreviousPageAction
  implements PageAction
{
  final TutorialPages item;

  PreviousPageAction(TutorialPages item)
  {
    this.item = item;
  }

  public final void run() {
    TutorialPages pages = this.item; pages.index -= 1;
  }
}
