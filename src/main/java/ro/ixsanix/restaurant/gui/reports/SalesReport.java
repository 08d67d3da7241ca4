/*
 * Provides a Swing sales report panel. Filter combo boxes are built, filled and laid out. Their
 * selections become a criteria Hashtable that queryData passes to OrderManager.findItems, and the
 * returned SalesLine rows feed the table, the totals, printing and the exports. createCriteria
 * also refreshes printCriteria, a map of readable filter values that the Excel and XML exports
 * reuse, so an export shows the filters from the last createCriteria call. initComponents runs
 * inside createCustomParamsPanel and must come before doStuff fills the combos, and
 * createTotalPanel must run before onDataLoaded writes the total label.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.tva.Tva;

import unnamed.ReportPrinter;
import unnamed.AppLogger;
import unnamed.DateFormats3;
import unnamed.AppUtils;
import unnamed.AppConfig3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.MultilangService;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.Locatie;
import unnamed.PaymentType;
import unnamed.PrintManager;
import unnamed.ProductCatalog;
import unnamed.ReportRowTableModel;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SalesExportListener;
import unnamed.SalesLine;
import unnamed.SalesPopupMouseAdapter;
import unnamed.SalesRefreshListener;
import unnamed.JsonImportListener;
import unnamed.SalesSummaryModel;
import unnamed.SalesReportModel;
import unnamed.SalesReportFilterListener;
import unnamed.SalesReportCategoryListener;
import unnamed.SubCategoryComboListener;
import unnamed.ProductNameComparator4;
import unnamed.SalesLineCategoryComparator;
import unnamed.SalesLineSubcategoryComparator;
import unnamed.SalesLineProductComparator;
import unnamed.SalesQuantityComparator;
import unnamed.DoubleFieldD2Comparator;
import unnamed.SalesUnitPriceComparator;
import unnamed.NoOpComparator;
import unnamed.PromotionIdComparator;
import unnamed.RowGroupComparator;
import unnamed.SalesReportSheet;
import unnamed.TipPlataService;
import unnamed.TvaManager;
import unnamed.UserRecord;
import unnamed.WrappedTextComponent;

/**
 * Vanzari
 */
public class SalesReport extends AbstractReportPanel {
    public JLabel _categoryLabel ;
    public JLabel _subcategoryLabel;
    public JLabel _productsLabel ;
    protected JLabel _tipLabel;
    protected JLabel tvaLabel;
    public JLabel grupareLabel;
    public JLabel ospatarLabel;
    public JLabel locatieLabel;
    protected JLabel protocolLabel;
    protected JLabel statusLabel;

    /**
     * Created empty in initComponents and filled in doStuff. The values selected here are what
     * createCriteria reads.
     */
    public JComboBox _categoryComboBox;
    public JComboBox _subCategoryComboBox;
    public JComboBox _productsComboBox;
    protected JComboBox _tipComboBox;
    protected JComboBox tvaCombo;
    public JComboBox ture;
    public JComboBox tipPlata;
    public JComboBox grupareCombo;
    public JComboBox ospatarCombo;
    public JComboBox locatieCombo;
    protected JComboBox protocolCombo;
    protected JComboBox statusCombo;

    public WrappedTextComponent _salesTotalLabel;
    /**
     * Shared OrderManager singleton taken at construction. It serves queryData, the XML export and
     * getLogic.
     */
    private OrderManager logic;
    /**
     * Report models handed to ReportPrinter. They are created in doStuff, so generate and onPrint
     * rely on doStuff having run first.
     */
    private ResourceSource pdfReportInterface;
    private ResourceSource asciiReportInterface;
    /**
     * Readable filter values keyed by label. The map lives across calls, so each optional filter
     * in createCriteria either puts or removes its key; otherwise a value from an earlier
     * selection would stay.
     */
    private Hashtable printCriteria=new Hashtable();
    private JButton trimiteLaAchizitie;
    private JButton exportCSV;
    private JButton excel394;
    private JButton importJsonOrders;

    /**
     * Column headers. Their order must match COLUMN_TYPES and the index cases in getComparator.
     */
    private static final String[] COLUMN_NAMES = new String [] {
        InterfaceStrings.grouping,
        InterfaceStrings.sectie,
        InterfaceStrings.categorie,
        InterfaceStrings.produs,
        InterfaceStrings.unitati,
        InterfaceStrings.pret,
        InterfaceStrings.valoare,
        InterfaceStrings.promotie

    };

