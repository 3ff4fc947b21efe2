/*
 * Keyboard callback: onSubmit stores the text as the level name; onConfirm changes nothing.
 */
package net.belvara.droidmachine.popup;

final class LevelNameListener implements MessageListener {
    final LevelDialog owner;
    LevelNameListener(LevelDialog owner) { this.owner = owner; }
    @Override public final void onSubmit(String str) { owner.name = str; }
    @Override public final void onConfirm() {}
}
