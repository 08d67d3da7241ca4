/*
 * Holds an index, an amount, a total and the list of ids they belong to.
 */
package unnamed;

import java.util.Vector;

public final class AmountBucket {

	int index;
	double amount;
	double total;
	Vector<Integer> ids = new Vector<Integer>();

}
