/*
 * Deletes a cash register entry when the user double-clicks its row in the panel table and
 * confirms. Only mousePressed acts. The delete binds the entry's document id to the DAO's prepared
 * statement, then commits the manager's session. The panel is refreshed after every press.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;

import ro.ixsanix.contabilitate.db.RegCasaDao;
import ro.ixsanix.contabilitate.gui.RegCasaPanel;

public final class RegCasaRowDeleteListener implements MouseListener {
	
	private RegCasaPanel panel;
	
	public RegCasaRowDeleteListener(RegCasaPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
	}

	@Override
	public final void mouseEntered(MouseEvent event)
	{
	}

	@Override
	public final void mouseExited(MouseEvent event)
	{
	}

	@Override
	public final void mousePressed(MouseEvent event)
	{
		int row = RegCasaPanel.getTable(panel).rowAtPoint(event.getPoint());
		// rowAtPoint gives -1 below the last row, and a click count of 2 limits this to the second
		// press of a double-click.
		if (row != -1 && event.getClickCount() == 2)
		{
			RegCasaEntry line = (RegCasaEntry)RegCasaPanel.getTableModel(panel).getRow(row);
			// Entries with a document id of zero or less cannot be deleted here.
			if (line.documentId > 0)
			{
				if (LoggerFactory$1.confirmDialog(RegCasaPanel.getDialogParent(panel), "Stergem aceasta inregistrare", 
						InterfaceStrings.confirmare))
				{
					NirManager manager = RegCasaPanel.getManager(panel);
					// delete the entry inside a transaction, rolling back on failure
					try
					{
						RegCasaDao dao = manager.getCashRegisterDao();
						dao.deleteRegCasaStmt.setInt(1, line.documentId);
						dao.deleteRegCasaStmt.execute();
						manager.session.commit();
					}
					catch (SQLException e)
					{
						try
						{
							manager.session.rollback();
						}
						catch (SQLException e1)
						{
							AppLogger.logException(manager, e1);
						}
						AppLogger.logException(manager, e);
					}
					finally
					{
						// The session is released after either a commit or a rollback.
						manager.session.release();
					}
				}
			}
		}
		// The refresh also runs on single clicks and on cancelled confirmations.
		this.panel.refresh();
	}

	@Override
	public final void mouseReleased(MouseEvent event)
	{
	}
}
