/*
 * Produces the display text for a Product3, filling in its supplier and unit fields from stock
 * data when sortOrder is positive.
 */
package unnamed;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

public final class StockUnitNameResolver
  implements TextFormatter {
  private OrderManager owner;

  public StockUnitNameResolver(OrderManager xorderlogic) {
    owner = xorderlogic;
  }

  @Override
  public final String toText(Product3 tableinformationitem) {
    // For a positive sortOrder the supplier is overwritten with the name StockLogic gives for that
    // id, and the unit is set only if a stock is found for maxStock; otherwise the stored supplier
    // is returned.
    if (tableinformationitem.sortOrder > 0) {
      String magazinnou = StockLogic.getNameById(tableinformationitem.sortOrder);
      tableinformationitem.supplier = magazinnou;
      int idstoc = owner.stockLogic.getStockIdByProduct(tableinformationitem.maxStock);
      if (idstoc > 0) {
        Stock stock = owner.stockLogic.findStock(idstoc);
        if (stock != null) {
          int idunit = stock.getIdUnit();
          Unit codedlabel = UnitsManager.getInstance().resolve(idunit);
          tableinformationitem.unit = codedlabel.label;
        }
      }
      return magazinnou;
    } else {
      return tableinformationitem.supplier;
    }
  }
}
