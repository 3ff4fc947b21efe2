/*
 * Declares what a list screen needs from its host: reloading content, name and user filters, and
 * access to the browse mode, sort order and header texts.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.api.ListType;
import net.belvara.droidmachine.api.SortOrder;

public interface ScreenHost {
  public void reload();
  
  public void setFilters(final String nameFilter, final String userNameFilter);
  
  public void setBrowseMode(ListType viewMode);
  
  public void setSortOrder(SortOrder sortOrder);

  public String getTitle();
  
  public String getSubtitle();

  public SortOrder getSortOrder();

  public ListType getBrowseMode();
}
