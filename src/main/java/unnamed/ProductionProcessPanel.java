/*
 * Builds the screen for one production process instance. It shows a heading with the priority,
 * template name, start date and warehouse, then a raw-material list and a finished-product list,
 * and a row of two buttons. Both lists use the warehouse looked up from the instance's sequence
 * and take the start date as production date. The partial-production button moves stock after
 * confirmation. The finish button moves stock, marks the instance FINISHED, saves and commits it,
 * then closes the panel through the main panel. transferStock hands both lists' requests to
 * StockLogic, then rebuilds both lists and refreshes the main panel's process list.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.productie.ProductionProcessMainPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;
import ro.ixsanix.utils.productieprocess.ProductieProcessTemplate;

public final class ProductionProcessPanel extends JPanel {

	/**
	 * transferStock reads both list fields for their requests and warehouses, and the constructor
	 * sets them before any button can fire.
	 */
	ProductionItemsListPanel materiiPrime;
	ProductionItemsListPanel produseFinite;

	ProcessInstance productieProcesInstance;

	ProductionProcessMainPanel mainPanel;

	public ProductionProcessPanel(
			ProcessInstance productieProcesInstance,
			ProductionProcessMainPanel mainPanel) {
		this.mainPanel = mainPanel;
		this.productieProcesInstance = productieProcesInstance;
		// The heading spans both cells of the first row, the two lists sit side by side in the
		// growing second row, and the button panel spans a third row.
		setLayout(new MigLayout("", "grow", "[][grow]"));
		// The warehouse is looked up by the instance's sequence; its name appears in the heading
		// and it is passed to both lists.
		final Warehouse warehouse = StockLogic.getInstance()
				.getWarehouse(productieProcesInstance.sequence);
		Date dataProductie = productieProcesInstance.startDate;
		final JLabel descriere = new JLabel("<html>Productie "
				+ productieProcesInstance.priority + " - "
				+ productieProcesInstance.template.getName() + "<br>"
				+ DateFormats3.isoDateMinuteFormat
						.format(productieProcesInstance.startDate)
				+ " / " + warehouse.name);
		descriere.setFont(new Font(null, Font.BOLD, 30));
		add(descriere, "span 2, wrap");
		ProductieProcessTemplate abstractTree = productieProcesInstance.template;
		materiiPrime = new RawMaterialsPanel("Materii prime",
				new RawMaterialSource(abstractTree, productieProcesInstance),
				warehouse, dataProductie, productieProcesInstance);
		add(materiiPrime, "grow");
		produseFinite = new FinishedProductsPanel("Produse finite",
				new FinishedProductSource(abstractTree,
						productieProcesInstance),
				warehouse, dataProductie, productieProcesInstance);
		add(produseFinite, "grow, wrap");
		JPanel panel = new JPanel(new MigLayout("", "grow"));
		JButton transferMaterii = new JButton("Productie partiala");
		// Declining the confirmation shows the failure dialog instead of moving any stock.
		transferMaterii.addActionListener((ActionEvent e) -> {
			if (LoggerFactory$1.confirmDialog(this,
					"Lista de materii prime va fi BLOCATA. Ati introdus toate materiile prime ",
					InterfaceStrings.confirmare)) {
				transferStock(this);
			} else {
				LoggerFactory$1.errorDialog(this,
						InterfaceStrings.operatieEsuata,
						InterfaceStrings.nuPotContinua);
			}
		});
		panel.add(transferMaterii);
		JButton button = new JButton("Finalizeaza productia");
		button.addActionListener((ActionEvent e) -> {
			if (LoggerFactory$1.confirmDialog(this,
					"Productia va fi inchisa. Confirmati ",
					InterfaceStrings.confirmare)) {
				// Stock moves before the state becomes FINISHED; if updateProcess fails the state
				// is restored and the panel stays open. A retry moves only what is not yet moved
				// (consumed inputs and locked outputs are skipped).
				transferStock(this);
				ProductieProcessState previousState = productieProcesInstance.state;
				productieProcesInstance.state = ProductieProcessState.FINISHED;
				ProductieProcessService service = ProductieProcessService.getInstance();
				// saved turns true only after commit returns, so the rollback path leaves it false
				// and the error dialog is shown.
				boolean saved = false;
				try {
					service.updateProcess(productieProcesInstance);
					service.connectionManager.commit();
					saved = true;
				} catch (SQLException ex) {
					AppLogger.logException(service, ex);
					productieProcesInstance.state = previousState;
					try {
						service.connectionManager.rollback();
					} catch (Exception ex1) {
						AppLogger.logException(service, ex1);
					}
				} finally {
					// The connection is released whether the commit or the rollback path ran.
					service.connectionManager.release();
				}
				if (!saved) {
					LoggerFactory$1.errorDialog(this,
							InterfaceStrings.operatieEsuata,
							InterfaceStrings.nuPotContinua);
					return;
				}
				// Refreshing and closing happen only after a successful save.
				mainPanel.refreshProcessList();
				mainPanel.closeProcessPanel();
			} else {
				LoggerFactory$1.errorDialog(this,
						InterfaceStrings.operatieEsuata,
						InterfaceStrings.nuPotContinua);
			}
		});
		panel.add(button);
		add(panel, "span 2");

	}

	private void transferStock(
			Component parent) {
		// The invoice fields are built from the finished-product list's warehouse.
		Map fields = AddressPicker
				.buildInvoiceFields(this.produseFinite.getWarehouse());
		// Both lists' requests and warehouses go into one transferBetweenStores call, dated with
		// the current time rather than the instance's start date.
		StockLogic.getInstance().transferBetweenStores(
				this.materiiPrime.getRequests(),
				this.produseFinite.getRequests(),
				new java.util.Date(), parent,
				this.materiiPrime.getWarehouse(),
				this.produseFinite.getWarehouse(), fields,
				this.productieProcesInstance);
		// Both lists are rebuilt afterwards so they show the state the transfer left behind.
		this.materiiPrime.rebuildItems();
		this.produseFinite.rebuildItems();
		this.mainPanel.refreshProcessList();
	}

}
