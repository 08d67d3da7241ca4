/*
 * Popup menu action that calls HrPontajReport.changeDates with the report and component held by
 * its owning PontajPopupListener, then hides the popup menu the item belongs to.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * @body resets the contents of a pontaj
 */
final class ClearPontajMenuAction implements ActionListener{
    private JPopupMenu menu;
    private PontajPopupListener owner;

    ClearPontajMenuAction(final PontajPopupListener owner,final JPopupMenu menu){
        this.owner=owner;
        this.menu=menu;
    }

	@Override
	public final void actionPerformed(final ActionEvent e) {
		HrPontajReport.changeDates(this.owner.report,
								   this.owner.component);
		
		// The popup is hidden explicitly here, after the report call returns.
		this.menu.setVisible(false);
	}
}
