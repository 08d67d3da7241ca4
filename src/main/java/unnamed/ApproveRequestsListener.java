/*
 * Approves the selected supply requests that already have a supplier. Only members of
 * group_manager_aprovizionare get past the check. From the report's selected rows it keeps those
 * in status ALES_FURNIZOR and asks for confirmation, showing their count. It then sets each kept
 * row to APROBATA, writes the current user's id into warehouseId and saves the row through
 * StockLogic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ApproveRequestsListener implements ActionListener {
	
	private AprovizionareReport report;
	private JComponent component;
		
	public ApproveRequestsListener(AprovizionareReport out, JComponent comp) {
		this.report = out;
		this.component = comp;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {		
		if(AuthService.getInstance().isInGroup(((UserRecord) AdministrationPanel.currentUser).id, "group_manager_aprovizionare")) {
			Vector<StockStatusRow> requests = new Vector<StockStatusRow>();
			StockStatusRow request;
			// Rows in any other status are skipped without notice, so the count in the message can
			// be lower than the number of rows selected.
			for(int i = 0; i < AprovizionareReport.getSelectedRows(report).size(); i ++) {
				request = (StockStatusRow) AprovizionareReport.getSelectedRows(report).elementAt(i);
				if(request.status.equals(StockLogic.APROVIZIONARE_STATUS.ALES_FURNIZOR)) {
					requests.add(request);
				}
			}
			
			String message = "Aprobam " + requests.size() + " cereri";
			boolean ok = LoggerFactory$1.confirmDialog(component, message, InterfaceStrings.confirmare);
			
			if(ok) {
				for(int i = 0; i < requests.size(); i++) {
					requests.elementAt(i).status = APROVIZIONARE_STATUS.APROBATA;
					// warehouseId receives the acting user's id here, as in the other supply
					// listeners.
					requests.elementAt(i).warehouseId = ((UserRecord) AdministrationPanel.currentUser).id;
					StockLogic.getInstance().save(requests.elementAt(i));
				}
				LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);			
			}
		} else {
			LoggerFactory$1.errorDialog(component, "Nu aveti acces la aceasta functie", InterfaceStrings.nuPotContinua);		
		}		
		// Runs on every path, including denial and a cancelled confirmation, so the report always
		// reloads.
		AprovizionareReport.getRefreshButton(report).doClick();
	}
}
