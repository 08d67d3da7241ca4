/*
 * Assigns a supplier to the selected new supply requests. After the group_manager_aprovizionare
 * check it keeps the NOUA rows among the report's selection and confirms with their count. It then
 * asks in a ListChoiceDialog for a ClientPersJuridica from NirManager's combo items. Each kept row
 * gets the supplier id in minStock, a purchase cost of 1.0, status ALES_FURNIZOR and the user id
 * in warehouseId, and is saved. ALES_FURNIZOR is the status ApproveRequestsListener looks for.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class SupplierAssignListener implements ActionListener {
	
	private AprovizionareReport report;
	private JComponent component;
	
	public SupplierAssignListener(AprovizionareReport out, JComponent comp) {
		this.report = out;
		this.component = comp;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {		
		if(AuthService.getInstance().isInGroup(((UserRecord) AdministrationPanel.currentUser).id, "group_manager_aprovizionare")) {
			Vector<StockStatusRow> requests = new Vector<StockStatusRow>();
			StockStatusRow request;
			for(int i = 0; i < AprovizionareReport.getSelectedRows(report).size(); i ++) {
				request = (StockStatusRow) AprovizionareReport.getSelectedRows(report).elementAt(i);
				if(request.status.equals(StockLogic.APROVIZIONARE_STATUS.NOUA)) {
					requests.add(request);
				}
			}
			
			String message = "Asociem furnizorul la  " + requests.size() + " cereri";
			boolean ok = LoggerFactory$1.confirmDialog(component, message, InterfaceStrings.confirmare);
			
			if(ok) {
				ListChoiceDialog dialog = new ListChoiceDialog(SwingUtils.mainFrame, "", AppUtils.formatMessage(InterfaceStrings.furnizor, new String[0]), ClientPersJuridica.class.getName(), 
						NirManager.getInstance().getComboItems(1));										
				// A null selection is reported as no supplier chosen, and no row is changed.
				ClientPersJuridica provider = (ClientPersJuridica)dialog.panel.selected;
				
				if (provider != null) {
					Vector<Integer> buyPriceVector = new Vector<Integer>();
					for(int i = 0; i < requests.size(); i++) {
						buyPriceVector.add(requests.elementAt(i).maxStock);
					}
					// buyPrice is a fixed 1.0, so the null test below always passes and every
					// row's purchaseCost becomes 1.0.
					Double buyPrice = 1.0;
				
					if (buyPrice != null) {
						for(int i = 0; i < requests.size(); i++) {
							// minStock holds the supplier id; CreateOrderListener later groups
							// rows by this field.
							requests.elementAt(i).minStock = provider.getId();
							requests.elementAt(i).purchaseCost = buyPrice;
							requests.elementAt(i).status = APROVIZIONARE_STATUS.ALES_FURNIZOR;
							requests.elementAt(i).warehouseId = ((UserRecord) AdministrationPanel.currentUser).id;
							StockLogic.getInstance().save(requests.elementAt(i));
						}
					
						LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
					}
				} else {
					LoggerFactory$1.errorDialog(component, "Nu ati ales un furnizor", InterfaceStrings.nuPotContinua);		
				}			
			}			
		} else {
			LoggerFactory$1.errorDialog(component, "Nu aveti acces la aceasta functie", InterfaceStrings.nuPotContinua);		
		}
		// Runs after every outcome, including denial and cancel, so the table shows the current
		// statuses.
		AprovizionareReport.getRefreshButton(report).doClick();
	}
}
