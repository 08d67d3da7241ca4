/*
 * Supplies cell values for a read-only contracts table: row r is the HrContractMunca at index r of
 * the data vector, and the column index picks which field is returned as text.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

public final class ContractTableAdapter implements RowTableModel
{   
	/**
	 * Edits are ignored, in line with isCellEditable returning false for every cell.
	 */
	@Override
	public final void setValueAt (Object v, int r, int c, Vector data )
	{   //read only
	}
	
	@Override
	public final boolean isCellEditable (int r, int c)
	{   return false;
	}
	
	@Override
	public final  Object getValueAt (int r, int c, Vector data)
	{   HrContractMunca item= (HrContractMunca) data.elementAt(r);
	    // Column order must match HrContracteMuncaReport.getColumnNames() and the print model in
	    // ContracteMuncaPrintModel; unknown columns return null.
	    switch(c)
	    {
	    	case 0: return item.getAngajat().toString();
	    	case 1: return item.getCompanie().toString();
	    	case 2: return item.getFunctie().toString();
	    	case 3: return item.getNumarContract();
	    	case 4: return item.getTipProgram().toString(); 
	    	// Hours pass through NumberParser.formatNumber, so column 5 is returned as formatted
	    	// text rather than a number.
	    	case 5: return NumberParser.formatNumber(item.getOre());
	    	case 6: return item.getTipContract().toString();
	    	case 7: return HrContracteMuncaReport.formatStatus(item);
	    	default:
	    		return null;
	    }
	}
	
}
