/*
 * Records a new price for the product chosen in the panel's product combo. It first checks that
 * the panel grants insert, manage or admin rights. It then asks in two input dialogs for the
 * price, prefilled with the product's current price, and for a date, prefilled with now in
 * isoDateMinuteFormat. A value that fails validation ends the action with an error dialog, and
 * nothing is saved. The parsed values are collected in a MovementRecord and passed to
 * PriceManager.updatePriceOnDate for the product's stock, and then the panel is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.PowerSearchProduct;
import ro.ixsanix.stocks.gui.RaportModificariPretPanel;
import ro.prinezo.utils.noarch.Validators;

public final class AddPriceModificationListener implements ActionListener {
	private RaportModificariPretPanel panel;
	private Component component;
	
	public AddPriceModificationListener(RaportModificariPretPanel raportModificariPretPanel, Component theParentComponent) {
		this.panel = raportModificariPretPanel;
		this.component = theParentComponent;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// Any one of the three rights is enough. Only when all three are missing does the else
		// branch report insufficient rights.
		if (RaportModificariPretPanel.canInsert(panel) || RaportModificariPretPanel.canManage(panel) || RaportModificariPretPanel.isAdmin(panel)) {
			PowerSearchProduct product = (PowerSearchProduct)RaportModificariPretPanel.getProductCombo(panel).getSelectedItem();
			// With no product selected there is no current price to prefill, so the action stops
			// before any dialog opens.
			if (product == null) {
				LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.alegetiUnProdus, new String[0]), InterfaceStrings.nuPotContinua);
				return;
			}
			MovementRecord newMovement = new MovementRecord();
			// The default shown is the current PriceManager price run through formatFixed, so
			// pressing OK without editing submits the same price again.
			String value = JOptionPane.showInputDialog(component, "Pret nou", AppUtils.formatFixed(PriceManager.getInstance().getPrice(product).doubleValue()));
			if (Validators.correctDouble(value)) {
				newMovement.unitPrice = NumberParser.parseDouble(value);

				value = JOptionPane.showInputDialog(component, "Data", DateFormats3.isoDateMinuteFormat.format(new Date()));
				if (Validators.correctDate(value, DateFormats3.isoDateMinuteFormat)) {
					Date date = null;
					try {
						// The string already passed correctDate with this same format. If parse
						// still throws, only a stack trace is printed and the update below runs
						// anyway.
						date = DateFormats3.isoDateMinuteFormat.parse(value);
						newMovement.movementDate = new Timestamp(date.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					LoggerFactory$1.errorDialog(component, AppUtils.identity(InterfaceStrings.valoareIncorecta), InterfaceStrings.nuPotContinua);
					return;
				}
			} else {
				LoggerFactory$1.errorDialog(component, AppUtils.identity(InterfaceStrings.valoareIncorecta), InterfaceStrings.nuPotContinua);
				return;
			}

			// The final false is passed through unchanged to updatePriceOnDate, which takes the stock the product is sold from.
			PriceManager.getInstance().updatePriceOnDate(ro.ixsanix.stocks.StockLogic.getInstance().getStockIdByProduct(product.getId()), new DoubleValues(newMovement.unitPrice), newMovement.movementDate, false);
			// Reloads the panel so the table shows the price change just stored.
			panel.refresh();
		} else {
			LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), InterfaceStrings.nuPotContinua);
		}		
	}
}
