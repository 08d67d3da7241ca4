/*
 * Produces bon text for this printer from XML templates and wraps it in font control sequences.
 * Title fonts come from the titleFont config key and the bon font from bonFont, and both default
 * to "normal". printBon fills a table of named values and parses conf/bon2.txt with a
 * ReceiptXmlHandler. That handler is given the bon lines, a second reader and handler, the line
 * template conf/bon_line2.txt and the autocutter sequence. The handler's output is framed by the
 * bon start and stop sequences, printed through printText and returned.
 */
package ro.ixsanix.print.printers.epson;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.ixsanix.print.printers.AsciiPrinter;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.DateFormats3;
import unnamed.BonLine;
import unnamed.ReceiptXmlHandler;

public class NewTMU220 extends AsciiPrinter {

	private String bonFont = config.getString("bonFont", null);
	private String titleFont = config.getString("titleFont", null);

	// optiuni predefinite
	public static final String NR_BON_COMANDA = "NrBonComanda";
	/**
	 * These names and the ones below are the keys of the defines table that printBon passes to
	 * ReceiptXmlHandler.
	 */
	public static final String TOTAL_BON_COMANDA = "TotalBonComanda";
	public static final String PROTOCOL_BON_COMANDA = "ProtocolBonComanda";
	public static final String CATEGORY_BON_COMANDA = "CategorieBonComanda";

	public static final String DATA = "data";
	public static final String ORA = "ora";
	public static final String MASA = "masa";
	public static final String WAITER = "waiter";

	/**
	 * Both fonts are compared case-insensitively later, so any spelling of "tall", "wide" or
	 * "double" counts.
	 */
	public NewTMU220() {
		if (!Validators.correctString(bonFont)) {
			bonFont = "normal";
		}
		if (!Validators.correctString(titleFont)) {
			titleFont = "normal";
		}
	}

	@Override
	protected final String getTitleStartFontSelection() {
		String setFontDuplicate = "";
		// Only "tall" emits ESC ! 16. Any other titleFont returns an empty string and leaves the
		// print mode unchanged.
		if (titleFont.equalsIgnoreCase("tall")) {
			setFontDuplicate += (char) 27;
			setFontDuplicate += "!";
			setFontDuplicate += (char) 16;
		}
		return setFontDuplicate;
	}

	@Override
	public String getTitleStopFontSelection() {
		String setFontDuplicate = "";
		// Resets with mode byte 1, the same byte the bon and total stop sequences use.
		if (titleFont.equalsIgnoreCase("tall")) {
			setFontDuplicate += (char) 27;
			setFontDuplicate += "!";
			setFontDuplicate += (char) 1;
		}
		return setFontDuplicate;
	}

	@Override
	protected String getBonStartFontSelection() {
		// For example, bonFont "Wide" sets tipFont to 32 and yields ESC ! 32. "normal" or an
		// unrecognised name leaves 0 and returns an empty string.
		int tipFont = 0;
		if (bonFont.equalsIgnoreCase("tall")) {
			tipFont = 16;
		}
		else if (bonFont.equalsIgnoreCase("wide")) {
			tipFont = 32;
		}
		else if (bonFont.equalsIgnoreCase("double")) {
			tipFont = 48;
		}

		String setFontDuplicate = "";
		if (tipFont != 0) {
			setFontDuplicate += (char) 27;
			setFontDuplicate += "!";
			setFontDuplicate += (char) tipFont;
			return setFontDuplicate;
		}
		return "";
	}

	@Override
	public String getAutocutterSequence() {
		String autocutter = "";
		// autocutter
		autocutter += (char) 29;
		autocutter += "V";
		autocutter += "B";
		autocutter += (char) 0;

		return autocutter;
	}

