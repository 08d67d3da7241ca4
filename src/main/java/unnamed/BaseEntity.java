/*
 * Plain data holder with an int id, a name and an SQL timestamp.
 */
package unnamed;

import java.sql.Timestamp;

public class BaseEntity {
	public int id;
	public String name;
	public Timestamp timestamp;
}
