/*
 * Plain data holder for one event linked to a client by clientId, with its points, amounts,
 * discount, start time, name and description.
 */
package unnamed;

import java.sql.Timestamp;

public final class EventClient {
    public Integer id;
    public Integer points;
    public Integer minAmount;
    public Integer discount;
    public Integer maxAmount;
    public Timestamp validFrom;
    public String name;
    public Integer clientId;
    public String description;
}
