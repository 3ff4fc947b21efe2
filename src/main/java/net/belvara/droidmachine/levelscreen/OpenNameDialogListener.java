/*
 * Opens the name-entry dialog when the change button is clicked, prefilled with the current
 * username, with a NameInputCallback that applies the submitted name.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.Sink;

final class OpenNameDialogListener implements Sink {
    final DetailPanel panel;

    OpenNameDialogListener(DetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object inputEvent) {
        panel.onlineLevelListScreen.showDialog(
                UiText.USER_NAME_TITLE.toString() + " :",
                ApiCalls.username,
                new NameInputCallback(panel));
    }
}
