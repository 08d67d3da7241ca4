/*
 * Saves the user choices from UsersPdaPanel when its button fires. It runs resetPdaUsers with both
 * parameters set to -1, runs insertPdaUser with userId and selectedUserId for each row that has a
 * positive selection, and commits. On an SQLException it logs the error, rolls back and shows an
 * error dialog, and otherwise it shows a success dialog. The transaction manager is closed on both
 * paths.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.pda2.UsersPdaPanel;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;

public final class UsersSaveListener implements ActionListener
{
    private UsersPdaPanel usersPanel;
    private JPanel parentPanel;

    public UsersSaveListener(UsersPdaPanel panel, JPanel parent)
    {
        this.usersPanel = panel;
        this.parentPanel = parent;
    }

    public final void actionPerformed(ActionEvent e)
    {
        OrderManager manager = OrderManager.getInstance();

        Vector rows = UsersPdaPanel.getTableModel(this.
                                                  usersPanel).data;

        try
        {
            ClDaoImpl dao = manager.getClDao();
            // Both reset parameters are -1, and the reset runs before any insert.
            dao.resetPdaUsers.setInt(1, -1);
            dao.resetPdaUsers.setInt(2, -1);
            dao.resetPdaUsers.execute();

            Iterator it = rows.iterator();

            while (it.hasNext())
            {
                UsersRow element = (UsersRow) it.next();

                // Rows at 0 are skipped. For example, rows (userId 7, column 2) and (userId 9,
                // column 0) insert only the pair 7, 2.
                if (element.selectedUserId > 0)
                {
                    ClDaoImpl userDao = manager.getClDao();
                    userDao.insertPdaUser.setInt(1, element.userId);
                    userDao.insertPdaUser.setInt(2, element.selectedUserId);
                    userDao.insertPdaUser.execute();
                }
            }

            // Reached only when the reset and every insert succeeded.
            manager.transactionManager.commit();
        }
        catch (SQLException ex)
        {
            AppLogger.logException(manager, ex);

            try
            {
                manager.transactionManager.rollback();
            }
            catch (SQLException ex2)
            {
                AppLogger.logException(manager, ex2);
            }
            LoggerFactory$1.errorDialog(this.parentPanel, ex.getMessage(), InterfaceStrings.nuPotContinua);
            // Returning skips the success dialog, and the finally block still closes the
            // transaction manager.
            return;
        }
        finally
        {
            manager.transactionManager.close();
        }

        // Shown only when the save succeeded.
        LoggerFactory$1.okDialog(this.parentPanel, "Operatie efectuata", InterfaceStrings.succes);
    }

}
