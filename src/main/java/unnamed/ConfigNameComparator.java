/*
 * Orders ConfigEntry objects by name, ignoring case; searchConfigs sorts its results with it.
 */
package unnamed;

import java.util.Comparator;

final class ConfigNameComparator implements Comparator
{
	public final int compare(Object o1, Object o2)
	{
		ConfigEntry element1 = (ConfigEntry) o1;
		ConfigEntry element2 = (ConfigEntry) o2;

		return element1.name.compareToIgnoreCase(element2.name);
	}
}
