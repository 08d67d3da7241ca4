/*
 * Selects all text in the report's price field whenever it gains focus, so typing replaces the old
 * price; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PriceFieldFocusListener2 implements FocusListener {
    private PricesReport report;

    public PriceFieldFocusListener2(PricesReport report) {
        this.report = report;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        PricesReport.getPriceField(report).selectAll();
    }

    @Override
    public final void focusLost(FocusEvent event) {/* no-op */}
}
