/*
 * Turns one row of string cells, with their column names, into a T.
 */
package unnamed;

public interface RowMapper<T> {
	T mapRow(String[] row, String[] names);
}
