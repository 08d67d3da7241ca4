/*
 * Action that clears a HrPontajReport's selection through its static clearSelection helper.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * @body clears the selection of a report
 */
public final class ClearPontajSelectionAction implements ActionListener{
	/**
	 * Set once by the constructor; the action holds no other state.
	 */
	private HrPontajReport report;

    /**
     * @body create an action that will clear the selection of a report
     *
     * @param rep the report
     */
    public ClearPontajSelectionAction(final HrPontajReport rep){
        this.report=rep;
    }

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Clears the report's selection; the event itself is ignored.
		HrPontajReport.clearSelection(this.report);
	}
}
