package unnamed;

/**
 * Sales receipt line with price, stock and total.
 */
public final class IncasariEntry {
    public double price;
    public String name;
    public double stock;
    public double total;

    public String category;
    public String code;
    public String comment;
    /** Date and value of the entry (EntryDateComparator, EntryValueComparator sort by them). */
    public java.util.Date date;
    public double value;

    @Override
    public final String toString() {
        // The slot where category would go always prints the literal "null".
        return "\n" + name + "\n" + price + "\n" + stock + "\n" + total
                + "\n" + null + "\n" + code;
    }
}
