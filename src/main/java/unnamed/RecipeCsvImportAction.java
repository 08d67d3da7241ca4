/*
 * Reads a pipe-separated recipe file line by line and adds each ingredient quantity to a product's
 * recipe through OrderManager. Each line names a product by internal code, a stock ingredient by
 * name and a quantity. A missing ingredient is created with the generic "buc" unit, and a product
 * without a recipe is first turned into one. Database changes go through the session settings:
 * committed after each handled line and again at the end, rolled back and reported on any
 * exception, and closed in every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

/**
 * Import Csv de retete (cod intern produs|ingredient|cantitate)
 */
public final class RecipeCsvImportAction implements ActionListener {
    private JPanel panel;

    public RecipeCsvImportAction(JPanel jpanel) {
        panel = jpanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String csvPath = null;
        csvPath = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de retete (Cod intern produs|Ingredient|Cantitate)", "csv");
        if (csvPath != null) {
            String path = csvPath;
            AppSession session = AppSession.getInstance();
            JPanel jpanel = panel;
            String denumireUmGenerica = "buc";
            // The unit is created before the loop so the lookup below can read its code; that
            // second findByName relies on saveUnit having stored it.
            if (UnitsManager.getInstance().findByName(denumireUmGenerica) == null) {
                UnitsManager.getInstance().saveUnit(denumireUmGenerica);
            }
            int umGenericId = UnitsManager.getInstance().findByName(denumireUmGenerica).code;
            // Counts the lines read, starting at 0, so logged and reported line numbers are
            // zero-based: the third line of the file is reported as LINIA : 2.
            int ordinal = 0;
            try {
                LineNumberReader reader = new LineNumberReader(new FileReader(path));
                String linie = reader.readLine();
                while (linie != null) {
                    Vector fields = NumberParser.split(linie, '|', ' ');
                    // A line with fewer than three fields, or whose fields fail
                    // Validators.correctString, is skipped without a warning.
                    if (fields.size() >= 3) {
                        String codProdus = (String) fields.get(0);
                        String denumireStoc = (String) fields.get(1);
                        String cantitatePtStoc = (String) fields.get(2);
                        if (Validators.correctString(codProdus) && Validators.correctString(denumireStoc) && Validators.correctString(cantitatePtStoc)) {
                            if (Validators.correctInteger(codProdus)) {
                                if (Validators.correctDouble(cantitatePtStoc)) {
                                    int codProd = Integer.parseInt(codProdus);
                                    double cant = NumberParser.parseDouble(cantitatePtStoc);
                                    Stock s = StockLogic.getInstance().findByName(denumireStoc);
                                    int idStoc = 0;
                                    if (s == null) {
                                        // An unknown ingredient name becomes a new stock item with
                                        // the generic unit and zero for both numeric values, and
                                        // the returned id is used for the recipe line.
                                        idStoc = StockLogic.getInstance().addStock(denumireStoc, umGenericId, 0.00, 0.00, true);
                                    } else {
                                        idStoc = s.getId();
                                    }
                                    Product p = ProductCatalog.getInstance().getProduct(codProd);

                                    if (p != null) {
                                        // A positive id means the product already has a recipe;
                                        // zero or less sends it down the branch that treats it as
                                        // marfa.
                                        int recipeId = OrderManager.getInstance().fetchIdByKey(p.getId());
                                        if (recipeId > 0) {
                                            OrderManager.getInstance().addIngredientQuantity(recipeId, idStoc, cant);
                                            session.settings.commit();
                                        } else {
                                            AppLogger.logWarning(session, " LINIA : " + ordinal + " Produsul "
                                                    + p.getName() + " este o marfa !! Il voi transforma in reteta !! ATENTIE ! DUPA IMPORT STERGETI MANUAL STOCURILE INUTILE RAMASE !!!");
                                            int stockProdusId = StockLogic.getInstance().getStockIdByProduct(p.getId());
                                            // removeItemInternal takes the product's stock id and
                                            // returns the id of the new recipe, which then
                                            // receives the ingredient; the warning asks for
                                            // leftover stocks to be deleted by hand.
                                            int newRecipeId = OrderManager.getInstance().removeItemInternal(stockProdusId, p.getId(), false, false, jpanel);
                                            OrderManager.getInstance().addIngredientQuantity(newRecipeId, idStoc, cant);
                                            session.settings.commit();
                                        }
                                    } else {
                                        AppLogger.logWarning(session, " LINIA : " + ordinal + " Nu am gasit nici un produs cu codul intern " + codProd);
                                    }
                                } else {
                                    AppLogger.logWarning(session, " LINIA : " + ordinal + " Cantitatea nu este un numar");
                                }
                            } else {
                                AppLogger.logWarning(session, " LINIA : " + ordinal + " CodProdus nu este un numar");
                            }
                        }
                    }
                    linie = reader.readLine();
                    // Incremented right after the next read, so during processing ordinal always
                    // equals the zero-based index of linie.
                    ordinal++;
                }
                // Any exception stops the whole loop and rolls back only uncommitted work; an
                // error dialog is shown instead of the success dialog.
                session.settings.commit();
            } catch (Exception ex) {
                AppLogger.logExceptionMessage("CsvRetetarImporter", ex);
                try {
                    session.settings.rollback();
                } catch (SQLException ex2) {
                    AppLogger.logException(session, ex2);
                }
                // Reports the ordinal current at the moment of failure, together with the
                // exception message.
                LoggerFactory$1.errorDialog(panel, "Import oprit la linia " + ordinal + " : " + ex.getMessage(), InterfaceStrings.eroare);
                return;
            } finally {
                // close runs on success and on failure alike, before the success dialog below.
                session.settings.close();
            }
            LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
        }
    }

}
