/*
 * Button handler that hands control to the parent's handleCloseOrder only while preSales is empty.
 * With any pending preSales, it shows an error, refreshes everything and selects the first tab
 * instead, returning without closing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class ProceedListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    ProceedListener(TableOrderScreen parent, Component panel) {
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
        parent.handleCloseOrder();
    }
}
