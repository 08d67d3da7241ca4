/*
 * Twelve template placeholders, each storing the literal marker in key, written between double
 * percent signs; for example, ORDER_ID holds %%order_id%%. key is public and not final.
 */
package unnamed;

public enum TemplateTag {
    MAIN_PRODUCT("%%main_product%%"),
    SECONDARY_PRODUCTS("%%secondary_products%%"),
    PREPARATION("%%preparation%%"),
    CLIENT_ADDRESS("%%client_address%%"),
    ITEM_NO("%%item_no%%"),
    CLIENT_PHONE("%%client_phone%%"),
    CLIENT_NAME("%%client_name%%"),
    ORDER_ID("%%order_id%%"),
    ORDER_DETAILS("%%order_details%%"),
    TOTAL_ITEM("%%total_item%%"),
    TOTAL_ORDER("%%total_order%%"),
    ORDER_ID_LIVRARI("%%order_id_livrari%%");

    public String key;

    TemplateTag(final String key) {
        this.key = key;
    }
}
