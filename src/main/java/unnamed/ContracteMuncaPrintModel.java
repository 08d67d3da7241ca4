/*
 * Feeds the printing code for the employment contracts report: column count and names come from
 * the report's static column list, per-column sizes from getFieldLength, footer texts from
 * getLabelFor and cell texts from formatValue applied to one HrContractMunca. The table name and
 * the criteria map come from the report instance given at construction.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

/**
 * Print source for the contracts report; rows are HrContractMunca and columns follow
 * HrContracteMuncaReport.getColumnNames().
 */
public final class ContracteMuncaPrintModel  implements ResourceSource
{   private HrContracteMuncaReport report;

	public ContracteMuncaPrintModel( HrContracteMuncaReport rep)
	{   report=rep;
	}

	
	@Override
	public final int getCount()
	{   return HrContracteMuncaReport.getColumnNames().length;
	}

	@Override
	public final int getFieldLength(int idx)
	{   switch(idx)
		{   case 0: return 3; //nume angajat
		    case 1: return 3; 
		  	case 2: return 3; 
			case 3: return 1; 
		  	case 4: return 2; 
			case 5: return 1; 
			case 6: return 1; 
			case 7: return 1; 
			default: return 1;
		}
	}

	@Override
	public final String getFieldName(int idx)
    {   return (HrContracteMuncaReport.getColumnNames())[idx];
    }

	@Override
	public final String getLabelFor(int idx)
	{   switch(idx)
		{   
		    // Footer: total caption under column 0, row count under column 3, summed hours under
		    // column 5, which is the hours column.
		    case 0:
				 return InterfaceStrings.total;
			case 3:
				return  "" + HrContracteMuncaReport.getTableModelForTotals(report).data.size();	
			case 5:
				return AppUtils.formatFixed( HrContracteMuncaReport.sumHours(report));	
			default:
				return "";
		}
	}

	/*return name for table to be printed
	 */  
	@Override
	public final String getTableName()
	{   return report.getName(); 
	}
	
	@Override
	public final Hashtable getFieldsMap()
	{   return HrContracteMuncaReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled()
	{   return true;
	}

	@Override
	public final String formatValue(Object v, int col )
	{	HrContractMunca ct= (HrContractMunca)v;
        
        // A null row prints as null.
        if (ct == null)
        {	return null;
        }

        switch (col)
		{   
			// Column order must stay in step with ContractTableAdapter.getValueAt so print and
			// screen match.
			case 0:
			{
				return ct.getAngajat().toString();
			}
		case 1:
			{
				return ct.getCompanie().toString();
			}
		case 2:
			{
				return ct.getFunctie().toString();
			}
		case 3:
			{
				return ct.getNumarContract();

			}
		case 4:
			{
				return ct.getTipProgram().toString();
			}

		case 5:
			{
				// Hours go through NumberParser.formatNumber here, while the footer sum uses
				// AppUtils.formatFixed.
				return NumberParser.formatNumber( ct.getOre() );
			}
		case 6:
			{
				return  ct.getTipContract().toString();
			}
		case 7:
			{
				// Status text comes from the report's formatStatus, not from a toString of the
				// contract.
				return HrContracteMuncaReport.formatStatus(ct);
			}
			default:
				return null;
		}
		    
	}

}
