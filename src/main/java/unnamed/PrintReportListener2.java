/*
 * Closes the day through AddressPicker.closeDay for the main screen, choosing the user it runs
 * under in one of two ways. When waiters may print the evening report, the logged-in waiter is
 * used; otherwise a fresh login is required and that user must belong to group_bo_users. Each
 * failure shows a dialog and nothing is printed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class PrintReportListener2 implements ActionListener {

    private JComponent component;
    private KeysTouchMain main;

    public PrintReportListener2(KeysTouchMain main, JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean shouldPrint = false;
        UserRecord userRecord = null;
        // With this option on no password is asked; a missing waiter stops with the
        // not-authenticated message.
        if (AppConfig3.getInstance().touch2AllowSearaReportByWaiters) {
            if (main.waiter != null) {
                shouldPrint = true;
                userRecord = main.waiter;
            } else {
                LoggerFactory$1.okFocusEaterDialog(InterfaceStrings.neautentificat,
                        InterfaceStrings.nuPotContinua);
            }
        } else {
            userRecord = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordMode, true);
            if (userRecord != null) {
                // A valid login outside group_bo_users gets the no-right-to-print message instead
                // of printing.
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
        if (shouldPrint) {
            AddressPicker.closeDay(component, main.logic, KeysTouchMain.getPrintType(main), AppUser.of(userRecord));
            // In piratMode the main screen's print type is reset after each close.
            if (AppConfig3.getInstance().piratMode) {
                KeysTouchMain.resetPrintType(main);
            }
        }
    }
}
