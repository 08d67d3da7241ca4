/*
 * Orders NamedAttributes by their priceTag value, ignoring case, so "bar" comes before "DEFAULT".
 * A missing priceTag on either side makes compareToIgnoreCase throw NullPointerException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

final class PriceTagComparator implements Comparator {
    
    @Override
    public final int compare(final Object o1, final Object o2) {

        NamedAttributes na1 = (NamedAttributes) o1;
        NamedAttributes na2 = (NamedAttributes) o2;
        
        Map h1 = na1.values;
        Map h2 = na2.values;
        
        String tag1 = (String) h1.get("priceTag");
        String tag2 = (String) h2.get("priceTag");
        
        return (tag1.compareToIgnoreCase(tag2));
    }
}
