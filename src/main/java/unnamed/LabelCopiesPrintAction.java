/*
 * Menu action that asks for a copy count and prints product labels for the report's active items,
 * using that count for each item. It reloads the report when printing returns true.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.prinezo.utils.noarch.Validators;

public final class LabelCopiesPrintAction implements ActionListener
{
    private PricesReport report;
    private Component parent;

    public LabelCopiesPrintAction(PricesReport report, Component parent)
    {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String line = JOptionPane.showInputDialog(parent, "Numar copii", "1");

        // Input that fails the integer check stops the action here, before parseInt could throw on
        // it, so nothing is printed.
        if (!Validators.correctInteger(line)) {
            return;
        }

        int count = Integer.parseInt(line);
        CountProvider policy = new FixedLabelCopies(count);

        // A false result from printLabels leaves the report as it is; only a true result triggers
        // the reload.
        if (AddressPicker.printLabels(parent,
                PricesReport.activeItems(report),
                policy,
                LabelKind.PRODUCT_LABEL)) {
            report.reload();
        }
    }
}