	@Override
	public String getBonStopFontSelection() {
		// Uses the same mapping as getBonStartFontSelection, so a reset is emitted only when a
		// mode change was emitted at the start.
		int tipFont = 0;
		if (bonFont.equalsIgnoreCase("tall")) {
			tipFont = 16;
		}
		else if (bonFont.equalsIgnoreCase("wide")) {
			tipFont = 32;
		}
		else if (bonFont.equalsIgnoreCase("double")) {
			tipFont = 48;
		}
		String setFontDuplicate = "";
		if (tipFont != 0) {
			setFontDuplicate += (char) 27;
			setFontDuplicate += "!";
			setFontDuplicate += (char) 1;
		}
		return setFontDuplicate;
	}


	@Override
	public String getTotalStartFontSelection() {
		// The total is always switched to mode 16, whatever bonFont says.
		String setFontNormal = "";
		// 0x1b 0x21
		setFontNormal += (char) 27;
		setFontNormal += "!";
		setFontNormal += (char) 16;
		return setFontNormal;
	}

	@Override
	public String getTotalStopFontSelection() {
		String setFontNormal = "";
		// 0x1b 0x21
		setFontNormal += (char) 27;
		setFontNormal += "!";
		setFontNormal += (char) 1;
		return setFontNormal;
	}

	@Override
	public int getTallFontCharsPerLine() {
		// A fixed width; TMU220 reads its own width from config instead.
		return 33;
	}
	
	/**
	 * Printeaza bonul
	 * 
	 * @param lines liniile de bon
	 * @param flush marcheaza bonul ca protocol
	 * @return textul
	 */
	public String printBon(Vector<BonLine> lines, String ospatar, boolean flush, String bonid, String masa, String categorie, int nrpersoane, String total,  String adresa, boolean afiseazaDescriere) {
		try {
			// xr and xmlh do not parse here. They are passed to rxh together with the line
			// template.
			XMLReader xr = new SAXParser();
			ReceiptXmlHandler xmlh = new ReceiptXmlHandler();
			xr.setContentHandler(xmlh);
			xr.setErrorHandler(xmlh);

			Hashtable<String, String> defines = new Hashtable<String, String>();

			// One Date feeds both the day and the time, so the two always refer to the same
			// instant.
			Date d = new Date();
			String day = DateFormats3.dashDateFormat.format(d);
			String time = DateFormats3.hourMinuteFormat.format(d);

			defines.put(DATA, day);
			defines.put(ORA, time);
			// Hashtable rejects null values, so ospatar, masa, bonid, total and categorie must be
			// non-null. Otherwise a NullPointerException escapes, since only IOException and
			// SAXException are caught.
			defines.put(WAITER, ospatar);
			defines.put(MASA, masa);
			defines.put(NR_BON_COMANDA, bonid);
			defines.put(TOTAL_BON_COMANDA, total);
			// When flush is false the protocol marker is an empty string.
			defines.put(PROTOCOL_BON_COMANDA, flush ? " PROTOCOL" : "");
			defines.put(CATEGORY_BON_COMANDA, categorie);

			String filename = "conf/bon2.txt";

			XMLReader xsr = new SAXParser();
			ReceiptXmlHandler rxh = new ReceiptXmlHandler(defines, lines, xr, xmlh, "conf/bon_line2.txt", getAutocutterSequence());

			xsr.setContentHandler(rxh);
			xsr.setErrorHandler(rxh);

			xsr.parse(filename);

			String s = rxh.output.toString();

			// Bon font selection frames the whole output, so the stop sequence resets the mode
			// after the last line.
			String t = getBonStartFontSelection() + s + getBonStopFontSelection();

			AppLogger.logFine(this, "Printez \n" + t + "\n");

			Vector<String> pr = new Vector<String>();
			pr.add(t);
			printText(pr, false);

			return t;
		}
		catch (IOException e) {
			AppLogger.logException(this, e);
		}
		catch (SAXException e) {
			AppLogger.logException(this, e);
		}
		// Reached only after a logged IO or parse error; an empty string tells the caller nothing
		// was printed.
		return "";
	}

}
