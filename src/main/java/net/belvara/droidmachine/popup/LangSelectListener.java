/*
 * Receives the language chosen in the language dialog and applies it to the running text settings
 * before asking the platform to save it; confirming does nothing.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.messages.LanguageSettings;

final class LangSelectListener implements MessageListener {
	final LangButtonListener owner;

	LangSelectListener(final LangButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSubmit(final String lang) {
		LanguageSettings.setLanguage(lang);
		DroidMachineGame.platform.saveLanguage(lang);
	}

	@Override
	public final void onConfirm() {
	}
}
