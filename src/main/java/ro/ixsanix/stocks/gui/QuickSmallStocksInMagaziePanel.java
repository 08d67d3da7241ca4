/*
 * Read-only table of the rows StockLogic.getSmallStocks returns for one warehouse id, shown in
 * four String columns (product, quantity in warehouse, min, max) with no bottom form. doStuff
 * builds the table, sizes its columns through a QuickColumnSpanSource and installs a
 * StockRowRenderer, both bound to this panel. It then starts a StocksAutoRefreshThread that also
 * receives this panel.
 */
package ro.ixsanix.stocks.gui;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ReportTableModel2;
import unnamed.SwingUtils;
import unnamed.AppUtils;
import unnamed.QuickColumnSpanSource;
import unnamed.StockColumnSource;
import unnamed.StockRowRenderer;
import unnamed.StocksAutoRefreshThread;

public class QuickSmallStocksInMagaziePanel extends AbstractListPanel {
	/**
	 * Fixed at construction; every createRows call queries with this id.
	 */
	private int idMagazie;
	
	public QuickSmallStocksInMagaziePanel(int idMagazie) {
		this.idMagazie = idMagazie;
	}
	
	private static String[] getColumnNames() {
		return new String[]{"Produs",
							"In magazie",
							"Min",
							"Max"};		
	}
	
    @Override
    public final ReportTableModel2 createTableModel() {
        final String[] columnNames = getColumnNames();
        // One String class per header, sized from the same name list so the two arrays always
        // match in length.
        final Class[] columnClasses = AppUtils.newStringClassArray(getColumnNames().length);
        
        final StockColumnSource tableModel = new StockColumnSource();

        return new ReportTableModel2(columnNames, columnClasses, tableModel);
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }
	
    @Override
    public final Vector createRows() {
        return StockLogic.getInstance().getSmallStocks(this.idMagazie);
    }
	
    @Override
    public void doStuff() {
    	this.buildTable(false);
    	
        final QuickColumnSpanSource spanProvider = new QuickColumnSpanSource(this);
        
        SwingUtils.fitColumnWidths(this.table, spanProvider);
        SwingUtils.setRenderer(this.table, new StockRowRenderer(this));
        
    	final StocksAutoRefreshThread loader = new StocksAutoRefreshThread(this);
    	
		// A new thread is started each time doStuff runs.
		loader.start();
    }

    public static ReportTableModel2 getTableModel(QuickSmallStocksInMagaziePanel panel) {
        return panel.tm;
    }
}
