/*
 * One button toggles a receptionist login for a HotelCazariReport. While its text equals the login
 * label, ignoring case, a click prompts for credentials. A user in group_receptioneri becomes the
 * report's logged-in user and the button shows that user. Any other click restores the login label
 * and clears the user.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class LoginToggleListener
        implements ActionListener {

    @Override 
    public final void actionPerformed(ActionEvent event) {
        if (button.getText().equalsIgnoreCase(InterfaceStrings.login)) {
            UserRecord user;
			if ((user = UserService.getInstance().login(SwingUtils.mainFrame, AppConfig3.getInstance().operatorPassword))!= null) {
                // A valid login outside the group gets the same error as failed credentials, so
                // the button keeps its login label.
                if (UserService.getInstance().isInGroup(user.id, "group_receptioneri")) {
                    button.setText(user.toString());
                    HotelCazariReport.setUserLoggedIn(report, user);
                } else {
                    LoggerFactory$1.errorDialog(HotelCazariReport.getParentComponent(report), InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
                }
            } else {
        		LoggerFactory$1.errorDialog(HotelCazariReport.getParentComponent(report), InterfaceStrings.utilizatorSauParolaIncorecta, InterfaceStrings.nuPotContinua);
            }
        } else {
            button.setText(InterfaceStrings.login);
            HotelCazariReport.setUserLoggedIn(report, null);
        }
    }

    public LoginToggleListener(final HotelCazariReport report, final JButton button) {
        this.report = report;
        this.button = button;
    }

    private HotelCazariReport report;
    private JButton button;
}
