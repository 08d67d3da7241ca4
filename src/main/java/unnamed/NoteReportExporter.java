/*
 * Supplies the note report's printable content as a single text field. getFieldName gives the
 * pipe-separated header. getLabelFor returns total and discount labels taken from the panel's text
 * fields. formatValue turns each Product3 line into text and adds a header line when the line has
 * a date. Print criteria and the table name come straight from the panel.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

/**
 * Sursa de date pentru tiparirea raportului de note.
 */
public final class NoteReportExporter implements ResourceSource {

    private NoteReportPanel panel;

    public NoteReportExporter(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    /**
     * Un singur camp, concatenat.
     */
    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int getFieldLength(int fieldIndex) {
        return 1;
    }

    /**
     * Concatenare de produs, cantitate, valoare
     */
    @Override
    public final String getFieldName(int fieldIndex) {
        switch (fieldIndex) {
            case 0:
                return InterfaceStrings.produs + "|" + InterfaceStrings.cantitate + "|" +
                        InterfaceStrings.valoare;
        }
        return null;
    }

    /**
     * Totalul si discountul
     */
    @Override
    public final String getLabelFor(int fieldIndex) {
        if (fieldIndex == 0) {
            return InterfaceStrings.total + ": " + panel.totalSuma.getText() +
                    "\n" + InterfaceStrings.discount + ": " + panel.totalDiscount.getText();
        }
        return "";
    }

    /**
     * Numele panelului
     */
    @Override
    public final String getTableName() {
        return panel.getName();
    }

    /**
     * Criteriile folosite la printare
     */
    @Override
    public final Hashtable getFieldsMap() {
        return NoteReportPanel.getPrintCriteria(panel);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Formateaza o linie; cand linia are data, se pune inainte un antet cu
     * nota, discountul si data.
     */
    @Override
    public final String formatValue(Object value, int fieldIndex) {
        Product3 product = null;
        // A null value yields null rather than an empty string; any field index other than 0
        // yields an empty string.
        if ((product = (Product3) value) == null) {
            return null;
        }
        if (fieldIndex == 0) {
            // A dated line becomes a newline, then receipt, fixed-format discount and
            // isoDateMinuteFormat date joined by commas, another newline, and then
            // code|price|cost; an undated line gives only code|price|cost.
            if (product.date != null) {
                String header = "\n" + panel.formatReceipt(product) + "," +
                        AppUtils.formatFixed(product.discount) + ",";
                header += DateFormats3.isoDateMinuteFormat.format(product.date);

                String crap = header + "\n";

                return crap +
                        product.code + "|" + AppUtils.formatCurrency(product.price) + "|" +
                        AppUtils.formatFixed(product.cost);

            }
            return product.code + "|" + AppUtils.formatCurrency(product.price) + "|" +
                    AppUtils.formatFixed(product.cost);
        }
        return "";
    }
}
