/*
 * Renders the pontaj table, colouring each cell by its column. The first column shows whether the
 * row's timesheet is dirty, columns 33 to 43 take fixed or interval-type colours, and every other
 * column is coloured by the type of the day it stands for. Each row's DailyTimesheet is read from
 * the report's source model, and day columns also get an HTML tooltip built from it. One instance
 * is reused for every cell, so each call sets its colours again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.hrSSM.gui.HrPontajReport;
import ro.ixsanix.hrSSM.pontaj.HrPontajDayType;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

/**
 * @body renders the cell background based on that cell's cell type and the
 *       week day the cell's column represents
 * @see HrPontajIntervalType
 * @see HrPontajDayType
 */
public final class PontajCellRenderer extends DefaultTableCellRenderer{
    /**
     * Report supplying the source model rows, the day type map and the interval colours; set once
     * in the constructor.
     */
    final HrPontajReport report;

    /**
     * @body create a renderer for a pontaj report
     * @param r the report
     */
    public PontajCellRenderer(HrPontajReport r){
        super();
        this.report=r;
    }
	@Override
	public final Component getTableCellRendererComponent(final JTable table,
														 final Object value, 
														 final boolean isSelected,
														 final boolean hasFocus, 
														 final int row, 
														 final int column) {
		
		// The superclass sets the text, font and selection state first; the colours set below then
		// replace the background and foreground it chose.
		super.getTableCellRendererComponent(table, value, isSelected, 
											hasFocus, row, 
											column);

        // The row index is used directly as an index into the source model's data vector, so the
        // table rows must follow that vector's order.
        final DailyTimesheet timesheet = (DailyTimesheet)HrPontajReport.
                                                            getSourceModel(this.report).data.elementAt(row);

        // Columns from 2 upward get a tooltip for day column-1, for example column 2 shows day 1;
        // a null timesheet gives a null tooltip.
        if (column >= 2) {
            String tooltip=null;

            if(timesheet != null){
                tooltip = new StringBuilder("<html>ORE: ")
                .append(timesheet.getDayLabel(column-1))
                .append("<br>")
                .append(timesheet.getSummary(column-1))
                .append("</html>").toString();
            }

			this.setToolTipText(tooltip);
		}

		switch(column){
            case 0:
            {
                // Rows flagged dirty, as AddNewEmployeesAction does for newly selected contracts,
                // are highlighted yellow in the first column.
                if(timesheet.dirty){
                    this.setBackground(Color.YELLOW);
                    this.setForeground(Color.BLACK);
                }else{
                    this.setBackground(Color.WHITE);
                    this.setForeground(Color.BLACK);
                }
            }break;
            // Column 33 is always drawn pink.
            case 33:{
                this.setBackground(Color.PINK);
                this.setForeground(Color.BLACK);
            }break;
            // Columns 34 to 43 each take the report's colour for one interval type, in the same
            // order the exporter writes its interval total columns.
            case 34:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL));
                this.setForeground(Color.BLACK);
            }break;
            case 35:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.ORE_LUCRATE_SAMBATA_SI_DUMINICA));
                this.setForeground(Color.BLACK);
            }break;
            case 36:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.ORE_LUCRATE_SARBATORI_LEGALE));
                this.setForeground(Color.BLACK);
            }break;
            case 37:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.CONCEDIU_ODIHNA));
                this.setForeground(Color.BLACK);
            }break;
            case 38:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.LIBER_PLATIT));
                this.setForeground(Color.BLACK);
            }break;
            case 39:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.CONCEDIU_MEDICAL));
                this.setForeground(Color.BLACK);
            }break;
            case 40:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.CONCEDIU_FARA_SALARIU));
                this.setForeground(Color.BLACK);
            }break;
            case 41:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.NEMOTIVAT));
                this.setForeground(Color.BLACK);
            }break;
            case 42:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.CONCEDIU_CRESTERE_COPIL));
                this.setForeground(Color.BLACK);
            }break;
            case 43:
            {
                this.setBackground(HrPontajReport.getIntervalColor(HrPontajIntervalType.SOMAJ_TEHNIC));
                this.setForeground(Color.BLACK);
            }break;
            // Every other column, including column 1 and any past 43, is coloured by the day type
            // stored in the report's day type map under key column-1, e.g. column 10 looks up key
            // 9; a null day type leaves white.
            default:{
                final HrPontajDayType type;
                Color c=Color.WHITE;

                PontajGenerator.getInstance();
                if((type=PontajGenerator.
                             getDayType((Date)HrPontajReport.getDayTypeMap(this.report).
                                                             get(column-1)))!=null){
                    // Weekends and public holidays borrow the colours of the matching worked-hours
                    // interval types, so day cells agree with columns 35 and 36.
                    switch(type){
                        case ZI_LUCRU:{
                            c=Color.WHITE;
                        }break;
                        case WE:{
                            c=HrPontajReport.getIntervalColor(HrPontajIntervalType.ORE_LUCRATE_SAMBATA_SI_DUMINICA);
                        }break;
                        case SarbatoareLegala:{
                            c=HrPontajReport.getIntervalColor(HrPontajIntervalType.ORE_LUCRATE_SARBATORI_LEGALE);
                        }break;
                        default:{
                            c=Color.WHITE;
                        }
                    }
                }

                this.setBackground(c);
                this.setForeground(Color.BLACK);
            }
		}
		
		
		// The renderer itself is returned, configured for this one cell.
		return this;
	}
}
