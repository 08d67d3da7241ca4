/*
 * Swing listener that keeps the report and panel given to its constructor and, on every click,
 * passes both to the static FacturiClientiReport.saveIncasare with a new ReportPaymentCallback and
 * the false flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

/**
 * Button action that saves a payment for the report through ReportPaymentCallback, passing false.
 */
public final class SaveIncasareAction implements ActionListener {

    private FacturiClientiReport report;

    private JPanel panel;

    public SaveIncasareAction(FacturiClientiReport report, JPanel panel) {

        this.report = report;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent aEvent) {

        // A new callback object is made on each click, so no callback instance is shared between
        // two saves.
        FacturiClientiReport.saveIncasare(report, panel, new ReportPaymentCallback(), false);

    }
}
