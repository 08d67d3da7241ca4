/*
 * Splits the grand total into a net amount and VAT when the total field loses focus. It uses the
 * rate of the VAT option selected in the combo box.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public final class VatSplitListener implements FocusListener
{
    private FacturiFurnizoriReport report;
    
    public VatSplitListener(FacturiFurnizoriReport report)
    {
        this.report = report;
    }
    
    @Override
    public final void focusGained(FocusEvent e)
    {
    }
    
    @Override
    public final void focusLost(FocusEvent e)
    {
        double toTax = (( Tva )FacturiFurnizoriReport.getTvaCombo(this.report ).getSelectedItem()).getCota();
        String totalStr;
        // A total that fails correctDouble leaves the net and VAT fields unchanged.
        if ( Validators.correctDouble( totalStr = FacturiFurnizoriReport.getTotalGeneralField(this.report ).getText() ) )
        {
            double total;
            // The total is treated as VAT-inclusive: net = total / (1 + rate) and VAT = total -
            // net. A total of 119 at rate 0.19 gives a net of 100 and VAT of 19.
            double toNumber = total = NumberParser.parse( totalStr );
            toNumber /= 1 + toTax;
            double amountTax = total - toNumber;
            FacturiFurnizoriReport.getTotalField(this.report ).setText(AppUtils.formatFixed(toNumber));
            FacturiFurnizoriReport.getTotalTvaField(this.report ).setText(AppUtils.formatFixed(amountTax));
        }
    }
}
