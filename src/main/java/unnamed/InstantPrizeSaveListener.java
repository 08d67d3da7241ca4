/*
 * Validates the name, value and days fields of the instant prize form, inserts a new prize with
 * them and commits, then reloads the prize table and empties the three fields. Validation stops at
 * the first bad field: the cursor moves to it and, for value or days, the field is cleared so the
 * user retypes it. A database failure is logged and rolled back, and the connection is released
 * before the table is refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.promo.gui.PremiiInstantPanel;
import ro.prinezo.utils.noarch.Validators;

public final class InstantPrizeSaveListener implements ActionListener {

    private PremiiInstantPanel panel;

    public InstantPrizeSaveListener(PremiiInstantPanel parent) {
        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String name = PremiiInstantPanel.getNameField(panel).getText();

        // A rejected name keeps its text; only focus moves back to the field.
        if (!Validators.correctString(name)) {
            PremiiInstantPanel.getNameField(panel).requestFocus();
            return;
        }

        String value = PremiiInstantPanel.getValueField(panel).getText();

        if (!Validators.correctDouble(value)) {
            PremiiInstantPanel.getValueField(panel).requestFocus();
            PremiiInstantPanel.getValueField(panel).setText("");
            return;
        }

        String days = PremiiInstantPanel.getDaysField(panel).getText();

        // Days are checked as a double here, and input that does not parse as an int is treated
        // as invalid below.
        if (!Validators.correctDouble(days)) {
            PremiiInstantPanel.getDaysField(panel).requestFocus();
            PremiiInstantPanel.getDaysField(panel).setText("");
            return;
        }

        PromotionService service = PremiiInstantPanel.getService(panel);
        double prizeValue = NumberParser.parseDouble(value);
        int numberOfDays;
        try {
            // Integer.parseInt throws for a decimal such as 2.5, so that input gets the same
            // focus-and-clear handling as a failed check.
            numberOfDays = Integer.parseInt(days);
        } catch (NumberFormatException nfe) {
            PremiiInstantPanel.getDaysField(panel).requestFocus();
            PremiiInstantPanel.getDaysField(panel).setText("");
            return;
        }
        try {
            PromotionsImpl impl = service.getPromotionsImpl();
            // Parameters follow the statement's order: 1 is the name, 2 the value, 3 the days.
            impl.insertInstantReward.setString(1, name);
            impl.insertInstantReward.setDouble(2, prizeValue);
            impl.insertInstantReward.setInt(3, numberOfDays);
            impl.insertInstantReward.execute();
            service.db.commit();
        } catch (SQLException ex) {
            AppLogger.logException(service, ex);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                service.db.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(service, ex1);
            }
        } finally {
            service.db.release();
        }

        // The reload and field clearing run even when the insert was rolled back, so the entered
        // text is lost in that case too.
        PremiiInstantPanel.getTableModel(panel).setRows(PremiiInstantPanel.getService(panel).listPrizes());

        PremiiInstantPanel.getNameField(panel).setText("");
        PremiiInstantPanel.getValueField(panel).setText("");
        PremiiInstantPanel.getDaysField(panel).setText("");

    }

}
