/*
 * Supplies this printer's control sequences to the shared AsciiPrinter logic. The autocutter,
 * bon-start and total font hooks all return empty strings, so no codes are sent for them. Only the
 * bon stop sequence sends bytes: 7, then ESC and 30.
 */
package ro.ixsanix.print.printers.datecs;

import ro.ixsanix.print.printers.AsciiPrinter;
import ro.prinezo.utils.noarch.Validators;

public class EP50 extends AsciiPrinter {
    /**
     * Read from config during field initialisation, before the constructor body runs, so the check
     * below already sees the configured value.
     */
    private String bonFont = config.getString("bonFont", null);


    public EP50() {
        // A missing value, or one Validators.correctString rejects, becomes "normal".
        if (!Validators.correctString(bonFont)) {
            bonFont = "normal";
        }
    }

    @Override
    protected String getAutocutterSequence() {
        return "";
    }

    @Override
    protected String getBonStartFontSelection() {
        return "";
    }

    @Override
    protected String getBonStopFontSelection() {
        //bel
        String text = "" + (char) 7;
        text += (char) 27; text += (char) 30;
        return text;
    }

    @Override
    public String getTotalStartFontSelection() {
        return "";
    }

    @Override
    public String getTotalStopFontSelection() {
        return "";
    }
}
