/*
 * Produces plain text receipts by filling text templates under conf with a table of values and
 * passing the result to the inherited printText. Each print method builds a Hashtable keyed by the
 * constants below and parses the outer template with a ReceiptXmlHandler. That handler also gets
 * the line vector, a per-line template file and getAutocutterSequence. The finished text is read
 * from the handler's output after parsing. Parse and IO failures are logged, and nothing is
 * printed for that receipt.
 */
package ro.ixsanix.print.printers;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.BonLine;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.ReceiptXmlHandler;
import unnamed.NotaLine;
import unnamed.ReportPrinter;

public class NewAsciiPrinter extends AsciiPrinter {
  /**
   * These are the keys under which values are stored in the placeholder table given to
   * ReceiptXmlHandler.
   */
  public static final String ENTITY_NAME = "entityName";
  public static final String ADDRESS = "address";
  public static final String PHONE = "phone";
  public static final String DATA = "data";
  public static final String ORA = "ora";
  public static final String MASA = "masa";
  public static final String WAITER = "waiter";
  public static final String TOTAL_1 = "total1";
  public static final String TOTAL_2 = "total2";
  public static final String DISCOUNT = "discount";
  /**
   * Unlike the other keys, this one is not a literal but comes from InterfaceStrings.tva, so the
   * key changes if that string does.
   */
  public static final String TVA = InterfaceStrings.tva;
  public static final String SOFT_BY = "softBy";
  public static final String NR_BON = "NrBon";
  public static final String EXEMPLAR = "exemplar";

  public static final String CLIENT_NAME = "client_name";
  public static final String CLIENT_PHONE = "client_phone";
  public static final String CLIENT_ADDRESS = "client_address";
  public static final String CLIENT_CNP = "client_cnp";
  public static final String CLIENT_SERIE_ACT = "client_act";
  public static final String DETALII_NOTA = "detalii_nota";

  public static final String PLATI = "plati";

  public static final String SOC_NAME = "SOC_NAME";
  public static final String SOC_CUI = "SOC_CUI";
  public static final String SOC_J = "SOC_J";
  public static final String SOC_ADRESA = "SOC_ADRESA";
  public static final String SOC_IBAN = "SOC_IBAN";
  public static final String SOC_BANCA = "SOC_BANCA";

  public static final String NR_BON_COMANDA = "NrBonComanda";
  public static final String TOTAL_BON_COMANDA = "TotalBonComanda";
  public static final String PROTOCOL_BON_COMANDA = "ProtocolBonComanda";
  public static final String CATEGORY_BON_COMANDA = "CategorieBonComanda";

  @Override
  public String getAutocutterSequence() {
    // The four characters are built from numeric codes and prefixed with an empty string so that +
    // joins them as text; a + b + c + d on its own would add the char codes into an int.
    char a = 29, b = 86, c = 66, d = 0;
    return "" + a + b + c + d;
  }


  @Override
  public void printBonLivrare(Vector<BonLine> v, String waiter, String table, String k, double total) {
    String totalS = AppUtils.formatFixed(total);
    try {
      // This parser and handler are not used for the outer file; they go to ReceiptXmlHandler, which uses
      // them for the per-line template.
      SAXParser parser = new SAXParser();
      ReceiptXmlHandler handler = new ReceiptXmlHandler();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      // Hashtable refuses null values, so waiter and table must be non-null here; a null makes put
      // throw NullPointerException, which neither catch block handles.
      Hashtable h = new Hashtable();
      // A single Date supplies both the day and the hour-minute values, so both come from the same
      // instant.
      Date date = new Date();
      String day = DateFormats3.dashDateFormat.format(date);
      String ora = DateFormats3.hourMinuteFormat.format(date);
      h.put(DATA, day);
      h.put(ORA, ora);
      h.put(WAITER, waiter);
      h.put(MASA, table);
      h.put(TOTAL_BON_COMANDA, totalS);
      String fn = "conf/bon_livrare.txt";
      XMLReader reader = new SAXParser();
      ReceiptXmlHandler parser2 = new ReceiptXmlHandler(h, v, parser, handler, "conf/bon_livrare_line.txt", getAutocutterSequence());
      reader.setContentHandler(parser2);
      reader.setErrorHandler(parser2);
      reader.parse(fn);
      // output is read only after parse has returned, once the handler has processed the whole
      // outer template.
      String printBuffer = parser2.output.toString();
      AppLogger.logFine(this, "Printez \n" + printBuffer + "\n");
      Vector v1 = new Vector();
      v1.add(printBuffer);
      printText(v1, false);
    } catch (IOException ioe) {
      AppLogger.logException(this, ioe);
    } catch (SAXException se) {
      AppLogger.logException(this, se);
    }
  }

