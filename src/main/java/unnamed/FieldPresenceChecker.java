/*
 * Two yes/no questions about a column index, one per source; each implementation decides where it
 * looks.
 */
package unnamed;

public interface FieldPresenceChecker {

    boolean containsFirst(int columnIndex);

    boolean containsSecond(int columnIndex);
}
