/*
 * Lists the string keys that LookupCache registrations use. Each value equals its constant's name,
 * which keeps the values distinct. As interface constants they are implicitly public, static and
 * final, and can be used without an instance.
 */
package unnamed;

/**
 * Names of the LookupCache lookups.
 */
public interface CacheKeys {
    String articleTypeIdKey = "articleTypeIdKey";
    String articleTypeKey = "articleTypeKey";
    String categoryByIdKey = "categoryByIdKey";
    String categoryIdByProductIdKey = "categoryIdByProductIdKey";
    String clientCnpKey = "clientCnpKey";
    String clientIdKey = "clientIdKey";
    String currencyIdKey = "currencyIdKey";
    String individualClientByCodeKey = "individualClientByCodeKey";
    String issuedInvoiceDocumentIdKey = "issuedInvoiceDocumentIdKey";
    String locationKey = "locationKey";
    String productsKey = "productsKey";
    String saleDocumentIdKey = "saleDocumentIdKey";
    String sectionKey = "sectionKey";
    String stocksByProductIdKey = "stocksByProductIdKey";
    String stocksKey = "stocksKey";
    String storehouseKey = "storehouseKey";
    String tableKey = "tableKey";
    String unitsKey = "unitsKey";
    String vatByIdKey = "vatByIdKey";
}
