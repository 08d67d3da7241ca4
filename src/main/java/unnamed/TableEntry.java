/*
 * Holds a table id together with its group id and position.
 */
package unnamed;

public final class TableEntry {

	public int tableId;

	public int groupId;

	public int position;

}
