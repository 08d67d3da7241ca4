/*
 * Orders GroupMember rows alphabetically by name, case-insensitively, regardless of whether they
 * are selected.
 */
package unnamed;

import java.util.Comparator;

public final class SelectedItemComparator implements Comparator
{
	public final int compare(Object o1, Object o2) 
	{
		GroupMember element1 = (GroupMember) o1;
		GroupMember element2 = (GroupMember) o2;
		
		return element1.name.compareToIgnoreCase(element2.name);
	}
}
