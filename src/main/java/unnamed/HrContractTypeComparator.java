/*
 * Comparator for HrContractMunca objects, keyed on the text of their contract type.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;

/**
 * Orders contracts by contract type text, ignoring case; a null type throws.
 */
public final class HrContractTypeComparator implements Comparator
  {       	
       /**
        * The raw Comparator takes Object, so any argument that is not an HrContractMunca fails its
        * cast with ClassCastException.
        */
       @Override
       public final int compare (Object one, Object two)
       {   return (((HrContractMunca) one).getTipContract().toString()).compareToIgnoreCase(
        							   ((HrContractMunca) two).getTipContract().toString());
        } 
   }
