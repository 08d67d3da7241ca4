package unnamed;

/**
 * Identity is id alone; the other fields are ignored by equals and hashCode.
 */
public final class RestaurantTable {
    public Integer id;
    public String name;
    public int locationId;
    public int seats;
    public boolean virtual;
    public String details;
    public boolean defective;
    public boolean dirty;
    public Integer automaticPromotionId;
    public Integer automaticProductId;
    /** A hotel room that takes stays ending the day they start. */
    public boolean sameDayAllowed;

    public RestaurantTable(Integer id, String name, int locationId, int seats, boolean virtual, String details) {
        this.id = id;
        this.name = name;
        this.locationId = locationId;
        this.seats = seats;
        this.virtual = virtual;
        this.details = details;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RestaurantTable)) {
            return false;
        } else {
            RestaurantTable item = null;

            // Can never be true, because instanceof already rejected null.
            if ((item = (RestaurantTable) obj) == null) {
                return false;
            }

            // A null id throws here and in hashCode.
            return item.id.equals(this.id);
        }
    }

    @Override
    public final int hashCode() {
        // Auto-unboxing, so a null id throws NullPointerException.
        return id;
    }


    @Override
    public final String toString() {
        return OrderManager.getInstance().labelWithLocatie(name, locationId);
    }
}
