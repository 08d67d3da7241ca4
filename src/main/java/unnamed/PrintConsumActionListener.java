/*
 * Prints the consumption document shown in the panel. It requires, in this order, one of the add,
 * modify or manage rights, a saved document, a confirmation, and a readable date and time. It then
 * sends the panel's line items to the stock logic's print routine, with the selected warehouse
 * name and the value configured under "societate" as the title.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class PrintConsumActionListener
        implements ActionListener {
    private Component parent;
    private AddBonConsumPanel panel;

    public PrintConsumActionListener(AddBonConsumPanel addBonConsumPanel,
            Component parentComponent) {
        panel = addBonConsumPanel;
        this.parent = parentComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AddBonConsumPanel panel = this.panel;
        // Any one of the three rights is enough; the chain stops at the first check that returns
        // true.
        boolean canAdd = AddBonConsumPanel.isCanAdd(panel);
        if (!canAdd) {
            canAdd = AddBonConsumPanel.isCanModify(panel);
            if (!canAdd) {
                canAdd = AddBonConsumPanel.isCanManage(panel);
                if (!canAdd) {
                    String message = AppUtils
                            .formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare,
                            new String[0]);
                    LoggerFactory$1.errorDialog(this.parent, message,
                            InterfaceStrings.nuPotContinua);
                    return;
                }
            }
        }

        StockRecord bonConsum = AddBonConsumPanel.getBonConsum(panel);
        // A missing document, or one with a null warehouseId, is refused with a message asking the
        // user to save first.
        if (bonConsum == null || bonConsum.warehouseId == null) {
            LoggerFactory$1.errorDialog(this.parent,
                    "Intai salvati, apoi tipariti",
                    InterfaceStrings.nuPotContinua);
        } else {
            // The user can still cancel here, and declining ends the action without printing.
            canAdd = LoggerFactory$1.confirmDialog(this.parent, "Verificati valorile de pe bonurile de consum inainte de a inchide luna ",
                    "Atentie!!");
            if (canAdd) {
                Date date = DateUtils.readDateWithTimeField
                        (this.parent, AddBonConsumPanel.getData(panel), AddBonConsumPanel.getTime(panel));
                // A null date ends the action silently.
                if (date != null) {
                    // The selected warehouse supplies the name printed on the document.
                    Warehouse warehouse = (Warehouse) AddBonConsumPanel.getMagazie(panel)
                            .getSelectedItem();
                    AppConfig appConfigInstance = AppConfig.getInstance();
                    String title = appConfigInstance.getString("societate", null);
                    // The printed document number is the record's warehouseId turned into text.
                    String documentNumber = new StringBuilder().append(AddBonConsumPanel.getBonConsum
                            (panel).warehouseId).toString();
                    AddBonConsumPanel.getStockLogic(panel).printDocument(AddBonConsumPanel.getItemsTm(panel).data,
                            "CONSUM", warehouse.name, title, date,
                            documentNumber, 2);
                }
            }
        }
    }
}
