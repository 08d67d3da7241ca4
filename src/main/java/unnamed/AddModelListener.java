/*
 * Adds a tyre model from a dialog. It shows AddModelDialogPanel and reads its four fields after
 * setVisible returns. Maker and profile must both pass Validators.correctString, or nothing is
 * written. The values go into HaDao's prepared addModelStatement inside the service's transaction
 * manager, which then commits and calls notifyListeners with 901. On an SQLException it rolls back
 * instead. The connection is released either way, and the panel's model selection is cleared at
 * the end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.restaurant.modules.hotelanvelope.HaDao;
import ro.prinezo.utils.noarch.Validators;

/**
 * Action listener that adds a new tyre model to the database.
 */
public final class AddModelListener implements ActionListener {
    private EditFisaPanel panel;

    public AddModelListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AddModelDialogPanel dialog;
        LoggerFactory$1.getJDialogOKButton(dialog = new AddModelDialogPanel(),
                SwingUtils.mainFrame, "Introduceti modelul", 2.0).setVisible(true);
        String producator = dialog.producator.getText();
        String profil = dialog.profil.getText();
        // The load index falls back to "0" when its text fails correctString. The speed index is
        // stored exactly as typed, even when empty.
        String indiceIncarcare = "0";
        if (Validators.correctString(dialog.indiceIncarcare.getText())) {
            indiceIncarcare = dialog.indiceIncarcare.getText();
        }
        String indiceViteza = dialog.indiceViteza.getText();
        // This returns before any database work, so an empty maker or profile writes nothing and
        // leaves the model selection unchanged.
        if (!Validators.correctString(producator) || !Validators.correctString(profil)) {
            return;
        }
        HotelAnvelopeService service = HotelAnvelopeService.getInstance();
        try {
            HaDao dao = service.getDao();
            // Parameter positions are 1 speed index, 2 maker, 3 profile and 4 load index. They
            // must match the placeholder order of addModelStatement.
            dao.addModelStatement.setString(1, indiceViteza);
            dao.addModelStatement.setString(2, producator);
            dao.addModelStatement.setString(3, profil);
            dao.addModelStatement.setString(4, indiceIncarcare);
            dao.addModelStatement.execute();
            service.transactionManager.commit();
            service.notifyListeners(901);
        } catch (SQLException e) {
            // A rollback failure is logged on its own, so that it does not hide the original
            // exception, which was already logged.
            AppLogger.logException(service, e);
            try {
                service.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(service, e1);
            }
        } finally {
            // The connection is released on success, after a rollback and after a failed rollback.
            service.transactionManager.releaseConnection();
        }
        EditFisaPanel.getModel(panel).setSelectedItem(null);
    }
}
