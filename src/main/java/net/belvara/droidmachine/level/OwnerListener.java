package net.belvara.droidmachine.level;

import net.belvara.droidmachine.popup.Sink;

// listener that delegates popup events back to SelectionController.onButtonTouched
final class OwnerListener implements Sink {
    // reference to the enclosing controller
    final SelectionController owner;

    // creates a listener delegating to the given controller
    OwnerListener(SelectionController owner) {
        this.owner = owner;
    }

    // delegates to SelectionController.onButtonTouched
    @Override
    public final void accept(Object event) {
        // Forwards every popup event to the static handler together with the stored owner.
        SelectionController.onButtonTouched(owner, event);
    }
}
