/*
 * Compares SalesLine rows with the arguments swapped on both keys, so larger notes strings and
 * then heavier weights come first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Ordoneaza descrescator dupa notes, apoi descrescator dupa weight.
 */
public final class RowGroupComparator implements Comparator {

    @Override
    public final int compare(Object arg0, Object arg1) {
    	SalesLine salesLine0 = (SalesLine) arg0;
    	SalesLine salesLine1 = (SalesLine) arg1;
	    if (salesLine0.equals(salesLine1)) {
            return 0;
        }
    
	    // Null notes count as empty strings and so sort after every non-empty note, giving for
	    // example "B", "A", null.
	    String rn1 = (salesLine0.notes == null) ? "" : salesLine0.notes;
        String rn2 = (salesLine1.notes == null) ? "" : salesLine1.notes;

        int comp = rn2.compareTo(rn1);

        if (comp == 0) {
            comp = Double.compare(salesLine1.weight, salesLine0.weight);
        }
        return comp;
    }
}
