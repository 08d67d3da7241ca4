/*
 * Reads a text file line by line and turns each line that starts with a given prefix and names the
 * expected supplier into a computed NIR entry row. Each accepted line is split into tokens, and
 * its product code leads to a product, then its stock, then its unit. A failed lookup or a zero
 * price logs a warning with the line number and skips the line. Accepted rows are collected in
 * file order in a Vector that is returned once the file ends.
 */
package unnamed;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

public final class NirEntryImporter
{
	public DatabaseManager database = DatabaseManager.getInstance();

	/**
	 * Lines that do not start with a_beginSeq are skipped with no warning. The supplier check
	 * ignores case. Token positions used: 1 supplier, 2 product code, 4 price, 8 value.
	 */
	public final Vector readNirEntries(String a_file, String a_beginSeq, 
			Warehouse a_wh, double a_extraRate, double a_quota, String a_partener)
	throws IOException, SQLException
	{
		Vector localVector = new Vector();

		try (LineNumberReader lineNumReader = new LineNumberReader(new FileReader(a_file)))
		{
			String line = lineNumReader.readLine();
			int lineNum = 1;
			
			while (line != null)
			{			
				if (line.startsWith(a_beginSeq))
				{
					Vector tokens = NumberParser.split(line, '|', ' ');
					
					String supplier = (String)tokens.get(1);
					if (a_partener.equalsIgnoreCase(supplier))
					{
						String code = (String)tokens.get(2);
						
						String price = (String)tokens.get(4);
						String value = (String)tokens.get(8);

						Product product;
						// The code token is looked up as a product name in the catalog. The stock
						// id for the product is then -1 when none exists, and each failure branch
						// below logs its own message.
						if ((product = ProductCatalog.getInstance().getProductByName(code)) != null)
						{
							int pos;
							if ((pos = StockLogic.getInstance().getStockIdByProduct(product.getId())) != -1)
							{
								Stock stock1 = StockLogic.getInstance().findStock(pos);

								int idUnit = stock1.getIdUnit();
								Unit unit;
								if ((unit = UnitsManager.getInstance().queryById(Integer.valueOf(idUnit))) != null)
								{
									String denCont = stock1.getLabel();
									String denUm = unit.label;
									double pret = NumberParser.parse(price);
									if (pret == 0)
									{
										AppLogger.logWarning(this, "Linia: " + lineNum + 
												" Pretul produsului : " + 
												product.getName() + 
												" este zero . Linie ignorata");
									}
									else
									{
										// Quantity is derived as value divided by price, for example
										// 50 / 12.5 = 4; a zero price skips the line.
										double cant = NumberParser.parse(value) / pret;
										
										NirEntryFull nirRow = new NirEntryFull(-1, -1, stock1.getId(), 
												denCont, denUm, cant, pret, -1.0D, -1.0D, -1.0D, a_extraRate, idUnit, a_quota, 
												a_wh.id, a_wh.name, 1);
										// The row number counts accepted rows only, so skipped
										// lines leave no gaps: if the first three matching lines
										// are rejected, the fourth still gets number 1. compute()
										// runs after all fields, including this number, are set.
										nirRow.setNrCrt(localVector.size() + 1);
										nirRow.compute();
										localVector.add(nirRow);
									}
								}
								else
								{
									AppLogger.logWarning(this, "Linia: " + lineNum + 
											"Unitatea de masura asociata produsului : " + 
											product.getName() + 
											" nu exista in baza de date . Linie ignorata");
								}
							}
							else
							{
								AppLogger.logWarning(this, "Linia: " + lineNum + 
										"Stocul asociat produsului : " + 
										product.getName() + 
										" nu exista in baza de date . Linie ignorata");
							}	
						}
						else
						{	
							AppLogger.logWarning(this, "Linia: " + lineNum + " Codul " + code + 
									" nu exista in baza de date . Linie ignorata");
						}
					}
					else
					{	
						AppLogger.logWarning(this, "Linia: " + lineNum + " Caut furnizorul " + 
								a_partener + " dar am gasit " + supplier + " . Linie ignorata");
					}
				}
				line = lineNumReader.readLine();
				// lineNum starts at 1 and advances with every read, matching or not, so warnings
				// point at the physical line in the file.
				lineNum++;
			}
		}
		return localVector;
	}
	
}
