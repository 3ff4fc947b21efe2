/*
 * Page action that moves its tutorial's cursor forward one page.
 */
package net.belvara.droidmachine.scene.tutorial;

final class NextPageAction
  implements PageAction
{
  final TutorialPages item;

  NextPageAction(TutorialPages item)
  {
    this.item = item;
  }

  public final void run() {
    this.item.index += 1;
  }
}
