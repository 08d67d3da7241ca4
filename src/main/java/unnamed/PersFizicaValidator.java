/*
 * Grades a PersFizicaRow's client contact data as 2, 1 or 0, judging each field with
 * Validators.correctString.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.prinezo.utils.noarch.Validators;

public final class PersFizicaValidator implements ClientValidator {
  @Override
  public final int validate(Object object) {
    PersFizicaRow row = (PersFizicaRow) object;
    ClientPersFizica client = row.client;

    int intRC = 0;

    // The checks run in order and stop at the first failure: email rejected gives 2, both phones
    // rejected gives 2, fax rejected gives 1. For example, a valid email and mobile with no valid
    // fax returns 1.
    if (! Validators.correctString(client.getEmail())) {
      intRC = 2;
    } else {
      String fix = client.getTelefonFix();
      String mobil = client.getTelefonMobil();
      if (! Validators.correctString(fix) && ! Validators.correctString(mobil)) {
        intRC = 2;
      } else if (! Validators.correctString(client.getFax())) {
        intRC = 1;
      }
    }
    return intRC;
  }
}
