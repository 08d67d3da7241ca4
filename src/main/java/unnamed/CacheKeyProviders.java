/*
 * Registers one lookup function for each cache key. Each function turns a key into a record by
 * asking the manager that owns that kind of record, and most keys are numeric ids.
 */
package unnamed;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;

/**
 * The LookupCache lookups named in CacheKeys, each answered by the manager that holds the
 * record (an Integer id as key unless said otherwise); registered when LookupCache is first made.
 * individualClientByCodeKey has no provider yet and resolves to null.
 */
final class CacheKeyProviders {

    private CacheKeyProviders() {
    }

    private static int id(Object key) {
        // Accepts any Number, so both an Integer and a Long 42 give 42. Any other key type throws
        // a ClassCastException inside the lookup.
        return ((Number) key).intValue();
    }

    static void registerAll(LookupCache cache) {
        cache.register(CacheKeys.clientIdKey, key -> ClientManager.getInstance().getClientQuietly(id(key)));
        // The key is the natural person; the value its CNP from the identity card on record.
        cache.register(CacheKeys.clientCnpKey, key -> {
            // Unlike the other lookups, this key must be a ClientPersFizica rather than an id.
            BiCi card = ClientManager.getInstance().findBuletin(((ClientPersFizica) key).getIdBuletin());
            return card == null ? null : card.getCnp();
        });
        cache.register(CacheKeys.productsKey, key -> ProductCatalog.getInstance().findCachedProduct(Integer.valueOf(id(key))));
        cache.register(CacheKeys.categoryByIdKey, key -> ProductCatalog.getInstance().findCategoryById(id(key)));
        cache.register(CacheKeys.categoryIdByProductIdKey, key -> {
            Product product = ProductCatalog.getInstance().findCachedProduct(Integer.valueOf(id(key)));
            // The result is null when the product is not in the product cache, not only when it
            // does not exist.
            return product == null ? null : Integer.valueOf(product.getIdCategorie());
        });
        // the key is a category id; the value is the section that category belongs to (getSection takes the category's id)
        cache.register(CacheKeys.sectionKey, key -> OrderManager.getInstance().getSection(Integer.valueOf(id(key))));
        cache.register(CacheKeys.tableKey, key -> OrderManager.getInstance().findTableSafe(Integer.valueOf(id(key))));
        cache.register(CacheKeys.vatByIdKey, key -> TvaManager.getInstance().findTvaById(id(key)));
        cache.register(CacheKeys.storehouseKey, key -> StockLogic.getInstance().getWarehouse(id(key)));
        // -1 when the product has no stock item
        cache.register(CacheKeys.stocksByProductIdKey, key -> Integer.valueOf(OrderManager.getInstance().getCachedStockId(id(key))));
        cache.register(CacheKeys.articleTypeKey, key -> StockLogic.getInstance().getArticleType(id(key)));
        cache.register(CacheKeys.stocksKey, key -> StockLogic.getInstance().findStock(id(key)));
        cache.register(CacheKeys.unitsKey, key -> UnitsManager.getInstance().resolve(Integer.valueOf(id(key))));
        cache.register(CacheKeys.currencyIdKey, key -> CurrencyDao.getInstance().getById(id(key)));
        // the documente row of a sale (the key an order id) or of an issued invoice
        cache.register(CacheKeys.saleDocumentIdKey, key -> Integer.valueOf(OrderManager.getInstance().getStatusField(3, id(key))));
        cache.register(CacheKeys.issuedInvoiceDocumentIdKey, key -> Integer.valueOf(OrderManager.getInstance().getStatusField(8, id(key))));
        // the article type of the product's recipe; -1 when it has none
        cache.register(CacheKeys.articleTypeIdKey, key -> Integer.valueOf(OrderManager.getInstance().getCategoryId(id(key))));
        // The record found is converted by ReportPrinter.toLocation before it is cached.
        cache.register(CacheKeys.locationKey, key -> ReportPrinter.toLocation(OrderManager.getInstance().findLocation(id(key))));
    }
}
