/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

/** An ordered list with a public size, as the engine's. */
public class Array<T> implements Iterable<T> {
    private final ArrayList<T> items = new ArrayList<T>();
    /**
     * Setting it leaves the items as they are, unlike libGDX.
     */
    public int size;

    public void add(T value) {
        items.add(value);
        size = items.size();
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
