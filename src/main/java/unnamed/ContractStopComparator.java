/*
 * Both arguments are cast to Contract, so other types throw ClassCastException; a sort with this
 * comparator puts earlier stop dates first.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

/**
 * Orders contracts by stop date; equal dates give 0.
 */
public final class ContractStopComparator implements Comparator {
	
	public ContractStopComparator()
	{
	}

	@Override
	public final int compare(Object object1, Object object2)
	{
		if (((Contract)object1).getStop().before(((Contract)object2).getStop()))
		{
			return -1;
		}
		if (((Contract)object1).getStop().after(((Contract)object2).getStop()))
		{
			return 1;
		}
		return 0;
	}
}
