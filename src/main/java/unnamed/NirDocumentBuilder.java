/*
 * Groups consecutive import rows by supplier and turns each group into one NIR document stored
 * through NirManager, creating the supplier as a client when its identifier is unknown. Each
 * accepted row registers its product with addStockProduct, becomes a NirEntryFull in entries and
 * writes a running-total record to the given FileWriter. A change of supplier, or finish, saves
 * the pending group in its own transaction and clears entries. Failed lines and suppliers are
 * appended to the shared errors buffer.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;

public final class NirDocumentBuilder implements StatementRowSink {

	/**
	 * Starts at construction time and moves forward one minute per saved document, so consecutive
	 * documents get distinct, increasing timestamps.
	 */
	private Date date;
	/**
	 * Caller's buffer; receives failed line numbers and supplier identifiers, each followed by ",
	 * ".
	 */
	private StringBuffer errors;
	private Tva tva;
	/**
	 * Stays -1 here; passed to nextNirNumber and addInvoiceNir.
	 */
	private int documentNumber;

	private int categoryId;
	private Sectie section;
	private Vector entries;

	/**
	 * Supplier of the rows now in entries; null before the first row, so the first addRow saves
	 * nothing.
	 */
	private String lastSupplier;
	/**
	 * totalQuantity and totalValue sum the current document and are reset after each save;
	 * totalBase and totalVat are never reset, so they sum the whole run.
	 */
	private double totalQuantity;
	private double totalValue;
	private double totalBase;
	private double totalVat;
	private FileWriter writer;

	/**
	 * wr receives one record per accepted row and is not closed by this class.
	 */
	public NirDocumentBuilder(StringBuffer errors, Tva tva, int categoryId, Sectie sectie, FileWriter wr) {
		this.errors = errors;
		this.tva = tva;
		this.documentNumber = -1;
		this.categoryId = categoryId;
		this.section = sectie;
		this.writer = wr;

		this.lastSupplier = null;
		this.entries = new Vector();

		this.date = new Date();
	}

	/** Writes the document of the last supplier read. */
	public final void finish() {
		// A null supplier saves the pending group if any row has set lastSupplier, then returns
		// before anything else is read.
		addRow(null, null, null, null, null, 0d, 0d, 0d, 0, 0d, 0d, 0d);
	}

	/**
	 * Records an incomplete source row by logging it and appending its index to errors; totals and
	 * entries are unchanged.
	 */
	public final void skipRow(int index) {
		AppLogger.logWarning(this, "Linia " + index + " incompleta . ");
		errors.append(index + ", ");
	}

	public final void addRow(String location, String supplier, String code, String unitName, String name, double quantity, double price, double vatPercent,
			int line, double cotaTva, double adaosCm, double pret_vanzare) {

		// The document for the previous supplier is created when a row with a different supplier
		// arrives, the last supplier's by finish.
		if (lastSupplier != null && (supplier == null || !supplier.equalsIgnoreCase(lastSupplier))) {
			// create document
			double adaos = totalValue / totalQuantity - 1d;
			adaos = RoundingUtils.roundDecimals(adaos, 2);
			TvaManager tvaManager = TvaManager.getInstance();
			tvaManager.findTvaByCota(adaos);

			try {
				// The supplier string serves as the client identifier. If no client has it, a
				// legal-person client is added with it and looked up again, repeating until the
				// lookup succeeds.
				ClientManager clientManager = ClientManager.getInstance();
				String cui = lastSupplier;
				Client nc = clientManager.findClientByIdentifier(cui);
				int platitorTva = 1;
				while (nc == null) {
					clientManager.addPersJuridica(cui, "", "", "", 1, "", "", "", "", "", "", "", "", "", "", 0.0,
							-1/* clType */, "", 0, 0.0, "" + platitorTva, "", "", "", "", "", "", 1);
					nc = clientManager.findClientByIdentifier(cui);
				}

				// Advancing before use stamps the first document one minute after construction.
				date = DateUtils.addMinutes(date, 1);
				Timestamp ts = new Timestamp(date.getTime());

				NirManager nirManager = NirManager.getInstance();
				boolean stocInterior = true;
				boolean avenit_din_productie = false;
				Vector ambalaje = new Vector();
				// docId is both the document number string and a numeric argument to
				// addInvoiceNir.
				int docId = nirManager.nextNirNumber(documentNumber, stocInterior, -1);

				int nirId = nirManager.addInvoiceNir(String.valueOf(docId), "", ts, nc.getId(), docId, entries, avenit_din_productie, ambalaje, true,
						documentNumber, InvoiceType.Factura.tip, StockLogic.COMANDA_TYPE.EFECTUAT, ts);
				// Totals are stored after the entries, with totalValue minus totalQuantity as one
				// of the values.
				nirManager.updateNirTotalsAndInvoice(nirId, 0D, 0D, 0D, totalQuantity, totalValue - totalQuantity, totalValue);
				// Commit, rollback and endTransaction bracket the whole document; on SQLException
				// the supplier goes to errors and the group is still discarded below.
				DatabaseManager.getInstance().commit();
			}
			catch (SQLException exc) {
				AppLogger.logException(this, exc);
				errors.append(lastSupplier + ", ");
				try {
					DatabaseManager.getInstance().rollback();
				}
				catch (SQLException ex) {
					AppLogger.logException(this, ex);
				}
			}
			finally {
				DatabaseManager.getInstance().endTransaction();
			}
			// Runs whether or not saving succeeded, so a failed group's entries never carry into
			// the next document.
			entries.clear();
			totalQuantity = 0d;
			totalValue = 0d;
		}
		// A null supplier, as sent by finish, ends here after the flush.
		if (supplier == null) {
			return;
		}

		// The supplier is taken before the warehouse check, so a row with an unknown warehouse
		// still sets the grouping.
		lastSupplier = supplier;
		StockLogic stockLogic = StockLogic.getInstance();

		Warehouse loc = stockLogic.getWarehouse(location);
		if (loc == null) {
			AppLogger.logWarning(this, "Linia " + line + " : Magazia " + location + " nu exista.");
			// An unknown warehouse is only logged; the line is not added to errors.
			return;
		}

		UnitsManager unitsManager = UnitsManager.getInstance();
		int unitId = -1;
		Unit u = unitsManager.findByName(unitName);
		if (u == null) {
			// A unit name that is not found is created; only a positive id lets the row through.
			unitId = unitsManager.saveUnit(unitName);
		}
		else {
			unitId = u.code;
		}

		if (unitId > 0) {
			DoubleValues pretVanzareCotaTva = new DoubleValues(vatPercent);
			NirManager nirLogic = NirManager.getInstance();

			int nirEntry = nirLogic.addStockProduct(code, pretVanzareCotaTva, name, supplier, unitId, categoryId, section, tva);
			// A non-positive product entry id drops the row with no log entry and nothing added to
			// errors.
			if (nirEntry <= 0) {
				System.out.println("BIG PROBLEM");
			}
			else {
				// Worked numbers: quantity 3, price 2.5 and vatPercent 4 add 7.5 to totalQuantity
				// and totalBase, and 12 to totalValue and totalVat.
				double lineValue = quantity * price;
				double valVanzareCotaTva2 = quantity * vatPercent;
				totalQuantity += lineValue;
				totalValue += valVanzareCotaTva2;

				totalBase += lineValue;
				totalVat += valVanzareCotaTva2;

				NirEntryFull ee = new NirEntryFull(-1, -1, nirEntry, code, unitName, quantity, price, -1.0, -1.0, vatPercent, tva.getCota(), unitId, tva.getCota(), loc.id, loc.name, 1);
				// Numbering is 1-based within the current document, because entries is cleared
				// after each save.
				ee.setNrCrt(entries.size() + 1);
				ee.compute();

				entries.add(ee);

				// Record fields: line, this row's two values, then the four running totals, each
				// passed through formatFixed. Flushing per row keeps the file current if the run
				// stops.
				String record = line + "|" + AppUtils.formatFixed(lineValue) + "|" + AppUtils.formatFixed(valVanzareCotaTva2) + "|"
						+ AppUtils.formatFixed(totalQuantity) + "|" + AppUtils.formatFixed(totalValue) + "|" + AppUtils.formatFixed(totalBase) + "|"
						+ AppUtils.formatFixed(totalVat);
				try {
					writer.write(record + "\n");
					writer.flush();

				}
				catch (IOException exc) {
					// A write failure is only logged; the row stays in entries and is still saved.
					AppLogger.logException(this, exc);
				}
			}
		}
		else {
			AppLogger.logWarning(this, "Linia " + line + " este definita incorect si va fi ignorata.");
			errors.append(line + ", ");
		}
	}
}
