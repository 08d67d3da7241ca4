/*
 * Builds the Swing form for composing a bon consum: a header block (warehouse, date, time,
 * optional document number, notes), a product block where a barcode, product and quantity become a
 * line, a table of the added lines, a running total and print/save/cancel buttons. Lines are
 * StockRowImpl objects held in itemsTm.data; addLine appends one, removeItem drops one, and both
 * then call recalculateTotal, which rebuilds totalGeneral and the total label from every line.
 * Listener classes receive the panel and reach its private state through the static access/get
 * methods. The constructor registers one refresh listener with the shared StockLogic and sets
 * itself as that object's bonConsumPanel; doStuff adds a second listener and the barcode key
 * listener.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ConsumPanelRefreshAction;
import unnamed.LotCodeKeyAdapter;
import unnamed.NoteLengthListener;
import unnamed.AddBonConsumLineListener;
import unnamed.DeleteRowMouseListener;
import unnamed.PanelRefreshAction;
import unnamed.PrintConsumActionListener;
import unnamed.SaveConsumActionListener;
import unnamed.CancelBonConsumListener;
import unnamed.AppUtils;
import unnamed.AppConfig3;
import unnamed.ReportTableModel2;
import unnamed.ConsumTableModel;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.ModulePanel;
import unnamed.IntEventListener;
import unnamed.InterfaceStrings;
import unnamed.StockRecord;
import unnamed.StockRowImpl;
import unnamed.NumberParser;
import unnamed.Warehouse;

/**
 * UI to add a new bon consum
 *
 */
public class AddBonConsumPanel extends ModulePanel {

    /**
     * Shared StockLogic taken from getInstance() in the constructor; addLine prices lines through
     * it and both refresh listeners are registered on it.
     */
    public StockLogic stockLogic;
    /**
     * Relies on codbareField, which the constructor creates, and each call registers another pair
     * of listeners, so calling it twice on one panel doubles them.
     */
    @Override
    public void doStuff(){
        stockLogic.addListener(new ConsumPanelRefreshAction(this), StockLogic.STOCKS_CHANGED);
        codbareField.addKeyListener(new LotCodeKeyAdapter(this));

    }

    private JPanel parent;

    /**
     * Nothing in this class changes it; listeners read it through accessFiscal or getFiscal.
     */
    private boolean fiscal = true;
    
    /**
     * Header record of the document; clearBonConsum resets it to null.
     */
    public StockRecord bonConsum;
    public JTextField nrDocInput;

    public JComboBox magazie;
    public AutoCompleteComboBox produse;
    private FilterableListModel xStocksComboModel;
    public JTextField time;
    public MDateEntryField data;
    private JTextField cantitate;
    public JLabel detaliiLot;
    /**
     * Lot chosen for the line being entered; addLine copies it into row.lotId and clearLineInput
     * sets it back to -1.
     */
    public  int idLot =  -1;
    private JTextField codbareField;
    private JButton adauga;
    public ReportTableModel2 itemsTm;
    public JTextArea observatii;
    private JLabel totalFacturaCuTva;
    /**
     * Sum of totalValue over all lines, rewritten from scratch by recalculateTotal rather than
     * adjusted per line.
     */
    public double totalGeneral;

    public IntEventListener action;
    /**
     * Four columns, matching the four String classes passed at table creation; the * and ** marks
     * point to the two footnote labels under the total.
     */
    private static String [] columnNames =
        new String[]{InterfaceStrings.produs, InterfaceStrings.cantitate,
            InterfaceStrings.pret+"**", InterfaceStrings.valoare+"*"};

