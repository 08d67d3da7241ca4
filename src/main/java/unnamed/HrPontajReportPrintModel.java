/*
 * Adapts an HrPontajReport to ResourceSource for printing. Column count and names come from the
 * report's static column list, and widths are relative weights. The footer shows a total caption,
 * the number of rows and the summed hours. Each row value is formatted per column: the employee,
 * the contract hours, then one HTML cell per day.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * Print source for the timesheet report; each row value is a DailyTimesheet and the column set
 * comes from HrPontajReport.getColumnNames().
 */
public final class HrPontajReportPrintModel  implements ResourceSource
{   private HrPontajReport report;

	public HrPontajReportPrintModel( HrPontajReport rep)
	{   report=rep;
	}

	
	/**
	 * The count always equals the number of column names, so every index in getFieldLength and
	 * getFieldName matches a named column.
	 */
	@Override
	public final int getCount()
	{   return HrPontajReport.getColumnNames().length;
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
    {   return (HrPontajReport.getColumnNames())[idx];
    }

	@Override
	public final String getLabelFor(int idx)
	{   switch(idx)
		{    
			// Footer row: column 0 holds the total caption, column 1 the row count and column 5
			// the summed hours; all other columns are blank.
			case 0:
				return InterfaceStrings.total;
			case 1:
				// The row count comes from the size of the report model's data at print time.
				return  "" + HrPontajReport.getModel(report).data.size();	
			case 5:
				return AppUtils.formatFixed( HrPontajReport.getTotalHours(report));	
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
	{   return HrPontajReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled()
	{   return true;
	}

	@Override
	public final String formatValue(Object v, int col )
	{	DailyTimesheet sheet= (DailyTimesheet)v;
        // A null row value prints as null rather than throwing on the cast fields.
        if (sheet == null)
        {	return null;
        }
        // The row value is cast before the null check, so a non-DailyTimesheet value throws
        // ClassCastException even when the column would not use it.
        switch (col)
		{   case 0:
			{   return sheet.contract.getAngajat().toString();
			}
            case 1:
            {   return sheet.contract.getOre() + "";
            }    
			// Columns from 2 onward are days; day index is col-1, so column 2 maps to day 1. The
			// HTML wrapper puts label and summary on two lines in one cell.
			default:
			{    int scol=col-1;
			     // For example column 5 gives scol 4, so the cell shows day 4's label above its
			     // summary.
			     return "<html>" + sheet.getDayLabel(scol) + "<br>" + sheet.getSummary(scol)+"<html>";
			}
		}
		    
	}

}
