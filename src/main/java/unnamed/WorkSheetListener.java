/*
 * Click handler that checks that the owner panel has an order with a patient set, then builds one
 * slot for each line in the order's sales model and passes patient, slots, waiter and order to
 * ClinicaManager.generateWorkSheet. Each failed check shows an error dialog over the panel and
 * stops before anything is built or looked up. Each slot's name comes from the product cached for
 * the line, and its value is left empty.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.nomenclatura.Product;

/**
 * Builds a worksheet for the order's patient, with one named slot per order item.
 */
final class WorkSheetListener implements ActionListener {
    /**
     * Read only when the button is clicked, so the order, sales model and waiter in use at that
     * moment are the ones used.
     */
    private TableActionsPanel owner;
    private JPanel panel;

    WorkSheetListener(TableActionsPanel owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        if (this.owner.order == null) {
            // With no order, the handler stops here: no client lookup or product lookup runs.
            LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
            return;
        }

        int clientId = this.owner.order.idClient;
        // A client id of zero or below means no patient is set; the worksheet needs one.
        if (clientId <= 0) {
            LoggerFactory$1.errorDialog(this.panel, "Selectati pacientul!!", InterfaceStrings.nuPotContinua);
            return;
        }

        ClientManager cmSrv = ClientManager.getInstance();
        // The cast assumes the order's client is a natural person.
        ClientPersFizica pacient = (ClientPersFizica)cmSrv.getClientQuietly(clientId);

        // Slots keep the order of the sales vector, one per entry, so an order with no lines
        // yields an empty slot list.
        Vector promoItems = this.owner.orderTm.getSales();
        Vector slots = new Vector();
        for (int itemIdx = 0; itemIdx < promoItems.size(); itemIdx++) {
            PromoItem promoItem = (PromoItem)promoItems.elementAt(itemIdx);
            SlotItem slotItem = new SlotItem();

            // The item's type field is used as the product id for the catalog lookup.
            int prodId = promoItem.type;
            ProductCatalog pcSrv = ProductCatalog.getInstance();
            Product product = pcSrv.findCachedProduct(prodId);
            // Values start empty; only the analysis names are filled in here.
            slotItem.value = "";
            slotItem.name = product.getName();

            slots.add(slotItem);
        }

        ClinicaManager.getInstance();
        ClinicaManager.generateWorkSheet(pacient, slots, this.owner.waiter, this.owner.order);
    }
}