    /**
     * Components are created in layout order, and several later calls depend on that order:
     * clearLineInput needs cantitate and detaliiLot, loadMagazii needs magazie, and doStuff needs
     * codbareField.
     */
    public AddBonConsumPanel(JPanel parent) {
        super();
        this.parent = parent;
        stockLogic = StockLogic.getInstance();
        stockLogic.bonConsumPanel = this;
        xStocksComboModel = new FilterableListModel(StockLogic.getInstance().getStocks());
        produse = new AutoCompleteComboBox(
                xStocksComboModel);
        produse.setPrototypeDisplayValue("111111111111111111111111111111111");//for target size

        // Outer grid: row 1 holds tmp1 across two columns, row 2 holds the total panel in column 0
        // and the actions panel in column 1.
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(1,1,1,1);
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy =1;
        c.gridwidth = 2;

        JPanel tmp1 = new JPanel(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.fill = GridBagConstraints.BOTH;
        c2.anchor = GridBagConstraints.CENTER;
        c2.insets = new Insets(1,1,1,1);
        c2.weighty = 0;
        c2.gridx = 0;
        c2.gridy =0;
        // Header block gets weight 0.5; the product block placed beside it gets 1, so it takes the
        // larger share of extra width.
        c2.weightx = 0.5;

        JPanel tmp2 = new JPanel();
        tmp2.setLayout(new GridBagLayout());
        tmp2.setBorder(new TitledBorder("Date bon consum"));
        GridBagConstraints c3 = new GridBagConstraints();
        c3.fill = GridBagConstraints.HORIZONTAL;
        c3.weightx = 1;
        c3.anchor  = GridBagConstraints.CENTER;
        c3.insets  = new Insets(1,1,1,1);
        c3.gridx = 0;
        c3.gridy =0;
        tmp2.add(new JLabel("Magazie"),c3);
        c3.gridx++;

        magazie = new JComboBox();
        c3.gridwidth = 2;
        tmp2.add(magazie,c3);
        c3.gridwidth = 1;
        c3.gridy++;
        c3.gridx =0;
        tmp2.add(new JLabel(InterfaceStrings.data), c3);
        c3.gridx++;

        data = new MDateEntryField();
        // The date starts at today and text editing is switched off, leaving the pull-down
        // calendar set up below as the way to change it.
        data.setValue(new Date());
        data.setEditable(false);
        MDefaultPullDownConstraints constraints =
                new MDefaultPullDownConstraints();
        constraints.firstDay= Calendar.MONDAY;
        constraints.changerStyle = 3;
        data.setConstraints(constraints);
        data.setToolTipText("Alege data");
        tmp2.add(data, c3);
        c3.gridx++;
        time = new JTextField();
        // Free text with no check in this class.
        time.setText("00:00");
        tmp2.add(time,c3);

        // Created even when manual numbering is off, so clearForm can always call setText on it;
        // it is only added to the form when bonConsumNrDocManual is set.
        nrDocInput = new JTextField();
        if(AppConfig3.getInstance().
            bonConsumNrDocManual){
            nrDocInput = new JTextField();
            c3.gridy++;
            c3.gridx = 0;
            tmp2.add(new JLabel(InterfaceStrings.nrDoc),c3);
            c3.gridx++;
            c3.weightx = 1;
            c3.gridwidth = 2;
            tmp2.add(nrDocInput, c3);
        }
        
        c3.gridy ++;
        c3.gridx = 0;
        c3.weightx = 0;
        tmp2.add(new JLabel(InterfaceStrings.observatii),c3);
        c3.gridx++;
        c3.weightx = 1;
        c3.gridwidth = 2;
        observatii = new JTextArea();
        observatii.setMaximumSize(new Dimension(magazie.getSize().width,tmp2.getHeight()));
        observatii.addKeyListener(new NoteLengthListener(this));
        observatii.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        tmp2.add(observatii, c3);

        c2.gridx = 0;
        c2.gridy = 0;
        tmp1.add(tmp2, c2);

        c2.weightx = 1;


        JPanel tmp3 = new JPanel();
        tmp3.setLayout(new GridBagLayout());
        tmp3.setBorder(new TitledBorder("Date produse"));
        GridBagConstraints c4 = new GridBagConstraints();
        c4.fill = GridBagConstraints.HORIZONTAL;
        c4.weightx = 0;
        c4.anchor  = GridBagConstraints.CENTER;
        c4.insets  = new Insets(1,1,1,1);
        c4.gridy = 0;
        c4.gridx = 0;
        c4.gridwidth = 1;
        c4.weightx = 0;
        tmp3.add(new JLabel(InterfaceStrings.codBare), c4);
        c4.gridx++;
        c4.weightx = 1;
        c4.gridwidth = 1;
        codbareField = new JTextField(13);
        tmp3.add(codbareField, c4);

        c4.gridwidth = 1;
        c4.gridy++;
        c4.gridx = 0;
        
        c4.weightx = 0;
        tmp3.add(new JLabel(InterfaceStrings.detalii),c4);
        c4.gridx++;
        c4.weightx = 1;
        c4.gridwidth = 1;
        detaliiLot = new JLabel();
        tmp3.add(detaliiLot, c4);
        c4.gridwidth = 1;
        c4.gridy++;
        c4.gridx = 0;
        
        c4.weightx = 0;
        tmp3.add(new JLabel(InterfaceStrings.produs),c4);
        c4.gridx++;
        c4.weightx = 1;
        tmp3.add(produse, c4);
        c4.gridy++;
        c4.gridx = 0;
        c4.weightx = 0;
        tmp3.add(new JLabel(InterfaceStrings.cantitate),c4);
        c4.gridx++;
        c4.weightx = 1;
        cantitate = new JTextField(10);
        tmp3.add(cantitate,c4);

        // Skipping two rows leaves an empty grid row between the quantity field and the add
        // button.
        c4.gridy += 2;
        c4.gridx = 0;
        c4.weightx = 1;
        c4.gridwidth=2;
        adauga = new JButton(InterfaceStrings.adauga);
        adauga.addActionListener(new AddBonConsumLineListener(this));
        tmp3.add(adauga,c4);
        // Runs after cantitate and detaliiLot exist, so it cannot move above their creation; it
        // also starts idLot at -1.
        clearLineInput();
        
        c2.gridx++;
        tmp1.add(tmp3,c2);
        c2.gridx = 0;
        c2.gridy++;
        c2.gridwidth = 2;
        c2.weighty = 1;


        JPanel tmp4 = new JPanel();
        tmp4.setLayout(new GridBagLayout());
        tmp4.setBorder(new TitledBorder("Date bon consum"));
        GridBagConstraints c6 = new GridBagConstraints();
        c6.fill = GridBagConstraints.BOTH;
        c6.anchor  = GridBagConstraints.CENTER;
        c6.weightx = 1;
        c6.weighty = 1;
        c6.insets  = new Insets(1,1,1,1);
        c6.gridx = 0;
        c6.gridy =0;
        // Rows of the table live in itemsTm.data; every other method here edits that vector and
        // then fires fireTableDataChanged so the JTable repaints.
        itemsTm = new ReportTableModel2(columnNames,
                AppUtils.newStringClassArray(4), new ConsumTableModel());
        JTable items = new JTable(itemsTm);
        // removeItem is the method in this class that drops a row by index and updates the total.
        items.addMouseListener(new DeleteRowMouseListener(this));
        JScrollPane scrollPane = new JScrollPane(items);
        tmp4.add(scrollPane,c6);
        tmp1.add(tmp4,c2);
        // Registered once at construction, in addition to the listener that doStuff registers for
        // STOCKS_CHANGED.
        stockLogic.addListener(
                new PanelRefreshAction(this), 27);
        // Must run after magazie exists; the combo stays empty until this call.
        loadMagazii();
        add(tmp1,c);

        c.gridy++;
        c.gridx=0;
        c.weighty = 0;
        c.gridwidth=1;
        JPanel tmp5 = new JPanel();
        tmp5.setLayout(new GridBagLayout());
        tmp5.setBorder(new TitledBorder(InterfaceStrings.total));
        GridBagConstraints c7 = new GridBagConstraints();
        c7.fill = GridBagConstraints.BOTH;
        c7.anchor  = GridBagConstraints.CENTER;
        c7.insets  = new Insets(1,1,1,1);
        c7.gridy =0;
        c7.gridx = 0;
        tmp5.add( new JLabel(InterfaceStrings.total), c7);
        c7.gridx =1;
        // Shows the literal "0" until the first recalculateTotal replaces it with formatted
        // currency.
        totalFacturaCuTva = new JLabel("0");
        tmp5.add(totalFacturaCuTva, c7);

        c7.gridy = 1;

        tmp5.add(new JLabel("* : reprezinta suma din loturi multiple"), c7);

        c7.gridy = 2;

        tmp5.add(new JLabel("** : reprezinta calcul pe baza sumelor (*) din loturi multiple"), c7);



        add(tmp5, c);
        c.gridx ++;

        JPanel tmp6 = new JPanel();
        tmp6.setLayout(new GridBagLayout());
        tmp6.setBorder(new TitledBorder(InterfaceStrings.actiuni));
        GridBagConstraints c8 = new GridBagConstraints();
        c8.fill = GridBagConstraints.BOTH;
        c8.anchor  = GridBagConstraints.CENTER;
        c8.weightx = 1;
        c8.weighty = 1;
        c8.insets  = new Insets(1,1,1,1);
        // gridx starts at GridBagConstraints.RELATIVE, which is -1, so this first increment puts
        // print in column 0, then save in 1 and cancel in 2.
        c8.gridx++;
        JButton print = new JButton("Tipareste");
        print.addActionListener(new PrintConsumActionListener(this,
                this));
        tmp6.add(print, c8);
        c8.gridx++;
        JButton save = new JButton("Salveaza");
        save.addActionListener(
                new SaveConsumActionListener(
                this,
                this,
                this)
                );
        tmp6.add(save, c8);
        c8.gridx++;
        JButton cancel = new JButton("Renunta");
        cancel.addActionListener(new CancelBonConsumListener(this));
        tmp6.add(cancel,c8);

        add(tmp6,c);
    }

    

    /**
     * Replaces the warehouse combo items with the current list from StockLogic; accessLoadMagazii
     * lets listeners repeat this after a refresh.
     */
    private void loadMagazii(){
        Vector magazii = StockLogic.getInstance().getWarehouses();
        LoggerFactory$1.replaceItemsForCombo(this.magazie, magazii, false);
    }

    

    /**
     * Clears only the per-line inputs and the lot; the barcode text, product selection and table
     * are left as they are.
     */
    private void clearLineInput(){
        cantitate.setText("");
        detaliiLot.setText("");
        idLot = -1;
    }

    /**
     * Every element of itemsTm.data is cast to StockRowImpl, so anything else added to the vector
     * throws ClassCastException here. Example: lines worth 7.50 (3 × 2.50) and 4.00 give
     * totalGeneral 11.50.
     */
    public final void recalculateTotal(){
        totalGeneral = 0;
        for(int i=0; i<itemsTm.data.size(); i++){
            StockRowImpl cfa = (StockRowImpl) itemsTm.data.elementAt(i);

            totalGeneral += cfa.totalValue;

        }
        totalFacturaCuTva.setText(AppUtils.formatCurrency(totalGeneral));
    }

    /**
     * Appends the given rows and repaints but leaves totalGeneral and the label unchanged, so the
     * caller must call recalculateTotal afterwards.
     */
    public final void addItems(Vector items){
        itemsTm.data.addAll(items);
        itemsTm.fireTableDataChanged();
    }

    /**
     * These static accessors let listener classes that hold the panel read or call its private
     * members.
     */
    public static StockLogic accessStockLogic(AddBonConsumPanel panel) {
        return panel.stockLogic;
    }

    public static FilterableListModel accessStocksComboModel(AddBonConsumPanel panel) {
        return panel.xStocksComboModel;
    }

    public static JTextField accessCodbareField(AddBonConsumPanel panel) {
        return panel.codbareField;
    }

    public static void accessLoadMagazii(AddBonConsumPanel panel) {
        panel.loadMagazii();
    }

    /*
     * validates the typed quantity and adds the selected product
     * as a new line of the bon consum
     */
    public static void addLine(AddBonConsumPanel panel) {
        // The combo selection is cast to Stock, so it must be a Stock object and not typed text.
        Stock selectedItem = (Stock) panel.produse.getSelectedItem();
        String text = panel.cantitate.getText();
        // Two checks run in order: text that is not a number (for example "abc") fails the first,
        // and "0" or "-2" fail the second; either way an error dialog appears, focus returns to
        // the quantity field and nothing is added.
        if (!Validators.correctDouble(text)) {
            LoggerFactory$1.errorDialog(panel.parent, "Cantitatea trebuie sa fie un numar", InterfaceStrings.nuPotContinua);
            panel.cantitate.requestFocus();
            return;
        }
        double quantity = NumberParser.parseDouble(text);
        if (quantity <= 0.0) {
            LoggerFactory$1.errorDialog(panel.parent, "Cantitatea trebuie sa fie > 0", InterfaceStrings.nuPotContinua);
            panel.cantitate.requestFocus();
            return;
        }
        StockRowImpl row = new StockRowImpl();
        row.quantity = quantity;
        row.stockId = selectedItem.getId();
        row.lotId = panel.idLot;
        row.label = selectedItem.getLabel();
        // The line is valued as saving values its stock movement: at the last purchase price into
        // the chosen warehouse (0 when there was none).
        Warehouse warehouse = (Warehouse) panel.magazie.getSelectedItem();
        // The price is looked up for the current moment, not the date chosen in the data field;
        // with no warehouse selected the id passed is -1.
        row.unitCost = panel.stockLogic.getLotPurchasePrice(new Timestamp(System.currentTimeMillis()), row.stockId, warehouse == null ? -1 : warehouse.id);
        // Example: quantity 4 at unit cost 2.50 gives a line value of 10.00.
        row.totalValue = quantity * row.unitCost;
        // The line is added before clearLineInput resets idLot, since lotId was already copied
        // into the row, and recalculateTotal comes last so the total includes the new line.
        panel.itemsTm.data.add(row);
        panel.itemsTm.fireTableDataChanged();
        panel.clearLineInput();
        panel.recalculateTotal();
    }

    public static JTextArea accessObservatii(AddBonConsumPanel panel) {
        return panel.observatii;
    }

    /**
     * canAdd, canModify and canManage are not declared here, so they are inherited from
     * ModulePanel.
     */
    public static boolean accessCanAdd(AddBonConsumPanel panel) {
        return panel.canAdd;
    }

    public static boolean accessCanModify(AddBonConsumPanel panel) {
        return panel.canModify;
    }

    public static boolean accessCanManage(AddBonConsumPanel panel) {
        return panel.canManage;
    }

    public static StockRecord accessBonConsum(AddBonConsumPanel panel) {
        return panel.bonConsum;
    }

    public static MDateEntryField accessData(AddBonConsumPanel panel) {
        return panel.data;
    }

    public static JTextField accessTime(AddBonConsumPanel panel) {
        return panel.time;
    }

    public static JComboBox accessMagazie(AddBonConsumPanel panel) {
        return panel.magazie;
    }

    public static ReportTableModel2 accessItemsTm(AddBonConsumPanel panel) {
        return panel.itemsTm;
    }

    public static boolean readCanAdd(AddBonConsumPanel panel) {
        return panel.canAdd;
    }

    public static boolean readCanModify(AddBonConsumPanel panel) {
        return panel.canModify;
    }

    public static boolean readCanManage(AddBonConsumPanel panel) {
        return panel.canManage;
    }

    public static JTextField accessNrDocInput(AddBonConsumPanel panel) {
        return panel.nrDocInput;
    }

    public static boolean accessFiscal(AddBonConsumPanel panel) {
        return panel.fiscal;
    }

    public static double accessTotalGeneral(AddBonConsumPanel panel) {
        return panel.totalGeneral;
    }

    /*
     * empties the line input, the items table and the document fields
     */
    public static void clearForm(AddBonConsumPanel panel) {
        // Resets the line inputs, lines, document number and notes; the warehouse, date, time and
        // bonConsum keep their values.
        panel.clearLineInput();
        Vector data = panel.itemsTm.data;
        if (data != null) {
            data.removeAllElements();
        }
        panel.itemsTm.fireTableDataChanged();
        // recalculateTotal below also zeroes totalGeneral, and it is needed so the label shows a
        // formatted zero.
        panel.totalGeneral = 0.0;
        panel.nrDocInput.setText("");
        panel.observatii.setText("");
        panel.recalculateTotal();
    }

    public static boolean checkCanModify(AddBonConsumPanel panel) {
        return panel.canModify;
    }

    public static boolean checkCanManage(AddBonConsumPanel panel) {
        return panel.canManage;
    }

    /**
     * Always returns null, so a caller can clear the field and assign the result in one statement.
     */
    public static StockRecord clearBonConsum(AddBonConsumPanel panel) {
        panel.bonConsum = null;
        return null;
    }

    public static IntEventListener accessAction(AddBonConsumPanel panel) {
        return panel.action;
    }

    public static JPanel accessParent(AddBonConsumPanel panel) {
        return panel.parent;
    }

    /**
     * i is an index into itemsTm.data; an index outside 0 to size-1 makes Vector throw
     * ArrayIndexOutOfBoundsException before the table or total change.
     */
    public static void removeItem(AddBonConsumPanel panel, int i) {
        panel.itemsTm.data.removeElementAt(i);
        panel.itemsTm.fireTableDataChanged();
        panel.recalculateTotal();
    }

    // Accessors used by the panel's listeners.

    public static StockLogic getStockLogic(AddBonConsumPanel panel) { return accessStockLogic(panel); }
    /**
     * The get/is methods below only forward to the access, read and check methods above.
     */
    public static FilterableListModel getXStocksComboModel(AddBonConsumPanel panel) { return accessStocksComboModel(panel); }
    public static JTextField getCodbareField(AddBonConsumPanel panel) { return accessCodbareField(panel); }
    public static boolean isCanAdd(AddBonConsumPanel panel) { return accessCanAdd(panel); }
    public static boolean isCanModify(AddBonConsumPanel panel) { return accessCanModify(panel); }
    public static boolean isCanManage(AddBonConsumPanel panel) { return accessCanManage(panel); }
    public static boolean getCanAdd(AddBonConsumPanel panel) { return readCanAdd(panel); }
    public static boolean getCanModify(AddBonConsumPanel panel) { return readCanModify(panel); }
    public static boolean getCanManage(AddBonConsumPanel panel) { return readCanManage(panel); }
    public static boolean getModifyAllowed(AddBonConsumPanel panel) { return checkCanModify(panel); }
    public static boolean getManageAllowed(AddBonConsumPanel panel) { return checkCanManage(panel); }
    public static StockRecord getBonConsum(AddBonConsumPanel panel) { return accessBonConsum(panel); }
    public static MDateEntryField getData(AddBonConsumPanel panel) { return accessData(panel); }
    public static JTextField getTime(AddBonConsumPanel panel) { return accessTime(panel); }
    public static JComboBox getMagazie(AddBonConsumPanel panel) { return accessMagazie(panel); }
    /**
     * Unlike its neighbours, it reads cantitate directly, since no access method exists for that
     * field.
     */
    public static JTextField getQuantityField(AddBonConsumPanel panel) { return panel.cantitate; }
    public static ReportTableModel2 getItemsTm(AddBonConsumPanel panel) { return accessItemsTm(panel); }
    public static JTextArea getObservatii(AddBonConsumPanel panel) { return accessObservatii(panel); }
    public static JTextField getNrDocInput(AddBonConsumPanel panel) { return accessNrDocInput(panel); }
    public static boolean getFiscal(AddBonConsumPanel panel) { return accessFiscal(panel); }
    public static double getTotalGeneral(AddBonConsumPanel panel) { return accessTotalGeneral(panel); }
    /**
     * Same effect as clearForm.
     */
    public static void resetForm(AddBonConsumPanel panel) { clearForm(panel); }
    public static IntEventListener getAction(AddBonConsumPanel panel) { return accessAction(panel); }
}
