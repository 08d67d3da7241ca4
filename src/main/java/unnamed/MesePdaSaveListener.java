/*
 * Saves the table-to-PDA choices edited in MesePdaPanel when its button fires. It first runs the
 * deletePdaMese statement, then runs insertPdaMese once for each checked (client, PDA) pair, and
 * commits through the OrderManager transaction manager. On an SQLException it logs the error,
 * rolls back and shows an error dialog, and otherwise it shows a success dialog. The transaction
 * manager is closed on both paths.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.pda2.MesePdaPanel;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;

public final class MesePdaSaveListener implements ActionListener
{
    private MesePdaPanel mesePanel;
    private JPanel parentPanel;

    public MesePdaSaveListener(MesePdaPanel panel,
                               JPanel parentPanel)
    {
        this.mesePanel = panel;
        this.parentPanel = parentPanel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        OrderManager manager = OrderManager.getInstance();

        Vector rows = MesePdaPanel.getTableModel(this.mesePanel).data;
        // salvam datele in baza de date
        try
        {
            manager.getClDao().deletePdaMese.execute();

            Iterator it = rows.iterator();

            while (it.hasNext())
            {
                MesePdaRow row = (MesePdaRow) it.next();

                // PDA numbers start at 1 while selected starts at 0. With noOfPdas = 3, a row
                // whose selected is {true, false, true} inserts PDA 1 and PDA 3. selected needs at
                // least noOfPdas entries, because ArrayIndexOutOfBoundsException is not caught
                // here.
                for (int i = 1; i <= AppConfig3.getInstance().noOfPdas; i++)
                {
                    if (row.selected[i - 1])
                    {
                        ClDaoImpl dao = manager.getClDao();
                        dao.insertPdaMese.setInt(1, row.clientId);
                        dao.insertPdaMese.setInt(2, i);
                        dao.insertPdaMese.execute();
                    }
                }
            }

            // Commit is reached only after the delete and every insert ran without an
            // SQLException.
            manager.transactionManager.commit();
        }
        catch(SQLException sqle)
        {
            AppLogger.logException(manager, sqle);
            try
            {
                manager.transactionManager.rollback();
            }
            catch (SQLException ex2)
            {
                AppLogger.logException(manager, ex2);
            }
            // String.valueOf turns a null exception message into the text "null" for the dialog.
            LoggerFactory$1.errorDialog(this.parentPanel, String.valueOf(sqle.getMessage()), InterfaceStrings.eroare);
            // Returning here skips the success dialog, and the finally block still closes the
            // transaction manager first.
            return;
        }
        finally
        {
            manager.transactionManager.close();
        }

        // The success dialog is shown only when the save completed.
        LoggerFactory$1.okDialog(this.parentPanel, "Operatie efectuata", InterfaceStrings.succes);
    }

}
