/*
 * Orders string keys so numeric ones come first, ascending, and non-numeric ones follow, compared
 * case-insensitively. Numeric order uses the hundredths difference truncated to int: 1.5 vs 2
 * gives -50, and values closer than 0.01 compare equal.
 */
package unnamed;

import java.util.Comparator;

import ro.prinezo.utils.noarch.Validators;

final class PaymentKeyComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		// valorile numerice crescator, inaintea celor nenumerice; cele nenumerice alfabetic
		String aString = (String) o1;
		String bString = (String) o2;
		Double a = null;
		Double b = null;
		if (Validators.correctDouble(aString)) {
			a = Double.parseDouble(aString);
		}
		if (Validators.correctDouble(bString)) {
			b = Double.parseDouble(bString);
		}
		if (a == null && b == null) {
			return aString.compareToIgnoreCase(bString);
		}
		if (a == null && b != null) {
			return 1;
		}
		if (a != null && b == null) {
			return -1;
		}
		return (int) (a * 100 - b * 100);
	}
}
