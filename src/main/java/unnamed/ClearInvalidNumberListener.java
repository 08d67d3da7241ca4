/*
 * Checks the supplier-invoice report's grand-total field when it loses focus. If its text passes
 * Validators.correctString but fails Validators.correctDouble, the field is cleared and takes the
 * focus back.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.prinezo.utils.noarch.Validators;

public final class ClearInvalidNumberListener implements FocusListener
{
    private FacturiFurnizoriReport report;
    
    public ClearInvalidNumberListener(FacturiFurnizoriReport report)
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
        String toconvert;
        // Text that fails correctString is left as it is; only text that passes it is checked as a
        // number.
        if ( Validators.correctString(toconvert = FacturiFurnizoriReport.getTotalGeneralField(this.report ).getText()))
        {
            if ( !Validators.correctDouble( toconvert) )
            {
                FacturiFurnizoriReport.getTotalGeneralField(this.report ).setText("");
                FacturiFurnizoriReport.getTotalGeneralField(this.report ).requestFocus();
            }
        }
    }
}
