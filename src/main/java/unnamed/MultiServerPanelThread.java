/*
 * Thread that syncs one server bean through the loader and writes the synced bean into the panel
 * row held by the stored context. Each instance covers one row, and run does the sync on this
 * thread instead of the caller's.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class MultiServerPanelThread extends Thread
{
    private MultiServerSync loader;
    private MultiServerBean bean;
    private MultiServerRowRef context;

    public MultiServerPanelThread(MultiServerSync loader,
                                  MultiServerBean bean,
                                  MultiServerRowRef context)
    {
        this.loader = loader;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public final void run()
    {
        // The row receives the bean returned by syncServer, not the bean passed to the
        // constructor.
        MultiServerBean synced = loader.syncServer(bean);
        MultiServerRowRef ref = context;
        MultiServerPanel.updateRow(ref.panel, ref.row, synced);
    }
}
