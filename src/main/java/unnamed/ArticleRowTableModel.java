/*
 * Maps the ArticleRow objects in the caller's Vector to table cells and applies the two allowed
 * edits. A stock edit replaces the row's DoubleValues, registers the row with OrderManager,
 * repaints the row and calls the report's onDataLoaded. An internal-use edit changes the row and,
 * for recipe/service and merchandise rows, writes the flag to the database in its own transaction
 * through the catalog's CategoriesImpl statement.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * Table model for the articles list. Only the stock column (4) and the internal-use column (6) can
 * be edited.
 */
public final class ArticleRowTableModel implements RowTableModel {
    /**
     * The report whose table model is notified and whose onDataLoaded runs after a stock edit.
     */
    private ArticoleReport report;

    public ArticleRowTableModel(ArticoleReport report) {
        this.report = report;
    }

    /**
     * Writes to columns other than 4 and 6 are ignored.
     */
    @Override
    public final void setValueAt(Object value, int row, int col, Vector vector) {
        // A row index outside the Vector throws ArrayIndexOutOfBoundsException from elementAt.
        ArticleRow item = (ArticleRow) vector.elementAt(row);
        Double unitsInPackage;

        // Columns 0 to 3 and 5 have empty cases, and an unknown column matches no case, so writes
        // to them change nothing.
        switch (col) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Example: entering 2.5 in column 4 stores a DoubleValues built from 2.5 and leaves
            // the other fields unchanged.
            case 4:
                // The editor must supply a Double here, or the cast fails.
                unitsInPackage = (Double) value;
                // The stock gets a new value, the item is registered with OrderManager, the row is
                // repainted and the summary is recalculated.
                item.stock = new DoubleValues(unitsInPackage.doubleValue());

                // The returned instance is discarded; registerItem below is called on the class.
                OrderManager.getInstance();
                OrderManager.registerItem(item);

                // Only the edited row is repainted, and then onDataLoaded runs for the whole
                // report.
                ArticoleReport.getTableModel(report).fireTableRowsUpdated(row, row);
                report.onDataLoaded();
                break;
            case 5:
                break;
            case 6:
                // The flag always changes in memory, but it is stored only for recipe/service and
                // merchandise rows.
                item.internalUse = ((Boolean) value).booleanValue();
                OrderManager orderManager = OrderManager.getInstance();

                // Raw-material rows keep the new flag in memory only, so it is lost on reload.
                switch (item.type) {
                    case RETETA_SAU_SERVICIU:
                    case MARFA:
                        ProductCatalog pc = orderManager.catalog;
                        {
                            try {
                                CategoriesImpl sqlUtils = pc.openCategories();
                                // The flag is stored as 1 or 0. Parameter 2 is the product id.
                                sqlUtils.updateProductInternUse.setInt(1, (item.internalUse ? 1 : 0));
                                sqlUtils.updateProductInternUse.setInt(2, item.productId);
                                sqlUtils.updateProductInternUse.execute();
                                // Commits right after the single update.
                                pc.connectionManager.commit();
                            } catch (SQLException e) {
                                AppLogger.logException(pc, e);
                                // After a failed update the transaction is rolled back. A failed
                                // rollback is only logged.
                                try {
                                    pc.connectionManager.rollback();
                                } catch (SQLException e2) {
                                    AppLogger.logException(pc, e);
                                }
                            } finally {
                                // Resources are closed on every path, including after a commit or
                                // a rollback.
                                pc.connectionManager.closeResources();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // Example: column 4 or 6 gives true and column 5 gives false, whatever the row.
        if ((col == 6) || (col == 4)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Columns: 0 type, 1 code, 2 unit, 3 name, 4 default stock, 5 price, 6 internal use. Any other
     * column gives null.
     */
    @Override
    public final Object getValueAt(int row, int col, Vector vector) {
        Object value = null;
        ArticleRow item = (ArticleRow) vector.elementAt(row);

        switch (col) {
            case 0:
                // A row with a null type throws here when the cell is read.
                value = item.type.toString();
                break;
            case 1:
                value = item.code;
                break;
            case 2:
                value = item.unit;
                break;
            case 3:
                value = item.name;
                break;
            case 4:
                // A null stock throws NullPointerException here.
                value = item.stock.getDefault();
                break;
            case 5:
                // The double price and the boolean flag are autoboxed to Double and Boolean for
                // the table.
                value = item.price;
                break;
            case 6:
                value = item.internalUse;
                break;
        }

        return value;
    }
}
