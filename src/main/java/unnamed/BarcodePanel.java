package unnamed;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Product;

/*
 * Panel generic pentru adaugarea de coduri de bare (setul de bare per
 * produs se gaseste in logica addBarCodeLogic, iar componenta este
 * practic un tabel cu adaugare de cod de bare prin bagare de tastatura
 * sau generare nou cod bare
 */
public final class BarcodePanel extends JPanel {

	public JButton adauga, genereaza;
	public JTable table;
	

	/**
	 * The original list holds barcodes as loaded; the modified list is what the table shows and
	 * what getBarcodes returns.
	 */
	private ProductCatalog addBarCodeLogic;
	private int idProduct;
	private ArrayList<String> originalBarcodes;
	ArrayList<String> modifiedBarcodes;
	AbstractTableModel model;
        public StockInputHolder inter;

	public BarcodePanel() {
		super();
                addBarCodeLogic = ProductCatalog.getInstance();
                // -1 means no product; setting null clears both lists.
                idProduct = -1;
                originalBarcodes = new ArrayList<String>();
                modifiedBarcodes = new ArrayList<String>();

		setLayout(new MigLayout("insets 2", "grow"));
		setBorder( new TitledBorder(InterfaceStrings.coduriDeBare));

		adauga = new JButton("Adauga cod");
		genereaza = new JButton("Genereaza cod");

		add(adauga, "growx");
		add(genereaza, "growx, wrap");
		
		model = new BarcodeTableModel(this);
		table = new JTable(model);
		add(new JScrollPane(table), "span 2, grow");

		adauga.addActionListener(new AddBarcodeListener(this, this));
		genereaza.addActionListener(new GenerateBarcodeListener(this));
		table.addMouseListener(new BarcodeTableMouseListener(this, this));
	}
	
	// functie setter pentru produs
	public final void setProduct(Product p) {
		if(p == null) {
			idProduct = -1;
			originalBarcodes.clear();
			modifiedBarcodes.clear();
		} else {
			idProduct = p.getId();
			Vector<String> barcodes = addBarCodeLogic.findBarcodes(idProduct);
			// Both lists start as separate copies so edits do not alter the loaded set.
			originalBarcodes = new ArrayList<String>(barcodes);
			modifiedBarcodes = new ArrayList<String>(barcodes);
		}
		model.fireTableDataChanged();
	}
	
	// adauga cod de bare in lista
	public final void addBarcode(String barcode) {
		modifiedBarcodes.add(barcode);
		model.fireTableDataChanged();
	}
	
	// obtine lista de coduri de bare
	public final Vector<String> getBarcodes() {
		// A copy is returned so callers cannot change the table's list.
		return new Vector<String>(modifiedBarcodes);
	}
}
