/*
 * Handles the procurement dialog's accept button. It copies the product id, the selected
 * warehouse, the typed order quantity and the two displayed stock figures into a new
 * StockStatusRow with status NOUA. It then binds that row to the DAO's insertSupplyRequest as 18
 * ordered parameters and executes it. On success the connection is committed; after an
 * SQLException it is rolled back. The connection is released either way, and the dialog is
 * disposed whether or not the insert worked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Ascultatorul pentru butonul care accepta cantitatea aprovizionata.
 * Odata folosit, se inchide dialogul
 */
final class AddOrderListener implements ActionListener {
    
    /**
     * Panoul care se utilizeaza
     */
    private ProcurementPanel panel;
    
    /**
     * Construim ascultatorul astfel incat sa fie legat de panou 
     */
    AddOrderListener(ProcurementPanel panel) {
        // The panel is kept so that values are read from it at click time, not when the listener
        // is built.
        this.panel = panel;
    }
    
    /**
     * Salvam informatia intr-o recomandare noua si inchidem dialogul  
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        StockStatusRow aprovizionareInfo = new StockStatusRow();
        // The product id goes into maxStock, which is bound as parameter 1 of the insert.
        aprovizionareInfo.maxStock = this.panel.produsDeComandat;
        // A null warehouse means all warehouses and stores -1, so parameter 4 becomes NULL; a
        // warehouse with id 3 binds 3.
        if(this.panel.magazie != null) {
            aprovizionareInfo.unitId = this.panel.magazie.id;
        } else {
            aprovizionareInfo.unitId = -1;
        }
        // initialStock holds the typed order quantity. received and reserved hold the read-only
        // warehouse and total stock that CalculateListener last filled in.
        aprovizionareInfo.initialStock = NumberParser.parseDouble(this.panel.comandaAcum.getText());
        aprovizionareInfo.received = NumberParser.parseDouble(this.panel.existentMagazie.getText());
        aprovizionareInfo.reserved = NumberParser.parseDouble(this.panel.existentTotal.getText());

        // getRange must return at least two dates: index 0 becomes createdAt (parameter 17) and
        // index 1 becomes updatedAt (parameter 18).
        java.util.Date dates[] = panel.dateSelector.getRange();
        aprovizionareInfo.createdAt = new java.sql.Timestamp(dates[0].getTime());
        aprovizionareInfo.updatedAt = new java.sql.Timestamp(dates[1].getTime());
        
        aprovizionareInfo.status = StockLogic.APROVIZIONARE_STATUS.NOUA;
        // A logged-in UserRecord is required: null throws NullPointerException, and any other type
        // throws ClassCastException. Its id is bound as parameter 2.
        UserRecord utilizatorCurent = (UserRecord)AdministrationPanel.currentUser;
        aprovizionareInfo.stockId  = utilizatorCurent.id;

        // in final, salvam obiectul aprovizionare in baza de date
        // (tipurile SQL pentru null: 4 = INTEGER, 8 = DOUBLE)
        StockLogic logic = StockLogic.getInstance();
        try {
            StocksDao dao = logic.getDao();
            // The parameter indexes must follow the column order of insertSupplyRequest.
            dao.insertSupplyRequest.setInt(1, aprovizionareInfo.maxStock);
            dao.insertSupplyRequest.setInt(2, aprovizionareInfo.stockId);
            // The int fields use a greater-than-zero test, so 0 or a negative value binds NULL.
            // The Double fields below use a null test instead, so 0.0 is still written as 0.
            if (aprovizionareInfo.warehouseId > 0) {
                dao.insertSupplyRequest.setInt(3, aprovizionareInfo.warehouseId);
            } else {
                dao.insertSupplyRequest.setNull(3, 4);
            }
            if (aprovizionareInfo.unitId > 0) {
                dao.insertSupplyRequest.setInt(4, aprovizionareInfo.unitId);
            } else {
                dao.insertSupplyRequest.setNull(4, 4);
            }
            if (aprovizionareInfo.minStock > 0) {
                dao.insertSupplyRequest.setInt(5, aprovizionareInfo.minStock);
            } else {
                dao.insertSupplyRequest.setNull(5, 4);
            }
            dao.insertSupplyRequest.setInt(6, aprovizionareInfo.status.getCod());
            dao.insertSupplyRequest.setDouble(7, aprovizionareInfo.initialStock);
            if (aprovizionareInfo.supplyDays != null) {
                dao.insertSupplyRequest.setDouble(8, aprovizionareInfo.supplyDays);
            } else {
                dao.insertSupplyRequest.setNull(8, 8);
            }
            if (aprovizionareInfo.referenceConsumption != null) {
                dao.insertSupplyRequest.setDouble(9, aprovizionareInfo.referenceConsumption);
            } else {
                dao.insertSupplyRequest.setNull(9, 8);
            }
            if (aprovizionareInfo.alreadyOrdered != null) {
                dao.insertSupplyRequest.setDouble(10, aprovizionareInfo.alreadyOrdered);
            } else {
                dao.insertSupplyRequest.setNull(10, 8);
            }
            if (aprovizionareInfo.averageOrder != null) {
                dao.insertSupplyRequest.setDouble(11, aprovizionareInfo.averageOrder);
            } else {
                dao.insertSupplyRequest.setNull(11, 8);
            }
            if (aprovizionareInfo.recommendedMin != null) {
                dao.insertSupplyRequest.setDouble(12, aprovizionareInfo.recommendedMin);
            } else {
                dao.insertSupplyRequest.setNull(12, 8);
            }
            if (aprovizionareInfo.recommendedMax != null) {
                dao.insertSupplyRequest.setDouble(13, aprovizionareInfo.recommendedMax);
            } else {
                dao.insertSupplyRequest.setNull(13, 8);
            }
            dao.insertSupplyRequest.setDouble(14, aprovizionareInfo.received);
            dao.insertSupplyRequest.setDouble(15, aprovizionareInfo.reserved);
            if (aprovizionareInfo.deliveredQuantity != null) {
                dao.insertSupplyRequest.setDouble(16, aprovizionareInfo.deliveredQuantity);
            } else {
                dao.insertSupplyRequest.setNull(16, 8);
            }
            dao.insertSupplyRequest.setTimestamp(17, aprovizionareInfo.createdAt);
            dao.insertSupplyRequest.setTimestamp(18, aprovizionareInfo.updatedAt);
            dao.insertSupplyRequest.execute();
            // The commit only runs after execute returns without an exception.
            logic.connectionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(logic, e);
            try {
                // Rolling back undoes a failed insert, and an exception from the rollback itself
                // is only logged.
                logic.connectionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(logic, e);
            }
        } finally {
            // The release runs after a commit and after a rollback alike.
            logic.connectionManager.release();
        }

        // Inchidem dialogul
        this.panel.dialog.dispose();
    }
}
