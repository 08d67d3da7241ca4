/*
 * Connects shop engines to invoicing: for a named engine configuration it downloads the orders
 * awaiting invoicing as JSON, turns an order's items into invoice lines and reports an invoice id
 * back for an order. Engine configurations live in a shared synchronized map that callers fill,
 * and the methods taking an engine name look it up there. One lazily created instance is handed
 * out by a synchronized getter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Item;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.ShoppingEngineConfigurationBean;

public final class InvoiceService {

    private static InvoiceService instance;

    /**
     * Keyed by engine name; the LinkedHashMap keeps insertion order, and the synchronized wrapper
     * guards each single call.
     */
    public Map<String, ShoppingEngineConfigurationBean> engineConfigs = Collections.synchronizedMap(new LinkedHashMap<String, ShoppingEngineConfigurationBean>());

    private InvoiceService() {
    }

    public static synchronized InvoiceService getInstance() {
        if (instance == null) {
            instance = new InvoiceService();
        }

        return instance;
    }

    public final OrderList fetchOrderList(final String engineName) {
        ShoppingEngineConfigurationBean config;
        // An unknown engine name returns null without making any request.
        if ((config = engineConfigs.get(engineName)) != null) {
            final String response = UrlDownloader.readUrl(config.getReadOrdersToInvoiceURL());

            final Gson gson = new Gson();
            try {
                // Malformed JSON is printed and also ends in null, so callers must handle null for
                // both cases.
                return gson.fromJson(response, OrderList.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Builds one Product3 per order item, matching the catalog product by the item's product code
     * through findProductByName.
     */
    public static Vector<Product3> toInvoiceLines(final Order order) {
        final Vector<Product3> pr = new Vector<>();
        for (Item item : order.getItems()) {
            final Product product = ProductCatalog.getInstance().findProductByName(item.getProduct_code());
            final Product3 item2 = new Product3();
            // Fields are filled as follows: price gets the item quantity, cost the gross line
            // total, code the product name and maxStock the product id.
            item2.price = item.getQuantity();
            // The unit price is multiplied by 1.19 and rounded half up to 2 decimals: 10.00
            // becomes 11.90, and with quantity 3 the cost is about 35.70.
            final double kk = RoundingUtils.roundHalfUp((item.getPrice()) * 1.19, 2);
            item2.cost = item.getQuantity() * kk;
            item2.code = product.getName();
            item2.maxStock = product.getId();
            Map<String, String> stringStringMap = parseItemMetadata(item);
            String serie = stringStringMap.get("serie");
            String cui = stringStringMap.get("cui");

            // Serie, cui and order id are joined with dashes, for example S1-12345-7; a key
            // missing from the instructions appears as the text null.
            item2.supplier = serie + "-" + cui + "-" + item.getOrder_id();

            item2.quantity = -1;
            pr.add(item2);
        }
        return pr;
    }

    /**
     * Parses the item's instructions as comma-separated NAME=value pairs, such as SERIE=A, COD
     * FISCAL=123. Names are matched by prefix after trimming and lowercasing.
     */
    private static Map<String, String> parseItemMetadata(Item item) {
        String instructions = item.getInstructions();
        Map<String, String> map = new Hashtable<>();
        final Vector<String> lines = NumberParser.split(instructions, ',');
        for (String s : lines) {

                /*
                 * SERIE=, COD FISCAL=, COD TRANZACTIE=
                 */
            if (s.trim().toLowerCase().startsWith("serie")) {
                final Vector<String> items = NumberParser.split(s.trim(), '=');
                // Hashtable rejects null values, so the split must yield a value at index 1.
                map.put("serie", items.get(1));
            } else if (s.trim().toLowerCase().startsWith("cod fiscal")) {
                final Vector<String> items = NumberParser.split(s.trim(), '=');
                // Stored under cui, the key that toInvoiceLines reads.
                map.put("cui", items.get(1));
            } else if (s.trim().toLowerCase().startsWith("cod tranzactie")) {
                // the transaction code is not stored
            }
        }
        return map;
    }

    /**
     * Fills the orderid and invoiceid placeholders of the engine's write URL and calls it. Returns
     * true only when the response equals the configured OK response, ignoring case; otherwise the
     * message is appended to errorMessages.
     */
    public final boolean markOrderInvoiced(final Order order, final String engineName, final List<String> errorMessages, int invoiceId) {
        ShoppingEngineConfigurationBean config;

        // Precondition: engineName must be registered in engineConfigs.
        config = engineConfigs.get(engineName);
        final String response = UrlDownloader.readUrl(AlephFormatter.str(config.getWriteOrderInvoicedURL())
                .arg("orderid", order.getId()).args("invoiceid", invoiceId).fmt());
        final String message = "Result from set invoiced : " + response + " for order : " + order;
        // The message is printed to standard output on every call, whether it succeeds or not.
        System.out.println(message);
        // A null response counts as failure.
        if (response != null && response.equalsIgnoreCase(config.getReadOrderInvoicedOKResponse())) {
            return true;
        } else {
            errorMessages.add(message);
        }
        return false;


    }


}
