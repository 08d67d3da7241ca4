package unnamed;

import java.util.Comparator;

/**
 * @body compare two daily timesheets based on their hours
 *
 */
public final class OreComparator implements Comparator{

	@Override
	public final int compare(final Object o1, final Object o2) {

		// The hour difference is truncated to int, so differences under one hour compare as equal.
		return (int)(((DailyTimesheet)o1).contract.getOre()-((DailyTimesheet)o2).contract.getOre());
	}
}
