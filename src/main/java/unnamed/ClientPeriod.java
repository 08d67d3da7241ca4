/*
 * Mutable holder for one subscription period. The constructor fills most fields, while amount and
 * paidUntil are set afterwards. Its natural order sorts by start time, puts null starts last and
 * breaks ties by id, so equal or missing starts still get a fixed order.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One period of a client's access subscription contract (abonamente_perioade joined with its
 * contract and subscription type): entries used and allowed, start and stop, the contract, the
 * subscription type and its name, whether it is paid in part, its status and the days it was
 * forced (locked) for.
 */
public class ClientPeriod implements Comparable<ClientPeriod> {
    public int usedEntries;
    public int totalEntries;
    public Timestamp start;
    public Timestamp stop;
    public int contractId;
    /** Name of the subscription type. */
    public String account;
    public int id;
    public int typeId;
    public boolean prorated;
    public int status;
    public int lockedDays;
    /** Amount paid on the period, filled in for partly paid periods. */
    public double amount;
    /** Date up to which a partly paid period is covered. */
    public Timestamp paidUntil;

    public ClientPeriod(int usedEntries, int totalEntries, Timestamp start, Timestamp stop, int contractId,
                        String account, int id, int typeId, boolean prorated, int status, int lockedDays) {
        this.usedEntries = usedEntries;
        this.totalEntries = totalEntries;
        this.start = start;
        this.stop = stop;
        this.contractId = contractId;
        this.account = account;
        this.id = id;
        this.typeId = typeId;
        this.prorated = prorated;
        this.status = status;
        this.lockedDays = lockedDays;
    }

    /** By start, periods not started yet last; then by id. */
    public int compareTo(ClientPeriod other) {
        // When exactly one start is null, that period sorts after the other. Example: a null start
        // compared with a set start returns 1. When both are null, the id comparison decides.
        if (start == null || other.start == null) {
            if (start != other.start) {
                return start == null ? 1 : -1;
            }
        } else if (!start.equals(other.start)) {
            // Example: starts of 10:00 and 12:00 give -1 for the 10:00 period, so the order is
            // ascending.
            return start.before(other.start) ? -1 : 1;
        }
        // Equal starts or two null starts fall back to id. Example: ids 3 and 7 give a negative
        // result.
        return Integer.compare(id, other.id);
    }
}
