/*
 * Lists the clinic screens as pairs of a panel class name and a title, and leaves all loading to
 * the touch2 module.
 */
package ro.ixsanix.restaurant.modules.clinica;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

/**
 * The clinic: its order screen (the touch screen with the clinic's actions), its setup (doctors,
 * schedules, diagnoses), the analyses, the referral tickets and the appointments; the order screen takes the touch
 * module's options (-locations, -sectii, ...).
 */
public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    Vector v = new Vector();
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.clinica.ClinicaMain", "Clinica"));
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.clinica.ModificariClinicaPanel", "Modificari clinica"));
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.clinica.AnalizeReport", "Analize"));
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.clinica.BileteTrimitereReport", "Bilete trimitere"));
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.clinica.ProgramPanel", "Programari"));
    return v;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    // A fresh touch2 module is built on every call and receives the arguments and map unchanged,
    // so the touch options apply to the clinic screen as they stand.
    new ro.ixsanix.restaurant.modules.touch2.Module().loadRows(args, dataMap);
  }

}
