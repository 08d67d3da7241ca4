/*
 * Loads stock from a file for the selected warehouse, or id -1 when none is selected, after a
 * confirm dialog. The user picks an xml file, then a column name from a fixed list of three in
 * ColumnPickerDialog. context.importStock does the work, and its boolean result chooses a success
 * or error dialog before the report reloads.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ImportStockListener implements ActionListener {
    private SimpleStocksReport report;
    private JComponent component;

    public ImportStockListener(SimpleStocksReport report, JComponent container) {
        this.report = report;
        this.component = container;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object selectedItem = SimpleStocksReport.getWarehouseCombo(report).getSelectedItem();

        int warehouseid = -1;
        String name = " toate magaziile";

        if (selectedItem instanceof Warehouse) {
            warehouseid = ((Warehouse) selectedItem).id;
            name = ((Warehouse) selectedItem).name;
        }

        if (LoggerFactory$1.confirmDialog(component, "Incarcam stocul initial pentru " + name, InterfaceStrings.confirmare)) {
            String file = LoggerFactory$1.getLoadDialogLocation(component, "Selectati fisierul de import", "xml");

            // A null path ends the action with no import, no dialog and no reload.
            if (file != null) {
                Vector<String> values = new Vector<String>();
                values.add("initial");
                values.add("scriptic");
                values.add("faptic");

                ColumnPickerDialog d = new ColumnPickerDialog(values);
                // selected is read straight after construction with no other call in between, so
                // whatever the constructor leaves there is passed to importStock.
                String selected = d.selected;

                SimpleStocksContext context = SimpleStocksReport.getContext(report);

                boolean b = context.importStock(file, warehouseid, selected);

                // A false result shows the error dialog; the report reloads in both cases.
                if (b) {
                    LoggerFactory$1.okDialog(component, "Operatie efectuata", InterfaceStrings.succes);
                } else {
                    LoggerFactory$1.okDialog(component, "Operatie anulata", InterfaceStrings.eroare);
                }

                report.reload();
            }
        }
    }
}