    /**
     * Column classes for the table model. Units, price and value (indexes 4 to 6) are Double, and
     * the rest are shown as strings.
     */
    private static final Class[] COLUMN_TYPES = new Class[] {
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Double.class,
        java.lang.Double.class,
        java.lang.Double.class,
        java.lang.String.class
    };

    /**
     * Per-column sort comparators, static and shared by all instances. getComparator returns them
     * by column index.
     */
    private static Comparator sectieComparator=new SalesLineCategoryComparator();
    private static Comparator categorieComparator=new SalesLineSubcategoryComparator();
    private static Comparator produsComparator=new SalesLineProductComparator();
    private static Comparator unitatiComparator=new SalesQuantityComparator();
    private static Comparator valoareComparator=new DoubleFieldD2Comparator();
    private static Comparator pretComparator=new SalesUnitPriceComparator();
    private static Comparator groupingComparator=new NoOpComparator();
    private static Comparator promotieComparator=new PromotionIdComparator();

    /**
    * Creeaza un nou raport de vanzari
    */
    public SalesReport() {
        this.logic = OrderManager.getInstance();
    }


    /**
    * Creeaza componentele pentru filtre
    */
    public final void initComponents() {

        // Only constructs the widgets. Items, default selections and listeners are added later in
        // doStuff.
        _categoryLabel=new JLabel(InterfaceStrings.sectie);
        _categoryComboBox=new JComboBox();

        _subcategoryLabel=new JLabel(InterfaceStrings.categorie);
        _subCategoryComboBox=new JComboBox();

        _productsLabel=new JLabel(InterfaceStrings.produs);
        _productsComboBox=new JComboBox();
        // A prototype value makes the combo size itself from this string's width instead of
        // measuring every product name.
        _productsComboBox.setPrototypeDisplayValue("111111111111111111111111111111111");

        _tipLabel=new JLabel(InterfaceStrings.finitReteta);
        _tipComboBox=new JComboBox();

        grupareLabel=new JLabel(InterfaceStrings.grupare);
        grupareCombo=new JComboBox();

        tvaLabel=new JLabel(InterfaceStrings.tva);
        tvaCombo=new JComboBox();

        // The shift combo has no label field; its label is created inline in
        // createCustomParamsPanel.
        ture=new JComboBox();

        ospatarCombo = new JComboBox();
        statusCombo = new JComboBox();
        locatieCombo = new JComboBox();
        protocolCombo = new JComboBox();


        tipPlata=new JComboBox();

    }

    /**
    * Creeaza un Hashtable cu parametri filtrare
    */
    @Override
    public final Hashtable createCriteria(Date start,Date stop) {
        // criteria carries query values (objects or ids), while printCriteria receives display
        // names for the same filters.
        Hashtable criteria=new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);

        //print criteria
        printCriteria.put(InterfaceStrings.start,DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop,DateFormats3.isoDateTimeFormat.format(stop));

        //categoria
        if (LoggerFactory$1.anythingButAllSelected(_categoryComboBox)) {
            Sectie selectedSection=(Sectie)_categoryComboBox.getSelectedItem();
            criteria.put("category",selectedSection);
            printCriteria.put(InterfaceStrings.sectie,selectedSection.getName());
        } else {
            printCriteria.remove(InterfaceStrings.sectie);
        }

        //subcategoria
        if (LoggerFactory$1.anythingButAllSelected(_subCategoryComboBox)) {
            Categorie selectedCategory=(Categorie)_subCategoryComboBox.getSelectedItem();
            criteria.put("subcategory",selectedCategory);
            printCriteria.put(InterfaceStrings.categorie,selectedCategory.getName());
        } else {
            printCriteria.remove(InterfaceStrings.categorie);
        }

        //cota tva
        if (LoggerFactory$1.anythingButAllSelected(tvaCombo)) {
            Tva selected= (Tva) tvaCombo.getSelectedItem();
            criteria.put(InterfaceStrings.tva,selected);
            printCriteria.put(InterfaceStrings.tva,selected.getId());
        } else {
            printCriteria.remove(InterfaceStrings.tva);
        }

