/*
 * Prints orders and product labels by filling text templates instead of laying out plain text like
 * its parent printer. Each method reads a template file, replaces placeholder tags with order or
 * product values, and starts a print thread with the filled template. printBon merges grouped
 * ticket lines and prints one label per remaining line; printBarcodeLabel fills a product and lot
 * label for a requested number of copies; printNota prints one filled nota template per configured
 * exemplar.
 */
package ro.ixsanix.print.printers;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.PrintTextThread;
import unnamed.FileHelper;
import unnamed.LabelField;
import unnamed.LabelPrintThread;
import unnamed.NotaLine;
import unnamed.NumberParser;
import unnamed.BonLine;
import unnamed.TemplateTag;

public class GenericLabelPrinter extends AsciiPrinter {


	public String printBon(Vector<BonLine> elements, String tableName,
						   boolean copy, String orderId, String slotId, String endTime,
						   int nrOfCopies, String orderTotal, String orderDetails, boolean autocut,
						   String deliveryAddress, String deliveryName, String deliveryPhone) {

		// LinkedHashMap keeps groups in the order they were first created, which sets the order in
		// which the labels print.
		Map<Integer, Vector> elementsPerOrderSet = Collections.synchronizedMap(new LinkedHashMap<Integer, Vector>());
		int currentOrderId = -1;
		for (BonLine elem : elements) {
			int orderSetId = elem.level;
			int orderNr = -1;

			// find group id from orderid; produs 1, 2, 3, etc
			// all orderId produse sunt printate pe acelasi rand
			Vector ids = elem.codes;

			boolean foundOrderSet = false;
			// A line whose codes contain the id of the most recently created group is merged into
			// that group's last line instead of getting its own label. Example: A (level 1, no
			// codes) creates group 1; B (level 1, codes [1]) becomes a child of A, and A's value
			// becomes A+B; C (level 2) creates group 2. The labels are A and C.
			if (ids != null && ids.size() > 0) {
				for (Iterator i = ids.iterator(); i.hasNext(); ) {
					int code = ((Integer) i.next());
					if (code == currentOrderId) {
						orderNr = currentOrderId;
						break;
					}
				}
				if (orderNr != -1) {
					// Lookup cannot miss, because currentOrderId is only set when its group is put
					// in the map.
					Vector rawElems = elementsPerOrderSet.get(orderNr);
					BonLine lineElem = (BonLine) rawElems.get(rawElems.size() - 1);
					// add all elems to ultimul lineElem
					lineElem.addChild(elem);
					double rawValue = NumberParser.parse(lineElem.value) + NumberParser.parse(elem.value);
					lineElem.value = AppUtils.formatFixed(rawValue);
					foundOrderSet = true;
				}
			}

			if (!foundOrderSet) {
				Vector rawElems = elementsPerOrderSet.get(orderSetId);
				if (rawElems == null) {
					rawElems = new Vector();
					elementsPerOrderSet.put(orderSetId, rawElems);

					// Only the newest group can absorb later lines; once a different group is
					// created, earlier ones no longer match.
					currentOrderId = orderSetId;
				}
				rawElems.add(elem);
			}
		}

		Vector orderedElements = new Vector();
		for (Vector es : elementsPerOrderSet.values()) {
			orderedElements.addAll(es);
		}

		int itemNo = 1;
		for (BonLine li : (Vector<BonLine>) orderedElements) {
			Map<TemplateTag, String> templates = Collections.synchronizedMap(new LinkedHashMap<TemplateTag, String>());

			orderDetails = orderDetails.trim();
			// Labels are numbered "k / n" over the lines left after merging, e.g. "1 / 2" and "2 /
			// 2".
			String itemNoStr = itemNo + " / " + orderedElements.size();
			templates.put(TemplateTag.ITEM_NO, itemNoStr);
			templates.put(TemplateTag.CLIENT_ADDRESS, deliveryAddress);
			templates.put(TemplateTag.CLIENT_PHONE, deliveryPhone);
			templates.put(TemplateTag.CLIENT_NAME, deliveryName);
			templates.put(TemplateTag.ORDER_ID, orderId);
			templates.put(TemplateTag.ORDER_DETAILS, orderDetails);
			String productWithQty = stripSpecialChars(li.quantity);
			String productWithoutQty = stripSpecialChars(li.getName());
			// When a quantity is present it prefixes the product name, e.g. "2 Pizza".
			if (Validators.correctString(productWithQty))
			productWithoutQty = productWithQty + " " + productWithoutQty;
			templates.put(TemplateTag.MAIN_PRODUCT, productWithoutQty);

			String preparation = "";
			if (Validators.correctString(li.description))
			preparation = li.description;
			templates.put(TemplateTag.PREPARATION, preparation);

			// The leading space keeps the length at 1 when there are no children, so nothing is
			// cut. Children X and Y give " X, Y, ", which is trimmed to " X, Y".
			String otherProducts = " ";
			for (BonLine subli : li.children) {
				otherProducts += subli.getName() + ", ";
			}
			if (otherProducts.length() > 1)
			otherProducts = otherProducts.substring(0, otherProducts.length() - 2);
			templates.put(TemplateTag.SECONDARY_PRODUCTS, otherProducts);

			templates.put(TemplateTag.TOTAL_ITEM, li.value);
			templates.put(TemplateTag.TOTAL_ORDER, orderTotal);
			try {
				// The template is read again for every label, and tags are replaced literally with
				// String.replace, so special characters in values need no escaping.
				String template = FileHelper.readFile("conf/bon_lp50.txt");
				for (TemplateTag tag : templates.keySet()) {
					String fieldValue = templates.get(tag);
					template   = template.replace(tag.key,fieldValue);
				}

				Vector v = new Vector<String>();
				v.add(template);
				// Each label goes to its own newly started LabelPrintThread.
				new LabelPrintThread(this, v).start();
			} catch (IOException e) {
				AppLogger.logException(this, e);
			}

			itemNo++;
		}

		// The labels are printed asynchronously, so an empty string is returned instead of the
		// ticket text.
		return "";
	}

