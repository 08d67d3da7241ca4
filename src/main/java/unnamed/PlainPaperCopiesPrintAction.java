/*
 * Works like the label copies action but prints with LabelKind.PRODUCT_PLAIN_PAPER and a
 * FixedCopiesCount policy. It asks for a count, prints the report's active items with that count
 * each, and reloads the report on success.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.prinezo.utils.noarch.Validators;

public final class PlainPaperCopiesPrintAction implements ActionListener
{
    private PricesReport report;
    private Component parent;

    public PlainPaperCopiesPrintAction(PricesReport report, Component parent)
    {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String line = JOptionPane.showInputDialog(parent, "Numar copii", "1");

        // A count that fails the integer check ends the action before parseInt, so nothing is
        // printed.
        if (!Validators.correctInteger(line)) {
            return;
        }

        int count = Integer.parseInt(line);
        CountProvider policy = new FixedCopiesCount(count);

        // The report is reloaded only when printLabels returns true.
        if (AddressPicker.printLabels(parent,
                PricesReport.activeItems(report),
                policy,
                LabelKind.PRODUCT_PLAIN_PAPER)) {
            report.reload();
        }
    }
}
