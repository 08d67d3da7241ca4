/*
 * Shows production processes in a split pane: the left side lists active processes with buttons to
 * start a new one or reload the list, and the right side holds the editor panel of one process.
 * showProcess is the single path to the right side. Given null, it runs dialogs for warehouse,
 * production date and template and asks ProductieProcessService to create the process; otherwise
 * it wraps the given instance. Each call to showProcess ends with refresh, which replaces the
 * table rows with the service's active processes, and doStuff reloads the same way.
 */
package ro.ixsanix.restaurant.gui.productie;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.StockLogic;

import unnamed.ProductionProcessPanel;
import unnamed.ProductionProcessTableAdapter;
import unnamed.DefaultColumnComparators;
import unnamed.ProductionTableMouseListener;
import unnamed.Warehouse;
import unnamed.Action;
import unnamed.UserRecord;
import unnamed.UserListener;
import unnamed.ModulePanel;
import unnamed.SwingUtils;
import unnamed.ReportTableModel2;
import unnamed.ProcessInstance;
import unnamed.SortableTable;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.ProductieProcessService;
import unnamed.AppConfig3;

public class ProductionProcessMainPanel extends ModulePanel implements Action, UserListener {

    public ReportTableModel2 tm;
    protected JPanel emptyPanel = new JPanel();
    protected JSplitPane split = new JSplitPane();
    protected JTable productiiInLucruTable;

    public ProductionProcessMainPanel() {

        super();

        setLayout(new MigLayout("", "grow", "grow"));
        
        JPanel left = new JPanel(new MigLayout("", "grow", "[grow][]"));
        
        tm = new ReportTableModel2(
                new String[]{"Productii in lucru"},
                new Class[]{String.class},
                new ProductionProcessTableAdapter()
        );

        productiiInLucruTable = new SortableTable(tm, new DefaultColumnComparators());
        productiiInLucruTable.addMouseListener(new ProductionTableMouseListener(this));
        productiiInLucruTable.getFont();
        // Row height is 1.5 times the configured touch font size, truncated to int: a size of 15
        // gives 22.5 and so 22.
        SwingUtils.setTableRowHeight(
                productiiInLucruTable,
                (int) ((double) AppConfig3.getInstance().touchTableFontSize * 1.5)
        );

        left.add(
                new JScrollPane(
                        productiiInLucruTable,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                ),
                "grow, wrap, span 2"
        );

        JButton newProcess = new JButton("+");
        // Passing null sends showProcess down the path that creates a new process.
        newProcess.addActionListener(unused -> showProcess((ProcessInstance) null));
        left.add(newProcess, "growx");
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener((unused) -> refresh());
        left.add(refresh, "growx,wrap");
        split.setLeftComponent(left);

        split.setRightComponent(emptyPanel);
        split.setDividerLocation(0.3d);

        add(split, "grow, spany 2, wrap");

        // No rows are loaded here, so the table stays empty until refresh runs, for example from
        // doStuff.
        tm.fireTableDataChanged();

    }

    @Override
    public void doStuff() {
        refresh();
    }

    private void showProcess(ProcessInstance instance) {

        ProductionProcessPanel processPanel = null;

        if (instance == null) {

            Warehouse warehouse;
            // Cancelling the warehouse choice skips creation entirely, which leaves processPanel
            // null.
            if ((warehouse = (Warehouse) LoggerFactory$1.getItemChooserDialog(
                    StockLogic.getInstance().getWarehouses(),
                    4,
                    false
            ))
            != null) {

                Date
                __Date = LoggerFactory$1.dateInputDialog(null, new Date(), DateFormats3.dayFormat,
                        "Data Productiei");

                Vector templates;
                // The template dialog is shown only when at least one template exists; otherwise
                // an error says that none is defined.
                if ((templates = ProductieProcessService.listTemplates()).size() > 0) {
                    String selectedTemplate = (String) LoggerFactory$1.getItemChooserDialog(
                            templates,
                            4,
                            false,
                            "Alegeti un template de productie"
                    );
                    ProcessInstance instance1;
                    // The new process is built from the chosen date, warehouse and template name.
                    // A null result from the service shows an error instead of a panel.
                    if ((instance1 = ProductieProcessService.getInstance().createProcess(
                            __Date,
                            warehouse,
                            selectedTemplate
                    )) != null) {
                        processPanel = new ProductionProcessPanel(instance1, this);
                    } else {
                        LoggerFactory$1.errorDialog(
                                this,
                                "Nu am putut crea productie noua, consultati suportul tehnic",
                                InterfaceStrings.nuPotContinua
                        );
                    }

                } else {
                    // no template defined
                    LoggerFactory$1.errorDialog(
                            this,
                            "Nici un template de productie definit !",
                            InterfaceStrings.nuPotContinua
                    );
                }

            }

        } else {
            processPanel = new ProductionProcessPanel(instance, this);
        }

        // After any cancel or failure processPanel is still null, and JSplitPane treats a null
        // right component as removing the current one.
        split.setRightComponent(processPanel);

        // Reloading after opening or creating keeps a newly created process visible in the list.
        refresh();

    }

    @Override
    public final void onUserSelected(UserRecord selected) {
    }

    @Override
    public final void execute() {
    }

    public final void refresh() {
        tm.setRows(ProductieProcessService.getInstance().loadActiveProcesses());
    }

    public final void refreshProcessList() {
        refresh();
    }

    public final void closeProcessPanel() {
        showEmpty();
    }

    /**
     * A new JPanel is installed on each call rather than the emptyPanel field.
     */
    public final void showEmpty() {
        split.setRightComponent(new JPanel());
    }

    /**
     * Static entry that lets code holding a panel reference open a given process, or start a new
     * one with null, through the private showProcess.
     */
    public static void openProcess(ProductionProcessMainPanel panel, ProcessInstance instance) {
        panel.showProcess(instance);
    }

}
