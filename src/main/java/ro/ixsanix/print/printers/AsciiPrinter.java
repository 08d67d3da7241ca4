/*
 * Formats receipts (nota), kitchen tickets (bon) and delivery tickets as plain text padded to
 * charsPerLine columns, and sends them to the inherited printService as raw bytes. Each public
 * print method builds whole documents as strings and hands them to printText. printText can split
 * each document into character or line chunks and appends the pieces to jobQueue. A background
 * thread started by the constructor drains that queue in order, printing one job at a time. The
 * font, job start/end, autocutter, logo and character-table hooks all return empty strings here,
 * so overriding them is the only way control sequences reach the output.
 */
package ro.ixsanix.print.printers;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;

import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.utils.noarch.ProguardKeepNames;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.LabelField;
import unnamed.SectionTotal;
import unnamed.NotaLine;
import unnamed.NumberParser;
import unnamed.AppConfig3;
import unnamed.BonLine;
import unnamed.ReportPrinter;

public class AsciiPrinter extends AbstractPrinter implements Runnable,
		ProguardKeepNames {
	/**
	 * Chunking limits read from configuration, where -1 disables each one. printText checks
	 * charsPerPrintJob first, so when both are set the line limit is ignored.
	 */
	private int charsPerPrintJob;
	private int linesPerPrintJob;
	private int sleepBetweenJobs;
	/**
	 * Counts of newlines appended at the end of a nota and a bon. When bonLineFeeds is zero, a
	 * nota also starts with the nota feeds (see getNotaStartFeed).
	 */
	private int notaLineFeeds;
	private int bonLineFeeds;
	/**
	 * FIFO of text jobs shared between the callers of printText and the thread in run. Vector's
	 * synchronized add and remove let both sides use it at once.
	 */
	private Vector jobQueue = new Vector();
	private boolean notaNumbering = false;
	private String notaHeader = "";
	private String notaFooter = "";

	public boolean openDrawer = false;

	public AsciiPrinter() {
		super();
		notaLineFeeds = config.getInt("notaLineFeed");
		bonLineFeeds = config.getInt("bonLineFeed");
		charsPerPrintJob = config.getInt("charactersPerPrintJob");
		linesPerPrintJob = config.getInt("linesPerPrintJob");
		sleepBetweenJobs = config.getInt("secondsSleepBetweenPrintJobs");

		notaNumbering = config.getBooleanSafe("notaNumbering");
		notaHeader = config.getString("notaHeader", "");
		notaFooter = config.getString("notaFooter", "");

		openDrawer = config.getBooleanSafe("printerOpenDrawer");

		// Starts the queue-draining thread, once per instance; its loop never exits, so each
		// printer instance keeps its own polling thread.
		new Thread(this).start();
	}

	/**
	 * Word-wraps text on spaces and centres each line within charsPerLine columns. Example with
	 * width 10 and "ab cd efghij": the line "ab cd " is built, then "efghij" would make 12 >= 10,
	 * so it is deferred. "ab cd" is padded 2 left and 3 right and followed by a newline. The next
	 * line starts with "efghij", has 4 free columns split 2 and 2, and gets no newline.
	 */
	private static String wrapCentered(String text, int charsPerLine) {
		String s = "";
		StringTokenizer st = new StringTokenizer(text, " ");
		String lastWord = "";
		// lastWord starts as "", so the loop runs at least once and empty text yields one
		// all-padding line. lastWord becomes null only when the tokens are used up, which ends the
		// loop.
		while (st.hasMoreTokens() || lastWord != null) {
			// a word that did not fit on the previous line starts this one
			String line = lastWord.length() > 0 ? lastWord + " " : "";
			do {
				if (!st.hasMoreTokens()) {
					lastWord = null;
					break;
				}
				String word = st.nextToken();
				// Using >= keeps one column for the trailing space, so a line whose words would
				// exactly fill the width wraps instead.
				if (line.length() + word.length() >= charsPerLine) {
					lastWord = word;
					break;
				}
				line += word + " ";
				lastWord = "";
			} while (true);
			String trimmed = line.trim();
			int free = charsPerLine - trimmed.length();
			// A single word longer than the width gives a negative gap; clamping keeps the padding
			// counts non-negative.
			if (free < 0)
				free = 0;
			int leftSpaces = free / 2;
			line = NumberParser.pad(leftSpaces, "", ' ', false) + trimmed
					+ NumberParser.pad(free - leftSpaces, "", ' ', false);
			// Only a line followed by a deferred word gets a newline; the last line has none, so
			// callers append their own.
			if (lastWord != null && lastWord.length() != 0)
				line += "\n";
			s += line;
		}
		return s;
	}

	/**
	 * Builds notaLineFeeds newline characters; zero feeds give an empty string.
	 */
	protected final String getNotaFeedString() {
		String s = "";
		String txt = "\n";
		for (int i = 0; i < notaLineFeeds; i++)
			s += txt;
		return s;
	}

	private String getBonFeedString() {
		String s = "";
		for (int i = 0; i < bonLineFeeds; i++)
			s += "\n";
		return s;
	}

	/**
	 * Two-line layout: the product name alone, then "quantity * ppu" on the left and the total on
	 * the right. Without a ppu, only the total is right-aligned. A blank entry prints as a single
	 * empty line.
	 */
	private String formatNotaLine(NotaLine li) {
		String s = "";
		if (!li.blank) {
			s = AppUtils.padLine(li.product, "", charsPerLine, ' ') + "\n";
			if (li.ppu != null) {
				// if price per unit is available it is printed,
				// otherwise print a blank space instead
				s += AppUtils.padLine(li.quantity + " * " + li.ppu,
						li.total, charsPerLine, ' ') + "\n";
			} else {
				s += AppUtils.padLine("", li.total, charsPerLine, ' ')
						+ "\n";
			}
		} else {
			s = "\n";
		}
		return s;
	}

	/**
	 * include sale details on one line - quantity, separator, name and value
	 */
	private String formatNotaLineOneLine(NotaLine li) {
		String s = "";
		if (!li.blank) {
			// quantity on one position
			String text = li.quantity + "|" + li.product;
			String value = li.total;
			// trim name if needs to
			int spaceForDescription = charsPerLine - value.length() - 1 - 1; // one space between
			int maxDimension = spaceForDescription > text.length() ? text
					.length() : spaceForDescription;
			text = text.substring(0, maxDimension);
			s = AppUtils.padLine(text, value, charsPerLine, ' ') + "\n";
		} else {
			s = "\n";
		}
		return s;
	}

	protected String getAutocutterSequence() {
		return "";
	}

	/**
	 * The leading nota feeds appear only when bons are configured with no trailing feeds.
	 */
	protected String getNotaStartFeed() {
		String s = "";
		if (bonLineFeeds == 0)
			s = getNotaFeedString();
		return s;
	}

	protected String getJobStartSequence() {
		return "";
	}

	protected String getJobEndSequence() {
		return "";
	}

	private void enqueueJob(String s) {
		jobQueue.add(s);
	}

	public String getNotaStartFontSelection() {
		return "";
	}

	public String getNotaStopFontSelection() {
		return "";
	}

	protected String getBonStopFontSelection() {
		return "";
	}

	protected String getBonStartFontSelection() {
		return "";
	}

	protected String getCharacterTableSelection() {
		return "";
	}

	/**
	 * Polls the queue every half second and prints each job in the order it was queued.
	 */
	public void run() {
		while (true) {
			try {
				// Drains everything queued before sleeping again, so a burst of parts prints back
				// to back, with only the chunking pause between them.
				while (jobQueue.size() > 0) {
					String job = (String) jobQueue.remove(0);
					if (job != null)
					{
						printSingleJob(job);
						// pause between jobs when the text is split into parts
						try {
							// The pause only runs when chunking is configured; sleepBetweenJobs is
							// in seconds, as the config key names it.
							if (charsPerPrintJob != -1
									|| linesPerPrintJob != -1)
								Thread.sleep(sleepBetweenJobs * 1000L);
						} catch (InterruptedException ie) {
						}
					}
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
				}

			} catch (Exception e) {
				AppLogger.logException(this, e);
			}
		}
	}

	protected void printSingleJob(String job) {
		AppLogger.logDebug(this, "NOTA "+ job);
		// getBytes uses the platform default charset, so non-ASCII characters depend on the JVM's
		// locale settings. AUTOSENSE leaves format detection to the print service.
		byte[] b = job.getBytes();
		SimpleDoc sd = new SimpleDoc(b, DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
		DocPrintJob dpj = printService.createPrintJob();
		try {
			dpj.print(sd, attributeSet);
		} catch (PrintException pe) {
			// A failed job is dropped, not requeued; the config flag only chooses between an
			// exception log and a warning.
			if (!config.getBooleanSafe("asciiPrinterIgnoreLprError"))
				AppLogger.logException(this, pe);
			else
				AppLogger.logWarning(this, "PrintException : " + pe.getMessage());
		}
	}

	/**
	 * This text-only printer has no graphics path, so PDF printing always throws.
	 */
	public void printPdf(String file, int nrCopies) {
		throw new UnsupportedOperationException("Printer "
				+ getClass().getName() + " cannot print graphics");
	}

	/**
	 * Delivery ticket: a date line, a server/bon line with an optional total, then one line per
	 * item. It is queued as a single copy, and the autocutter sequence is always appended.
	 */
	public void printBonLivrare(Vector<BonLine> lines, String server,
			String bonNumber, String bonDate, double bonValue) {
		boolean printValue = config.getBooleanSafe("printBonValue");

		String s = getBonStartFontSelection();
		s += "Livrare " + bonDate + "\n";

		s += server + " " + bonNumber;
		if (printValue)
			s += " Total= " + AppUtils.formatFixed(bonValue);
		s += "\n";

		for (BonLine line : lines) {
			s += line.quantity + "   " + line.name;
			if (printValue)
				s += " =" + line.value;
			s += "\n";
		}

		// With no configured bon feeds, one newline still separates the items from the stop-font
		// sequence.
		if (bonLineFeeds > 0) {
			s += getBonFeedString();
		} else {
			s += "\n";
		}

		s += getBonStopFontSelection();
		s += getAutocutterSequence();

		Vector v = new Vector();
		v.add(s);

		printText(v, false);
	}

	/**
	 * Builds one kitchen ticket, queues nrOfCopies identical copies and returns the built text.
	 * With zero copies nothing is queued, but the text is still returned. Values are printed only
	 * when printBonValue is set, and copy marks every line as PROTOCOL.
	 */
	public String printBon(Vector<BonLine> lines, String timeStamp,
			boolean copy, String server, String table, String bonNumber,
			int nrOfCopies, String value, String hiddenBonNumber,
			boolean autocut, String orderType, String deliveryAddress,
			String deliveryPhone) {
		String characterTable = getCharacterTableSelection();
		String s = characterTable;

		s += getBonStartFontSelection();

		boolean printValue = config.getBooleanSafe("printBonValue");

		s += bonNumber + " " + server + " " + table;

		if (printValue)
			s += " =" + value;
		s += "\n";

		// The hidden bon number is shown in parentheses only when it is a valid string, followed
		// by the given time stamp and the current one.
		s += (Validators.correctString(hiddenBonNumber) ? "("
				+ hiddenBonNumber + ") " : "")
				+ timeStamp + " " + AppUtils.currentTimestamp() + "\n";

		for (BonLine line : lines) {
			s += line.quantity + "   " + line.name;
			if (printValue)
				s += " =" + line.value;
			if (copy)
				s += " PROTOCOL";
			s += "\n";
		}

		if (bonLineFeeds > 0) {
			s += getBonFeedString();
		} else {
			s += "\n";
		}

		s += getBonStopFontSelection();
		if (autocut)
			s += getAutocutterSequence();

		Vector v = new Vector();
		for (int i = 0; i < nrOfCopies; i++)
			v.add(s);

		printText(v, false);
		return s;
	}

	/**
	 * Adds each string in parts to the print queue, either whole or split into chunks. With
	 * autocut, nota feeds and the cut sequence are appended to every part before splitting.
	 */
	public void printText(Vector parts, boolean autocut) {

		String text = null;
		for (int i = 0; i < parts.size(); i++) {
			text = (String) parts.get(i);
			if (autocut) {
				text += getNotaFeedString();
				text += getAutocutterSequence();
			}
			// split all in charsPerPrintJob chunks
			if (charsPerPrintJob != -1) {
				// the size of a chunk to print at once
				int chunkSize = charsPerPrintJob;
				int lastIndex = 0;
				int length = text.length();
				// Example: 25 characters with chunkSize 10 give jobs of 10, 10 and 5 characters.
				// Empty text enqueues nothing.
				while (length > 0) {
					int index = Math.min(lastIndex + chunkSize, text.length());
					String newPart = text.substring(lastIndex, index);
					lastIndex = index;
					length = text.length() - lastIndex;

					enqueueJob(newPart);
				}
				// split all in linesPerPrintJob lines chunks
			} else if (linesPerPrintJob != -1) {
				// Returning the delimiters makes each line two tokens (its text and its "\n"), so
				// the loop below reads 2 * linesPerPrintJob tokens. A blank line gives only one
				// token and so counts as half a line.
				StringTokenizer st = new StringTokenizer(text, "\n", true);
				boolean first = true;
				while (st.hasMoreTokens()) {
					String newPart = "";
					// The first chunk gets no job start sequence; every later chunk does, and
					// every chunk, including the first, gets the end sequence. Example with
					// linesPerPrintJob 2 and "a\nb\nc\n": the jobs are "a\nb\n"+end and
					// start+"c\n"+end.
					if (first) {
						newPart = "";
					} else {
						newPart += getJobStartSequence();
					}
					// try to parse linesPerPrintJob lines
					for (int count = 0; count < 2 * linesPerPrintJob
							&& st.hasMoreTokens(); count++) {
						newPart += st.nextToken();
					}
					newPart += getJobEndSequence();
					enqueueJob(newPart);
					first = false;
				}
				// all at once
			} else {
				enqueueJob(text);
			}
		}
	}

	protected String getTitleStartFontSelection() {
		return "";
	}

	public String getTitleStopFontSelection() {
		return "";
	}

	/**
	 * Returns the exemplar label and a dashed rule of charsPerLine width, or an empty string when
	 * the label is not valid.
	 */
	public String getExemplarString(String exemplar) {
		String s = "";
		if (Validators.correctString(exemplar)) {
			s += exemplar;
			s += "\n" + NumberParser.pad(charsPerLine, "", '-', false) + "\n";
		}
		return s;
	}

	/**
	 * The order id is printed as the nota number only when notaNumbering is configured.
	 */
	public String getNotaString(int notaNumber) {
		String s = "";
		if (notaNumbering) {
			s += "Nota nr " + notaNumber;
			s += "\n" + NumberParser.pad(charsPerLine, "", '-', false) + "\n";
		}
		return s;
	}

	/**
	 * Width used for the TOTAL and DISCOUNT lines; here it equals charsPerLine, so those lines
	 * align with the body.
	 */
	public int getTallFontCharsPerLine() {
		return charsPerLine;
	}

	public String getTotalStartFontSelection() {
		return "";
	}

	public String getTotalStopFontSelection() {
		return "";
	}

	public boolean isPdfPrinter() {
		return false;
	}

	public void printPVCustodie(String aTMP_GENERIC_FILE, int nrCategorii) {
	}

	public void printFactura(String factura, int nrExemplare) {

	}

	public void print2ColumnText(Vector parts, boolean showStartLogo) {
		printText(parts, showStartLogo);
	}

	public void printBarcodeLabel(Map<LabelField, String> labelInfo,
			int nrExemplare) {
	}

    protected String getLogoCommand() {
		return "";
    }

    public void printBarcodeLot(Map<Object, String> labelInfo, int nrExemplare) {
	}

	/**
	 * Builds one complete receipt per entry in notaExemplare, each with header, title, exemplar
	 * label, dates, product lines, totals, payment and delivery details, and footer. All of them
	 * are queued together.
	 */
	public void printNota(Vector<NotaLine> productLines, String discountValue,
			String orderTotal, String totalAfterDiscount,
			String printWaiterName, String timeStamp, boolean noDiscount,
			String vatValue, Vector vouchers, String discountName, int orderId,
			String deliveryAddress, String deliveryName, String deliveryPhone,
			String backnote, String receiptNumber, String externalData,
			String externalData2) {
		String s = "";
		Vector docs = new Vector();
		for (int i = 0; i < notaExemplare.size(); i++) {
			String exemplar = (String) notaExemplare.elementAt(i);
			String commands = getLogoCommand();
			s = commands;
			s += getNotaStartFontSelection();

			s += getNotaStartFeed();

			if (Validators.correctString(notaHeader)) {
				s += "\n";
				s += wrapCentered(notaHeader, charsPerLine) + "\n";
				s += "\n";
			}

			// The title wrapped in title-font selection is kept in centered because it is printed
			// again in the footer.
			String centered = getTitleStartFontSelection()
					+ wrapCentered(entity, charsPerLine)
					+ getTitleStopFontSelection();

			s += centered + "\n";

			s += NumberParser.pad(charsPerLine, "", '-', false) + "\n";
			s += getExemplarString(exemplar);

			s += getNotaString(orderId);

			String data = DateFormats3.dashDateMinuteFormat.format(new Date());
			s += AppUtils.padLine(data, "", charsPerLine, ' ') + "\n";
			s += AppUtils.padLine(timeStamp, "", charsPerLine, ' ') + "\n";
			s += AppUtils.padLine(printWaiterName, "", charsPerLine, ' ')
					+ "\n";
			s += "\n";

			// sections maps a section name to its running SectionTotal, and atomicProducts maps it
			// to that section's lines. Hashtable iteration is not insertion order, so sections can
			// print in a different order than they appear in productLines.
			Hashtable sections = new Hashtable();
			Hashtable atomicProducts = new Hashtable();

			// Section mode requires li.quantity to be an integer and li.total a plain
			// decimal, otherwise valueOf throws and nothing is printed.
			if (AppConfig3.getInstance().separareProdPeSectieNotaPlata) {
				for (NotaLine li : productLines) {
					String sectionName = li.section;
					SectionTotal lineItem = (SectionTotal) sections.get(sectionName);
					if (lineItem == null) {
						lineItem = new SectionTotal();
						lineItem.description = sectionName;
						sections.put(sectionName, lineItem);
					}
					// add the quantity to the total number of products in this
					// section
					int quantity = Integer.valueOf(li.quantity);
					lineItem.quantity += quantity;
					// add order value to total value of products in this
					// section
					double amount = Double.valueOf(li.total);
					lineItem.amount += amount;

					// put products in section vector so we can print
					// atomicProducts per section
					Vector atomicProductsOnSection = (Vector) atomicProducts
							.get(sectionName);
					if (atomicProductsOnSection == null) {
						atomicProductsOnSection = new Vector();
						atomicProducts.put(sectionName,
								atomicProductsOnSection);
					}
					atomicProductsOnSection.add(li);
				}
				// begin printing total orders per section
				Collection values = sections.values();
				Iterator it = values.iterator();
				while (it.hasNext()) {
					SectionTotal li = (SectionTotal) it.next();
					String line = "Sectie: " + li.description;
					String value = " Produse " + li.quantity;
					s += AppUtils.padLine(line, value, charsPerLine, ' ');
					s += "\n";
					// print separation
					String dash = AppUtils.padLine("", "", charsPerLine, '-');
					s += dash;
					s += "\n";
					// print products
					Vector atomicProductsOnSection = (Vector) atomicProducts
							.get(li.description);
					for (NotaLine nli : (Vector<NotaLine>) atomicProductsOnSection) {
						if (notaSaleOnOneLine)
							s += formatNotaLineOneLine(nli);
						else
							s += formatNotaLine(nli);
					}
					// The section amount is a double concatenated directly, so it prints in Java's
					// default double format rather than fixed decimals.
					s += AppUtils.padLine("", "TOTAL Sectie : " + li.amount, charsPerLine,
							'-');
					s += "\n\n";
				}
			} else {
				for (NotaLine li : productLines) {
					if (notaSaleOnOneLine)
						s += formatNotaLineOneLine(li);
					else
						s += formatNotaLine(li);
				}
			}

			s += "\n";
			s += getTotalStartFontSelection();
			s += AppUtils.padLine("TOTAL", orderTotal, getTallFontCharsPerLine(), ' ');
			s += getTotalStopFontSelection();

			// A null discountValue skips both the discount line and the after-discount total.
			if (discountValue != null) {
				s += "\n";
				String x = "DISCOUNT" + discountName;
				if (noDiscount)
					x += " PROTOCOL";
				s += getTotalStartFontSelection();
				s += AppUtils.padLine(x + " ", discountValue,
						getTallFontCharsPerLine(), ' ');
				s += getTotalStopFontSelection();
				s += "\n";

				s += getTotalStartFontSelection();
				s += AppUtils.padLine("TOTAL", totalAfterDiscount,
						getTallFontCharsPerLine(), ' ');
				s += getTotalStopFontSelection();

			}

			// The VAT line appears only when vatValue parses as a number.
			if (Validators.correctDouble(vatValue)) {
				s += "\n";
				s += AppUtils.padLine("din care TVA",
						vatValue, charsPerLine, ' ');
			}

			ReportPrinter.getInstance();
			String paymentModes = ReportPrinter.paymentsText(vouchers);
			if (Validators.correctString(paymentModes)) {
				s += "\n\nMod plata:\n"
						+ paymentModes + "\n";
			}

			if (Validators.correctString(deliveryName)) {
				s += "\n\nClient: "
						+ deliveryName + "\n";
			}
			if (Validators.correctString(deliveryPhone)) {
				s += "\n\nTelefon: "
						+ deliveryPhone + "\n";
			}
			if (Validators.correctString(deliveryAddress)) {
				s += "\n\nAdresa: "
						+ deliveryAddress + "\n";
			}
			if (Validators.correctString(backnote)) {
				s += "\n\nDetalii: "
						+ backnote + "\n";
			}
			// The footer repeats the title, then the address, phone, optional nota footer and
			// promo line, each wrapped and centred.
			s += "\n";
			s += NumberParser.pad(charsPerLine, "", '-', false) + "\n";
			s += centered + "\n";
			s += wrapCentered(address, charsPerLine) + "\n";
			s += wrapCentered(phone, charsPerLine) + "\n";

			if (Validators.correctString(notaFooter)) {
				s += "\n";
				s += wrapCentered(notaFooter, charsPerLine) + "\n";
			}

			if (ixsanixPromo) {
				s += "\n";
				s += wrapCentered("soft by www.posvendor.example", charsPerLine)
						+ "\n";
			}

			// Trailing feeds come before the stop-font and cut sequences, so the paper advances
			// before it is cut.
			s += getNotaFeedString();

			s += getNotaStopFontSelection();
			s += getAutocutterSequence();

			docs.add(s);
		}
		// Every exemplar becomes a separate part, and each part ends with its own cut sequence, so
		// autocut is false here.
		printText(docs, false);
	}

}
