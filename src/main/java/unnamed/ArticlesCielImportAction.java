/*
 * Swing action that imports articles from a pipe-separated text export. After the user confirms
 * and picks a file, it starts a transaction and makes sure a section and the "buc" unit exist. It
 * then reads the file line by line. Each line with at least 17 fields and a valid code, name,
 * category and price in field 16 goes through StockLogic with UPDATE_BY_NAME. Each line's result
 * is printed to standard output. An IOException is logged and ends the loop, and the final dialog
 * is shown either way.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.prinezo.utils.noarch.Validators;

public final class ArticlesCielImportAction
    implements ActionListener {


    public ArticlesCielImportAction(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Export din Ciel (articole) , separator = | , fisier txt. Confirmati", "Continuam");
        if (!confirmed) {
            return;
        }
        String filePath = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de import", "txt");
        if (filePath == null) {
            return;
        }
        // The section and unit created below are written inside this transaction.
        DatabaseManager.beginTransaction();

        int idSectie;
        // All articles go under the first existing section. If there are no sections, one named
        // "Sectie1" is created and its returned id is used.
        Vector sections = ProductCatalog.getInstance().getSections();
        if (sections.size() > 0) {
            idSectie = ((Sectie)sections.get(0)).getId();
        } else {
            String defaultName = "Sectie1";
            idSectie = ProductCatalog.getInstance().tryAddSection(defaultName, "", "");
        }

        String denUm = "buc";
        // The unit is created only when missing, then looked up again so its code is available in
        // both cases.
        if (UnitsManager.getInstance().findByName(denUm) == null) {
            UnitsManager.getInstance().saveUnit(denUm);
        }
        int iu = UnitsManager.getInstance().findByName(denUm).code;

        try {


            LineNumberReader r = new LineNumberReader(new FileReader(filePath));
            String line = r.readLine();


            while (line != null) {
                Vector data = StringUtils.split(line, '|', ' ');

                // Only fields 0, 1, 2 and 16 are read. A line split into 16 fields prints only "
                // DATE INCORECTE", without the field echo.
                if (data.size() >= 17) {
                    String cod = (String) data.get(0);
                    String denumire = (String) data.get(1);
                    String categ = (String) data.get(2);

                    String prcvzTot = (String) data.get(16);

                    System.out.print("cod : \"" + cod + "\" denumire : \"" + denumire + "\" categorie : \"" + categ + "\" pretVz : \"" + prcvzTot + "\"");
                    if (Validators.correctString(cod) && Validators.correctString(denumire) && Validators.correctString(categ) && Validators.correctDouble(prcvzTot)) {
                        int catId;
                        Categorie c;
                        // A category is matched by its code, which is the name it is created
                        // under when no match exists, so repeated codes reuse the same category.
                        if ((c = ProductCatalog.getInstance().findCategoryByName(categ)) != null) {
                            catId = c.getId();
                        } else {
                            // A new category is placed under the section chosen above, coloured
                            // white.
                            catId = ProductCatalog.getInstance().addCategory(idSectie, categ, Color.WHITE.getRGB(), String.valueOf(idSectie), 1, false, 0.0);
                        }
                        double price = StringUtils.parse(prcvzTot);

                        // A fresh id is requested for every imported line.
                        int articleId = ProductCatalog.getInstance().findNextId();
                        Vector codes = new Vector();
                        codes.add(cod);

                        // The article's single code from field 0 is passed in a one-element
                        // vector, along with the current timestamp.
                        StockLogic.getInstance().importProduct(denumire, iu, catId, articleId, new DoubleValues(price), codes, DateUtils.nowTimestamp(), StockLogic.STOCK_IMPORT_TYPE.UPDATE_BY_NAME, new Vector());

                        System.out.println(" IMPORTAT CORECT");
                    } else {
                        System.out.println(" DATE INCORECTE");
                    }
                } else {
                    System.out.println(" DATE INCORECTE");
                }

                line = r.readLine();

            }


        } catch (IOException e) {
            // Lines already processed before the read error stay imported.
            AppLogger.logExceptionMessage("CielProductsImporter",e);
        }
        // Shown even when an IOException was logged.
        LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
    }

    private JPanel panel;
}
