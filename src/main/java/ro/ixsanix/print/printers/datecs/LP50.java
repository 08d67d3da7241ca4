package ro.ixsanix.print.printers.datecs;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.print.printers.AsciiPrinter;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.FileHelper;
import unnamed.NumberParser;
import unnamed.PrintTextThread;
import unnamed.BonLine;

/**
 * Datecs LP50 driver that prints one templated label per receipt line instead of one receipt; all
 * font and cutter sequences are empty.
 */
public class LP50 extends AsciiPrinter {

	@Override
	protected String getAutocutterSequence() {
		return "";
	}

	@Override
	protected String getBonStartFontSelection() {
		return "";
	}

	@Override
	protected String getBonStopFontSelection() {
		return "";
	}

	@Override
	public String getTotalStartFontSelection() {
		return "";
	}

	@Override
	public String getTotalStopFontSelection() {
		return "";
	}

	/**
	 * Printeaza bonul
	 * 
	 * @param lines liniile de bon
	 * @return sir vid
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String printBon(Vector<BonLine> lines, String ospatar, boolean flush, String bonid, String masa, String categorie, int nrpersoane, String total, String adresa, boolean afiseazaDescriere, String numeLocatie, String caie, String trimitCuCasaSau) {
		// Throws NullPointerException when adresa is null.
		adresa = adresa.trim();

		// ordonez liniile de bon in functie de grupa
		Map<Integer, Vector<BonLine>> linii1 = Collections.synchronizedMap(new LinkedHashMap<Integer, Vector<BonLine>>());
		// Holds the group most recently opened; a line whose codes contain it is folded into that
		// group's last line instead of starting its own entry.
		int gruplast = -1;
		for (BonLine r : lines) {
			int grup = r.level;
			Vector<Integer> grupe = r.codes;
			boolean gasit = false;
			if (grupe != null && grupe.size() > 0) {
				// verific daca exista marcaj pentru grupa anterioara
				int gr = -1;
				for (Integer eg : grupe) {
					// Compares an Integer to an int, so this unboxes and matches by value.
					if (eg == gruplast) {
						// daca exista AND exista linie cu acest cod
						gr = gruplast;
						break;
					}
				}
				if (gr != -1) {
					Vector<BonLine> tmp = linii1.get(gr);
					// A group is only stored once it holds a line, so its last element exists
					// here.
					int sz = tmp.size();
					BonLine r1 = tmp.get(sz - 1);
					r1.addChild(r);
					// pastrez, pentru a fi dispus sub
					r1.value = AppUtils.formatFixed(NumberParser.parse(r1.value) + NumberParser.parse(r.value));
					gasit = true;
				}
			}
			if (!gasit) {
				// Lines of a group already present are appended to it without updating gruplast,
				// so only a newly opened group can take children.
				Vector<BonLine> tmp = linii1.get(grup);
				if (tmp == null) {
					tmp = new Vector<BonLine>();
					gruplast = grup;
					linii1.put(gruplast, tmp);
				}
				tmp.add(r);
			}
		}

		Vector<BonLine> to_print = new Vector<BonLine>();

		for (Collection<BonLine> ssv : linii1.values()) {
			to_print.addAll(ssv);
		}


		// One-based position of the label, printed as "k / total" over the flattened lines.
		int cntLine = 1;
		for (BonLine r : to_print) {

			// split children names into lines of at most 39 chars; do not split words
			Vector<String> splt = wrapLines(r, ".");
			// wrapLines always returns a multiple of 2 lines with at least 2, so each pass prints
			// one page of 2 lines and the first pass always runs.
			for (int n = 0; splt.size() > 2 * n; n++) {
				try {
					// The template is reread for every page so each label starts from fresh
					// placeholders.
					String s = FileHelper.readFile("conf/bon_lp50.txt");
					// replaceAll treats the replacement as a regex replacement, so a '$' or '\' in
					// the values other than product names changes or breaks the result.
					s = s.replaceAll("%%adresa%%", numeLocatie + " " + adresa);

					String liniedesc = " ";
					if (Validators.correctString(r.description)) {
						liniedesc = r.description;
					}
					s = s.replaceAll("%%linieprodus4%%", liniedesc);

					String cnt = "";
					String lprod;
					if (n == 0) {
						String qty = r.quantity;
						qty = enqueue(qty);
						lprod = enqueue(r.getName());
						if (Validators.correctString(qty)) {
							lprod = qty + " " + lprod;
						}
					}
					else {
						// Later pages of the same line carry a continuation marker and page number
						// instead of the product name.
						lprod = "CONTINUARE - pag " + (n + 1) + " !!";
					}
					cnt = cntLine + " / " + to_print.size();
					String cntt = trimitCuCasaSau + " : " + cnt;
					s = s.replace("%%linieprodus1%%", lprod);
					s = s.replaceAll("%%telefon%%", cntt);
					s = s.replaceAll("%%total%%", "Pret=" + r.value + " TOTAL=" + total);
					s = s.replaceAll("%%idcomanda%%", bonid);
					// Both lines of each 2-line page are placed.
					s = s.replace("%%linieprodus3%%", splt.get(2 * n));
					s = s.replace("%%linieprodus2%%", splt.get(2 * n + 1));

					Vector<String> pr = new Vector<String>();
					pr.add(s);
					(new PrintTextThread(this, pr)).start();
				}
				catch (IOException e) {
					AppLogger.logException(this, e);
				}
			}

			cntLine++;
		}

		// Printing happens on background threads, so this returns before the labels are out.
		return "";
	}

	/**
	 * Joins child names with commas into lines of at most 39 characters, then pads with the
	 * splitter to whole pages of 2.
	 */
	private static Vector<String> wrapLines(BonLine rl, String splitter) {
		Vector<String> splt = new Vector<String>();
		int cut = 39;
		// split names into lines of at most 39 chars; do not split words
		String prev = null;
		for (BonLine lv : rl.children) {
			String crt = lv.getName().trim();
			if (prev == null) {
				// A first name longer than 39 characters is kept whole on its own line.
				prev = crt; // nu tai
				splt.add(prev);
			}
			else {
				// The +1 counts the comma that would join them.
				if (prev.length() + 1 + crt.length() > cut) {
					prev = crt;
					splt.add(prev);
				}
				else {
					prev += "," + crt;
					splt.set(splt.size() - 1, prev);
				}
			}
		}

		// numarul de pagini a cate 2 linii

		int np = splt.size() / 2;
		// No children still gives one page of 2 splitter lines.
		if (np == 0) {
			np = 1; // minim 1
		}
		else {
			// Rounds up, e.g. 5 lines gives 3 pages, padded to 6.
			if (splt.size() % 2 != 0) {
				np++;
			}
		}
		// completez pana la pagini intregi
		if (splt.size() < 2 * np) {
			int size = splt.size();
			for (int i = size; i < 2 * np; i++) {
				splt.add(splitter);
			}
		}

		return splt;
	}

	/**
	 * Strips '/', '|' and '\' from the ends and inside of a value; a null value throws.
	 */
	private static String enqueue(String s) {
		s = s.trim();
		s = s.replaceAll("/", "");
		s = s.replaceAll("\\|", "");
		s = s.replaceAll("\\\\", "");
		s = s.trim();
		return s;
	}

}
