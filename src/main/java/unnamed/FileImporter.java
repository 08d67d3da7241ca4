/*
 * Reads a text file line by line and builds one InvoiceItem2 per accepted line. It uses the
 * product catalogue, stock logic and unit manager to resolve each line's product, stock and unit.
 * Lines without the prefix are passed over silently. A matching line whose client field, product,
 * stock or unit cannot be resolved is logged with its file line number and dropped. The result
 * holds only the accepted lines, in file order.
 */
package unnamed;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Turns delimited text lines that start with a given prefix into InvoiceItem2 rows, for one client
 * code and one warehouse.
 */
public final class FileImporter {

	public DatabaseManager db = DatabaseManager.getInstance();

	/**
	 * Returns an untyped Vector of InvoiceItem2. IOException from opening or reading and
	 * SQLException from the lookups reach the caller, and the reader is still closed.
	 */
	public final Vector importLines(String fileName, String linePrefix, Warehouse location, double fcTva, String clientCod)
			throws IOException, SQLException {

		Vector vctRet = new Vector();

		// The reader is closed when reading ends, whether normally or by an exception.
		LineNumberReader r = new LineNumberReader(new FileReader(fileName));
		try {
		String line = r.readLine();
		// ln counts every line read, matching or not, so logged numbers are the file's 1-based
		// line numbers.
		int ln = 1;
		while (line != null) {
			if (line.startsWith(linePrefix)) {
				System.out.println("line: " + line);
				// Only fields 1, 2, 4, 8 and 9 are read; a matching line with fewer than ten
				// fields makes Vector.get throw ArrayIndexOutOfBoundsException.
				Vector parts = NumberParser.split(line, '|', ' ');
				String peName = (String) parts.get(1);
				// The client check is a prefix match: with clientCod "12", a field "123" is
				// accepted.
				if (!peName.startsWith(clientCod)) {
					AppLogger.logWarning(this, "Linia: " + ln + " Caut clientul " + clientCod + " dar am gasit " + peName + " . Linie ignorata");
				}
				else {
					String code = (String) parts.get(2);
					String csCant = (String) parts.get(4);
					String csPretVanzare = (String) parts.get(8);
					String csValVanzareFaraTva = (String) parts.get(9);

					Product p = ProductCatalog.getInstance().getProductByName(code);
					if (p == null) {
						AppLogger.logWarning(this, "Linia: " + ln + " Codul " + code + " nu exista in baza de date . Linie ignorata");
					}
					else {
						int idStock = StockLogic.getInstance().getStockIdByProduct(p.getId());
						if (idStock == -1) {
							AppLogger.logWarning(this, "Linia: " + ln + "Stocul asociat produsului : " + p.getName()
									+ " nu exista in baza de date . Linie ignorata");
						}
						else {
							Stock s = StockLogic.getInstance().findStock(idStock);
							int idUnit = s.getIdUnit();
							Unit u = UnitsManager.getInstance().queryById(Integer.valueOf(idUnit));
							if (u == null) {
								AppLogger.logWarning(this, "Linia: " + ln + "Unitatea de masura asociata produsului : " + p.getName()
										+ " nu exista in baza de date . Linie ignorata");
							}
							else {
								String stockName = s.getLabel();
								String measureUnit = u.label;
								double quant = NumberParser.parse(csCant);
								double total_val = NumberParser.parse(csPretVanzare);
								// Both prices are totals divided by quantity: quantity 4, field 8
								// = 100 and field 9 = 84 give price 25 and price2 21, and 84 - 100
								// = -16 is passed as the difference. A zero quantity makes both
								// prices infinite or NaN.
								double price = total_val / quant;

								double totalVal2 = NumberParser.parse(csValVanzareFaraTva);
								double price2 = totalVal2 / quant;
								InvoiceItem2 msv = new InvoiceItem2(quant, location.id, p.getId(), location.name, price, stockName, measureUnit, total_val,
										totalVal2 - total_val, price2, totalVal2, fcTva, -1.0, -1.0,
										-1.0, "");
								vctRet.add(msv);
							}
						}
					}
				}
			}
			line = r.readLine();
			ln++;
		}
		} finally {
			r.close();
		}
		return vctRet;
	}
}
