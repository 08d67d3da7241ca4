/*
 * Wraps the SQL for tags and for the links between stocks and tags in statements prepared once per
 * instance against the given DbConnection. The constructor prepares them all, so every statement
 * field is ready as soon as the object exists. Callers bind parameters on these shared statements
 * and run them. getTagsByStock turns each joined row into a Tag through readTag.
 */
package ro.ixsanix.utils.tags.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.tags.Tag;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class TagsImpl implements StatementHolder {

	public PreparedStatement insertTag;
	public PreparedStatement deleteTag;
	public PreparedStatement selectAllTags;
	public PreparedStatement selectTagsByLabel;
	public PreparedStatement insertStockTag;
	private PreparedStatement selectStockTags;
	public PreparedStatement deleteStockTag;
			
	private DbConnection database;
	
	public TagsImpl(DbConnection database) {
	        this.database = database;
                buildPreparedStatements();
        }
        
        @Override
        public void buildPreparedStatements() {
                insertTag = database.prepare("insert into tags (label) VALUES (?)");
                deleteTag = database.prepare("delete from tags where id = ?");
                database.prepare("update tags set label = ? where id = ?");
                selectAllTags = database.prepare("select * from tags");
                database.prepare("select * from tags where id = ?");
                selectTagsByLabel = database.prepare("select * from tags where label = ?");
                // Parameter order is stock id then tag id, and deleteStockTag below uses the same
                // order.
                insertStockTag = database.prepare("insert into stocks_tags (id_stock, id_tag) VALUES (?, ?)");
                // The join returns only the tag columns, so readTag can read id and label by name.
                selectStockTags = database.prepare("select tags.* from stocks_tags inner join tags on tags.id = stocks_tags.id_tag where stocks_tags.id_stock = ?"); 
                deleteStockTag = database.prepare("delete from stocks_tags where id_stock = ? and id_tag = ?");
        }
	
        public static Tag readTag(ResultSet resultSet) throws SQLException {
                int id = resultSet.getInt("id");
                String label = resultSet.getString("label");
                Tag t = new Tag(id, label);
                return t;
        }

        public final Vector<Tag> getTagsByStock(int idStock) throws SQLException {
                Vector<Tag> vector = new Vector<Tag>();
                // Every call on this instance shares the same statement, so the stock id is
                // rebound before each run. A stock with no links gives an empty vector.
                selectStockTags.setInt(1, idStock);
                
                ResultSet resultSet = selectStockTags.executeQuery();

                while (resultSet.next()) {
                        vector.add(readTag(resultSet));
                }

                resultSet.close();

                return vector;
        }
        
	
}//end-of-class TagsImpl
