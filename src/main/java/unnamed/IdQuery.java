/*
 * Declares one query that returns a list of integer ids for two int arguments.
 */
package unnamed;

import java.sql.SQLException;
import java.util.List;

public interface IdQuery
{
    List<Integer> queryIds(final int p0, final int p1) throws SQLException;
}
