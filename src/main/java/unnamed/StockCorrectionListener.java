package unnamed;

import java.sql.SQLException;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * A listener for doing STOCK CORRECTIONS launched from the stock row menu
 */
final class StockCorrectionListener implements ActionListener {

    private StockLevelRow row;
    private JPopupMenu menu;
    private int rowIndex;
    private StockViewMouseListener owner;

    StockCorrectionListener(final StockViewMouseListener owner, final StockLevelRow row, final JPopupMenu popupMenu,
                            final int row2) {
        this.owner = owner;
        this.row = row;
        this.menu = popupMenu;
        this.rowIndex = row2;
    }

    /**
     * 1. resolve the product and its default price
     * 2. find the row's warehouse
     * 3. open the correction dialog
     * 4. if saved, apply the new quantity to the stock, using the stock logic
     */
    @Override
    public final void actionPerformed(final ActionEvent actionevent) {
        // Either modify or manage rights are enough here.
        if (!StockViewPanel.isModifyEnabled(owner.stockPanel) && !StockViewPanel.isManageAccess(owner.stockPanel)) {
            LoggerFactory$1.errorDialog(owner.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]),
                    InterfaceStrings.nuPotContinua);
            return;
        }
        // The price lookup uses resolveProductId(id), but the balance below is written with id
        // itself.
        final int id = ((ItemDetail) row).itemId;

        // resolve the product id
        final int _id = StockViewPanel.getStockLogic(owner.stockPanel).getProductId(id);

        // get the price bound to the default tag
        final double price = PriceManager.getInstance().getPriceByTag(_id, "DEFAULT");

        // The row's current quantity seeds the dialog and is also stored as the balance's minimum.
        final double minimumQuantity = row.quantity;

        // get the warehouse for this row
        final Warehouse warehouse = StockViewPanel.getStockLogic(owner.stockPanel).getWarehouse(row.productId);

        // Print mode
        boolean autoPrint = true;
        // In piratMode, print choices 1 and 3 turn auto print off. Any other choice, and any other
        // mode, keeps it on.
        if (AppConfig.getInstance().getBooleanSafe("piratMode")) {
            switch (StockViewPanel.getWhatToPrint(owner.stockPanel)) {
                case 1:
                case 3:
                    autoPrint = false;
                    break;
                default:
                    break;
            }
        }

        // construct the edit form window
        final EditPriceDialog priceDialog = new EditPriceDialog(StockViewPanel.getStockLogic(owner.stockPanel).getWarehouses(),
                warehouse, owner.parentPanel, minimumQuantity, price, row.unit);
        // salvat is read right after construction, so this relies on the dialog being modal. The
        // menu is hidden only once the dialog has closed.
        menu.setVisible(false);

        // if the changes were applied, apply them to the stock entry
        if (priceDialog.salvat) {
            final double availableAmount = priceDialog.cantitate;
            // The change goes to the warehouse chosen in the dialog, which may differ from the one
            // found for the row.
            final int _magazie = ((Warehouse) priceDialog.magaziiCombo.getSelectedItem()).id;
            // The change is dated with the start date and time from the dialog's fields.
            final Date startDate = DateUtils.readDateWithTimeField(priceDialog.parent, priceDialog._startDayTextField,
                    priceDialog._startTimeField);

            final StockLogic stockLogic = StockViewPanel.getStockLogic(owner.stockPanel);

            // construct a stock entry with the resource ID and warehouse ID
            final Vector<Balance> balances = new Vector<Balance>();
            final Balance balance = new Balance();
            balance.stock = availableAmount;
            balance.warehouseId = _magazie;
            balance.productId = id;
            balance.minimum = minimumQuantity;
            // This is called only after stock, warehouse, product and minimum are all set.
            balance.computeDifference();
            balances.add(balance);

            try {
                stockLogic.applyStockChange(_magazie, balances, new Timestamp(startDate.getTime()), autoPrint, StockViewPanel.getPrintMode(owner.stockPanel));
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                return;
            }
            // The panel is told about the row again only after a saved change.
            this.owner.stockPanel.onItemChosen(row, rowIndex);
        }
    }
}
