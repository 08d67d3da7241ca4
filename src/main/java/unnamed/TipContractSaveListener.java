/*
 * Saves the contract type form of a TipContractePanel. Name, period, renew, graced and sessions
 * are checked in that order, then the product combo. The first failure shows an error dialog and
 * returns, clearing and focusing the bad text field. When every value is valid and nothing is
 * selected, a new row is inserted through insertAbonament. Otherwise the selected SubscriptionType
 * is updated in memory and then through updateAbonament by its id. Both paths commit, notify
 * SubscriptionManager's listeners with 801, roll back on SQLException and release the session,
 * then reset the form.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;
import ro.prinezo.utils.noarch.Validators;

public final class TipContractSaveListener implements ActionListener
{
    private JPanel parentPanel;
    private TipContractePanel contractPanel;

    public TipContractSaveListener(TipContractePanel contractPanel, JPanel parentPanel)
    {
        this.contractPanel = contractPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The ints are parsed only after correctInteger has accepted every string, so parseInt
        // only sees text that passed the check.
        int period, renew, sessions, graced;
        String name = TipContractePanel.getNameField(contractPanel).getText();
        String _period = TipContractePanel.getPeriodField(contractPanel).getText();
        String _renew = TipContractePanel.getRenewField(contractPanel).getText();
        String _graced = TipContractePanel.getGracedField(contractPanel).getText();
        String _sessions = TipContractePanel.getSessionsField(contractPanel).getText();
        Product p;

        // Only the first bad field is reported: with a bad period and bad sessions, the user sees
        // just "Perioada incorecta".
        if (Validators.correctString(name))
        {
            if (Validators.correctInteger(_period))
            {
                if (Validators.correctInteger(_renew))
                {
                    if (Validators.correctInteger(_graced))
                    {
                        if (Validators.correctInteger(_sessions))
                        {
                            // Period and sessions are parsed before the product check, and renew
                            // and graced after it.
                            period = Integer.parseInt(_period);
                            sessions = Integer.parseInt(_sessions);

                            // The combo must have a selection; a null product stops the save
                            // before any database work.
                            p = (Product) TipContractePanel.getProductCombo(contractPanel).getSelectedItem();
                            if (p != null)
                            {
                                renew = Integer.parseInt(_renew);
                                graced = Integer.parseInt(_graced);

                                // Whether a contract is selected decides between insert and
                                // update.
                                if (TipContractePanel.getSelectedContract(contractPanel) == null)
                                {
                                    // insereaza tip nou de contract
                                    SubscriptionManager dataManager = SubscriptionManager.getInstance();
                                    // The product id is read once here and bound as parameter 3.
                                    int productId = p.getId();
                                    try
                                    {
                                        ContracteDao dao = dataManager.getContracteDao();
                                        // Parameters are bound by index: 1 name, 2 period, 3
                                        // product id, 4 renew, 5 graced, 6 sessions. For example,
                                        // name "Lunar", period 30, renew 1, graced 2, sessions -1
                                        // and product 7 bind as ("Lunar", 30, 7, 1, 2, -1).
                                        dao.insertAbonament.setString(1, name);
                                        dao.insertAbonament.setInt(2, period);
                                        dao.insertAbonament.setInt(3, productId);
                                        dao.insertAbonament.setInt(4, renew);
                                        dao.insertAbonament.setInt(5, graced);
                                        dao.insertAbonament.setInt(6, sessions);
                                        dao.insertAbonament.execute();
                                        // The commit comes before the 801 notice, so listeners run
                                        // only after the row is stored; an exception skips both.
                                        dataManager.session.commit();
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
                                            // The rollback undoes the failed insert; if the
                                            // rollback itself fails, that error is only logged.
                                            dataManager.session.rollback();
                                        }
                                        catch (SQLException ex1)
                                        {
                                            AppLogger.logThrowable(dataManager, ex1);
                                        }
                                    }
                                    finally
                                    {
                                        // The session is released on every path out of the try.
                                        dataManager.session.release();
                                    }
                                }
                                else
                                {
                                    // face update pe contractul selectat
                                    TipContractePanel.getSelectedContract(contractPanel).graced = graced;
                                    // The edited values are written into the selected record
                                    // first, and the update below reads them back from it.
                                    TipContractePanel.getSelectedContract(contractPanel).name = name;
                                    TipContractePanel.getSelectedContract(contractPanel).period = period;
                                    TipContractePanel.getSelectedContract(contractPanel).renew = renew;
                                    TipContractePanel.getSelectedContract(contractPanel).sessions = sessions;
                                    // The product id comes from the current combo choice, so
                                    // changing the product of an existing type is saved too.
                                    TipContractePanel.getSelectedContract(contractPanel).productId = p.getId();

                                    SubscriptionManager dataManager = SubscriptionManager.getInstance();
                                    SubscriptionType record = TipContractePanel.getSelectedContract(contractPanel);
                                    try
                                    {
                                        ContracteDao dao = dataManager.getContracteDao();
                                        // Binds parameters 1 to 6 the same way as the insert, with
                                        // parameter 7, the record's id, choosing which row
                                        // changes.
                                        dao.updateAbonament.setString(1, record.name);
                                        dao.updateAbonament.setInt(2, record.period);
                                        dao.updateAbonament.setInt(3, record.productId);
                                        dao.updateAbonament.setInt(4, record.renew);
                                        dao.updateAbonament.setInt(5, record.graced);
                                        dao.updateAbonament.setInt(6, record.sessions);
                                        dao.updateAbonament.setInt(7, record.id);
                                        dao.updateAbonament.execute();
                                        dataManager.session.commit();
                                        // As with the insert, listeners hear 801 only after a
                                        // successful commit.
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
                                            // Rolls back the failed update; a rollback error is
                                            // only logged.
                                            dataManager.session.rollback();
                                        }
                                        catch (SQLException ex1)
                                        {
                                            AppLogger.logThrowable(dataManager, ex1);
                                        }
                                    }
                                    finally
                                    {
                                        // The session is released whether the update committed or
                                        // failed.
                                        dataManager.session.release();
                                    }
                                }
                                // These steps run after either save path, even when the SQL
                                // failed, because the catch blocks do not rethrow.
                                contractPanel.clearForm();
                                contractPanel.setSelectedContract(null);
                                TipContractePanel.getNameField(contractPanel).requestFocus();
                            }
                            else
                            {
                                // A missing product returns without clearing any field, unlike the
                                // text checks below.
                                LoggerFactory$1.errorDialog(parentPanel, "Alegeti un produs", InterfaceStrings.nuPotContinua);
                                return;
                            }
                        }
                        else
                        {
                            LoggerFactory$1.errorDialog(parentPanel, "Numar sedinte incorect. Alegeti -1 pentru nelimitate, sau > 0.", InterfaceStrings.nuPotContinua);
                            // Each text-field failure empties that field and focuses it, so the
                            // user retypes only the rejected value.
                            TipContractePanel.getSessionsField(contractPanel).setText("");
                            TipContractePanel.getSessionsField(contractPanel).requestFocus();
                            return;
                        }
                    }
                    else
                    {
                        // Graced is checked before sessions, so if both are bad this dialog
                        // appears.
                        LoggerFactory$1.errorDialog(parentPanel, "Graced incorect", InterfaceStrings.nuPotContinua);
                        TipContractePanel.getGracedField(contractPanel).setText("");
                        TipContractePanel.getGracedField(contractPanel).requestFocus();
                        return;
                    }
                }
                else
                {
                    // Renew is rejected here; a valid renew is parsed only after the product check
                    // passes.
                    LoggerFactory$1.errorDialog(parentPanel, "Renew incorect", InterfaceStrings.nuPotContinua);
                    TipContractePanel.getRenewField(contractPanel).setText("");
                    TipContractePanel.getRenewField(contractPanel).requestFocus();
                    return;
                }
            }
            else
            {
                // Period is rejected here; it is the second check, after the name.
                LoggerFactory$1.errorDialog(parentPanel, "Perioada incorecta", InterfaceStrings.nuPotContinua);
                TipContractePanel.getPeriodField(contractPanel).setText("");
                TipContractePanel.getPeriodField(contractPanel).requestFocus();
                return;
            }
        }
        else
        {
            // The name is rejected by Validators.correctString here; no other field is checked
            // until the name passes.
            LoggerFactory$1.errorDialog(parentPanel, "Nume incorect", InterfaceStrings.nuPotContinua);
            TipContractePanel.getNameField(contractPanel).setText("");
            TipContractePanel.getNameField(contractPanel).requestFocus();
            return;
        }
        // Only a save ends here: each validation failure returns above and keeps the selection, so
        // a later save after fixing a field updates the edited row.
        contractPanel.setSelectedContract(null);
    }
}
