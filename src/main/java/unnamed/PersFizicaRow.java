/*
 * Mutable table row holding display fields and the ClientPersFizica they describe.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersFizica;

public final class PersFizicaRow {
  public String name;
  public String surname;
  public String cnp;
  public String address;
  public int status;
  public boolean selected;
  public ClientPersFizica client;
}
