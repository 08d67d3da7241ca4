/*
 * SAX handler that writes quantities from stock elements into the stock table. Each matching
 * element is its own transaction: the quantity is updated and committed, rolled back on
 * SQLException, and the connection is then closed. Because of this, a failure on a later element
 * does not undo earlier ones.
 */
package unnamed;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;

final class MagazineXmlHandler extends DefaultHandler {
    private SimpleStocksContext owner;
    private int magId; private String col;
    
    MagazineXmlHandler(final SimpleStocksContext ssc, int magId, String col) {
        this.owner = ssc;
        
        this.magId = magId;
        this.col = col;
    }
    
    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if(qName.equalsIgnoreCase("stock")) {
            int idMag = Integer.parseInt(attributes.getValue("idMagazie"));
            
          // A magId of -1 accepts every warehouse; with magId 3, an element whose idMagazie is 5
          // is skipped.
          if((magId == -1) || (idMag == magId)) {
              try {
                  int id = Integer.parseInt(attributes.getValue("id"));
                  // col names the attribute read as the quantity, so the same file can supply
                  // different columns.
                  double cantitate = StringUtils.parseDouble(attributes.getValue(col));
                  
                  final SimpleStocksDao dao = owner.openDao();
                  
                  // update the quantity, creating the row first when it is missing
                  int updated = 0;
                  // When no row matches the id and warehouse, insertStockRow adds one and the
                  // update runs again with the same values.
                  while(updated == 0) {
                      dao.updateQuantityStatement.setDouble(1, cantitate);
                      dao.updateQuantityStatement.setInt(2, id);
                      dao.updateQuantityStatement.setInt(3, idMag);
                      
                      updated = dao.updateQuantityStatement.executeUpdate();
                      if(updated == 0)
                          dao.insertStockRow(id, idMag);
                  }
              
                  owner.transactions.commit();
              } catch(SQLException exception) {
                  AppLogger.logException(this, exception);
                  
                  try {
                      owner.transactions.rollback();
                  } catch(SQLException logException) {
                      AppLogger.logException(this, logException);
                  }
              } finally {
                  owner.transactions.close();
              }
          }
        } else
            return;
    }
}
