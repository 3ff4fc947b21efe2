/*
 * Serializable pair of two public mutable values. Equality and hash code are based on both fields,
 * and a null field equals only a null field.
 */
package net.belvara.droidmachine.popup;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {

	public A first;
	public B second;

	/**
	 * Leaves both fields null.
	 */
	protected Pair() {
	}

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	// ------------------------------------------------

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses 31-based combining; two null fields give 31 × (31 × 1 + 0) + 0 = 961.
		result = (prime * result) + ((this.first == null) ? 0 : this.first.hashCode());
		result = (prime * result) + ((this.second == null) ? 0 : this.second.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Requires the exact same class; the type arguments are not compared, only the values.
		if (getClass() != obj.getClass()) return false;
		final Pair other = (Pair) obj;
		if (this.first == null) {
			if (other.first != null) return false;
		} else if (!this.first.equals(other.first)) return false;
		if (this.second == null) {
			if (other.second != null) return false;
		} else if (!this.second.equals(other.second)) return false;
		return true;
	}

	@Override
	public final String toString() {
		return "[Pair (" + this.first + ", " + this.second + ")]";
	}
}
