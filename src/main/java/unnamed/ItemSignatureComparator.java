package unnamed;

import java.util.Comparator;
import java.util.Vector;

/**
 * This class is a comparator for Objects of the type ProductStock
 * it orders the items by the "int" parameter extracted from their code suffix
 */
public final class ItemSignatureComparator implements Comparator {

    /**
     * Compare the "int" parameters of both items' signatures, as text and ignoring case
     */
    @Override
    public final int compare(Object o1, Object o2) {
        final ProductStock productStock = (ProductStock) o1;
        final ProductStock productStock2 = (ProductStock) o2;
        final String param1 = extractIntParam(productStock.getCodeSuffix());
        final String param2 = extractIntParam(productStock2.getCodeSuffix());
        // The comparison is textual, so "int10" sorts before "int9".
        final int i = param1.compareToIgnoreCase(param2);
        System.out.println("Compar " + param1 + " cu " + param2 + " result = " + i);
        return i;
    }

    /**
     * Removes all parentheses, splits on commas and returns the first trimmed part starting with
     * "int" in any case, for example "(x, Int5)" gives "Int5". It returns "" when there is none,
     * so those items sort first.
     */
    private static String extractIntParam(String s) {
        s = s.replace("(", "").replace(")", "").trim();
        final Vector splitParts = NumberParser.split(s, ',');
        for (int i = 0; i < splitParts.size(); i++) {
            final String part;
            if ((part = (String) splitParts.elementAt(i)).trim().toLowerCase().startsWith("int")) {
                return part.trim();
            }
        }

        return "";
    }
}
