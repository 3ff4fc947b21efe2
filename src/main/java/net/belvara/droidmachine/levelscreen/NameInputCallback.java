/*
 * Receives the name dialog's result: onSubmit sends the typed name through ApiCalls.changeName and
 * reports either success or the error message on the online level list screen.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.MessageListener;

final class NameInputCallback implements MessageListener {
    final DetailPanel panel;

    NameInputCallback(DetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onSubmit(String typed) {
        // Set active before the call and inactive on both the success and failure paths, so it is
        // active only while the call runs.
        panel.onlineLevelListScreen.refreshButton.setActive(true);
        try {
            ApiCalls.changeName(typed);
            panel.onlineLevelListScreen.onOptionToggled(UiText.NAME_WAS_CHANGED.toString(), false);
            panel.onlineLevelListScreen.refreshButton.setActive(false);
        } catch (java.lang.Exception e) {
            panel.onlineLevelListScreen.refreshButton.setActive(false);
            panel.onlineLevelListScreen.onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
        }
    }
}
