/*
 * Turns approved supply requests into a purchase order. After the group_manager_aprovizionare
 * check it collects the APROBATA rows among the report's selection and confirms with their count.
 * It groups those rows in a Hashtable keyed by the supplier id held in each row's minStock field.
 * The first key's group goes to StockLogic.createOrder with that supplier's Client. Only that
 * group's rows are set to COMANDATA and saved; rows of other suppliers stay APROBATA for a later
 * run.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Builds one order from the selected APROBATA requests of one supplier and marks those COMANDATA.
 */
public final class CreateOrderListener implements ActionListener {
	
	private AprovizionareReport report;
	private JComponent component;

	public CreateOrderListener(AprovizionareReport out, JComponent comp) {
		this.report = out;
		this.component = comp;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {		
		if(AuthService.getInstance().isInGroup(((UserRecord) AdministrationPanel.currentUser).id, "group_manager_aprovizionare")) {
			Vector<StockStatusRow> approved = new Vector<StockStatusRow>();
			StockStatusRow request;
			
			for(int i = 0; i < AprovizionareReport.getSelectedRows(report).size(); i ++) {
				request = (StockStatusRow) AprovizionareReport.getSelectedRows(report).elementAt(i);
				if(request.status.equals(StockLogic.APROVIZIONARE_STATUS.APROBATA)) {
					approved.add(request);
				}
			}
			
			String message = "Creem comanda pentru " + approved.size() + " cereri";
			boolean ok = LoggerFactory$1.confirmDialog(component, message, InterfaceStrings.confirmare);
		
			if(ok) {
				// generate order
				Hashtable<Integer, Vector<StockStatusRow>> batchedOrders = new Hashtable<Integer, Vector<StockStatusRow>>();
				// - batch requests by provider
				for(int i = 0; i < approved.size(); i++) {
					StockStatusRow row = approved.elementAt(i);
					// minStock carries the supplier id; SupplierAssignListener stores it there
					// when a supplier is assigned.
					Integer supplierId = row.minStock;
					Vector<StockStatusRow> rowVector = batchedOrders.get(supplierId);
					if(rowVector == null) {
						rowVector = new Vector<StockStatusRow>();
						batchedOrders.put(supplierId, rowVector);
					}
					rowVector.add(row);
				}
				// - create the order for the first provider
				Iterator<Integer> provIter = batchedOrders.keySet().iterator();
				// Hashtable key order is not defined, so with several suppliers it cannot be
				// predicted which one is ordered. The confirm message counted all approved rows,
				// not just this group. With no approved rows the map is empty and no order is
				// created.
				if(provIter.hasNext()) {
					Integer supplierId = provIter.next();
					Client supplier = ClientManager.getInstance().getClientQuietly(supplierId);
					Vector<StockStatusRow> rowVector = batchedOrders.get(supplierId);
					//generate the order
					StockLogic.getInstance().createOrder(rowVector, supplier);
					LoggerFactory$1.okDialog(
							component, 
							"Comanda a fost adaugata in Adaugare NIR . NU TRECETI MAI DEPARTE PANA NU FINALIZATI COMANDA !!",
							InterfaceStrings.atentie);
					
					//change request status to Comandat
					for(int i = 0; i < rowVector.size(); i++) {
						// The status change is saved only after createOrder has returned and the
						// dialog has been dismissed.
						rowVector.elementAt(i).status = APROVIZIONARE_STATUS.COMANDATA;
						rowVector.elementAt(i).warehouseId = ((UserRecord) AdministrationPanel.currentUser).id;
						StockLogic.getInstance().save(rowVector.elementAt(i));
					}
				}
			}
		} else {
			LoggerFactory$1.errorDialog(component, "Nu aveti acces la aceasta functie", InterfaceStrings.nuPotContinua);		
		}		
		AprovizionareReport.getRefreshButton(report).doClick();	
	}
}
