/*
 * Plain holder for one period row: its own id, its contract's id, its start and stop times and its
 * sessions-used count.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * A row of abonamente_perioade: one period of a subscription contract with its start, stop and
 * the sessions used in it.
 */
public class PeriodRecord {
    public int id;
    public int contractId;
    public Timestamp start;
    public Timestamp stop;
    public int sessionsUsed;
}
