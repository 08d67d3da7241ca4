/*
 * Sets the stock of every product short in the management report back to 0. It runs only after a
 * rights check, a confirmation and a piratMode check. It builds one Balance per row with a
 * negative difference and applies them all through StockLogic, for the report's warehouse at the
 * report's stop date. SQL failures are logged and shown in a dialog. On success, the user is told
 * to wait and rerun the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.RaportGestiunePanel;

public final class ShortageCorrectionListener implements ActionListener {
    private RaportGestiunePanel panel;
    private Component component;

    public ShortageCorrectionListener(final RaportGestiunePanel panel, final Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionevent) {
        if (!RaportGestiunePanel.getCanModifyStatus(panel) && !RaportGestiunePanel.getCanManageStatus(panel)) {
            LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }
        if (!LoggerFactory$1.confirmDialog(component, "Corectam minusurile",
                InterfaceStrings.confirmare)) {
            return;
        }

        final boolean flag = AppConfig.getInstance().getBooleanSafe("piratMode");
        // When the piratMode setting is on, the correction is only allowed if the panel's print
        // selection is 2; this error dialog is shown over the main frame rather than over the
        // button's component.
        if (flag && RaportGestiunePanel.getWhatToPrint(panel) != 2) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila pt aceasta gestiune",
                    InterfaceStrings.nuPotContinua);
            return;
        }

        // Both values come from the report's search criteria; the warehouse must be stored as an
        // Integer under "id_magazie" and the stop date as a Date, or the casts fail.
        final int warehouseId = (Integer) RaportGestiunePanel.getSearchCriteria(panel).get("id_magazie");
        final Date date = (Date) RaportGestiunePanel.getSearchCriteria(panel).get(LabelConstants.stopLabel);
        final Vector balances = new Vector();
        for (int i = 0; i < RaportGestiunePanel.getDataEntries(panel).size(); i++) {
            final ProductStock productStock;
            if ((productStock = (ProductStock) RaportGestiunePanel.getDataVector(panel).elementAt(i)).difference < 0) {
                final Balance balance = new Balance();
                // The target stock is 0 whatever the size of the shortage, e.g. products at -7 and
                // at -0.5 both get a Balance with stock 0; warehouseId is not set here, the
                // warehouse goes to applyStockChange as its own argument.
                balance.stock = 0;
                balance.productId = productStock.productId;
                balances.add(balance);
            }
        }

        // The stop date becomes a SQL Timestamp with the same millisecond value.
        final Timestamp timestamp = new Timestamp(date.getTime());
        try {
            StockLogic.getInstance().applyStockChange(warehouseId, balances, timestamp, true, 2);
        } catch (java.sql.SQLException ex) {
            AppLogger.logException(this, ex);
            LoggerFactory$1.errorDialog(component, ex.getMessage(), InterfaceStrings.nuPotContinua);
            return;
        }
        LoggerFactory$1.okDialog(component, "Corectie efectuata, asteptati cateva secunde si apoi apasati " +
                        "\"Raport\"",
                InterfaceStrings.succes);
    }

}
