/*
 * Button handler that asks OrderManager for the total sales figure and formats it with
 * AppUtils.formatFixed. It shows the result in an OK dialog over the given panel, titled with the
 * total caption.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final
        class TotalDisplayListener implements java.awt.event.ActionListener {
    private JPanel panel;


    TotalDisplayListener(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final double totalSales = OrderManager.getInstance().getTotalSales();
        String s = AppUtils.formatFixed(totalSales);
        LoggerFactory$1.okDialog(panel, s, InterfaceStrings.total);
    }
}
