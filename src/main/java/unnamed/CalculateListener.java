package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;

/** 
 * Calculul cantitatilor pe baza stocului de referinta
 */
final class CalculateListener implements ActionListener {

    /**
     * Panoul care se utilizaza
     */
    private ProcurementPanel panel;
    
    /**
     * Construim ascultatorul astfel incat sa fie legat de panou 
     */
    CalculateListener(ProcurementPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The period is read fresh on every click, so changes made in the selector apply on
        // recalculation.
        ProcurementPanel panou = this.panel;
        
        // actualizam criteriile pe baza cautarii
        java.util.Date dates[] = panou.dateSelector.getRange();
        java.util.Date startDate = dates[0];
        java.util.Date endDate = dates[1];
        
        // construim criteriile pentru inventar
        Hashtable criterii = new Hashtable();
        criterii.put(LabelConstants.startLabel, startDate);
        criterii.put(LabelConstants.stopLabel, endDate);
        
        // A warehouse id of -1 means all warehouses; the print criteria then drop the warehouse
        // key so that a stale value from an earlier run is not printed.
        if (panou.magazie != null) {
            criterii.put("id_magazie", panou.magazie.id);
            panou.printCriteria.put("Magazie", panou.magazie.id);
        } else {
            criterii.put("id_magazie", -1);
            panou.printCriteria.remove("Magazie");
        }
        
        panou.printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        panou.printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(endDate));
        // -1 is passed here as the value for this criterion, in the same way -1 is used for all
        // warehouses.
        criterii.put("finit_ingredient", -1);
        
        OrderManager orderManager = OrderManager.getInstance();
        Vector vanzari = OrderManager.getSalesTypes();
        
        // codurile si denumirile tipurilor de document, separate prin virgula
        String modurile = "";
        String titlulModurilor = "";
        // Joins codes and labels with commas and no trailing comma; for example, codes 1 and 3
        // give "1,3". An empty sales type list gives an empty string.
        for (int e = 0; e < vanzari.size(); e++) {
            CodeLabel nod = (CodeLabel) vanzari.elementAt(e);
            titlulModurilor = titlulModurilor + nod;
            modurile = modurile + nod.code;
            if (e < vanzari.size() - 1) {
                titlulModurilor = titlulModurilor + ",";
                modurile = modurile + ",";
            }
        }
        
        criterii.put("tip_document", modurile);
        panou.printCriteria.put("tip_document", titlulModurilor);
        
        // obtinem elementele de stoc cu proprietatile cerute
        StockLogic logic = StockLogic.getInstance();
        // The product is searched for in the result below; if it is missing, the consumption field
        // keeps its previous text.
        Vector elementeStoc = logic.loadStockData(criterii, true, 1);
        
        // cautam produsul pentru care se face comanda
        ProductStock produsDeComandat = null;
        java.util.Enumeration elemente = elementeStoc.elements();
        for(; elemente.hasMoreElements();) {
            ProductStock element = (ProductStock)elemente.nextElement();
            // Stops at the first item whose id matches the product being ordered.
            if (element.productId == this.panel.produsDeComandat) {
                produsDeComandat = element;
                break;
            }
        }
        
        // Daca se cunoaste consumul atunci se afiseaza
        if (produsDeComandat != null) {
            double consumReferinta = produsDeComandat.consumption;
            panou.consumReferinta.setText(AppUtils.formatCurrency(consumReferinta));
        }
        
        // se obtine stocul pentru produsul selectat.
        int idDepozit = -1;
        if(panou.magazie != null) {
            idDepozit = panou.magazie.id;
        }
        // With no warehouse both calls use -1, so the warehouse stock and the total stock show the
        // same value.
        double existentaMag = logic.stockQuantity(panou.produsDeComandat, idDepozit);
        panou.existentMagazie.setText(AppUtils.formatCurrency(existentaMag));
        
        // se obtine stocul total pentru produsul selectat.
        double existentaTotal = logic.stockQuantity(panou.produsDeComandat, -1);
        panou.existentTotal.setText(AppUtils.formatCurrency(existentaTotal));

    }
}
