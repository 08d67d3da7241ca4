/*
 * Declares lookups of an export mapping by item id, position or name, and updates of stock, level
 * and price; each method may throw SQLException.
 */
package unnamed;

import java.sql.SQLException;

public interface ItemRepository {

	public abstract ExportMapping findById(int itemId) throws SQLException;

	public abstract ExportMapping findByPosition(int position) throws SQLException;

	public abstract ExportMapping findByName(String itemName) throws SQLException;

	public abstract void updateStock(String productCode, int amount, int setBalance) throws SQLException;

	public abstract void updateLevel(String productLevel, int level) throws SQLException;
	
	public abstract void updatePrice(double price, int productId) throws SQLException;
	
}
