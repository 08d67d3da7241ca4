/*
 * When a row is selected, casts it to IssuedInvoice, loads it into the panel's add-invoice editor
 * and switches the tab container to that editor. Cell change events are ignored.
 */
package unnamed;

import ro.ixsanix.facturi.gui.FacturiPanel;

public final class FacturiSelectionListener implements RowSelectionListener {
    private FacturiPanel panel;
    public FacturiSelectionListener(final FacturiPanel panel){
        this.panel = panel;
    }
    public final void onChanged(final Object item,final Object oldValue,final int colNo) {}
	public final void onSelected(final Object item) {
        final IssuedInvoice rec = (IssuedInvoice) item;
        // The invoice is loaded before the tab switch, so the editor already holds it when it
        // becomes the selected tab.
        FacturiPanel.getAddFacturaPanel(panel).loadInvoice(rec);
        FacturiPanel.getContent(panel).setSelectedComponent(FacturiPanel.getAddFacturaPanel(panel));
    }
}
