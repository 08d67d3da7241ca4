/*
 * Start and end dates visible within the package, both null until set.
 */
package unnamed;

import java.util.Date;

public final class DateRange
{
    Date startDate;
    Date endDate;

}
