/*
 * After a confirmation dialog, deactivates the contract type selected in the TipContractePanel
 * through ContracteDao's deactivateAbonament statement. It then commits and notifies
 * SubscriptionManager's listeners with 801. Whether or not the user confirms, the form is then
 * cleared, the selection reset and focus returned to the name field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;

public final class TipContractDeleteListener implements ActionListener
{
    private JPanel parentPanel;
    private TipContractePanel contractPanel;

    public TipContractDeleteListener(TipContractePanel contractPanel, JPanel parentPanel)
    {
        this.contractPanel = contractPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if (LoggerFactory$1.confirmDialog(parentPanel, "Stergem acest tip de contract", InterfaceStrings.confirmare))
        {
            SubscriptionManager dataManager = SubscriptionManager.getInstance();
            // A contract must be selected, since record.id is read with no null check.
            SubscriptionType record = TipContractePanel.getSelectedContract(contractPanel);
            try
            {
                ContracteDao dao = dataManager.getContracteDao();
                dao.deactivateAbonament.setInt(1, record.id);
                dao.deactivateAbonament.execute();
                dataManager.session.commit();
                // Listeners hear 801 only after the commit succeeds; an SQLException skips both
                // and rolls back.
                dataManager.notifyListeners(801);
            }
            catch (SQLException ex)
            {
                AppLogger.logThrowable(dataManager, ex);
                try
                {
                    if (false)
                    {
                        throw (SQLException) null;
                    }
                    dataManager.session.rollback();
                }
                catch (SQLException ex1)
                {
                    AppLogger.logThrowable(dataManager, ex1);
                }
            }
            finally
            {
                // The release runs after success and after failure alike.
                dataManager.session.release();
            }
        }
        // These steps also run when the user declines the dialog.
        contractPanel.clearForm();
        contractPanel.setSelectedContract(null);
        TipContractePanel.getNameField(contractPanel).requestFocus();
    }

}
