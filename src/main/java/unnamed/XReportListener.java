/*
 * Handles the X report button on the touch screen: it decides which user the report runs under,
 * prints the sales report for the resolved location, then commits. When waiters are allowed, the
 * logged-in waiter prints directly. Otherwise a fresh authentication must succeed and that user
 * must belong to group_bo_users, with a dialog for each refusal. Once printing starts, the
 * database connection is released whether or not it fails.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class XReportListener implements ActionListener {

    private KeysTouchMain main;

    public XReportListener(KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Without a logged-in waiter nothing happens and no message is shown.
        boolean shouldPrint = false;
        UserRecord userRecord = null;
        if (main.waiter != null) {
            if (AppConfig3.getInstance().touch2AllowXReportByWaiters) {
                shouldPrint = true;
                // The logged-in waiter becomes the user passed to printSalesReport.
                userRecord = main.waiter;
            } else {
                // When waiters may not print, a fresh login from group_bo_users is needed instead.
                userRecord = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordMode, true);
                if (userRecord != null) {
                    if (!AuthService.getInstance().isInGroup(userRecord.id, "group_bo_users")) {
                        LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.nuAvetiDreptTiparireRaport,
                                InterfaceStrings.nuPotContinua);
                    } else {
                        shouldPrint = true;
                    }
                } else {
                    LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.utilizatorSauParolaIncorecta,
                            InterfaceStrings.nuPotContinua);
                }
            }
        }
        if (shouldPrint) {
            try {
                // The locations from findLocations(-1) are reduced to a single id by
                // OrderManager.resolveLocatieId before printing.
                int locationId = OrderManager.resolveLocatieId(main.logic.findLocations(-1));
                main.logic.printSalesReport(KeysTouchMain.readPrintType(main), userRecord, locationId);
                if (AppConfig3.getInstance().piratMode) {
                    // In piratMode, the print type is reset to the default after every report.
                    KeysTouchMain.setDefaultPrintType(main);
                }
                // Commit follows the report; on SQLException it is skipped but release always
                // runs.
                DatabaseManager.getInstance().commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            } finally {
                DatabaseManager.getInstance().release();
            }
        }
    }
}
