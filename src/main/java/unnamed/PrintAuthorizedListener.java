/*
 * Prints the report after asking for the user's credentials. A failed login shows an incorrect
 * user or password error. An authenticated user may print if they belong to group_bo_users, which
 * also grants reprinting, or if the touch2AllowXReportByWaiters setting is on, which grants
 * whole-menu printing. Allowed users trigger printCloseReport on the printer panel's logic; others
 * get a no-rights error.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

/**
 * Tipareste raportul dupa autentificarea utilizatorului.
 */
final class PrintAuthorizedListener implements ActionListener {

	PrintAuthorizedListener(MainPanel printerPanel_, MainPanel reportPanel_) {
		this.printerPanel = printerPanel_;
		this.reportPanel = reportPanel_;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		UserRecord user
				= AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().loginPassword,
						true);
		if ((user) != null) {
			boolean canPrintWholeMenu = false;
            boolean allowReprint = false;
            boolean canPrint = false;
            if ((user) != null) {
                // grupul de BO users are drept de reimprimare
                if (AuthService.getInstance().isInGroup(user.id, "group_bo_users")) {
                    allowReprint = true;
                }
                // daca settingul acela este presetat, ii permitem totusi
                // sa tipareasca
                if ((!allowReprint && AppConfig3.getInstance().touch2AllowXReportByWaiters)) {
                    canPrintWholeMenu = true;
                }
                // canPrintWholeMenu is set only for users outside the group, so the two flags are
                // never both true.
                canPrint = allowReprint || canPrintWholeMenu;
            }
            if (canPrint) {
                try {
                    // The printer panel's whatToPrint choice is used, unless both piratMode and
                    // dualModeAllowFullXReport are on, in which case 1 is passed.
                    int whatDoesThisEvenMean = this.printerPanel.whatToPrint;

                    if (AppConfig3.getInstance().piratMode && AppConfig3.getInstance().dualModeAllowFullXReport) {
                        whatDoesThisEvenMean = 1;
                    }

                    this.printerPanel.logic.printCloseReport(whatDoesThisEvenMean, user, reportPanel,
	                        allowReprint, canPrintWholeMenu);

                    // In piratMode the print options are reset and the panel refreshed after
                    // printing; an SQLException skips this step and is only logged.
                    if (AppConfig3.getInstance().piratMode) {
                        MainPanel.resetPrintOptions(this.printerPanel);
                        this.printerPanel.refresh();
                    }
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                }
            } else {
                LoggerFactory$1.errorDialog(this.printerPanel.parent, InterfaceStrings.nuAvetiDreptTiparireRaport,
                        InterfaceStrings.nuPotContinua);
            }
        } else {
            LoggerFactory$1.errorDialog(this.printerPanel.parent, InterfaceStrings.utilizatorSauParolaIncorecta,
                    InterfaceStrings.nuPotContinua);
        }
	}
	
	private MainPanel printerPanel;
	
	private MainPanel reportPanel;

}
