/*
 * On an action, checks the report's checkout errors. When correctString accepts them, it shows
 * them in an HTML dialog and does not check out. Otherwise it calls the report's onCheckout.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;
import ro.prinezo.utils.noarch.Validators;
import com.j256.ormlite.logger.LoggerFactory$1;

public final class ValidationErrorsListener implements ActionListener {
  private HotelCazariReport report;

  public ValidationErrorsListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if (Validators.correctString(HotelCazariReport.getCheckoutErrors(report))) {
      // The error text is inserted unchanged between the ul tags, so the dialog renders it as
      // HTML.
      String message = "<html><ul>" + HotelCazariReport.getCheckoutErrors(report) + "</ul></html>";
      LoggerFactory$1.htmlOKDialog(HotelCazariReport.getParentComponent(report), message, InterfaceStrings.nuPotContinua);
    } else {
      // Reached only when the error text fails correctString.
      HotelCazariReport.onCheckout(report);
    }
  }
}
