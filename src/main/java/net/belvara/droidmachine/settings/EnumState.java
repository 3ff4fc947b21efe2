/*
 * Base for a persisted enum setting: the constructor reads the stored value through loadValue, and
 * setValue updates the field and then persists it.
 */
package net.belvara.droidmachine.settings;

public abstract class EnumState {

	public Enum value;

	public EnumState() {
		value = loadValue();
	}

	public final void setValue(Enum value) {
		this.value = value;
		storeValue(value);
	}

	public abstract int index();

	public abstract int size();

	public abstract Enum fromIndex(int index);

	public abstract Enum loadValue();

	public abstract void storeValue(Enum value);

}
