/*
 * Orders contracts by the status text that HrContracteMuncaReport.formatStatus shows in the table,
 * ignoring case; both arguments must be HrContractMunca or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

public final class ContractLabelComparator implements Comparator
  {       	
       @Override
       public final int compare (Object one, Object two)
       {   return HrContracteMuncaReport.formatStatus( (HrContractMunca) one).compareToIgnoreCase( 
    		   		 HrContracteMuncaReport.formatStatus( (HrContractMunca) two) );
        } 
   }
