/*
 * Sends the pending sale lines to their sections: it groups the lines by the section of each
 * line's product, passes each group with the panel's order and table to OrderManager.processSale,
 * refreshes the panel and closes the dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

final class OrderSectionAction implements ActionListener
{
    private PreorderTableModel model;
    private OrderPanel dialog;

    OrderSectionAction(OrderPanel dialog, PreorderTableModel model)
    {
        this.dialog = dialog;
        this.model = model;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Maps each Sectie to the Vector of its lines; the grouping relies on Sectie's equals and
        // hashCode, and the order in which sections are sent follows Hashtable iteration, which is
        // unspecified.
        Hashtable internal = new Hashtable();
        Vector rows = model.getSales();
        for (Object o : rows)
        {
            PromoItem saleLine = (PromoItem) o;
            //determine key for line
            int key = saleLine.type;
            // Needs the product in the cache and a matching section; lines without either are
            // reported and skipped.
            Product product = ProductCatalog.getInstance().findCachedProduct(key);
            Sectie section = product == null ? null : ProductCatalog.getInstance().findSectionByKey(product.getIdCategorie());
            if (section == null)
            {
                LoggerFactory$1.errorDialog(dialog, "Produsul " + saleLine.productName + " nu are sectie si nu a fost trimis",
                                            InterfaceStrings.operatieEsuata);
                continue;
            }

            // The first line for a section starts a new Vector; putting an existing Vector back
            // just replaces it with itself.
            Vector sectionVector = (Vector) internal.get(section);
            if (sectionVector == null)
            {
                sectionVector = new Vector();
            }
            sectionVector.add(saleLine);
            internal.put(section, sectionVector);
        }

        Set<Sectie> keys = internal.keySet();
        for (Sectie section : keys)
        {
            Vector sectionVector = (Vector) internal.get(section);
            // Example: lines A and B in one section and C in another give two processSale calls,
            // the first with two lines and the second with one.
            OrderManager.getInstance().processSale(sectionVector, dialog.order, dialog.restaurantTable, section,
                                                                        null);
            // The panel is refreshed after every section, not once at the end.
            OrderPanel.refreshOrderPanel(dialog);
        }

        // The dialog closes even when some lines were skipped because they had no section.
        dialog.parentDialog.dispose();

    }
}
