/*
 * Grades a PersJuridicaRow's client contact data through Validators.correctString. A rejected
 * email, or both phones rejected, gives 2; a rejected fax or contact person then gives 1;
 * otherwise the result is 0.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

 public final class PersJuridicaValidator implements ClientValidator {
  @Override
  public final  int validate(Object object) {
    PersJuridicaRow row = (PersJuridicaRow) object;
    ClientPersJuridica client = row.client;

    int intRC = 0;

    if (! Validators.correctString(client.getEmail())) {
      intRC = 2;
    } else {
      String fix = client.getTelefonFix();
      String mobil = client.getTelefonMobil();
      if (! Validators.correctString(fix) && ! Validators.correctString(mobil)) {
        intRC = 2;
      } else if (! Validators.correctString(client.getFax())) {
        intRC = 1;
      } else if (! Validators.correctString(client.getPersoanaContact())) {
        intRC = 1;
      }
    }
    return intRC;
  }
}
