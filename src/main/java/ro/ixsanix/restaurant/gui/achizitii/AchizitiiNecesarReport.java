/*
 * Builds a purchase-needs report from the rows of a shared product preparation panel. Each product
 * row expands into the current user's stock lines, and the required amounts are totalled per stock
 * key. Each total is compared with the quantity already in stock, and the report lists what is
 * left to buy. The panel reference must be set before data is queried, and doStuff must run before
 * printing or text output, since both use the column interface it builds.
 */
package ro.ixsanix.restaurant.gui.achizitii;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

import unnamed.ChartDataSource;
import unnamed.InterfaceStrings;
import unnamed.ProductionLine;
import unnamed.OrderManager;
import unnamed.PriceItem;
import unnamed.ProductPreparationPanel;
import unnamed.ProductRecord2;
import unnamed.ReportRowModel;
import unnamed.ReportSheetWriter;
import unnamed.ReportPrinter;
import unnamed.ReportTableColumns;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.StockLevelRow;
import unnamed.AppUtils;
import unnamed.AppLogger;

public class AchizitiiNecesarReport extends AbstractReportPanel {
	ProductPreparationPanel produsePanel;
	private ResourceSource reportInterface;

    /**
     * Five headers, paired in createTableModel with five String column classes, so every cell is
     * shown as text.
     */
    public static final String columnNames[] = new String[] {
        InterfaceStrings.produs, "UM", "Necesar", "Existent", "De achizitionat",
    };
    
	@Override
	public final Hashtable createCriteria(Date start, Date end) {
		return new Hashtable();
	}
	
	@Override
	public final JPanel createCustomParamsPanel() {
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(columnNames,
                AppUtils.newStringClassArray(5), new ReportRowModel());
        
        return tm;
	}

	@Override
	public final JPanel createTotalPanel() {
		return null;
	}

	@Override
	public String getName() {
		return "Necesar";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		OrderManager tm = OrderManager.getInstance();
		Vector orders =  produsePanel.itemsTm.data;
		int whichQuantity = whatToPrint;

		// required quantity per stock item, compared with what is already in stock
		Hashtable hashtable = new Hashtable();
		for (int j = 0; j < orders.size(); j++) {
			ProductionLine oi = (ProductionLine) orders.elementAt(j);
			int productID = oi.productId;
			// Rows whose product id is zero or negative are skipped.
			if (productID > 0) {
				Vector vector = tm.listStockLines(productID, AdministrationPanel.currentUser.id);
				for (int i = 0; i < vector.size(); i++) {
					ProductRecord2 stock = (ProductRecord2) vector.elementAt(i);
					// Required amount for this stock line is unitPrice times the ordered quantity.
					// For example, 0.25 per unit times 8 units gives 2.0.
					double v = stock.unitPrice * oi.quantity;
					String productName = stock.productName;
					int productID1 = stock.quantity;
					// Entries are keyed by the stock record's quantity field, so lines from
					// different orders with the same key merge into one row.
					PriceItem pi = (PriceItem)hashtable.get(productID1);
					if (pi == null) {
						pi = new PriceItem();
						// Existing stock is summed only when a key is first seen, so it is
						// subtracted once per row. A null result counts as zero.
						Vector stockLines = tm.stockLogic.findStocks(-1, productID1, -1, whichQuantity);
						double existingQuantity = 0;
						if (null != stockLines) {
							for (Iterator it = stockLines.iterator(); it.hasNext();) {
								StockLevelRow line = (StockLevelRow) it.next();
								existingQuantity += line.quantity;
							}
						}
						// cost holds the stock on hand and price the running requirement. quantity
						// is their difference, floored at zero so surplus stock never shows a
						// negative purchase.
						pi.cost = existingQuantity;
						pi.price = v;
						pi.quantity = pi.price - pi.cost;
						if (pi.quantity < 0.0) {
							pi.quantity = 0.0;
						}
						pi.name = productName;
						pi.code = stock.barcode;
						hashtable.put(productID1, pi);
					} else {
						// Later lines add to the requirement and recompute the shortfall against
						// the stored stock. For example, 2.0 then 3.0 needed with 4.0 on hand
						// gives 5.0 - 4.0 = 1.0.
						pi.price += v;
						pi.quantity = pi.price - pi.cost;
						if (pi.quantity < 0.0) {
							pi.quantity = 0.0;
						}
					}
				}
			}
		}
		
        Vector vector = new Vector(hashtable.values());
        Collections.sort(vector);
        
        return vector;
	}

	@Override
	public final void generate() {
		String txt = ReportPrinter.getInstance().renderText(this.data, reportInterface);
		ReportPrinter.getInstance().printText(txt);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}


	@Override
	public final void onDataLoaded() {
	}

    @Override
    public final void exportToFile(File file) {
    	// Write failures and I/O failures are each logged and passed to exportFailed. An empty
    	// criteria table goes to the sheet writer.
    	try {
			try {
				LoggerFactory$1.writeExcel(file, data, new ReportSheetWriter(this), new Hashtable());
			} catch (WriteException e) {
				AppLogger.logException(this, e);
				exportFailed(e);
			}
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}

    }

	@Override
	public void doStuff() {
		// Builds the interface that generate and onPrint pass along. It stays null until this
		// runs.
		reportInterface = new ReportTableColumns(this);
		
	}

	@Override
	public final Comparator getComparator(int col) {
		return null;
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}

}
