/*
 * Collects a receipt as a SAX stream goes by. Each start element is matched by local name with
 * case ignored and appended to a package-visible list. A receipt element resets the lists and sets
 * the id, operator and order id. Payment types are translated through the printer's paymentTypes
 * map taken from the context. After parsing, callers read the fields directly; endElement resets
 * only the id and order id, so the lists survive the closing tag.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

/**
 * SAX handler that collects products, payments, ads and extra commands from one receipt XML.
 */
public final class EcrReceiptParser extends DefaultHandler {
	Vector<ReceiptData> products = new Vector<ReceiptData>();
	Vector<Payment> payments = new Vector<Payment>();
	Vector<String> ads = new Vector<String>();
	Vector<ReceiptCommand> extraCommands = new Vector<ReceiptCommand>();
	/**
	 * Empty rather than null until a receipt element sets it.
	 */
	String bonId = "";
	String operatorName;
	int idOrder = -1;
	/**
	 * The only thing read from it is its printer's paymentTypes map, when a payment element
	 * arrives.
	 */
	private ReceiptParserHandler context;

	public EcrReceiptParser(ReceiptParserHandler context) {
		super();
		this.context = context;
	}

	@Override
	public void startElement(String namespaceURI, String sName, // simple name
			String qName, // qualified name
			Attributes attrs) {
		if (sName.equalsIgnoreCase("product")) {
			String sLabel = attrs.getValue("label");
			String sPrice = attrs.getValue("price");
			String sPriceOriginal = attrs.getValue("priceOriginal");
			String sQuantity = attrs.getValue("quantity");
			String sVat = attrs.getValue("vat");
			String sVatRate = attrs.getValue("vatRate");
			String sProductCode = attrs.getValue("productCode");
			// A missing or non-numeric productCode or group throws and stops parsing the document.
			int iProductCode = Integer.parseInt(sProductCode);
			String sDepartment = attrs.getValue("department");
			String sGroup = attrs.getValue("group");
			int iGroup = Integer.parseInt(sGroup);
			String sUnit = attrs.getValue("unit");
			if (sUnit == null) {
				sUnit = "buc";
			}
			double quantity = NumberParser.parseDouble(sQuantity);
			double cotaTva = NumberParser.parseDouble(sVatRate);
			double pPretDupaDiscount = NumberParser.parseDouble(sPrice);
			double pPretFaraDiscount = NumberParser.parseDouble(sPriceOriginal);
			// Per-unit discount; e.g. original 10.00 and price 8.50 give 1.50.
			double discountUnitar = pPretFaraDiscount - pPretDupaDiscount;
			ReceiptData item = new ReceiptData(sLabel, quantity, pPretDupaDiscount,
					pPretFaraDiscount, discountUnitar, iProductCode, sDepartment, iGroup, sVat,
					cotaTva, "", sUnit, "");
			products.add(item);
		} else if (sName.equalsIgnoreCase("ad")) {
			String s = attrs.getValue("text");
			if (s == null || s.length() == 0) {
				// An empty ad is kept as a single space, so the line still counts.
				s = " ";
			}
			ads.add(s);
		} else if (sName.equalsIgnoreCase("discount")) {
			String slDiscount = attrs.getValue("percent");
		} else if (sName.equalsIgnoreCase("adaos")) {
			String slDiscount = attrs.getValue("percent");
		} else if (sName.equalsIgnoreCase("payment")) {
			// The type is upper-cased before lookup, so the printer's table must use upper-case
			// keys; a missing type attribute throws.
			String slType = attrs.getValue("type").toUpperCase();
			String illPamount = attrs.getValue("amount");
			// A type missing from the map gives a null paymentType, while the upper-cased type is
			// still kept in note.
			String paymentType = context.printer.paymentTypes.get(slType);
			Payment pl = new Payment();
			pl.paymentType = paymentType;
			// The amount is checked before parsing, so a bad value flags the payment instead of
			// throwing.
			if (Validators.correctDouble(illPamount)) {
				pl.amount = NumberParser.parseDouble(illPamount);
			} else {
				// An unparseable amount flags the payment and leaves amount at its default, which
				// puts it last when sorted with PaymentComparator.
				pl.flagged = true;
			}
			pl.note = slType;
			payments.add(pl);
		} else if (sName.equalsIgnoreCase("receipt")) {
			bonId = attrs.getValue("bonId");
			operatorName = attrs.getValue("operator");
			// A missing or non-numeric idOrder throws before the lists are cleared, which leaves
			// the previous receipt's data in place.
			idOrder = Integer.parseInt(attrs.getValue("idOrder"));
			// A new receipt element discards earlier products, payments and ads; extra commands
			// are kept.
			products.clear();
			payments.clear();
			ads.clear();
		} else if (sName.equalsIgnoreCase("extraCommand")) {
			String sCmdType = attrs.getValue("operation");
			// valueOf needs the exact constant name, case included. An unknown or missing
			// operation throws.
			CommandType cmdType = CommandType.valueOf(sCmdType);
			ReceiptCommand cmd = new ReceiptCommand();
			cmd.type = cmdType;
			// All other command types keep param at its default.
			switch (cmdType) {
			case addCash:
			case removeCash:
				String sSum = attrs.getValue("params");
				// Only the cash commands read params; a missing or malformed value throws.
				cmd.param = Double.parseDouble(sSum);
			}
			extraCommands.add(cmd);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		if (name.equalsIgnoreCase("receipt")) {
			// These go back to the values they hold before any receipt (empty and -1), so a reader
			// can tell no receipt is open.
			bonId = "";
			idOrder = -1;
		}
	}
}
