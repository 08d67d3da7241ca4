/*
 * Creates a location, a table in it and a waiter in the group keyed group_fo_users, opens
 * PdaConfigPanel through the fixture as the administration window does, ticks the table and the
 * waiter on their tabs, and presses each tab's save button. It then reads pda_mese and pda_users
 * back and expects handhelds 1 and 2. find walks the Swing tree and rowOf locates a row by its
 * label. Everything inserted is deleted in finally, dependent rows first.
 */
package ro.ixsanix.restaurant.pda2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;

import org.junit.Test;

import unnamed.InterfaceStrings;
import unnamed.ReportTableModel2;
import unnamed.ServerTestFixture;

/**
 * The handheld settings screen (Pda: Pda-Mese and Pda-Ospatari), opened as the administrator's Administrare window opens
 * it: a table is given to handheld 1 and a waiter to handheld 2, and saving stores both assignments.
 */
public class PdaScreensTest {

    /**
     * Depth-first search in child order that returns the first component of the requested type, or
     * null when none matches. A JButton counts only if its text is InterfaceStrings.salveaza, so
     * the save button is returned rather than the first button on the panel.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (type != JButton.class || InterfaceStrings.salveaza.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            // A nested container is searched before the next sibling, and its match is returned at
            // once.
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first row whose column 0 text contains the label, or -1 when none does.
     * Containment, not equality, lets the unique tag match inside a longer cell text.
     */
    private static int rowOf(ReportTableModel2 model, String label) {
        for (int i = 0; i < model.getRowCount(); i++) {
            if (String.valueOf(model.getValueAt(i, 0)).contains(label)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void tableAndWaiterAreGivenToHandhelds() throws Exception {
        // Started with noOfPdas=2, the setting under which this test assigns work to handhelds 1
        // and 2.
        Connection c = ServerTestFixture.start("pdascreens", "noOfPdas=2");
        String tag = "s" + System.nanoTime();
        int location = ServerTestFixture.insert(c, "insert into locations (name, cod, status, tip) values ('Sala " + tag + "', '" + tag + "', 1, 1)");
        int table = ServerTestFixture.insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
        int user = ServerTestFixture.insert(c, "insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
        // The waiter must belong to the group_fo_users group. The key and its group are created
        // only when no key has that label, so later runs reuse them.
        ResultSet waiters = c.createStatement().executeQuery("select count(*) from keys where label = 'group_fo_users'");
        waiters.next();
        if (waiters.getInt(1) == 0) {
            ServerTestFixture.insert(c, "insert into groups (id_key) values (" + ServerTestFixture.insert(c, "insert into keys (label) values ('group_fo_users')") + ")");
        }
        // min(g.id) picks a single group when several carry the key, so exactly one membership row
        // is added.
        ServerTestFixture.insert(c, "insert into users_groups (id_user, id_group) select " + user + ", min(g.id) from groups g inner join keys k on g.id_key = k.id"
                + " where k.label = 'group_fo_users'");
        c.commit();
        try {
            Container screen = ServerTestFixture.administrare("ro.ixsanix.restaurant.pda2.PdaConfigPanel");
            MesePdaPanel tables = find(screen, MesePdaPanel.class);
            ReportTableModel2 tablesModel = MesePdaPanel.getTableModel(tables);
            int row = rowOf(tablesModel, "Masa " + tag);
            assertTrue(row >= 0);
            // Column 1 is ticked for the new table, and handheld 1 is expected for it below.
            tablesModel.setValueAt(Boolean.TRUE, row, 1);
            find(tables, JButton.class).doClick();

            UsersPdaPanel handhelds = find(screen, UsersPdaPanel.class); // its second tab
            ReportTableModel2 waitersModel = UsersPdaPanel.getTableModel(handhelds);
            row = rowOf(waitersModel, tag);
            assertTrue(row >= 0);
            // Column 2 is ticked for the new waiter, and handheld 2 is expected for it below.
            waitersModel.setValueAt(Boolean.TRUE, row, 2);
            find(handhelds, JButton.class).doClick();

            // Both scalar subqueries give null when no assignment was saved, and getInt turns null
            // into 0, so a missing save fails the equality check instead of throwing.
            ResultSet rs = c.createStatement().executeQuery("select (select max(pda) from pda_mese where id_table = " + table
                    + "), (select max(pda) from pda_users where id_user = " + user + ")");
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals(2, rs.getInt(2));
            c.commit();
        } finally {
            // Assignments and group membership go first, then the user, table and location they
            // reference.
            c.createStatement().execute("delete from pda_mese where id_table = " + table);
            c.createStatement().execute("delete from pda_users where id_user = " + user);
            c.createStatement().execute("delete from users_groups where id_user = " + user);
            c.createStatement().execute("delete from users where id = " + user);
            c.createStatement().execute("delete from tables where id = " + table);
            c.createStatement().execute("delete from locations where id = " + location);
            c.commit();
        }
    }
}
