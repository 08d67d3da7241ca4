package unnamed;

import java.util.Comparator;

/**
 * Orders Order2 by stopTime, later first; it returns 0 when the stop times are equal.
 */
public final class StopTimeComparator implements Comparator
{
    public final int compare(Object o1, Object o2)
    {
        Order2 first = (Order2) o1;
        Order2 second = (Order2) o2;

        if (first.stopTime < second.stopTime)
        {
            return 1;
        }
        else if (first.stopTime > second.stopTime)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }
}
