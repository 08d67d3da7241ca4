package unnamed;

import java.sql.SQLException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.db.StocksDao;

/**
 * Obiectul utilizat pentru inregistrarea miscarilor de stoc intre magazine.
 */
public final class StockTransferMovement implements MovementHandler {

    /**
     * Construim un obiect pentru transferul de stoc
     */
    public StockTransferMovement(StockLogic logic, String sourceName, String documentName, java.sql.Timestamp timestamp, StockTransferItem parentNode, StockLogic.COMANDA_TYPE sourceType, int documentId, double weight, int sourceId, AmountHolder readerContext) {
    	this.logic = logic;
    	this.sourceName = sourceName;
    	this.documentName = documentName;
    	this.timestamp = timestamp;
    	this.parentNode = parentNode;
    	this.sourceType = sourceType;
    	this.documentId = documentId;
        this.weight = weight;
    	this.sourceId = sourceId;
    	this.readerContext = readerContext;
    }

    @Override
    public final void applyMovement(StockItem currentItem, double quantity, int warehouseId, String reference, 
            java.sql.Timestamp date, int documentId, int sourceId, boolean isCurrent, boolean istStock) throws SQLException {
        double price = currentItem.price;

        if(istStock) {
            // For a transfer the price is taken from the stock entry given by sourceId instead of
            // the item's price.
            price = StockLogic.lookupStock(this.logic, sourceId).unitPrice;
        }
        // For example, "R1 (A -> B )".
        String name = reference + " (" + this.sourceName + " -> " + this.documentName + " )";
        PriceManager priceManager = PriceManager.getInstance();
        double refPrice = NumberParser.orZero(priceManager.getPriceOnDate(currentItem.id, this.timestamp));
        // miscarea de stoc in depozitul dat
        this.logic.addStockMovement(currentItem.id, warehouseId, 7, name, 
             date, quantity, price, refPrice, currentItem.code,
              currentItem.unit, isCurrent, this.parentNode.stockId, this.sourceType, this.parentNode.sourceId, this.documentId);

        // miscarea de stoc in celalalt depozit, cu valoare si greutate
        this.logic.recordValuedMovement(currentItem.id, this.sourceId, 7, name,
            date, price, quantity, (quantity * price), (quantity * this.weight), currentItem.code,
            currentItem.unit, isCurrent, this.sourceType, this.parentNode.sourceId, this.parentNode.stockId, this.documentId);
        
        // inregistram acum noul pret la stoc
        if(!istStock) {
            // The transfer item's price is updated only when the price was not taken from the
            // stock entry.
            StocksDao dao = StockLogic.getDao(this.logic);
            dao.updateTransferItemPrice.setDouble(1, currentItem.price);
            dao.updateTransferItemPrice.setInt(2, this.parentNode.stockId);
            dao.updateTransferItemPrice.execute();
        }
        this.logic.getDao().addStockConsum(currentItem.unitId, quantity, date);
        
        // actualizeaza totalurile pentru aceasta procesare
        this.readerContext.amount += (quantity * price);
    }

    private String sourceName;
    private String documentName;
    private java.sql.Timestamp timestamp;
    private StockTransferItem parentNode;
    private StockLogic.COMANDA_TYPE sourceType;
    private int documentId;
    
    /**
     * Factorul cu care se inmulteste cantitatea
     * pentru a doua valoare a miscarii.
     */
    private double weight;
    
    private int sourceId;
    
    /**
     * Obiectul in care se cumuleaza valoarea transferului.
     */
    private AmountHolder readerContext;
    
    /**
     * Accesul la logica aplicatiei.
     */
    private StockLogic logic;
}