	/**
	 * Trims the value and removes every '/', '|' and '\' character.
	 */
	private static String stripSpecialChars(String value) {
		value = value.trim();
		value = value.replaceAll("/", "");
		value = value.replaceAll("\\|", "");
		value = value.replaceAll("\\\\", "");
		value = value.trim();
		return value;
	}

	public void printBarcodeLabel(Map<LabelField, String> labelInfo,
			int nrExemplare) {
		try {
			String template = FileHelper.readTextLines(labelInfo
					.get(LabelField.LABEL_FILE));

			// When the label template manages copies itself, the requested count is written into
			// %%nr_copii%% and the label is sent once. Otherwise the template gets 1 and is queued
			// nrExemplare times.
			Boolean managedMultipleCopies = false;
			String rawValue = labelInfo
					.get(LabelField.PRINTER_MANAGED_MULTIPLE_COPIES);
			if (Validators.correctBoolean(rawValue)) {
				managedMultipleCopies = Boolean.parseBoolean(rawValue);
			}

			// replaceAll treats the replacement as a regex replacement, so label values other than
			// the product name that contain '$' or '\' change the result or throw.
			template = template.replaceAll("%%nr_copii%%",
					managedMultipleCopies ? String.valueOf(nrExemplare) : "1");
			template = template.replaceAll("%%um%%",
					NumberParser.nullToEmpty(labelInfo.get(LabelField.UM)));
			template = template.replace("%%produs%%", NumberParser
					.nullToEmpty(labelInfo.get(LabelField.PRODUS_NAME)));
			template = template
					.replaceAll("%%barcode_produs%%", NumberParser
							.nullToEmpty(labelInfo
									.get(LabelField.PRODUS_BARCODE)));
			template = template.replaceAll("%%nr_lot%%", NumberParser
					.nullToEmpty(labelInfo.get(LabelField.LOT_NR)));
			template = template.replaceAll("%%barcode_lot%%", NumberParser
					.nullToEmpty(labelInfo.get(LabelField.LOT_BARCODE)));
			template = template
					.replaceAll("%%data_expirare%%", NumberParser
							.nullToEmpty(labelInfo.get(LabelField.LOT_EXPIRARE)));
			template = template
					.replaceAll("%%pret_intreg%%", NumberParser
							.nullToEmpty(labelInfo.get(LabelField.PRET_VANZARE)));
			template = template
					.replaceAll("%%pret_redus%%", NumberParser
							.nullToEmpty(labelInfo.get(LabelField.PRET_REDUS)));
			template = template
					.replaceAll("%%cantar_position%%", NumberParser
							.nullToEmpty(labelInfo
									.get(LabelField.CANTAR_POSITION)));

			// Example with nrExemplare 3: with managed copies there is one job containing "3";
			// without, there are three identical jobs each containing "1".
			int count = nrExemplare;
			if (managedMultipleCopies)
				count = 1;

			Vector v = new Vector<String>();
			for (int i = 0; i < count; i++)
				v.add(template);

			new PrintTextThread(this, v).start();
		} catch (IOException ioe) {
			AppLogger.logException(this, ioe);
		}
	}

	public void printNota(Vector<NotaLine> productLines, String discountValue,
			String orderTotal, String totalAfterDiscount,
			String printWaiterName, String timeStamp, boolean noDiscount,
			String vatValue, Vector vouchers, String discountName, int orderId,
			String deliveryAddress, String deliveryName, String deliveryPhone,
			String backnote, String receiptNumber, String externalData,
			String externalData2) {

		// The index steps by one, so every configured exemplar is printed.
		for (int i = 0; i < notaExemplare.size(); i++) {
			String exemplar = (String) notaExemplare.elementAt(i);
			Map<TemplateTag, String> templates = Collections.synchronizedMap(new LinkedHashMap<TemplateTag, String>());

			// ITEM_NO carries the exemplar label here, not a product count as in printBon.
			templates.put(TemplateTag.ITEM_NO, exemplar);
			templates.put(TemplateTag.CLIENT_ADDRESS, deliveryAddress);
			templates.put(TemplateTag.CLIENT_PHONE, deliveryPhone);
			templates.put(TemplateTag.CLIENT_NAME, deliveryName);
			templates.put(TemplateTag.ORDER_ID, String.valueOf(orderId));
			templates.put(TemplateTag.ORDER_ID_LIVRARI, externalData2);
			templates.put(TemplateTag.ORDER_DETAILS, backnote.trim());
			templates.put(TemplateTag.TOTAL_ORDER, orderTotal);
			try {
				// Each exemplar reads and fills conf/nota_lp50.txt and is printed by its own
				// PrintTextThread.
				String template = FileHelper.readFile("conf/nota_lp50.txt");
				for (TemplateTag tag : templates.keySet()) {
					String fieldValue = templates.get(tag);
					template   = template.replace(tag.key,fieldValue);
				}

				Vector v = new Vector<String>();
				v.add(template);
				new PrintTextThread(this, v).start();
			} catch (IOException e) {
				AppLogger.logException(this, e);
			}

		}
	}
}
