/*
 * Mutable report row with public fields and no behaviour; points is a double, so fractional points
 * are kept.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One line of the client points report: points a client got for an event at a location, on a card.
 */
public final class ClientPointsRow {
	public double points;
	public int clientId;
	public String clientName;
	public String locationName;
	public String eventLabel;
	public String cardType;
	public String card;
	public Timestamp date;
}