        //produs
        if (LoggerFactory$1.anythingButAllSelected(_productsComboBox)) {
            Product selectedProduct=(Product)_productsComboBox.getSelectedItem();
            // Product is passed to the query by id, whereas section, category and TVA rate are
            // passed as whole objects.
            criteria.put("product",selectedProduct.getId());
            printCriteria.put(InterfaceStrings.produs,selectedProduct.getName());
        } else {
            printCriteria.remove(InterfaceStrings.produs);
        }

        //tipul produsului
        String selectedItemType=(String)_tipComboBox.getSelectedItem();
        criteria.put("tip_produs_key",selectedItemType);
        printCriteria.put(InterfaceStrings.tip,selectedItemType);

        //tip plata
        if (LoggerFactory$1.anythingButAllSelected(tipPlata)) {
            PaymentType selected=(PaymentType)tipPlata.getSelectedItem();
            // The query receives the payment type id; the printout receives its label.
            criteria.put("Tip plata",selected.id);
            printCriteria.put("Tip plata",selected.label);
        } else {
            printCriteria.remove("Tip plata");
        }

        //grupare
        if (LoggerFactory$1.anythingButAllSelected(grupareCombo)) {
            String selectedGrouping= (String) grupareCombo.getSelectedItem();
            criteria.put(LabelConstants.groupingLabel,selectedGrouping);
            printCriteria.put(LabelConstants.groupingLabel,selectedGrouping);
        } else {
            printCriteria.remove(LabelConstants.groupingLabel);
        }

        //operator
        if (LoggerFactory$1.anythingButAllSelected(ospatarCombo)) {
            UserRecord selectedUser=(UserRecord)ospatarCombo.getSelectedItem();
            criteria.put(LabelConstants.userLabel,selectedUser.id);
            printCriteria.put(LabelConstants.userLabel,selectedUser.firstName);
        } else {
            printCriteria.remove(LabelConstants.userLabel);
        }

        //sala
        if (LoggerFactory$1.anythingButAllSelected(locatieCombo)) {
            Locatie selectedLocation=(Locatie)locatieCombo.getSelectedItem();
            criteria.put(LabelConstants.locationLabel,selectedLocation.id);
            printCriteria.put(LabelConstants.locationLabel,selectedLocation.name);
        } else {
            printCriteria.remove(LabelConstants.locationLabel);
        }

        //protocol
        String selectedProtocol=(String)protocolCombo.getSelectedItem();
        // Maps the protocol choice to string flags. "All" adds no query key. "Normal" sends
        // "false", and any other item, here LabelConstants.protocolLabel, sends "true". The
        // selection must be non-null, which doStuff ensures by adding items.
        if (!selectedProtocol.equalsIgnoreCase("All")) {
            if (selectedProtocol.equalsIgnoreCase("Normal")) {
                //s-a selectat normal
                criteria.put("Tip protocol","false");
                printCriteria.put("Tip protocol","Normal");
            } else {
                //s-a selectat protocol
                criteria.put("Tip protocol", "true");
                printCriteria.put("Tip protocol",LabelConstants.protocolLabel);
            }
        } else {
            printCriteria.remove("Tip protocol");
        }



        //status
        String selectedStatus=(String)statusCombo.getSelectedItem();
        int selectedStatusIndex;

        // Status is always sent as a number: "Deschisa" gives 1, "Inchisa" gives 2, and anything
        // else, including the all label, gives 3. With the default "Inchisa" from doStuff the
        // query gets 2.
        if (selectedStatus.equalsIgnoreCase("Deschisa")) {
            selectedStatusIndex=1;
        } else if (selectedStatus.equalsIgnoreCase("Inchisa")) {
           selectedStatusIndex=2;

        } else {
            selectedStatusIndex=3;
        }

