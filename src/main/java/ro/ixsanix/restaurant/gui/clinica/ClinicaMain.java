/*
 * Keeps the TouchMain2 touch screen but swaps its order panel for a TableActionsPanel, built from
 * inherited settings and the shared AppConfig3.
 */
package ro.ixsanix.restaurant.gui.clinica;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.TableActionsPanel;

/**
 * The clinic's touch screen: a patient's visit is an order taken on TableActionsPanel (patient,
 * analyses, referral ticket, patient history, work sheet).
 */
public class ClinicaMain extends TouchMain2 {

	@Override
	public final void createOrderPanel() {
		orderPanel = new TableActionsPanel(logic, this, AppConfig3.getInstance(),
				orderCategories, printReceipts, autoPrint, tableCodePrefix);
	}

}
