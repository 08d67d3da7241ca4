/*
 * Orders contracts by ascending getOre(); comparing 8 hours with 4 returns 4, which puts the
 * 8-hour contract later.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;

public final class ContractOreComparator implements Comparator
{   @Override
	public final int compare (Object one, Object two)
	{   return (int) (((HrContractMunca) one).getOre() - ((HrContractMunca) two).getOre()); 
	}
}
