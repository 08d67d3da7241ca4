/*
 * Commits the validator's current database transaction. A failed commit is only logged, with no
 * rollback or close.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

public final class SessionSaveAction implements ActionListener  {

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            CashValidator.getInstance().connectionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
    }

}
