/*
 * Downloads orders from an online shop as JSON and condenses them into pipe-separated invoice
 * lines. loadRows stores the import and feedback URLs in static fields and turns on the invoice
 * panel's import flag when both pass validation. buildExportLines depends on loadRows having run,
 * since it downloads from the stored import URL. Orders retrieved inside the given dates are
 * grouped by company, email and fiscal code. Within each group, items are merged by product code
 * and price, with quantities counted, prices summed and series, fiscal code and order id
 * collected.
 */
package ro.ixsanix.restaurant.modules.onlineshopimportinvoice;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Item;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.DateFormats3;
import unnamed.FileHelper;
import unnamed.NumberParser;
import unnamed.RoundingUtils;
import unnamed.UrlDownloader;

public class Module implements DataSource {
        /**
         * Shared between loadRows and the static buildExportLines; both are null until loadRows
         * runs.
         */
        private static String importUrl, feedbackUrl;
	
	@Override
	public final Collection getRows() {
		return null;
	}
	
	@Override
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		// Defaults apply when an argument is absent; the flag is set only when both values pass
		// Validators.correctString, and otherwise keeps its previous value.
		importUrl = AppUtils.lookupOrDefault("-importgeturl", args, "http://shop.example/exportGet.php?password=PASSWORD_PLACEHOLDER&rule=0&status=17");
		feedbackUrl = AppUtils.lookupOrDefault("-importfeedbackurl", args, "http://shop.example/setExported&idorder={0}");
		if (Validators.correctString(importUrl) && Validators.correctString(feedbackUrl)) {
			AddFacturaPanel.importOnlineShopEnabled = true;
		}
	}

        /**
         * Returns one line per group and product-price pair in the form
         * group|product-price|details|quantity|total, with groups in sorted key order. Returns
         * null when reading the downloaded file fails; a ParseException from an unreadable
         * retrieved_at date propagates.
         */
        public static Vector<String> buildExportLines(Date orderStartDate, Date orderEndDate) throws ParseException {
            String localFileStr = FileHelper.getTempDir() + File.separator + "onlineshopimport.json";
            // The download goes to a fixed file name in the temp directory, which is then read
            // back below.
            UrlDownloader.downloadFile(importUrl, localFileStr);
            
            Gson gson = new Gson();
            OrderList orderList;
            try {
                orderList = gson.fromJson(FileHelper.readFile(localFileStr), OrderList.class);
                Map<String, Vector<Item>> itemMap = Collections.synchronizedMap(new LinkedHashMap<String, Vector<Item>>());
                Item currentItem;
                Date orderRetrivedAt;
                String currentOrderEmail, currentPhoneNo, currentOrderType, currentOrderIdentifier;
                Vector<Item> currentItemList;
                
                for (Order currentOrder : orderList.getOrders()) {
                    orderRetrivedAt = DateFormats3.isoDateTimeFormat.parse(currentOrder.getRetrieved_at());
                    // Both bounds are exclusive: an order retrieved exactly at orderStartDate or
                    // orderEndDate is skipped.
                    if (!(orderRetrivedAt.after(orderStartDate) && orderRetrivedAt.before(orderEndDate))) {
                        continue;
                    }
                    //build unique line id
                    currentOrderEmail = currentOrder.getClient_email();
                    currentPhoneNo = currentOrder.getClient_phone();
                    currentOrderType = currentOrder.getType();
                    // Orders of the same company, email and fiscal code are merged into one group,
                    // keyed company_email_cui as InvoiceLogic.importMovements reads it. Null parts
                    // appear as "null" in the key.
                    currentOrderIdentifier = currentOrder.getCompanyName()+"_"+currentOrderEmail+"_"+currentOrder.getCompanyCUI();
                    currentItemList = itemMap.get(currentOrderIdentifier);
                    if (currentItemList == null) {
                        currentItemList = new Vector<Item>();
                        itemMap.put(currentOrderIdentifier, currentItemList);
                    }
                    currentItemList.addAll(currentOrder.getItems());
                }
                
                List<String> itemKeyList = new Vector<String>(itemMap.keySet());
                // Sorting compares whole key strings, so groups come out ordered by company name
                // first, then email.
                Collections.sort(itemKeyList);
                Vector<String> lines = new Vector<String>();
                
                String currentItemIdentifier;
                Map<String, Double> itemPrices;
                Map<String, Integer> itemQties;
                Map<String, String> partialFactInfo;
                Map<String, String> itemPartialFactInfo;
                for (String keyRow : itemKeyList) {
                    //parse itemMap and build lines
                    itemPrices = Collections.synchronizedMap(new LinkedHashMap<String, Double>());
                    itemQties = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
                    itemPartialFactInfo = Collections.synchronizedMap(new LinkedHashMap<String, String>());
                    for (Item currentItemT : itemMap.get(keyRow)) {
                        currentItem = currentItemT;
                        
                        // Each price is multiplied by 1.19 and rounded half up to two decimals,
                        // e.g. 10.00 becomes 11.9. The rounded value is both part of the item key
                        // and the amount summed.
                        double priceWithTax = currentItem.getPrice()*1.19;
                        priceWithTax = RoundingUtils.roundHalfUp(priceWithTax, 2);
                        // Same product code with different rounded prices gives separate lines,
                        // e.g. "A1-11.9" and "A1-12.0".
                        currentItemIdentifier = currentItem.getProduct_code()+"-"+priceWithTax;
                        String curItemPartialFactInfo = itemPartialFactInfo.get(currentItemIdentifier);
                        if (curItemPartialFactInfo == null)
                            curItemPartialFactInfo = "";
                        partialFactInfo = parseInstructions(currentItem.getInstructions());
                        // Each item appends "serie-cui-orderId, " to its key's text, so the text
                        // ends with a comma and a space; a missing serie or cod fiscal shows as
                        // "null".
                        itemPartialFactInfo.put(currentItemIdentifier, curItemPartialFactInfo+partialFactInfo.get("serie")+"-"+partialFactInfo.get("cui")+"-"+currentItem.getOrder_id()+", ");
                        Double addedPrice = itemPrices.get(currentItemIdentifier);
                        if (addedPrice == null)
                            addedPrice = Double.valueOf(0);
                        // Quantity counts item entries, one per entry, and the total adds the
                        // rounded unit price each time; three entries at 11.9 give quantity 3 and
                        // a total near 35.7.
                        itemPrices.put(currentItemIdentifier, addedPrice+priceWithTax);
                        Integer curQty = itemQties.get(currentItemIdentifier);
                        if (curQty == null)
                            curQty = 0;
                        itemQties.put(currentItemIdentifier, curQty.intValue()+1);
                    }
                    // Keys come out in the order they first appeared within the group, giving
                    // lines such as "group|A1-11.9|S-F-7, |1|11.9".
                    for (String currentItemRow : itemPartialFactInfo.keySet()) {
                        //inject into vector
                        lines.add(keyRow+"|"+currentItemRow+"|"+itemPartialFactInfo.get(currentItemRow)+"|"+itemQties.get(currentItemRow)+"|"+itemPrices.get(currentItemRow));
                    }
                }
                
                return lines;
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            return null;
        }
        
        /**
         * Splits instructions on commas and, after trimming and case-insensitively, keeps the text
         * after '=' for parts starting with "serie" or "cod fiscal". Other parts, including "cod
         * tranzactie", are ignored, and a repeated key keeps its last value. E.g. "Serie=AB, Cod
         * fiscal=123" gives serie AB and cui 123.
         */
        private static Map<String, String> parseInstructions(String instructions) {
            Map<String, String> result = new Hashtable<String, String>();
            for (String eqPair : NumberParser.split(instructions, ',')) {
                if (eqPair.trim().toLowerCase().startsWith("serie"))
                    result.put("serie", NumberParser.split(eqPair.trim(), '=').get(1));
                else if (eqPair.trim().toLowerCase().startsWith("cod fiscal"))
                    result.put("cui", NumberParser.split(eqPair.trim(), '=').get(1));
                else if (eqPair.trim().toLowerCase().startsWith("cod tranzactie")) {
                    //transaction code is not used
                    continue;
                }
            }
            return result;
        }

}
