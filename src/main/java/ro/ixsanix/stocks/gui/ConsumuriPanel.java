/*
 * Builds and shows a consumption report for one warehouse over a date range, with a total of
 * outgoing value at either purchase or sale price. createCustomParamsPanel creates the filter
 * controls and doStuff fills them. createCriteria then turns the controls into a query table and
 * refreshes printCriteria and tipP. queryData fetches rows through StockLogic, and onDataLoaded
 * totals them into the label from createTotalPanel. generate, onPrint and exportToFile reuse the
 * loaded data, tipP and printCriteria, so they reflect the most recent createCriteria call.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ReportTableModel2;
import unnamed.ConsumuriPanelRefreshAction;
import unnamed.ConsumuriPanelTableModel;
import unnamed.LabelConstants;
import unnamed.InterfaceStrings;
import unnamed.ColorListPanel;
import unnamed.AppUtils;
import unnamed.ConsumptionExcelWriter;
import unnamed.ReportPrinter;
import unnamed.DateFormats;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ProductStock;
import unnamed.CodeLabel;
import unnamed.Warehouse;

public class ConsumuriPanel extends AbstractReportPanel {

    private JComboBox tip;

    private JComboBox magazii;

    private JComboBox tipPret;

    private JLabel valIesita;

    /**
     * Sum of consumptionCostValue over the loaded rows; onDataLoaded resets it to zero first, so
     * reloads do not accumulate.
     */
    private double iesitaAcz;

    /**
     * Sum of consumptionSaleValue, kept alongside the cost sum so the label can show either one
     * without another pass over data.
     */
    private double iesitaVz;

    /**
     * Kept across calls, unlike the per-call criteria table, so createCriteria must remove
     * optional keys that no longer apply. Its start and stop strings also feed buildPeriodTitle,
     * and the whole table goes to the Excel export.
     */
    private Hashtable printCriteria = new Hashtable();

    // 2 = achizitie, 1 = vanzare
    private int tipP = 2;

    /**
     * Shared by the table model, which declares every column as String, and by the Excel writer.
     */
    private static String[] columnNames = {InterfaceStrings.produs, "UM", "Cant iesita", "Val iesita"};

    /**
     * Check list of document types that createCustomParamsPanel fills from
     * OrderManager.getSalesTypes with every entry checked.
     */
    private ColorListPanel tipConsum;

    private JCheckBox produseSterse;

    private JCheckBox produseFaraTranzactii;

    /**
     * Builds a fresh criteria table for the query on each call and refreshes printCriteria and
     * tipP as side effects. Export, HTML output and the totals label therefore follow the choices
     * made at the last call.
     */
    @Override
    public final Hashtable createCriteria(Date c, Date d) {
        // criteria
        Hashtable hCriteria = new Hashtable();
        hCriteria.put(LabelConstants.dateStart, c);
        hCriteria.put(LabelConstants.dateEnd, d);
        printCriteria.put(InterfaceStrings.start, DateFormats3.dayFormat.format(c));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.dayFormat.format(d));

        //id_magazie
        Warehouse ma = (Warehouse) magazii.getSelectedItem();
        hCriteria.put("id_magazie", ma.id);
        printCriteria.put("Magazie", ma.id);

        //finit/ingredient
        String tf = (String) tip.getSelectedItem();
        // Any selection other than Finit or Ingredient, including "All", becomes -1.
        if (tf.equalsIgnoreCase("Finit")) {
            hCriteria.put("finit_ingredient", 2);
        } else if (tf.equalsIgnoreCase("Ingredient")) {
            hCriteria.put("finit_ingredient", 1);
        } else {
            hCriteria.put("finit_ingredient", -1);
        }

        // vanzare / achzitie
        String t = (String) tipPret.getSelectedItem();
        // Anything but Achizitie counts as sale price; tipP mirrors the code sent to the query so
        // pickValue and the HTML agree with it.
        if (t.equalsIgnoreCase("Achizitie")) {
            hCriteria.put("vanzare_achizitie", 2);
            tipP = 2;
        } else {
            hCriteria.put("vanzare_achizitie", 1);
            tipP = 1;
        }
        //tipConsum
        Vector types = tipConsum.getCheckedItems();
        // stt gathers each checked item's string form for the printout and dd gathers its codes
        // for the query, both comma-joined with no trailing comma. Checked codes 3 and 7 give dd
        // "3,7", and no checked items give "" in both.
        String stt = "";
        String dd = "";
        for (int i = 0; i < types.size(); i++) {
            CodeLabel st = (CodeLabel) types.elementAt(i);
            stt += st;
            dd += st.code;
            if (i < types.size() - 1) {
                stt += ",";
                dd += ",";
            }
        }
        printCriteria.put("tip_document", stt);
        hCriteria.put("tip_document", dd);

        // Flags go into hCriteria only when ticked, since that table is new each call;
        // printCriteria outlives the call, hence the explicit remove when unticked.
        if (produseFaraTranzactii.isSelected()) {
            hCriteria.put("Include produse fara tranzactii", 1);
            printCriteria.put("Include produse fara tranzactii", "");
        } else {
            printCriteria.remove("Include produse fara tranzactii");
        }
        if (produseSterse.isSelected()) {
            hCriteria.put("Include produse sterse", 1);
            printCriteria.put("Include produse sterse", "");
        } else {
            printCriteria.remove("Include produse sterse");
        }

        return hCriteria;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length),
                new ConsumuriPanelTableModel(this));
    }

    /**
     * Returns the cost figure when tipP is 2 (Achizitie) and the sale figure otherwise.
     */
    private double pickValue(double v1, double v2) {
        return tipP == 2 ? v1 : v2;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel totals = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;

        totals.add(new JLabel("Valoare iesita"), gbc);
        gbc.gridx++;
        // onDataLoaded writes to this label, so this panel must be built before data arrives.
        valIesita = new JLabel("");
        totals.add(valIesita, gbc);
        return totals;
    }

    @Override
    public String getName() {
        return "Consumuri";
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // The true flag and whatToPrint are passed through unchanged to StockLogic.
        return StockLogic.getInstance().loadStockData(criteria, true, whatToPrint);
    }

    @Override
    public final void generate() {
        Warehouse ma = (Warehouse) magazii.getSelectedItem();
        // Uses the data from the last load with tipP from the last createCriteria, so the HTML
        // value column matches the totals label.
        String f = StockLogic.getInstance().getConsumuriHtml(data, ma.name, buildPeriodTitle(), tipP);
        ReportPrinter.getInstance().display(f);
    }

    @Override
    public final void onPrint() {
        Warehouse ma = (Warehouse) magazii.getSelectedItem();
        String html = StockLogic.getInstance().getConsumuriHtml(data, ma.name, buildPeriodTitle(), tipP);
        // Same HTML as generate, sent to the printer instead of the preview.
        ReportPrinter.getInstance().printText(html);
    }

    /**
     * Reads the formatted dates stored by createCriteria. With start S and stop E the result is
     * "Data ________ , aferent S - E", and before any createCriteria call both parts print as
     * "null".
     */
    private String buildPeriodTitle() {
        String c = (String) printCriteria.get(InterfaceStrings.start);
        String d = (String) printCriteria.get(InterfaceStrings.stop);
        return "Data ________ , aferent " + c + " - " + d;
    }

    @Override
    public final void onDataLoaded() {
        iesitaAcz = iesitaVz = 0;

        // Each element is cast to ProductStock as the loop runs. Rows with cost 40 and 60 and sale
        // 55 and 90 give iesitaAcz 100 and iesitaVz 145, and with Vanzare chosen the label shows
        // 145.
        for (ProductStock consumeItem : (Vector<ProductStock>) data) {
            iesitaAcz += consumeItem.consumptionCostValue;
            iesitaVz += consumeItem.consumptionSaleValue;
        }

        valIesita.setText(AppUtils.formatFixed(pickValue(iesitaAcz, iesitaVz)));
    }

    @Override
    public final void exportToFile(File f) {
        try {
            // tipP tells the Excel writer which value to write; write or I/O failures are logged
            // and then reported through exportFailed.
            LoggerFactory$1.writeExcel(f, data, new ConsumptionExcelWriter(getName(), columnNames, tipP), printCriteria);
        } catch (WriteException we) {
            AppLogger.logException(this, we);
            exportFailed(we);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
            exportFailed(ioe);
        }
    }

    @Override
    public final Comparator getComparator(int i) {
        return null;
    }

    @Override
    public void doStuff() {
        // Dereferences combos created in createCustomParamsPanel, so that method must run first.
        // tip and tipPret are appended to, not cleared, so a second call lists each entry twice.
        LoggerFactory$1.replaceItemsForCombo(magazii, StockLogic.getInstance().getWarehouses(), false);

        tip.addItem("All");
        tip.addItem("Finit");
        tip.addItem("Ingredient");

        tipPret.addItem("Achizitie");
        tipPret.addItem("Vanzare");

        // ConsumuriPanelRefreshAction is told whenever StockLogic reports a warehouse change.
        StockLogic.getInstance().addListener(new ConsumuriPanelRefreshAction(this), StockLogic.WAREHOUSES_CHANGED);
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;

        // tip selector
        gbc.weightx = 0;
        panel.add(new JLabel("Tip document"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;

        // Every sales type starts checked, so by default the criteria cover all of them.
        Vector av = unnamed.OrderManager.getSalesTypes();
        tipConsum = new ColorListPanel(av);
        tipConsum.setItemsChecked(av, true);

        panel.add(tipConsum, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;

        // gestiune
        panel.add(new JLabel("Magazie"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        magazii = new JComboBox();
        panel.add(magazii, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;

        // finit/ingredient
        panel.add(new JLabel("Finit/ingredient"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        tip = new JComboBox();
        panel.add(tip, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;

        // tip pret
        panel.add(new JLabel("Pret vanzare/achizitie"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        tipPret = new JComboBox();
        panel.add(tipPret, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;

        // produse sterse
        panel.add(new JLabel("Produse sterse"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        produseSterse = new JCheckBox();
        panel.add(produseSterse, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0;


        // produse fara tranzactii
        panel.add(new JLabel("Produse fara tranzactii"), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        produseFaraTranzactii = new JCheckBox();
        panel.add(produseFaraTranzactii, gbc);

        return panel;
    }

    // Accessors used by the panel's listeners.

    public static JComboBox getMagaziiCombo(ConsumuriPanel panel) { return panel.magazii; }
    /**
     * Gives the listener classes the same tipP-based choice the totals label uses.
     */
    public static double pickValueFor(ConsumuriPanel panel, double acz, double vz) { return panel.pickValue(acz, vz); }
}
