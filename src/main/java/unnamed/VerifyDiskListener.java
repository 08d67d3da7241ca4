/*
 * Click handler that replaces the disk table's rows with a fresh DiskLogic reading.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.monitor.gui.DiskPanel;

/**
 * Reads the free space of the disks now.
 */
public final class VerifyDiskListener implements ActionListener {
    private DiskPanel panel;

    public VerifyDiskListener(DiskPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // All rows are replaced rather than merged.
        panel.model.setRows(DiskLogic.getDisks());
    }
}
