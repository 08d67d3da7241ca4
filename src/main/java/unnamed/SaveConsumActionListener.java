/*
 * Saves the consumption document edited in the panel. Without a loaded document it creates one,
 * taking the number either from the input field or from the registry. With a loaded document it
 * updates that record. Both paths pass the selected warehouse, the panel's lines, the fiscal flag,
 * the total and the notes to the stock logic, and then reset the form.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.prinezo.utils.noarch.Validators;

public final class SaveConsumActionListener
        implements ActionListener {
    private Component parent;
    private Component anchor;
    private AddBonConsumPanel panel;

    public SaveConsumActionListener(AddBonConsumPanel addBonConsumPanel,
            Component parentComponent, Component anchorComponent) {
        panel = addBonConsumPanel;
        parent = parentComponent;
        anchor = anchorComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AddBonConsumPanel panel = this.panel;

        // A null date ends the action before any rights are checked or the warehouse is read.
        Date date = DateUtils.readDateWithTimeField(parent,
                AddBonConsumPanel.getData(panel), AddBonConsumPanel.getTime(panel));
        if (date == null) return;

        // The warehouse and notes are read once and used by both branches; the cast assumes the
        // combo holds Warehouse items.
        Warehouse warehouse = (Warehouse) AddBonConsumPanel.getMagazie(panel).getSelectedItem();
        String observatiiText = AddBonConsumPanel.getObservatii(panel).getText();

        StockRecord bonConsum = AddBonConsumPanel.getBonConsum(panel);
        if (bonConsum == null) {
            // Creating a document accepts add, modify or manage rights, checked in that order.
            boolean canAdd = AddBonConsumPanel.getCanAdd(panel);
            if (!canAdd) {
                canAdd = AddBonConsumPanel.getCanModify(panel);
                if (!canAdd) {
                    canAdd = AddBonConsumPanel.getCanManage(panel);
                    if (!canAdd) {
                        String message = AppUtils.formatMessage
                                (InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]);
                        LoggerFactory$1.errorDialog(parent, message, InterfaceStrings.nuPotContinua);
                        return;
                    }
                }
            }

            AppConfig3 posSettings = AppConfig3.getInstance();
            int consumNumber;

            // the document number is typed by the user or taken from the registry
            if (posSettings.bonConsumNrDocManual) {
                String nrDocInputText = AddBonConsumPanel.getNrDocInput(panel).getText();
                // Text rejected by correctInteger stops the save with an error before any insert
                // is attempted.
                if (!Validators.correctInteger(nrDocInputText)) {
                    LoggerFactory$1.errorDialog(SwingUtils.mainFrame,
                            "Nu ati introdus numarul de document",
                            InterfaceStrings.eroare);
                    return;
                }

                consumNumber = Integer.valueOf(nrDocInputText).intValue();
            } else {
                RegistryService registryServiceInstance = RegistryService.getInstance();
                DocumentType documentType = DocumentType.BON_CONSUM_INTERN;
                // The number is requested from the registry by the type's key and nume before the
                // insert runs.
                consumNumber = registryServiceInstance.nextNumber(documentType.key, documentType.nume);
            }

            int warehouseId = warehouse.id;
            long dateTime = date.getTime();
            // The Timestamp keeps the full date and time, in milliseconds, read from the date and
            // time fields.
            Timestamp dateTimestamp = new Timestamp(dateTime);

            int idBonConsum = AddBonConsumPanel.getStockLogic(panel).addBonConsum(warehouseId, dateTimestamp,
                    AddBonConsumPanel.getItemsTm(panel).data, AddBonConsumPanel.getFiscal(panel),
                    AddBonConsumPanel.getTotalGeneral(panel), consumNumber, observatiiText);
            // A positive id counts as success and clears the form; zero or less keeps the entered
            // data and shows a failure dialog.
            if (idBonConsum > 0) {
                AddBonConsumPanel.resetForm(panel);
            } else {
                LoggerFactory$1.htmlOKDialog(parent, "Adaugare neefectuata", InterfaceStrings.operatieEsuata);
            }
        } else {
            // Updating accepts only modify or manage rights; add rights alone are refused.
            boolean canModify = AddBonConsumPanel.getModifyAllowed(panel);
            if (!canModify) {
                canModify = AddBonConsumPanel.getManageAllowed(panel);
                if (!canModify) {
                    String message = AppUtils.formatMessage
                            (InterfaceStrings.drepturiInsuficienteModificare, new String[0]);
                    LoggerFactory$1.errorDialog(parent, message, InterfaceStrings.nuPotContinua);
                    return;
                }
            }

            // The document number passed back is the loaded record's warehouseId, the same field
            // the print action shows.
            int consumNumber = AddBonConsumPanel.getBonConsum(panel).warehouseId;
            int warehouseId = warehouse.id;
            long dateTime = date.getTime();
            Timestamp dateTimestamp = new Timestamp(dateTime);

            // The update is keyed by the loaded record's stockId, and it also receives the
            // record's quantity and the anchor component.
            AddBonConsumPanel.getStockLogic(panel).updateBonConsum(AddBonConsumPanel.getBonConsum(panel).stockId,
                    AddBonConsumPanel.getBonConsum(panel).quantity, warehouseId, dateTimestamp,
                    AddBonConsumPanel.getItemsTm(panel).data, anchor, AddBonConsumPanel.getFiscal(panel),
                    consumNumber, AddBonConsumPanel.getTotalGeneral(panel), observatiiText);
            // Resetting the form and clearing the loaded record makes the next save create a new
            // document; onEvent then fires on the panel's action.
            AddBonConsumPanel.resetForm(panel);
            AddBonConsumPanel.clearBonConsum(panel);
            AddBonConsumPanel.getAction(panel).onEvent();
        }
    }
}
