package unnamed;

import java.util.Comparator;

/**
 * @body compare any two objects, using their toString method
 * @algorithm return o1.toString().compareToIgnoreCase(o2.toString());
 */
public final class ToStringComparator2 implements Comparator{
    @Override
    public final int compare(final Object o1,
							 final Object o2){
        // Case is ignored; a null argument throws.
        return o1.toString().compareToIgnoreCase(o2.toString());
    }
}
