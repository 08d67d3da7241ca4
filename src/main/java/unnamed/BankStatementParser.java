/*
 * Parses a camt.053 statement file into an ExtrasContainer holding the opening balance, the
 * closing balance and the movements. Small null-tolerant DOM helpers match elements by local name,
 * so namespace prefixes do not matter. A statement for another account is skipped with an error,
 * and an unreadable entry is skipped with an error while the rest are kept. A failure outside the
 * entries stops the file, records one error and still returns what was read before it. The caller
 * supplies the error list and reads it afterwards.
 */
package unnamed;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ro.prinezo.utils.noarch.Validators;

/**
 * Reads a bank account statement in the ISO 20022 camt.053 XML form: the opening (OPBD) and
 * closing (CLBD) balances and one Movement per entry (Ntry). Credits are incoming transfers,
 * debits outgoing transfers and bank charges (bank transaction code CHRG) bank commissions. What
 * cannot be read is reported in errors, one line each.
 */
final class BankStatementParser {

	ExtrasContainer parse(File file, List errors, String accountIban) {
		List<Movement> movements = new ArrayList<Movement>();
		StatementBalance start = null;
		StatementBalance end = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// With this feature, a file that has a DOCTYPE fails to parse and ends in the catch
			// below as not a camt.053 file.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = factory.newDocumentBuilder().parse(file);
			for (Element stmt : descendants(doc.getDocumentElement(), "Stmt")) {
				String iban = text(path(stmt, "Acct", "Id", "IBAN"));
				// The check runs only when the given account is a valid IBAN and the statement
				// names one; spaces and case are ignored, so "ro12 ab" matches "RO12AB".
				if (Validators.correctIBAN(accountIban) && iban != null && !iban.replace(" ", "").equalsIgnoreCase(accountIban.replace(" ", ""))) {
					errors.add("EROARE : extrasul este pentru contul " + iban + " , nu pentru " + accountIban);
					continue;
				}
				// With several statements, the last OPBD and the last CLBD seen win; balances with
				// other codes are ignored.
				for (Element bal : children(stmt, "Bal")) {
					String code = text(path(bal, "Tp", "CdOrPrtry", "Cd"));
					double sum = signed(bal);
					Date date = date(path(bal, "Dt"));
					if ("OPBD".equals(code)) {
						start = new StatementBalance(sum, date, BalanceType.BEGIN_BALANCE);
					} else if ("CLBD".equals(code)) {
						end = new StatementBalance(sum, date, BalanceType.END_BALANCE);
					}
				}
				for (Element ntry : children(stmt, "Ntry")) {
					// A missing Amt (NullPointerException), a bad number or a bad date throws here
					// and skips only this entry.
					try {
						movements.add(movement(ntry));
					} catch (RuntimeException e) {
						errors.add("EROARE : tranzactie necitita " + text(child(ntry, "AcctSvcrRef")) + " : " + e);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException(this, e);
			errors.add("EROARE : fisierul " + file.getName() + " nu este un extras de cont camt.053 : " + e.getMessage());
		}
		return new ExtrasContainer(start, end, movements);
	}

	private static Movement movement(Element ntry) {
		Movement m = new Movement();
		boolean credit = "CRDT".equals(text(child(ntry, "CdtDbtInd")));
		String family = text(path(ntry, "BkTxCd", "Domn", "Fmly", "SubFmlyCd"));
		// A charge wins over the credit or debit side, so a credited charge is still a commission.
		boolean charge = family != null && family.startsWith("CHRG");
		m.type = charge ? MovementType.COMISION_INTERN : credit ? MovementType.INCASARE_OP : MovementType.PLATA_OP;
		// The amount stays unsigned; the direction is carried by the type alone.
		m.sum = Double.parseDouble(text(child(ntry, "Amt")).trim());
		m.date = date(child(ntry, "BookgDt"));
		if (m.date == null) {
			m.date = date(child(ntry, "ValDt"));
		}
		m.ourReference = text(child(ntry, "AcctSvcrRef"));
		Element tx = path(ntry, "NtryDtls", "TxDtls");
		if (tx != null) {
			m.otherBankReference = text(path(tx, "Refs", "EndToEndId"));
			Element parties = child(tx, "RltdPties");
			if (parties != null) {
				// For money received the partner is the debtor; for money sent it is the creditor.
				m.partnerName = text(path(parties, credit ? "Dbtr" : "Cdtr", "Nm"));
				m.partnerIban = text(path(parties, credit ? "DbtrAcct" : "CdtrAcct", "Id", "IBAN"));
			}
			StringBuilder info = new StringBuilder();
			Element rmt = child(tx, "RmtInf");
			if (rmt != null) {
				for (Element u : children(rmt, "Ustrd")) {
					info.append(info.length() > 0 ? " " : "").append(text(u));
					// each word of the remittance text is a candidate invoice code (facturi_emise.cod_facturare)
					for (String word : text(u).trim().split("[\\s,;]+")) {
						// Words are split on spaces, commas and semicolons, and blanks and repeats
						// are dropped: "FCT 12, FCT 13" gives FCT, 12 and 13.
						if (!word.isEmpty() && !m.invoiceCodes.contains(word)) {
							m.addInvoiceCode(word);
						}
					}
				}
			}
			m.transactionDescription = info.toString();
		}
		m.descriptionRaw = text(child(ntry, "AddtlNtryInf"));
		if (m.descriptionRaw == null) {
			// Falls back to the joined Ustrd text, which is still null when there is no TxDtls.
			m.descriptionRaw = m.transactionDescription;
		}
		return m;
	}

	private static double signed(Element bal) {
		double sum = Double.parseDouble(text(child(bal, "Amt")).trim());
		// A DBIT balance becomes negative: Amt 150.00 with DBIT gives -150.0.
		return "DBIT".equals(text(child(bal, "CdtDbtInd"))) ? -sum : sum;
	}

	/** A Dt (yyyy-MM-dd) or DtTm (yyyy-MM-ddTHH:mm:ss) under the element; null when missing. */
	private static Date date(Element e) {
		if (e == null) {
			return null;
		}
		String dt = text(child(e, "Dt"));
		String dtTm = text(child(e, "DtTm"));
		try {
			// Dt wins over DtTm. Both are parsed in the default time zone, and parse reads only as
			// far as the pattern, so anything after the seconds is ignored.
			if (dt != null) {
				return new SimpleDateFormat("yyyy-MM-dd").parse(dt.trim());
			}
			if (dtTm != null) {
				return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dtTm.trim());
			}
		} catch (ParseException ex) {
			// The exception is unchecked: within an entry it is caught as a RuntimeException,
			// while for a balance it ends the whole file.
			throw new IllegalArgumentException("data invalida " + (dt != null ? dt : dtTm));
		}
		return null;
	}

	private static String name(Node n) {
		// Namespace-aware parsing gives a local name without the prefix; getNodeName is the
		// fallback.
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static Element child(Element e, String name) {
		if (e == null) {
			return null;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only the first matching direct child is returned, and a null input gives null, so
			// chains can be walked without checks.
			if (n instanceof Element && name.equals(name(n))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static List<Element> children(Element e, String name) {
		List<Element> result = new ArrayList<Element>();
		// Unlike child, this requires e to be non-null.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(name(n))) {
				result.add((Element) n);
			}
		}
		return result;
	}

	private static List<Element> descendants(Element e, String name) {
		List<Element> result = new ArrayList<Element>();
		// The search stops at a match, so a Stmt nested inside a Stmt is not returned separately.
		if (name.equals(name(e))) {
			result.add(e);
			return result;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				result.addAll(descendants((Element) n, name));
			}
		}
		return result;
	}

	private static Element path(Element e, String... names) {
		for (String name : names) {
			// One missing step makes every following step null, so the whole path yields null.
			e = child(e, name);
		}
		return e;
	}

	private static String text(Element e) {
		// getTextContent joins all nested text, so callers trim it before parsing numbers.
		return e == null ? null : e.getTextContent();
	}
}
