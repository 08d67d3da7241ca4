/*
 * Lazily created singleton that reads and writes tags through a TagsImpl statement holder taken
 * from the shared DatabaseManager. Every database method gets the DAO, runs its statements and
 * releases the connection in finally. Writes commit on success and roll back on SQLException.
 * Errors are logged and become empty results or false, never exceptions. getTagNames and getTag
 * both go through listTags, so each call reads the whole tag table.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import ro.ixsanix.utils.tags.Tag;
import ro.ixsanix.utils.tags.db.TagsImpl;

/**
 * The tags (labels put on stock items): the list, adding one, and the tags of a stock item.
 */
public final class TagRegistry extends ListenerRegistry {
  private static TagRegistry instance;

  public DatabaseManager connection;

  private TagRegistry() {
    connection = DatabaseManager.getInstance();
  }

  /**
   * synchronized so concurrent first calls create only one instance.
   */
  public static synchronized TagRegistry getInstance() {
    if (instance == null) {
      instance = new TagRegistry();
    }
    return instance;
  }

  /**
   * Looks up the TagsImpl for the current connection, registers the statements on first use, then
   * looks it up again.
   */
  public TagsImpl getTagsDao() {
    DbConnection conn = connection.getConnection();
    TagsImpl dao = (TagsImpl) connection.getStatement(TagsImpl.class, conn);
    if (dao == null) {
      connection.registerStatements(TagsImpl.class.getName(), conn);
      dao = (TagsImpl) connection.getStatement(TagsImpl.class, conn);
    }
    return dao;
  }

  /** All tags (Tag). */
  public Vector listTags() {
    try {
      // An SQLException part-way through discards rows already read and returns an empty Vector.
      ResultSet rs = getTagsDao().selectAllTags.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        v.add(TagsImpl.readTag(rs));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      return new Vector();
    } finally {
      connection.release();
    }
  }

  /** The labels of all tags. */
  public Vector getTagNames() {
    Vector names = new Vector();
    for (Object tag : listTags()) {
      names.add(((Tag) tag).getLabel());
    }
    return names;
  }

  /** The tag with the given label, or null. */
  public Tag getTag(String label) {
    for (Object tag : listTags()) {
      if (((Tag) tag).getLabel().equals(label)) {
        return (Tag) tag;
      }
    }
    return null;
  }

  /**
   * Adds a tag; false when the label is empty or already used.
   */
  public boolean addTag(String label) {
    // The trimmed label is what gets checked and stored, so " a" and "a" count as the same tag.
    if (label == null || label.trim().isEmpty()) {
      return false;
    }
    try {
      TagsImpl dao = getTagsDao();
      dao.selectTagsByLabel.setString(1, label.trim());
      ResultSet rs = dao.selectTagsByLabel.executeQuery();
      boolean exists = rs.next();
      rs.close();
      if (exists) {
        return false;
      }
      dao.insertTag.setString(1, label.trim());
      dao.insertTag.execute();
      connection.commit();
      return true;
    } catch (SQLException e) {
      connection.rollbackQuietly();
      AppLogger.logException(this, e);
      return false;
    } finally {
      connection.release();
    }
  }

  /**
   * Makes these tags (Tag) the tags of the stock item.
   */
  public void saveTags(int idStock, Collection tags) {
    try {
      TagsImpl dao = getTagsDao();
      // Deletes every existing link of the stock, one statement per old tag, before inserting, so
      // the call replaces rather than merges. A null collection leaves the stock untagged.
      for (Tag old : dao.getTagsByStock(idStock)) {
        dao.deleteStockTag.setInt(1, idStock);
        dao.deleteStockTag.setInt(2, old.getId());
        dao.deleteStockTag.execute();
      }
      if (tags != null) {
        for (Object t : tags) {
          dao.insertStockTag.setInt(1, idStock);
          dao.insertStockTag.setInt(2, ((Tag) t).getId());
          dao.insertStockTag.execute();
        }
      }
      connection.commit();
    } catch (SQLException e) {
      connection.rollbackQuietly();
      AppLogger.logException(this, e);
    } finally {
      connection.release();
    }
  }

  public Vector getTagsByStock(int idStock) {
    try {
      return getTagsDao().getTagsByStock(idStock);
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      return new Vector();
    } finally {
      connection.release();
    }
  }
}
