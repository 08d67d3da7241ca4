/*
 * Asks the LicenseManager singleton to request the license each time the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Requests the license again.
 *
 */
public final class RefreshAction3 implements ActionListener {

  public void actionPerformed(final ActionEvent evt) {
    LicenseManager.getInstance().requestLicense();
  }

}
