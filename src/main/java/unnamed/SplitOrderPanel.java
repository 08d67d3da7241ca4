/*
 * A table order screen with a seat filter. createVerificaButton builds the button whose listener
 * sets clientFilter1, and refreshVerificareLabel shows the current filter on it. saveAndCloseOrder
 * asks for confirmation above a configured order limit and prints the order, optionally as
 * separate notes. It may then print fiscal receipts, update the controls, and either update the
 * main screen or keep the table with its waiter.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

public final class SplitOrderPanel extends TableOrderScreen {
	
	public SplitOrderPanel(OrderManager logic, TouchMain2 main,
		AppConfig3 config, Vector preSales, boolean runtime,
		boolean admin, String string) {
		
		super(logic, main, config, preSales, runtime, admin, string);
	}
	
	@Override
	public final JButton createVerificaButton() {
		
		// mare must be assigned before refreshVerificareLabel, which sets its text and color.
		this.mare = new JButton();
		
		this.mare.addActionListener(new SplitOrderButtonListener(this));
		
		refreshVerificareLabel();
		
		return this.mare;
	}
	
	@Override
	public final boolean saveAndCloseOrder(boolean autoclose) {
		
		if (this.order != null) {
			
			// A limit of 0 or below turns the check off. With a limit of 500 and a total of 500
			// the dialog still appears, since the test is >=.
			double limita = AppConfig3.getInstance().notaMaxValue;
			
			if (limita > 0) {
				
				double totalNota = OrderManager.sumLines((Collection) orderTm.getSales());
				
				if (totalNota >= limita) {
					
					if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
						"Valoare nota > " + limita + " . Sunteti sigur ",
						InterfaceStrings.confirmare)) {
						// Declining leaves the order unprinted.
						return false;
					}
				}
			}
			
			// The answer is passed to printOrderOptions as its last argument.
			boolean notePrint =LoggerFactory$1.confirmDialog(this,
				"Doriti note separate", "Note separate");
			
			logic.printOrderOptions(this.order, this.table,
				AppConfig3.getInstance().remizaAutomata, this.forcedPrinter,
				notePrint);
			
			/**
			 * Imprimarea bonului fiscal imediat dupa nota
			 */
			if (config.bonFiscalAtNota) {
				
				// The order has already been printed at this point. An order that is not payable
				// stops here with an error and returns false.
				if (!logic.isPayable(this.order)) {
					
					LoggerFactory$1.errorDialog(this,
						InterfaceStrings.casaMarcatUnModPlata,
						InterfaceStrings.nuPotContinua);
					
					return false;
				}
				
				// imprimam bonurile fiscale pentru fiecare nota individuala
				logic.printFiscalSeparated(this.order, true);
			}
			
			// daca nu se permite marcarea notei dupa emiterea ei
			if (!config.allowMarcajAfterNota) {
				marcaj.setEnabled(false);
			}
			// incasat is enabled on every path that reaches this line.
			incasat.setEnabled(true);
			
			// Se intoarce la meniul principal
			if (autoclose) {
				main.updateOrder(this.order);
				
				// waiter must be a UserRecord for the supervisor check.
				if (config.logoutAtNota ||
					AuthService.getInstance().isSupervisor(((UserRecord) waiter).id)) {
					returnToMain();
				}
			} else {
				// Without autoclose the screen stays open and the table's waiter is set again.
				setTableWaiter(table, waiter);
			}
			
			return true;
		}
		
		// A null order returns false without any dialog.
		return false;
	}
	
	@Override
	public final void refreshVerificareLabel() {
		
		String mesaj;
		
		// -1 means all seats and shows in black. 0 and seat numbers show in red to flag an active
		// filter.
		if (clientFilter1 == -1) {
			
			mesaj = "<html><center>" + InterfaceStrings.scaun +
				"<br>" + InterfaceStrings.toate + "</center></html>";
			mare.setForeground(Color.BLACK);
			
		} else if (clientFilter1 == 0) {
			
			mesaj = "<html><center>Produse<br>Neasociate</center></html>";
			mare.setForeground(Color.RED);
			
		} else {
			
			mesaj = "<html><center>" + InterfaceStrings.scaun +
				"<br>" + clientFilter1 + "</center></html>";
			mare.setForeground(Color.RED);
		}
		
		mare.setText(mesaj);
	}
}
