/*
 * Exports data for Platphorma 9 after a confirmation. The work is delegated to the order manager's
 * exportDateRange, which returns the output location or null.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

/**
 *
 * Exportul pentru Platphorma9
 *
 */
public final class Platphorma9ExportListener implements ActionListener {

	private JPanel panel;
	private ActiuniPanel restaurantPanel;

	public Platphorma9ExportListener(ActiuniPanel restaurantPanel , JPanel panel) {
            this.restaurantPanel = restaurantPanel;
            this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
            final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Exportam datele pentru Platphorma 9", InterfaceStrings.confirmare);
            if (confirmed) {
                final String exportLocation = ActiuniPanel.getOrderManager(restaurantPanel).exportDateRange(panel);
                // Null means no export location came back, so an error dialog is shown instead of
                // the path.
                if (exportLocation != null)
                    LoggerFactory$1.okDialog(panel, "Datele au fost salvate la " + exportLocation, InterfaceStrings.succes);
                else
                    LoggerFactory$1.errorDialog(panel, "Export esuat", InterfaceStrings.eroare);
            }

	}

}
