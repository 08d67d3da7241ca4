package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * @body replaces a report's contract selection with the rows whose contracts
 * were not selected yet, marking those rows as dirty, then refreshes the
 * selection counter and the table
 */
public final class AddNewEmployeesAction implements ActionListener{

	private HrPontajReport report;

    /**
     * @body creates an action for adding new employees to a report's
     * selection
     *
     * @param rep the report to which a new action will be associated
     */
	public AddNewEmployeesAction(final HrPontajReport rep){
		this.report=rep;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Insertion order is kept, so the new selection follows table row order.
		final Map<Integer,DailyTimesheet> newSelection=
            Collections.
                synchronizedMap(new LinkedHashMap<Integer,DailyTimesheet>());

		// The loop bound comes from getData but the rows come from getRowData, so both must have
		// the same size.
		for(int i=0;i<HrPontajReport.getData(this.report).size();i++){
			final DailyTimesheet timesheet = (DailyTimesheet)HrPontajReport.
                                                                getRowData(this.report).elementAt(i);

			// Every row's dirty flag is cleared first, so after this runs only newly selected rows
			// are highlighted.
			timesheet.dirty=false;                             
			final int contractId = timesheet.contract.getId();
			if(HrPontajReport.getSelectedContracts(this.report).get(contractId)==null){
				newSelection.put(contractId,timesheet);
				timesheet.dirty=true;
			}
		}

		// Contracts that were selected before are dropped; the selection now holds only the newly
		// added ones.
		HrPontajReport.setSelectedContracts(this.report,newSelection);
		HrPontajReport.getSelectateLabel(this.report).setText(new StringBuilder().append(HrPontajReport.
												   getSelectedContracts(this.report).size()).
																				 toString());
		HrPontajReport.getTableModel(this.report).fireTableDataChanged();
	}
}
