package unnamed;

import java.util.Date;

/**
 * A raffle (tombola) ticket record read from a sync file: the client code (label), the location
 * name (note), the number of tickets (amount), the card prefix, issue and print dates and the
 * ticket's sync code (comment).
 */
public class LoyaltyEntry {
    public String label;
    public String note;
    public int amount;
    public String prefix;
    public Date issueDate;
    public Date printDate;
    public String comment;
}
