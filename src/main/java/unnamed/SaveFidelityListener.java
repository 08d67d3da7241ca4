/*
 * Save action for the event-definition form. It reads the fields, validates the name and points,
 * and defaults the optional numbers. It then updates the definition currently loaded in the panel,
 * or inserts a new one if none is loaded. Updates go through the FidelityService DAO with commit
 * and release; inserts go through saveEvent. Either way the panel is refreshed, the form cleared
 * and a shortcutF notification sent once validation has passed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;
import ro.prinezo.utils.noarch.Validators;

public final class SaveFidelityListener implements ActionListener {
    private EvDefPanel panel;

    public SaveFidelityListener(EvDefPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String label = EvDefPanel.getLabelField(panel).getText();
        String nrPuncteTxt = EvDefPanel.getNrPuncteField(panel).getText();
        String deltaInainteTxt =EvDefPanel.getDeltaInainteField(panel).getText();
        String deltaDupaTxt = EvDefPanel.getDeltaDupaField(panel).getText();
        String smsPeriodTxt = EvDefPanel.getSmsPeriodField(panel).getText();
        String emailPeriodTxt = EvDefPanel.getEmailPeriodField(panel).getText();
        boolean activ = EvDefPanel.getActiveCheckBox(panel).isSelected();
        ReminderType evType = (ReminderType) EvDefPanel.getTipEvenimentCombo(panel).getSelectedItem();

        // Name and points are the only required fields; a failure shows an error and returns
        // before anything is changed.
        if (!Validators.correctString(label)) {
            LoggerFactory$1.errorDialog(EvDefPanel.getParentComponent(panel), "Numele este incorect", InterfaceStrings.nuPotContinua);
            return;
        }

        if (!Validators.correctInteger(nrPuncteTxt)) {
            LoggerFactory$1.errorDialog(EvDefPanel.getParentComponent(panel), "Numarul de puncte este incorect", InterfaceStrings.nuPotContinua);
            return;
        }

        Integer deltaInainte;
        Integer deltaDupa;
        Integer perioadaSms;
        Integer perioadaEmail;

        // Text that correctInteger rejects falls back to defaults: the two deltas to 0, the SMS
        // and email periods to -1. For example, an unparseable SMS field saves -1, while 15 saves
        // 15.
        if (!Validators.correctInteger(deltaInainteTxt)) {
            deltaInainte = 0;
        }
        else {
            deltaInainte = Integer.parseInt(deltaInainteTxt);
        }

        if (!Validators.correctInteger(deltaDupaTxt)) {
            deltaDupa = 0;
        }
        else {
            deltaDupa = Integer.parseInt(deltaDupaTxt);
        }

        if (!Validators.correctInteger(smsPeriodTxt)) {
            perioadaSms = -1;
        }
        else {
            perioadaSms = Integer.parseInt(smsPeriodTxt);
        }

        if (!Validators.correctInteger(emailPeriodTxt)) {
            perioadaEmail = -1;
        }
        else {
            perioadaEmail = Integer.parseInt(emailPeriodTxt);
        }

        // A non-null current definition means the form holds an existing row; its fields are
        // overwritten in memory first, so the object keeps the new values even if the SQL fails.
        if (EvDefPanel.getCurrentEvDef(panel) != null) {
            EvDefPanel.getCurrentEvDef(panel).label = label;
            EvDefPanel.getCurrentEvDef(panel).points = Integer.parseInt(nrPuncteTxt);
            EvDefPanel.getCurrentEvDef(panel).eventType = evType;
            EvDefPanel.getCurrentEvDef(panel).deltaBefore = deltaInainte;
            EvDefPanel.getCurrentEvDef(panel).deltaAfter = deltaDupa;
            EvDefPanel.getCurrentEvDef(panel).smsPeriod = perioadaSms;
            EvDefPanel.getCurrentEvDef(panel).emailPeriod = perioadaEmail;
            EvDefPanel.getCurrentEvDef(panel).active = activ;

            FidelityService service = FidelityService.getInstance();
            EventDef current = EvDefPanel.getCurrentEvDef(panel);

            try {
                FidelityDao dao = service.openDao();

                // Placeholders 1 to 11 must follow the update statement's order, with id last;
                // priority and count are written back unchanged.
                dao.updateEvDefStatement.setInt(1, current.eventType.code);
                dao.updateEvDefStatement.setInt(2, current.priority);
                dao.updateEvDefStatement.setInt(3, current.points);
                dao.updateEvDefStatement.setInt(4, current.deltaBefore);
                dao.updateEvDefStatement.setInt(5, current.deltaAfter);
                dao.updateEvDefStatement.setInt(6, current.smsPeriod);
                dao.updateEvDefStatement.setInt(7, current.emailPeriod);
                dao.updateEvDefStatement.setString(8, current.label);
                dao.updateEvDefStatement.setBoolean(9, current.active);
                dao.updateEvDefStatement.setInt(10, current.count);
                dao.updateEvDefStatement.setInt(11, current.id);
                dao.updateEvDefStatement.executeUpdate();

                service.connections.commit();
            } catch (SQLException ex) {
                AppLogger.logException(service, ex);
            } finally {
                service.connections.release();
            }

            // Refresh and clearForm run after the finally block, so they happen even when the
            // update failed and was only logged.
            panel.refresh();
            EvDefPanel.clearForm(panel);
        }
        else {
            EventDef ev = new EventDef();

            ev.label = label;
            ev.points = Integer.parseInt(nrPuncteTxt);
            ev.eventType = evType;
            ev.deltaBefore = deltaInainte;
            ev.deltaAfter = deltaDupa;
            ev.smsPeriod = perioadaSms;
            ev.emailPeriod = perioadaEmail;
            ev.active = activ;
            // New definitions start with priority 1 and count 1; the update branch keeps whatever
            // values the loaded definition had.
            ev.priority = 1;
            ev.count = 1;

            FidelityService.getInstance().saveEvent(ev);

            panel.refresh();
            EvDefPanel.clearForm(panel);
        }

        // Reached from both branches, so listeners hear of every save that passed validation.
        EventBus.getInstance().notifyListeners(LabelConstants.shortcutF);
    }
}