  @Override
  public String printBon(Vector<BonLine> v, String waiter, boolean protocol, String
      nrBon, String table, String prefix, int p, String total, String priceType, boolean print_empty_bons, String addressClient, String clientName, String phone) {
    // Works like printBonLivrare but uses the conf/bon templates and more keys: the receipt
    // number, the total as given, a PROTOCOL marker, the category prefix and the client details.
    // It returns the printed text, or an empty string when parsing fails.
    try {
      SAXParser parser = new SAXParser();
      ReceiptXmlHandler handler = new ReceiptXmlHandler();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      Hashtable h = new Hashtable();
      Date date = new Date();
      String day = DateFormats3.dashDateFormat.format(date);
      String ora = DateFormats3.hourMinuteFormat.format(date);
      h.put(DATA, day);
      h.put(ORA, ora);
      h.put(WAITER, waiter);
      h.put(MASA, table);
      h.put(NR_BON_COMANDA, nrBon);
      h.put(TOTAL_BON_COMANDA, total);
      // For example, protocol true stores " PROTOCOL" with its leading space and false stores an
      // empty string, so the key is always present.
      h.put(PROTOCOL_BON_COMANDA, protocol ? " PROTOCOL" : "");
      h.put(CATEGORY_BON_COMANDA, prefix);
      h.put(CLIENT_NAME, clientName);
      h.put(CLIENT_ADDRESS, addressClient);
      h.put(CLIENT_PHONE, phone);
      String fn = "conf/bon.txt";
      XMLReader reader = new SAXParser();
      ReceiptXmlHandler parser2 = new ReceiptXmlHandler(h, v, parser, handler, "conf/bon_line.txt", getAutocutterSequence());
      reader.setContentHandler(parser2);
      reader.setErrorHandler(parser2);
      reader.parse(fn);
      String printBuffer = parser2.output.toString();
      AppLogger.logFine(this, "Printez \n" + printBuffer + "\n");
      Vector v1 = new Vector();
      v1.add(printBuffer);
      printText(v1, false);
      return printBuffer;
    } catch (IOException ioe) {
      AppLogger.logException(this, ioe);
    } catch (SAXException se) {
      AppLogger.logException(this, se);
    }
    return "";
  }

  @Override
  public void printNota(Vector<NotaLine> v,
                        String discountSum, String total1, String total2,
                        String waiter, String table, boolean protocol, String tva, Vector plati, String degree,
                        int nrBon, String clientAddress, String clientName, String clientPhone,
                        String detaliiNota, String nrCnp, String serieAct, String discount) {
    // The texts for every copy are collected here and sent to printText in one call after the
    // loop.
    Vector printTexts = new Vector();
    // One receipt is built per entry of the inherited notaExemplare; a copy whose parse fails is
    // logged and left out, while the others are still printed.
    for (int k = 0; k < notaExemplare.size(); k++) {
      String exemplar = (String) notaExemplare.elementAt(k);
      try {

        SAXParser parser = new SAXParser();
        ReceiptXmlHandler handler = new ReceiptXmlHandler();
        parser.setContentHandler(handler);
        parser.setErrorHandler(handler);


        Hashtable h = new Hashtable();
        h.put(ENTITY_NAME, entity);
        h.put(ADDRESS, address);
        h.put(PHONE, phone);
        Date date = new Date();
        String day = DateFormats3.dashDateFormat.format(date);
        String ora = DateFormats3.hourMinuteFormat.format(date);
        h.put(DATA, day);
        h.put(ORA, ora);
        h.put(WAITER, waiter);
        h.put(MASA, table);

        h.put(TOTAL_1, total1);
        h.put(NR_BON, String.valueOf(nrBon));
        h.put(CLIENT_NAME, clientName);
        h.put(CLIENT_ADDRESS, clientAddress);
        h.put(CLIENT_PHONE, clientPhone);
        h.put(CLIENT_CNP, nrCnp);
        h.put(CLIENT_SERIE_ACT, serieAct);
        h.put(DETALII_NOTA, detaliiNota);

        // ReportPrinter.init runs before paymentsText on every copy, and the resulting payment
        // text is stored under PLATI.
        ReportPrinter.init();
        String pltext = ReportPrinter.paymentsText(plati);
        h.put(PLATI, pltext);

        h.put(SOC_NAME, AppConfig.getInstance().getString("societate", null));
        h.put(SOC_CUI, AppConfig.getInstance().getString("cui", null));
        h.put(SOC_J, AppConfig.getInstance().getString("j", null));
        h.put(SOC_ADRESA, AppConfig.getInstance().getString("address", null));
        h.put(SOC_BANCA, AppConfig.getInstance().getString("banca", null));
        h.put(SOC_IBAN, AppConfig.getInstance().getString("iban", null));

        // DISCOUNT and TOTAL_2 are set only when there is a usable discount sum, while total1 is
        // stored either way. For example, degree "2", discountSum "5.00" and total2 "45.00" give
        // "DISCOUNT2: 5.00" and "TOTAL: 45.00".
        if (Validators.correctString(discountSum)) {
          h.put(DISCOUNT, "DISCOUNT" + degree + ": " + discountSum);
          h.put(TOTAL_2, "TOTAL: " + total2);
        }
        // TVA and SOFT_BY are added only when their conditions hold, so either may be absent from
        // the table.
        if (Validators.correctString(tva)) {
          h.put(TVA, tva);
        }
        // softBy
        if (ixsanixPromo) {
          h.put(SOFT_BY, "soft by www.printvendor.example");
        }
        // EXEMPLAR is always present; it is set to an empty string when the copy label is not a
        // usable string.
        if (Validators.correctString(exemplar)) {
          h.put(EXEMPLAR, exemplar);
        } else {
          h.put(EXEMPLAR, "");
        }
        String fn = "conf/nota.txt";
        XMLReader reader = new SAXParser();
        ReceiptXmlHandler parser2 = new ReceiptXmlHandler(h, v, parser, handler, "conf/nota_line.txt", getAutocutterSequence());
        reader.setContentHandler(parser2);
        reader.setErrorHandler(parser2);
        reader.parse(fn);
        String full_text = parser2.output.toString();
        AppLogger.logFine(this, "Printez \n" + full_text + "\n");
        printTexts.add(full_text);
      } catch (IOException ioe) {
        AppLogger.logException(this, ioe);
      } catch (SAXException se) {
        AppLogger.logException(this, se);
      }
    }
    printText(printTexts, false);
  }

}
