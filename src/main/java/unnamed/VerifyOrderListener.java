/*
 * Button handler that builds a new VerifyListPanel for the parent's order and fills it with
 * doStuff. It then shows the panel in a dialog over the main frame with the verificareNota title,
 * passing 1.1 as the last argument.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class VerifyOrderListener implements java.awt.event.ActionListener {
    final TableOrderScreen parent;

    VerifyOrderListener(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        VerifyListPanel panel = new VerifyListPanel(this);
        panel.doStuff();
        LoggerFactory$1.getJDialog(
                panel, SwingUtils.mainFrame,
                InterfaceStrings.verificareNota,
                1.1).setVisible(true);
    }
}
