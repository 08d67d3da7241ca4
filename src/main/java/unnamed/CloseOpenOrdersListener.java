/*
 * Popup action for one row of the multi-server table. It sends an HTTP GET to the server at the
 * row bean's ip and port, asking it to close its open orders. It then hides the popup and redraws
 * that row through MultiServerPanel.updateRow.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

final class CloseOpenOrdersListener implements ActionListener 
{

	private MultiServerBean bean;
	private JPopupMenu menu;
	/**
	 * Table row index captured when the popup opened; it is used to redraw the same row after the
	 * request.
	 */
	private int row;
	private MultiServerMouseAdapter parent;

	CloseOpenOrdersListener(final MultiServerMouseAdapter _parent,
			final MultiServerBean _bean, final JPopupMenu _menu, final int _row) 
	{
		this.parent = _parent;
		this.bean = _bean;
		this.menu = _menu;
		this.row = _row;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) 
	{
		MultiServerSync.getInstance();
		int port = bean.getPort();
		String ip = bean.getIp();
		// asks the remote server to close its open orders
		String k = HttpUtils.fetchUrl("http://" + ip + ":" + port
				+ "/system/multiservercloseopenorders?password=SERVICE_PASSWORD");
		if (k != null) 
		{
			if (k.equalsIgnoreCase("OK")) 
			{
			}
		}
		menu.setVisible(false);
		// The adapter's panel is used, so the row is redrawn in the table that opened the popup.
		MultiServerPanel.updateRow(parent.panel, row, bean);
	}

}
