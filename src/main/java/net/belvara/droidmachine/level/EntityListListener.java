/*
 * Callback that receives raw lists of entities when a batch is added or removed.
 */
package net.belvara.droidmachine.level;

import java.util.List;

public interface EntityListListener {
    public void onEntitiesAdded(List entities);
    public void onEntitiesRemoved(List entities);
}
