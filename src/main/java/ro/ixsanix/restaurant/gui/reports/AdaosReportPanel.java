/*
 * Builds a markup report over product prices: each row is a ProductPricing from OrderManager,
 * shown in six columns running from product and sale price to markup coefficient and percent.
 * Selection state lives in selectedItems, in each row's promoted flag and in the count label of
 * the footer, which also holds three buttons wired to their own listener classes. Every new query
 * resets that selection through clearSelection. applyMarkup rewrites a single price and saves it
 * through PriceManager. The static accessors expose the private model, data, selection and label
 * to code outside the class, and printing, HTML output and Excel export all work from the loaded
 * data.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ReportCellRenderer;
import unnamed.ReportExcelExporter;
import unnamed.ReportTableAdapter;
import unnamed.SelectAllRowsListener;
import unnamed.AdaosClearSelectionListener;
import unnamed.MarkupDialogListener;
import unnamed.ReportTableSpec;
import unnamed.ReportRowMouseListener;
import unnamed.PriceManager;
import unnamed.OrderManager;
import unnamed.AppUtils;
import unnamed.DoubleValues;
import unnamed.ChartDataSource;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.InterfaceStrings;
import unnamed.RoundingUtils;
import unnamed.AppLogger;
import unnamed.ReportPrinter;
import unnamed.ProductPricing;

public class AdaosReportPanel
        extends AbstractReportPanel {

    /**
     * The six headers must match the six String column classes passed in createTableModel.
     */
    public static final String[] COLUMNS = new String[]{
            InterfaceStrings.produs,
            AppUtils.formatMessage(InterfaceStrings.pretVz),
            AppUtils.identity(InterfaceStrings.valoareIngrediente),
            AppUtils.identity(InterfaceStrings.suma),
            AppUtils.identity(InterfaceStrings.adaosCoeficient),
            AppUtils.identity(InterfaceStrings.adaosProcentual)
    };

    private ResourceSource reportInterface;
    private ReportTableModel2 tm;

    private JButton invertSelection;
    private JButton stergeSelectia;
    private JButton preturiCfAdaos;

    private Vector selectedItems = new Vector();
    private JLabel selectateLabel;

    private ReportCellRenderer cellRenderer;

    /**
     * No criteria are needed because queryData ignores them and returns the full result of
     * getProductPrices.
     */
    @Override
    public final Hashtable createCriteria(Date from, Date to) {
        return new Hashtable();
    }

    @Override
    public final void onPrint() {
        // reportInterface is assigned only in doStuff, so printing and generate both depend on
        // doStuff having run.
        ReportPrinter.getInstance().print(
                this,
                reportInterface,
                data
        );
    }

    @Override
    public final void generate() {
        String htmlContent = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter reportPrinter = ReportPrinter.getInstance();
        reportPrinter.display(htmlContent);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // The selection is cleared on each query. clearSelection walks the rows currently in data,
        // not the result fetched here, and it needs tm and selectateLabel to exist already.
        Vector result = OrderManager.getInstance().getProductPrices();
        clearSelection();
        return result;
    }

    @Override
    public final void exportToFile(File file) {
        // Writes the loaded rows to an Excel file through a ReportExcelExporter. A write or I/O
        // failure is logged and passed to exportFailed instead of propagating.
        try {
            LoggerFactory$1.writeExcel(
                    file,
                    data,
                    new ReportExcelExporter(this),
                    new Hashtable()
            );
        } catch (WriteException writeExc) {
            AppLogger.logException(this, writeExc);
            exportFailed(writeExc);
        } catch (IOException eIO) {
            AppLogger.logException(this, eIO);
            exportFailed(eIO);
        }
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final Comparator getComparator(int index) {
        return null;
    }

    @Override
    public String getName() {
        return AppUtils.formatMessage(InterfaceStrings.raportAdaos);
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is kept in tm because clearSelection and doStuff use it after creation.
        tm = new ReportTableModel2(
                COLUMNS,
                AppUtils.newStringClassArray(6),
                new ReportTableAdapter(this)
        );
        return tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        // Footer cells are placed left to right in row 0 by incrementing gridx: caption, selected
        // count, then the three buttons. All of them share extra width equally through weightx 1.
        JPanel totalPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1d;
        gridBagConstraints.weighty = 1d;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;

        totalPanel.add(
                new JLabel(
                        AppUtils.formatMessage(InterfaceStrings.selectate)
                ),
                gridBagConstraints
        );
        gridBagConstraints.gridx++;

        // Starts blank and shows 0 after the first clearSelection.
        selectateLabel = new JLabel("");
        totalPanel.add(
                selectateLabel,
                gridBagConstraints
        );
        gridBagConstraints.gridx++;

        invertSelection = new JButton(
                AppUtils.formatMessage(InterfaceStrings.inverseazaSelectia)
        );
        invertSelection.addActionListener(new SelectAllRowsListener(this));
        totalPanel.add(invertSelection, gridBagConstraints);
        gridBagConstraints.gridx++;

        stergeSelectia = new JButton(
                AppUtils.identity(InterfaceStrings.stergeSelectia)
        );
        stergeSelectia.addActionListener(new AdaosClearSelectionListener(this));
        totalPanel.add(stergeSelectia, gridBagConstraints);
        gridBagConstraints.gridx++;

        preturiCfAdaos = new JButton(
                AppUtils.formatMessage(InterfaceStrings.modificaPreturiCfAdaos)
        );
        preturiCfAdaos.addActionListener(new MarkupDialogListener(this, this));
        totalPanel.add(preturiCfAdaos, gridBagConstraints);
        return totalPanel;
    }

    /**
     * Empties selectedItems and clears the promoted flag on each loaded row, skipping the loop
     * when nothing has been loaded yet. It then repaints the table and resets the count to 0.
     */
    private void clearSelection() {

        selectedItems.clear();

        if (data != null) {
            for (int ii = 0; ii < data.size(); ii++) {
                ProductPricing price =
                        (ProductPricing) data.elementAt(ii);
                price.promoted = false;
            }
        }

        tm.fireTableDataChanged();
        selectateLabel.setText("0");

    }

    @Override
    public final ChartDataSource createDateSelector() {
        return null;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    @Override
    public void doStuff() {

        // One renderer built from tm serves all columns, so the table model must exist before
        // doStuff runs.
        cellRenderer = new ReportCellRenderer(tm);
        for (Enumeration en = table.getColumnModel().getColumns();
             en.hasMoreElements();) {
            ((TableColumn) en.nextElement()).setCellRenderer(cellRenderer);
        }

        // The table itself allows only one selected row at a time.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // setup report interface
        reportInterface = new ReportTableSpec();

        // attach listener
        table.addMouseListener(new ReportRowMouseListener(this, this));

    }

    public static ReportTableModel2 getTableModel(AdaosReportPanel rep) {
        return rep.tm;
    }

    /**
     * getData and getReportData return the same inherited data vector.
     */
    public static Vector getData(AdaosReportPanel rep) {
        return rep.data;
    }

    public static Vector getReportData(AdaosReportPanel rep) {
        return rep.data;
    }

    public static Vector getSelectedItems(AdaosReportPanel rep) {
        return rep.selectedItems;
    }

    public static JLabel getSelectateLabel(AdaosReportPanel rep) {
        return rep.selectateLabel;
    }

    public static void resetSelection(AdaosReportPanel rep) {
        rep.clearSelection();
    }

    /**
     * The markup is applied first and salePrice is read only afterwards, so the value that gets
     * rounded to the given number of decimals is whatever the row holds after setMarkupPercent.
     * That rounded value is stored on the row and sent to PriceManager for the product.
     */
    public static void applyMarkup(ProductPricing price, double markup, int decimals) {
        price.setMarkupPercent(markup);
        double rounded = RoundingUtils.roundDecimals(price.salePrice, decimals);
        price.setSalePrice(rounded);
        PriceManager.getInstance()
                .updatePrice(
                        price.product,
                        new DoubleValues(
                                rounded
                        )
                );
    }

    public static SortableTable getTable(AdaosReportPanel rep) {
        return rep.table;
    }

}
