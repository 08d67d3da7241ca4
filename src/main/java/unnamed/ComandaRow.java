/*
 * Plain public-field holder; ComenziSheetWriter writes every field except ticketCount and
 * pointCount.
 */
package unnamed;

import java.sql.Timestamp;

public final class ComandaRow {
	public String name;
	public Integer ticketCount;
	public String description;
	public String code;
	public Integer pointCount;
	public Double amount;
	public Double value;
	public Timestamp date;
}