        printCriteria.put("StatusNota",selectedStatus);
        criteria.put("StatusNota",selectedStatusIndex);
        return criteria;
    }


    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#generate()
    */
    @Override
    public final void generate() {
        // Builds the report text from the loaded data with the summary model, then prints that
        // text.
        String report=ReportPrinter.getInstance().buildReport(data,pdfReportInterface);
        ReportPrinter.getInstance().printText(report);
    }


    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#onPrint()
    */
    @Override
    public final void onPrint() {
        // Passes both models and the loaded data so ReportPrinter can use either format.
        ReportPrinter.getInstance().printReport(this,pdfReportInterface,asciiReportInterface,data);

    }

    /**
    * Returneaza un Vector cu liniile raportului
    * In functie de parametrii setati prin Hashtable
    * @param table Hashtable
    * @return Vector
    */
    @Override
    public final Vector<SalesLine> queryData(Hashtable table) {
        // whatToPrint is the inherited output selector; it is forwarded unchanged with the
        // criteria.
        return logic.findItems(table,whatToPrint);
    }


    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#exportToFile(java.io.File)
    */
    @Override
    public final void exportToFile(File f) {
        try {
            // Writes the current data, with printCriteria passed along to the sheet writer. Both
            // failure types are logged and then reported through exportFailed.
            LoggerFactory$1.writeExcel(f,data,new SalesReportSheet(),printCriteria);

        } catch (WriteException e) {
            AppLogger.logException(this,e);
            exportFailed(e);
        } catch (IOException ex) {
            AppLogger.logException(this,ex);
            exportFailed(ex);
        }

    }

    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#getName()
    */
    @Override
    public String getName() {
        return InterfaceStrings.vanzari;
    }

    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#createTableModel()
    */
    @Override
    public final ReportTableModel2 createTableModel() {
        // Wraps the column definitions with a ReportRowTableModel, which supplies the row values.
        return new ReportTableModel2(COLUMN_NAMES,COLUMN_TYPES,new ReportRowTableModel());
    }

    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#onPreview()
    */
    @Override
    public final void onPreview() {
        // Cancelling the dialog returns null, and then nothing is exported.
        String fileToSave=LoggerFactory$1.getSaveDialogLocation(this,InterfaceStrings.alegetiFisierulDestinatie,"xml");
        if (fileToSave!=null) {

            // Exports the table model's rows (tm.data) rather than the data vector, along with the
            // current print criteria.
            logic.exportSalesReport(printCriteria,tm.data,fileToSave,System.currentTimeMillis(),"");
            // The success dialog appears once exportSalesReport returns; no result is checked
            // here.
            LoggerFactory$1.okDialog(this,InterfaceStrings.operatieExecutata,InterfaceStrings.succes);
        }
    }

    /*
    * (non-Javadoc)
    * @see ro.ixsanix.utils.reports.AbstractReportPanel#supportsXml()
    */
    @Override
    public final boolean supportsXml() {
        return true;
    }

    /**
    * Creeaza panelul cu suma totala
    * @return JPanel
    */
    @Override
    public JPanel createTotalPanel() {
        // Lays out a single row, moving gridx one cell right for each item: total text, send
        // button, Export, Excel 394, then the optional JSON import button.
        JPanel totalPanel=new JPanel(new GridBagLayout());
        GridBagConstraints c =new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill=GridBagConstraints.NONE;
        c.anchor=GridBagConstraints.WEST;
        c.insets=new Insets(0,0,0,0);
        c.gridx=0;
        c.gridy=0;

        // This component is kept as a field because onDataLoaded rewrites its text after each
        // load.
        _salesTotalLabel=new WrappedTextComponent();
        _salesTotalLabel.setText(InterfaceStrings.total);
        totalPanel.add(_salesTotalLabel,c);
        c.gridx=c.gridx+1;

        trimiteLaAchizitie=new JButton(InterfaceStrings.trimiteLaAchizitie);
        trimiteLaAchizitie.addActionListener(new SalesExportListener(this, this));
        totalPanel.add(trimiteLaAchizitie,c);
        c.gridx=c.gridx+1;

        exportCSV=new JButton("Export");
        // Export reacts to mouse events through a popup adapter instead of an action listener.
        exportCSV.addMouseListener(new SalesPopupMouseAdapter(this, this));
        totalPanel.add(exportCSV,c);

        c.gridx=c.gridx+1;
        excel394=new JButton("Excel 394");
        excel394.addActionListener(new SalesRefreshListener(this));
        totalPanel.add(excel394,c);


        c.gridx=c.gridx+1;
        // The JSON import button is always created and wired, but it is added to the panel only
        // when the configuration flag is set.
        importJsonOrders = new JButton("Import vanzari JSON");
        importJsonOrders.addActionListener(new JsonImportListener(this));
        AppConfig3 config = AppConfig3.getInstance();
        if (config.showImportJsonOrdersButton) {
            totalPanel.add(importJsonOrders, c);
        }


        return totalPanel;
    }

    /**
    * Creeaza panelul cu informatiile necesare pentru generarea raportului
    * @return JPanel
    */
    @Override
    public JPanel createCustomParamsPanel() {
        // Creates the widgets here, so this panel must be built before doStuff runs.
        initComponents();
        JPanel panel=new JPanel(new GridBagLayout());
        GridBagConstraints c =new GridBagConstraints();
        // Labels get weightx 0 and combos get weightx 1, so extra width goes to the combos.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;
        c.fill=GridBagConstraints.HORIZONTAL;
        c.insets=new Insets(2,2,2,2);


        //tura
        c.gridx=0;
        // The left column pair (gridx 0 and 1) holds rows 0 to 5: shift, section, category,
        // product, operator and status.
        c.gridy=0;
        c.weightx=0.0;
        panel.add(new JLabel(InterfaceStrings.tura),c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(ture,c);

        //categoria--sectie
        c.gridy=c.gridy+1;
        c.gridx=0;
        c.weightx=0.0;
        panel.add(_categoryLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(_categoryComboBox,c);

        //sectie--categorie
        c.gridy=c.gridy+1;
        c.gridx=0;
        c.weightx=0.0;
        panel.add(_subcategoryLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(_subCategoryComboBox,c);

        //produs
        c.gridy=c.gridy+1;
        c.gridx=0;
        c.weightx=0.0;
        panel.add(_productsLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(_productsComboBox,c);

        //ospatar
        c.gridy=c.gridy+1;
        c.gridx=0;
        c.weightx=0.0;
        ospatarLabel=new JLabel(InterfaceStrings.operator);
        panel.add(ospatarLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(ospatarCombo,c);


        //status
        c.gridy=c.gridy+1;
        c.gridx=0;
        c.weightx=0.0;
        statusLabel= new JLabel(InterfaceStrings.status);
        panel.add(statusLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(statusCombo,c);


        //sala
        c.gridy=0;
        c.gridx=2;
        c.weightx=0.0;
        locatieLabel = new JLabel(InterfaceStrings.locatie);
        panel.add(locatieLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(locatieCombo,c);

        //protocol
        c.gridy=c.gridy+1;
        c.gridx=2;
        c.weightx=0.0;
        protocolLabel=new JLabel(InterfaceStrings.protocol);
        panel.add(protocolLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(protocolCombo,c);

        //tipul produsului
        c.gridy=c.gridy+1;
        c.gridx=2;
        c.weightx=0.0;
        panel.add(_tipLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(_tipComboBox,c);


        c.gridy=c.gridy+1;
        c.gridx=2;
        c.weightx=0.0;
        panel.add(new JLabel(InterfaceStrings.modPlata),c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(tipPlata,c);

        //grupare
        c.gridy=c.gridy+1;
        c.gridx=2;
        c.weightx=0.0;
        panel.add(grupareLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(grupareCombo,c);


        //TVA
        c.gridy=c.gridy+1;
        c.gridx=2;
        c.weightx=0.0;
        panel.add(tvaLabel,c);
        c.gridx=c.gridx+1;
        c.weightx=1.0;
        panel.add(tvaCombo,c);






        return panel;
    }

    /**
    * Actualizeaza totalul cu suma aferenta raportului generat in momentul in care datele s-au incarcat
    */
    @Override
    public final void onDataLoaded() {
        // Shows the sum of every line's total, then a newline and the summary pairs. For example,
        // lines with totals 10 and 15.5 show formatFixed(25.5) followed by the group discounts and
        // the two fixed entries.
        String s=InterfaceStrings.valoareTotala+": "+ AppUtils.formatFixed(getTotalAmount())+"\n " +formatSummary(computeSummaryRows());
        _salesTotalLabel.setText(s);
    }

    /**
    * Instantiaza obiectele interne
    */
    @Override
    public void doStuff() {
        // Creates the print models and fills every combo. Listeners are attached only after their
        // combos are filled, so the initial fill does not notify them.
        pdfReportInterface=new SalesSummaryModel(this);
        asciiReportInterface=new SalesReportModel(this);

        //tura
        LoggerFactory$1.replaceItemsForCombo(ture,OrderManager.getInstance().listItems(),true);
        ture.addActionListener(new SalesReportFilterListener(this));


        LoggerFactory$1.replaceItemsForCombo(tipPlata,TipPlataService.getInstance().findAll(),true);



        //tipul produsului
        _tipComboBox.addItem("All");
        _tipComboBox.addItem("Produs finit");
        _tipComboBox.addItem("Produs reteta");

        //grupare
        grupareCombo.addItem("All");
        // A grouping entry other than the all choice is passed as this exact string to both the
        // query and printCriteria.
        grupareCombo.addItem("Dupa data");
        grupareCombo.addItem("Dupa ora");
        grupareCombo.addItem("Dupa comanda");


        //ospatari
        LoggerFactory$1.replaceItemsForCombo(ospatarCombo,OrderManager.getInstance().loadAll(),true);

        //locatie
        LoggerFactory$1.replaceItemsForCombo(locatieCombo,OrderManager.getInstance().findLocations(-1),true);

        //protocol
        protocolCombo.addItem("All");
        protocolCombo.addItem(LabelConstants.protocolLabel);
        protocolCombo.addItem("Normal");

        //sectii
        LoggerFactory$1.replaceItemsForCombo(_categoryComboBox,OrderManager.getInstance().catalog.getSections(),true);

        //categorii
        LoggerFactory$1.replaceItemsForCombo(_subCategoryComboBox,ProductCatalog.getInstance().getCategoriesForSection(Integer.valueOf(-1)),true);

        //produse
        fillProductsCombo();

        //listener
        _categoryComboBox.addActionListener(new SalesReportCategoryListener(this));
        // These listeners react to changes in section and category.
        _subCategoryComboBox.addActionListener(new SubCategoryComboListener(this));

        // Initial selection is "Inchisa", so by default createCriteria sends status 2.
        statusCombo.addItem("Inchisa");
        statusCombo.addItem("Deschisa");
        statusCombo.addItem(LabelConstants.allLabel);
        statusCombo.setSelectedItem("Inchisa");

        //cote tva
        LoggerFactory$1.replaceItemsForCombo(tvaCombo,TvaManager.getInstance().listTvas(),true);

    }

    /**
     * Loads the product list, sorts it by name and replaces the combo items. refreshProducts
     * reuses this method to reload the list.
     */
    private void fillProductsCombo() {
        //combo
        Vector products=ProductCatalog.getInstance().listProductsInCategory(1);
        Collections.sort(products,new ProductNameComparator4());
        LoggerFactory$1.replaceItemsForCombo(_productsComboBox,products,true);

    }

    /**
    * Returneaza comparatoarele pentru fiecare coloana
    * @param index int
    * @return Comparator
    */
    @Override
    public final Comparator getComparator(int index) {
        // Indexes follow COLUMN_NAMES order; any index outside 0 to 7 returns null.
        switch (index) {
            case 0:return groupingComparator;
            case 1:return sectieComparator;
            case 2:return categorieComparator;
            case 3:return produsComparator;
            case 4:return unitatiComparator;
            case 5:return pretComparator;
            case 6:return valoareComparator;
            case 7:return promotieComparator;
        }
        return null;
    }

    /**
    * Genereaza summary
    * @return String[][]
    */
    public final String[][] computeSummaryRows() {
        // Builds a two-row matrix: names in row 0 and formatted amounts in row 1. It has one
        // column per group plus two fixed columns, a discount total and an amount labelled
        // protocol.
        SalesLine line;

        //intermediar
        Hashtable table=new Hashtable();

        double in=0;

        for (int i=0;i<data.size();i++) {
            line=(SalesLine)data.get(i);
            // Lines with groupId -1 belong to no group. For them, only quantity times unitPrice
            // with a discount of exactly 0 is added to in.
            if (line.groupId!=-1) {

                Integer key=new Integer(line.groupId);
                String current=(String)table.get(key);
                if (current==null) {
                    current="0";
                }
                // Group amounts are negated. For example, in group 5 a line with quantity 2 at
                // price 3 gives -6, and a second line with quantity 1 at price 4 brings the group
                // to -10.
                double l=-1*line.quantity*line.unitPrice;

                StringBuilder builder=new StringBuilder();
                // Running sums are stored as strings, so each addition parses the previous value
                // with NumberParser before appending the new sum.
                builder.append(NumberParser.parse(current)+l);
                table.put(key,builder.toString());
            } else {
                double discount=line.discount;
                if (discount==0) {
                    in+=line.quantity*line.unitPrice;
                }
            }
        }

        // Sized for every group key plus the two fixed summary columns.
        String[][] matrix=new String[2][table.size()+2];

        double total=0;

        // Hashtable iteration order is unspecified, so group columns need not follow the order of
        // the data.
        Set s=table.keySet();
        int j=0;
        for (Iterator it=s.iterator();it.hasNext();) {
            String name="";
            Integer k= (Integer) it.next();
            // The group's name is the productName of the first data line with that groupId. Since
            // every key came from data, a match is always found.
            for (int i=0;i<data.size();i++) {
                SalesLine ol=(SalesLine)data.get(i);
                if (ol.groupId==k.intValue()) {
                    name=ol.productName;
                    break;
                }
            }
            double value=NumberParser.parse((String)table.get(k));
            matrix[0][j]=name;
            matrix[1][j]=AppUtils.formatFixed(value);
            total+=value;
            j++;
        }
        // After the loop j equals table.size(), so the two fixed columns fill the last two slots
        // exactly.
        matrix[0][j]=MultilangService.totalDiscountLabel;
        matrix[1][j]=AppUtils.formatFixed(total);
        matrix[0][j+1]=InterfaceStrings.protocol;
        matrix[1][j+1]=AppUtils.formatFixed(in);
        return matrix;
    }

    /**
     * Sums each line's stored total field. computeGrossValue instead recomputes quantity times
     * unitPrice.
     */
    private double getTotalAmount() {

        double amount=0;
        for (int i=0;i<data.size();i++) {
            SalesLine l=(SalesLine)data.get(i);
            amount+=l.total;
        }
        return amount;
    }

    /**
    * Formateaza summary
    * @param args String[][]
    * @return String
    */
    private static String formatSummary(String[][] args) {
        // Joins each name and value as "name=value " with a trailing space. With no groups it
        // yields only the discount total and protocol pairs.
        String text="";
        for (int i=0;i<args[0].length;i++) {
            text+=args[0][i]+"="+args[1][i]+" ";
        }
        return text;
    }

    /**
    * Exporta in Excel liniile raportului sortate pe grupuri
    * @param report SalesReport
    */
    public static void exportSortedExcel(SalesReport report) {
        String fileToSave;
        // The export runs only when the report has data and a file is chosen. The assignment
        // inside the condition holds the chosen path.
        if (report.hasData() && (fileToSave=LoggerFactory$1.getSaveDialogLocation(report,InterfaceStrings.alegetiFisierulDestinatie,"xls"))!=null) {
            File f=new File(fileToSave);
            try {
                // Sorting a copy keeps the report's own data and table order unchanged. Unlike
                // exportToFile, failures here are only logged.
                Vector sorted=new Vector(report.data);
                Collections.sort(sorted,new RowGroupComparator());
                LoggerFactory$1.writeExcel(f,sorted,new SalesReportSheet(),report.printCriteria);
            } catch (WriteException e) {
                AppLogger.logException(report,e);
            } catch (IOException ex) {
                AppLogger.logException(report,ex);
            }
        }
    }

    /**
     * Static accessors expose private members and methods to callers holding a report reference.
     */
    public static double getTotal(SalesReport report) {
        return report.getTotalAmount();
    }

    public static Hashtable getPrintCriteria(SalesReport report) {
        return report.printCriteria;
    }

    public static OrderManager getLogic(SalesReport report) {
        return report.logic;
    }

    public static void refreshProducts(SalesReport report) {
        report.fillProductsCombo();
    }

    /**
    * Returneaza suma cantitate*pret pentru toate liniile raportului
    * @param report SalesReport
    * @return double
    */
    public static double computeGrossValue(SalesReport report) {
        // Adds quantity times unitPrice for every line, regardless of groupId or discount. It is
        // therefore independent of the grouping rules in computeSummaryRows.
        double value=0;
        for (int i=0;i<report.data.size();i++) {
            SalesLine l=(SalesLine)report.data.get(i);
            value+=l.quantity*l.unitPrice;
        }
        return value;
    }

}
