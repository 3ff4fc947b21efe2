/*
 * Keeps one shared static map from entity to snapshot. captureAll records the current geometry of
 * a list, and restoreAll later writes it back. Restoring is all-or-nothing: if any listed entity
 * lacks a snapshot, none is changed and false is returned.
 */
package net.belvara.droidmachine.scene.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class EntitySnapshotStore {
	private static Map snapshots = new HashMap();

	public static void clear() {
		snapshots.clear();
	}
	
	public static void captureAll(List entities) {
		for (Iterator i = entities.iterator(); i.hasNext(); ) {
			Entity e = (Entity)i.next();
			// An existing snapshot is reused and overwritten, so repeated captures add no entries.
			if (!snapshots.containsKey(e)) {
				snapshots.put(e, new EntitySnapshot(e));
			} else {
				((EntitySnapshot)snapshots.get(e)).capture(e);
			}
		}
	}
	
	public static boolean restoreAll(List entities) {
		boolean shouldRestore = true;
		// first, make sure we have the whole entity set
		for (Iterator i = entities.iterator(); i.hasNext(); ) {
			Entity e = (Entity)i.next();
			if (!snapshots.containsKey(e)) {
				shouldRestore = false;
			}
		}
		// then loop through and restore all entities
		if (shouldRestore) {
			for (Iterator i = entities.iterator(); i.hasNext(); ) {
				Entity e = (Entity)i.next();
				((EntitySnapshot)snapshots.get(e)).restore(e);
			}
			return true;
		}
		return false;
	}
}
