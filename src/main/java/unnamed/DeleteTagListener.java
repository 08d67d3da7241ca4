/*
 * Deletes a tag chosen from a row of the modifications panel once the user confirms. The delete
 * runs through the registry's prepared statement and is committed on its shared connection. A
 * SQLException is logged and rolled back, and the connection is released in every case. Afterwards
 * the tags table is refreshed and stock listeners are notified, whether or not the delete
 * succeeded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;

import ro.ixsanix.restaurant.gui.ModificationsPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tags.Tag;
import ro.ixsanix.utils.tags.db.TagsImpl;

public final class DeleteTagListener implements RowSelectionListener
{

  private ModificationsPanel panel;

  public DeleteTagListener(ModificationsPanel modificationsPanel)
  {
    panel = modificationsPanel;
  }
 
  @Override
  public final void onSelected(Object obj)
  {
    final ModificationsPanel panel = this.panel;
    boolean confirm = LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, InterfaceStrings.tagStergem, InterfaceStrings.confirmare);
    if (confirm)
    {
      TagRegistry registry = TagRegistry.getInstance();
      Tag tag = (Tag) obj;
      try
      {
        TagsImpl dao = registry.getTagsDao();
        dao.deleteTag.setInt(1, tag.getId());
        dao.deleteTag.execute();
        registry.connection.commit();
      }
      catch (SQLException e)
      {
        AppLogger.logException(registry, e);
        try
        {
          // A failure of the rollback itself is also only logged, and the finally block still
          // releases the connection.
          registry.connection.rollback();
        }
        catch (SQLException e1)
        {
          AppLogger.logException(registry, e1);
        }
      }
      finally
      {
        registry.connection.release();
      }
      // Runs after the try block on both success and failure, so the table always reloads.
      ModificationsPanel.getTagsTable(panel).refresh();
      StockLogic.getInstance().notifyListeners(LabelConstants.shortcutC);
    }
  }
  
  @Override
  public final void onChanged(Object oldItem, Object item, int row)
  {
  }
}
