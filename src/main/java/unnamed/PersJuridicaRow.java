/*
 * Mutable table row with display fields, a status, a selection flag and its ClientPersJuridica.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class PersJuridicaRow {
  public String name;
  public String cui;
  public String registrationNumber;
  public String address;
  public int status;
  public boolean selected;
  public ClientPersJuridica client;
}
