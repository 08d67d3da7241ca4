/*
 * Unit of database work given to SqlUtils.runTransaction and runAction.
 */
package unnamed;

import java.sql.SQLException;

public interface DbAction {
  void doAction()throws SQLException;
}
