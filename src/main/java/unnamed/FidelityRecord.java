/*
 * Mutable holder for one points entry. Every field is public and set directly, so readers must
 * follow the field mapping on the class rather than the names.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One points entry of a client (a row of ev_clienti). The field names come from the code that fills
 * them and do not match what they hold: points is the event definition's id, minAmount the
 * client's id, discount the location's id, maxAmount the points, name the card (or the award's
 * text), clientId the card type, validFrom the date of the points and description the sync code.
 */
public final class FidelityRecord {
	public int id;
	public int points;
	public int minAmount;
	public int discount;
	public int maxAmount;
	public String name;
	public int clientId;
	/**
	 * validFrom is a java.sql.Timestamp, so the date carries a time part.
	 */
	public Timestamp validFrom;
	public String description;
}
