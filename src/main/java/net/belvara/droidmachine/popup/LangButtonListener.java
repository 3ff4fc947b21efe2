/*
 * Handles a tap on the options popup's language button: it posts a language-options event, then
 * opens the owner's language dialog with a new selection listener.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;

final class LangButtonListener implements Sink {
	final OptionsPopup owner;

	LangButtonListener(final OptionsPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(final Object obj) {
		EventBus.post(EventType.LANG_OPTIONS);
		owner.languageMenu.show(new LangSelectListener(this));
	}
}
