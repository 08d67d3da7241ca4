/*
 * Opens reference-list and report screens by reflection and checks that data entered or created
 * during the test appears in them. find walks a Swing component tree for a field or button, open
 * instantiates a screen and calls doStuff, and typeAndAdd types a value into a list screen and
 * clicks add. shown flattens rows into text that the assertions search. Every value carries a
 * nanoTime tag, so rows that earlier runs left in the shared database never satisfy an assertion.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.ixsanix.utils.registre.RegistreReport;
import ro.ixsanix.utils.reminders.gui.RemindersReport;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.tags.gui.TagsPanel;
import ro.ixsanix.utils.units.gui.UnitsPanel;

/**
 * Reference lists, each screen opened as the main window opens it (by class, then doStuff): a unit
 * and a tag typed in and added are listed; a register number taken by a document and a reminder
 * that came due show in their reports. Against the database on localhost.
 */
public class ReferenceListsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("reflists");
  }

  /**
   * Depth-first search that returns the first match in component order. When text is given it is
   * compared with the component's label as a JButton, so pass null for any other type.
   */
  private static <T extends Component> T find(Container in, Class<T> type, String text) {
    for (Component c : in.getComponents()) {
      if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
        return type.cast(c);
      }
      T found = c instanceof Container ? find((Container) c, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * The class needs a public no-argument constructor. doStuff runs before the panel is returned,
   * so its fields and table model are ready for the caller.
   */
  private static ModulePanel open(Class<?> screen) throws Exception {
    ModulePanel panel = (ModulePanel) screen.newInstance();
    panel.doStuff();
    return panel;
  }

  /**
   * Reminders contribute their message, registry entries their registryName and anything else its
   * String.valueOf, one per line.
   */
  private static String shown(Vector rows) {
    StringBuilder all = new StringBuilder();
    for (Object row : rows) {
      all.append(row instanceof Reminder ? ((Reminder) row).message
          : row instanceof RegistryEntry ? ((RegistryEntry) row).registryName : String.valueOf(row)).append('\n');
    }
    return all.toString();
  }

  /**
   * Only column 0 of each row in panel.tm is read after the click, so the new entry must show in
   * that column to be found.
   */
  private static String typeAndAdd(Class<?> screen, String text) throws Exception {
    AbstractListPanel panel = (AbstractListPanel) open(screen);
    find(panel, JTextField.class, null).setText(text);
    find(panel, JButton.class, InterfaceStrings.adauga).doClick();
    Vector rows = new Vector();
    for (int i = 0; i < panel.tm.getRowCount(); i++) {
      rows.add(panel.tm.getValueAt(i, 0));
    }
    return shown(rows);
  }

  @Test
  public void entriesAddedOrDueAreListedInTheirScreens() throws Exception {
    String tag = "r" + System.nanoTime();
    java.sql.PreparedStatement reminder = DatabaseManager.getInstance().getConnection().connection
        .prepareStatement("insert into reminders(added_by, trigger_at, message, status_code) values (1, ?, ?, 0)");
    // The trigger time is one minute in the past, so the reminder is already due when the service
    // next checks.
    reminder.setTimestamp(1, new Timestamp(System.currentTimeMillis() - 60000));
    reminder.setString(2, "Verificare stoc " + tag);
    reminder.execute();
    DatabaseManager.getInstance().commit();
    assertTrue(typeAndAdd(UnitsPanel.class, "kg" + tag).contains("kg" + tag));
    assertTrue(typeAndAdd(TagsPanel.class, "vegan" + tag).contains("vegan" + tag));

    RegistryService.getInstance().nextNumber("reg" + tag, "Registru " + tag);
    AbstractReportPanel registers = (AbstractReportPanel) open(RegistreReport.class);
    registers.loadReport();
    assertTrue(shown(registers.data).contains("Registru " + tag));

    // the reminders service activates due reminders on start, then once a minute
    AbstractReportPanel due = (AbstractReportPanel) open(RemindersReport.class);
    // 650 tries 100 ms apart wait about 65 seconds, longer than the once-a-minute activation. data
    // is null until a report has loaded, hence the empty Vector.
    for (int i = 0; i < 650 && !shown(due.data == null ? new Vector() : due.data).contains(tag); i++) {
      Thread.sleep(100);
      due.loadReport();
    }
    assertTrue(shown(due.data).contains("Verificare stoc " + tag));
  }
}
