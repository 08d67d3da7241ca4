/*
 * After a confirm dialog, calls processStocks on the report's context and then reloads the report.
 * The prompt always uses the fixed all-warehouses label, and the combo selection is not read.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ProcessStocksListener implements ActionListener {
    private SimpleStocksReport report;
    private JComponent component;

    public ProcessStocksListener(SimpleStocksReport report, JComponent container) {
        this.report = report;
        this.component = container;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String name = " toate magaziile";

        if (LoggerFactory$1.confirmDialog(component, "Procesam stocurile pentru " + name, InterfaceStrings.confirmare)) {
            SimpleStocksReport.getContext(report).processStocks();

            // The reload happens only on the confirmed path.
            report.reload();
        }
    }
}
