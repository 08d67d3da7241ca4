/*
 * Button handler that returns to the main screen, but only when the parent's preSales list is
 * empty. If any preSales remain, it shows an error, refreshes everything and selects the first
 * tab, then returns without leaving.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class ContinueListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    ContinueListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (parent.preSales.size() > 0) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
            parent.refreshAll();
            parent.tabs.setSelectedIndex(0);
            return;
        }
        parent.returnToMain();
    }
}
