/*
 * Refreshes a config report's data when Enter is pressed in the listened component; every other
 * key is ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ro.ixsanix.utils.config.gui.ConfigReport;

/**
 * Adapter for Enter Key -> Triggers Specific Events
 *
 */
public final class EnterKeyAdapter extends KeyAdapter {

  private ConfigReport report;

  public EnterKeyAdapter(final ConfigReport newReport) {
    super();
    report = newReport;

  }

  public void keyPressed(final KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      report.refreshData();
    }

  }
}
