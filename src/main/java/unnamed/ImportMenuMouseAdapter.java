/*
 * Builds and shows the import popup menu of the NIR editor. Each mouse press, whatever the button,
 * creates a fresh JPopupMenu with twelve items, each wired to its own listener that receives this
 * adapter, and shows it at the press point. The listeners read two package-private fields: panel,
 * used as a dialog parent, and parentPanel, whose table, combos and logic object they use.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class ImportMenuMouseAdapter extends MouseAdapter {
	/**
	 * Passed by several listeners as the parent of their confirmation, error and file dialogs.
	 */
	final EditNirPanel panel;
	/**
	 * The editor whose items table, warehouse and VAT combos, NIR and logic object the listeners
	 * read and change.
	 */
	final EditNirPanel parentPanel;
	
	public ImportMenuMouseAdapter(EditNirPanel parentPanel, EditNirPanel panel) {
		this.parentPanel = parentPanel;
		this.panel = panel;
	}
	
	@Override
	public final void mousePressed(MouseEvent arg0) {
		// A new menu and new listener objects are built on every press, so nothing carries over
		// from one press to the next.
		JPopupMenu popup = new JPopupMenu();
		JMenuItem goleste = new JMenuItem("Goleste ecran");
		// Empties every table line after confirmation and recomputes the totals.
		goleste.addActionListener(new ClearScreenActionListener(this));
		popup.add(goleste);
		JMenuItem preiaPrecAchizitie = new JMenuItem("Preia preturi de achizitie");
		// Fills missing purchase prices on the lines of a saved NIR.
		preiaPrecAchizitie.addActionListener(new FetchPurchasePricesActionListener(this));
		popup.add(preiaPrecAchizitie);
		
		JMenuItem importXmlInvoice1 = new JMenuItem(
				"Import factura furnizori xml");
		importXmlInvoice1.addActionListener(new ImportXmlInvoiceActionListener(this));
		popup.add(importXmlInvoice1);
		JMenuItem importXmlInvoice2 = new JMenuItem(
				"Import dupa nume produs cu adaugare - factura furnizori excel ");
		importXmlInvoice2.addActionListener(new NirXlsImportAction(this));
		popup.add(importXmlInvoice2);
		
		JMenuItem validatedExcelImport = new JMenuItem(
				"Import factura furnizori excel - dupa cod bare - FARA adaugare produse lipsa");
		validatedExcelImport.addActionListener(new NirXlsValidatedImportAction(this));
		popup.add(validatedExcelImport);
		
		JMenuItem importTxt = new JMenuItem("Import bon transfer WinMentor");
		importTxt.addActionListener(new NirTxtImportAction(this));
		popup.add(importTxt);
		
		// import xml stoc
		JMenuItem importStockXml = new JMenuItem("Import stoc backup xml");
		importStockXml.addActionListener(new StockXmlImportAction(this));
		popup.add(importStockXml);		
		
		JMenuItem importXml = new JMenuItem("Import factura backup xml");
		importXml.addActionListener(new XmlImportAction(this));
		popup.add(importXml);
		
		// import inventar Ciel la zi
		JMenuItem importInventar = new JMenuItem("Import inventar Ciel la zi");
		importInventar.addActionListener(new InventoryImportAction(this));
		popup.add(importInventar);		
		// import inventar deschidere de an
		JMenuItem importInventarDeschidere = new JMenuItem("Import inventar Ciel deschidere");
		importInventarDeschidere.addActionListener(new ImportInventoryOpeningActionListener(this));
		popup.add(importInventarDeschidere);

		// import VContXls
		JMenuItem importVContXls = new JMenuItem("Import fisa VCont Excel");
		importVContXls.addActionListener(new ImportVContExcelActionListener(this));
		popup.add(importVContXls);		
		
		JMenuItem importStocJson = new JMenuItem("Importa STOCK INITIAL din deverBarcodeApp");
		importStocJson.addActionListener(new ImportStockJsonActionListener(this));
		popup.add(importStocJson);	
		
		// Shows the menu at the press coordinates, relative to the component that received the
		// press.
		popup.show(arg0.getComponent(), arg0.getX(), arg0.getY());
		
	}

	

	
}
