/*
 * Contract for objects that return a value for a named field, given a Hashtable.
 */
package ro.ixsanix.docgen;

import java.util.Hashtable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public interface DocGenDataSource extends ProguardKeepMethods, ProguardKeepNames {

  public Object getValueForField(String name, Hashtable map);
}
