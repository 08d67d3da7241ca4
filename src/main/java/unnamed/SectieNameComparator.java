/*
 * Orders Sectie objects alphabetically by getName(), ignoring case, using
 * String.compareToIgnoreCase.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Sectie;

public final class SectieNameComparator implements Comparator {

	@Override public final int compare(Object arg0, Object arg1) {
		Sectie s0 = (Sectie) arg0;
		Sectie s1 = (Sectie) arg1;
		return s0.getName().compareToIgnoreCase(s1.getName());
	}

}
