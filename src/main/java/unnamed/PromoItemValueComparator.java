/*
 * Orders PromoItem objects by unitPrice times discount in descending order, and items whose
 * products are equal compare as 0. Both arguments are cast, so any other type fails with
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts PromoItem by unitPrice * discount, highest first; for example 10 * 0.5 = 5 comes before 4
 * * 1 = 4.
 */
final class PromoItemValueComparator implements Comparator
{
    public final int compare(final Object o1,
                             final Object o2)
    {
        PromoItem first = (PromoItem) o1;
        PromoItem second = (PromoItem) o2;

        // A larger product returns -1, which places that item before the other.
        if ((first.unitPrice * first.discount) > (second.unitPrice * second.discount))
        {
            return (-1);
        }
        else
        {
            if ((first.unitPrice * first.discount) < (second.unitPrice * second.discount))
            {
                return (1);
            }
            else
            {
                return (0);
            }
        }
    }

}
