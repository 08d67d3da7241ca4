/*
 * Derives per-row product values from a ProductCatalog and an OrderManager, resolving products,
 * stocks and units through the shared LookupCache.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;

public final class ProductRowHelper
{
  public ProductCatalog productSource;
  public OrderManager stockService;

  public final String getUnitName(int id)
  {
    Product product = (Product)LookupCache.getInstance().resolve(CacheKeys.productsKey, id);
    // A positive cached id from the OrderManager short-circuits to the fixed label "Buc" without
    // consulting stocks.
    if (this.stockService.getCachedId(product.getId()) > 0)
      return "Buc";
    // A product with no stock mapping falls through to "?".
    Integer stockId = (Integer)LookupCache.getInstance().resolve(CacheKeys.stocksByProductIdKey, product.getId());
    if (stockId == null)
      return "?";
    Stock stock;
    // The unit lookup runs only when a Stock exists for the resolved stock id.
    if ((stock = (Stock)LookupCache.getInstance().resolve(CacheKeys.stocksKey, stockId)) != null)
    {
      int unitId = stock.getIdUnit();
      return ((Unit)LookupCache.getInstance().resolve(CacheKeys.unitsKey, unitId)).label;
    }
    return "?";
  }

  /**
   * Resolves the product through ProductCatalog and returns the OrderManager's cached stock id for
   * that product.
   */
  public final int getStockCount(int id)
  {
    Product product = this.productSource.getCachedProduct(id);
    return this.stockService.getCachedStockId(product.getId());
  }

  public ProductRowHelper(ProductCatalog productCatalog, OrderManager orderManager)
  {
    this.productSource = productCatalog;
    this.stockService = orderManager;
  }
}
