/*
 * Drives two screens end to end against a live database. Each screen is opened in its own tabbed
 * pane through UserService, its widgets are found by walking the component tree and clicked, and
 * the game_tables row is checked after each step. The order matters: the table must be added
 * before the timers screen is opened, since its timer panel is looked up by the new label.
 */
package ro.ixsanix.jocuri.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConnectionFactory;
import unnamed.ScreenEntry;
import unnamed.TimerPanel;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * Game tables against the database on localhost: a table added on the tables screen shows on the
 * timers screen, where 30 minutes are booked and started, then stopped.
 */
public class GameTablesDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("games");
  }

  private static Component open(Class screen) {
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(screen.getName(), -1, screen.getSimpleName())), null,
        UserService.getInstance(), 1);
    // Tab 0 is the only tab added, so it holds the screen built for this entry.
    return tabs.getComponentAt(0);
  }

  /** The first component of the type under root (a button by its text), or the timer panel titled so. */
  private static <T extends Component> T find(Container root, Class<T> type, String text) {
    // Searches depth-first: each child is tested before its descendants. When text is null, the
    // first component of the type wins.
    for (Component c : root.getComponents()) {
      if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
          || (c instanceof TimerPanel && text.equals(((TitledBorder) ((TimerPanel) c).getBorder()).getTitle())))) {
        return type.cast(c);
      }
      if (c instanceof Container) {
        T found = find((Container) c, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static ResultSet table(String name) throws Exception {
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select start, durata, status from game_tables where label = '" + name + "'");
    // Moves the cursor to the first matching row so callers can read its columns directly.
    rs.next();
    return rs;
  }

  @Test
  public void aNewTableIsBookedStartedAndStopped() throws Exception {
    // The nanoTime suffix makes the label differ per run, so rows left by earlier runs are not
    // matched.
    String name = "Biliard " + System.nanoTime();
    JocuriEditTables tables = (JocuriEditTables) open(JocuriEditTables.class);
    find(tables, JTextField.class, null).setText(name);
    find(tables, AbstractButton.class, unnamed.InterfaceStrings.adauga).doClick();
    assertEquals(1, table(name).getInt("status"));

    TimerPanel timer = find((Container) open(MeseGui.class), TimerPanel.class, name);
    assertNotNull(timer);
    find(timer, AbstractButton.class, "+30").doClick();
    find(timer, AbstractButton.class, "\u2023").doClick(); // start
    // 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
    assertEquals(30 * 60 * 1000L, table(name).getLong("durata"));
    find(timer, AbstractButton.class, "\u23cf").doClick(); // stop
    // After stopping, the row's start is expected to be -1.
    assertEquals(-1L, table(name).getLong("start"));
  }
}
