/*
 * Abstract Swing panel that lays out, loads and exports one report. The constructor asks subclass
 * factory methods for the date selector, table model, totals panel and custom parameter panel,
 * then places them in a grid with the action buttons. Each button listener receives this panel.
 * loadReport checks the chosen dates, builds the criteria, queries the rows, shows them in the
 * table and then calls onDataLoaded. The static *IfData helpers run print, preview, generate or
 * Excel export only after hasData confirms that rows were loaded.
 */
package ro.ixsanix.utils.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import unnamed.ModulePanel;
import unnamed.TimestampRangeCheck;
import unnamed.UserLogInterface;
import unnamed.AppConfig;
import unnamed.DateRangePanel;
import unnamed.ChartDataSource;
import unnamed.ReportTableModel2;
import unnamed.ColumnComparatorProvider;
import unnamed.SortableTable;
import unnamed.InterfaceStrings;
import unnamed.GenerateReportListener;
import unnamed.PreviewReportListener;
import unnamed.PrintReportListener4;
import unnamed.ExcelReportListener;
import unnamed.XmlReportListener;
import unnamed.DbfReportListener;

public abstract class AbstractReportPanel extends ModulePanel implements ColumnComparatorProvider
{
    /**
     * parametri de selectie pentru raport
     */
    public Hashtable criteria = new Hashtable();
    /**
     * Stays null until the first loadReport that reaches the query; hasData treats null as "no
     * report yet", and an empty Vector still counts as data.
     */
    public Vector data;
    /**
     * May be null when createDateSelector is overridden to return null; loadReport then passes
     * null dates to createCriteria and skips every range check.
     */
    public ChartDataSource dateSelector;
    private JButton generateButton;
    private JButton printButton;
    private JButton excelButton;
    private JButton previewButton;
    private JButton xmlButton;
    private JButton dbfButton;
    public SortableTable table;
    public ReportTableModel2 tm;
    protected JPanel totalPanel;
    public JPanel customParamsPanel;
    /**
     * Set to the current time in milliseconds at the end of each loadReport that gets past all
     * checks.
     */
    private long lastRefresh;
    private Thread refreshThread;
    private boolean refreshThreadRunning;
    /**
     * Optional; when set, loadReport rejects the run unless both the start and the end timestamps
     * are inside the allowed range.
     */
    public TimestampRangeCheck timedPermissions;
    public JScrollPane scroll;
 
    /**
     * Decides only whether totalPanel gets a titled border; a non-null totalPanel is added to the
     * layout either way.
     */
    public boolean showTotals()
    {
        return true;
    }

    /**
     * Shared gate for the print, preview, generate and export helpers: it shows the error dialog
     * itself, so callers only need to skip their action on false.
     */
    public final boolean hasData()
    {
        if (data == null)
        {
            LoggerFactory$1.errorDialog(this, "Date inexistente. Apasati butonul \"Raport\" si incercati din nou.", InterfaceStrings.nuPotContinua);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Each failed check shows a dialog and returns early, so criteria, data and the table keep the
     * values from the previous successful run.
     */
    public void loadReport()
    {

        Date startDate = null;
        Date endDate = null;
        if (dateSelector != null)
        {
            // The range must have at least two entries: index 0 is read as the start and index 1
            // as the end.
            Date[] dates = dateSelector.getRange();
            startDate = dates[0];
            endDate = dates[1];

            if (startDate == null || endDate == null)
            {
                LoggerFactory$1.errorDialog(this, "Data este incorecta. Va rugam alegeti data", InterfaceStrings.nuPotContinua);
                return;
            }
        }
        // When dateSelector is null, startDate and endDate stay null, so these range checks are
        // skipped.
        if (timedPermissions != null && startDate != null)
        {
            // Each bound is checked on its own, so a start inside the range with an end outside it
            // is still rejected at the second check.
            if (!timedPermissions.isInRange(new Timestamp(startDate.getTime())))
            {
                LoggerFactory$1.errorDialog(this, "Data si ora nu se incadreaza in intervalul permis", InterfaceStrings.nuPotContinua);
                return;
            }
        }

        if (timedPermissions != null && endDate != null)
        {
            if (!timedPermissions.isInRange(new Timestamp(endDate.getTime())))
            {
                LoggerFactory$1.errorDialog(this, "Data si ora nu se incadreaza in intervalul permis", InterfaceStrings.nuPotContinua);
                return;
            }
        }

        // criteria is replaced only after every check passes, so the logged message always matches
        // the query that actually ran.
        criteria = createCriteria(startDate, endDate);

        data = queryData(criteria);
        // The table receives the rows before onDataLoaded runs, so a subclass hook can read both
        // data and the table contents.
        table.setData(data);
        onDataLoaded();
        String msg = "Raport " + getName() + " cu parametri: " + criteria.toString();
        if (userLogInterface != null)
        {
            userLogInterface.displayMessage(msg);
        }
        lastRefresh = System.currentTimeMillis();
    }

    /**
     * Construieste criteriile raportului pentru intervalul de date ales.
     */
    public abstract Hashtable createCriteria(Date startDate, Date endDate);
    /**
     * Called after each successful query, once the table already holds the new rows.
     */
    public abstract void onDataLoaded();

    /**
     * The factory methods below are overridable and run inside this super-constructor, before any
     * subclass field initializers, so overrides must not depend on subclass instance fields.
     */
    public AbstractReportPanel()
    {
        super();

        dateSelector = createDateSelector();

        tm = createTableModel();

        // The panel passes itself as the ColumnComparatorProvider, so the table asks this class
        // how to compare column values.
        table = new SortableTable(tm, this);
        totalPanel = createTotalPanel();
        customParamsPanel = createCustomParamsPanel();
        generateButton = new JButton("Raport");
        generateButton.addActionListener(new GenerateReportListener(this));
        this.previewButton = new JButton("Preview");
        previewButton.addActionListener(new PreviewReportListener(this));
        this.printButton = new JButton(InterfaceStrings.print);
        printButton.addActionListener(new PrintReportListener4(this));
        this.excelButton = new JButton("Excel");
        excelButton.addActionListener(new ExcelReportListener(this));
        this.xmlButton = new JButton("Xml");
        xmlButton.addActionListener(new XmlReportListener(this));
        this.dbfButton = new JButton("Dbf");
        dbfButton.addActionListener(new DbfReportListener(this));

        // create gui

        this.setLayout(new GridBagLayout());
        // Outer grid: row 0 holds parameters in column 0, which takes spare width, and buttons in
        // column 1; row 1 holds the table across both columns; row 2 holds the optional totals.
        GridBagConstraints leftConstraints = new GridBagConstraints();
        leftConstraints.insets = new Insets(1, 2, 1, 2);
        leftConstraints.gridheight = 1;
        leftConstraints.gridwidth = 1;
        leftConstraints.weightx = 1;
        leftConstraints.weighty = 0;
        leftConstraints.gridx = 0;
        leftConstraints.gridy = 0;
        leftConstraints.anchor = GridBagConstraints.WEST;
        leftConstraints.fill = GridBagConstraints.BOTH;

        JPanel paramsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints paramsPanelConstraints = new GridBagConstraints();
        paramsPanelConstraints.weighty = 1;
        paramsPanelConstraints.gridheight = 1;
        paramsPanelConstraints.gridwidth = 1;
        paramsPanelConstraints.fill = GridBagConstraints.BOTH;
        paramsPanelConstraints.insets = new Insets(2, 2, 2, 2);
        paramsPanelConstraints.gridx = 0;
        paramsPanelConstraints.gridy = 0;
        paramsPanelConstraints.weightx = 1;
        // gridheight is overwritten to 2, so the custom parameter panel spans both rows of
        // paramsPanel, beside the date selector and the dummy filler.
        paramsPanelConstraints.gridheight = 2;
        paramsPanelConstraints.anchor = GridBagConstraints.WEST;

        if (customParamsPanel != null)
        {
            paramsPanel.add(customParamsPanel, paramsPanelConstraints);
        } else
        {
            paramsPanel.add(new JLabel(""), paramsPanelConstraints);
        }

        paramsPanelConstraints.gridx++;
        paramsPanelConstraints.weightx = 0;
        paramsPanelConstraints.anchor = GridBagConstraints.EAST;
        paramsPanelConstraints.gridheight = 1;
        if (dateSelector != null)
        {
            paramsPanel.add(dateSelector.getPanel(), paramsPanelConstraints);
        }
        else
        {
            paramsPanel.add(new JLabel(""), paramsPanelConstraints);
        }
        paramsPanelConstraints.gridy++;

        // Filler placed in column 1, row 1, under the date selector; it inherits weighty 1 from
        // paramsPanelConstraints, so it absorbs the vertical slack.
        JPanel dummy = new JPanel(new GridBagLayout());
        GridBagConstraints dummyConstraints = new GridBagConstraints();
        dummyConstraints.weightx = 0;
        dummyConstraints.weighty = 1;
        dummyConstraints.gridheight = 1;
        dummyConstraints.gridwidth = 1;
        dummyConstraints.anchor = GridBagConstraints.WEST;
        dummyConstraints.fill = GridBagConstraints.HORIZONTAL;
        dummyConstraints.insets = new Insets(2, 2, 2, 2);
        paramsPanel.add(dummy, paramsPanelConstraints);
        paramsPanel.setBorder(new TitledBorder("Parametri"));

        this.add(paramsPanel, leftConstraints);

        // butoane
        leftConstraints.gridx++;
        leftConstraints.weightx = 0;
        leftConstraints.weighty = 0;
        leftConstraints.gridheight = 1;
        leftConstraints.anchor = GridBagConstraints.EAST;
        leftConstraints.fill = GridBagConstraints.HORIZONTAL;

        JPanel buttonsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints buttonsPanelConstraints = new GridBagConstraints();
        buttonsPanelConstraints.weightx = 0;
        buttonsPanelConstraints.weighty = 1;
        buttonsPanelConstraints.gridheight = 1;
        buttonsPanelConstraints.gridwidth = 1;
        buttonsPanelConstraints.anchor = GridBagConstraints.CENTER;
        buttonsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonsPanelConstraints.insets = new Insets(2, 2, 2, 2);
        buttonsPanelConstraints.gridx = 0;
        buttonsPanelConstraints.gridy = 0;

        // Buttons stack in one column, one row each; the row index advances only for buttons
        // actually added, so an omitted Xml or Dbf button leaves no gap.
        buttonsPanel.add(generateButton, buttonsPanelConstraints);
        buttonsPanelConstraints.gridy++;

        buttonsPanel.add(previewButton, buttonsPanelConstraints);
        buttonsPanelConstraints.gridy++;
        
        buttonsPanel.add(printButton, buttonsPanelConstraints);
        buttonsPanelConstraints.gridy++;
        buttonsPanel.add(excelButton, buttonsPanelConstraints);
        if (supportsXml())
        {
            buttonsPanelConstraints.gridy++;
            buttonsPanel.add(xmlButton, buttonsPanelConstraints);
        }
        if (supportsDbf())
        {
            buttonsPanelConstraints.gridy++;
            buttonsPanel.add(dbfButton, buttonsPanelConstraints);
        }

        this.add(buttonsPanel, leftConstraints);

        // report panel

        leftConstraints.gridy++;
        leftConstraints.gridx = 0;
        leftConstraints.gridwidth = 2;
        leftConstraints.weightx = 1;
        leftConstraints.weighty = 1;
        leftConstraints.anchor = GridBagConstraints.CENTER;
        leftConstraints.fill = GridBagConstraints.BOTH;

        // Row 1 gets weighty 1, so the scrolled table takes all extra vertical space when the
        // panel is resized.
        scroll = new JScrollPane(table);

        this.add(scroll, leftConstraints);

        if (totalPanel != null)
        {
            // weighty 0 keeps the totals row at its preferred height below the table.
            leftConstraints.gridy++;
            leftConstraints.weightx = 1;
            leftConstraints.weighty = 0;
            leftConstraints.fill = GridBagConstraints.HORIZONTAL;
            if (showTotals())
            {
                totalPanel.setBorder(new TitledBorder(InterfaceStrings.total));
            }
            this.add(totalPanel, leftConstraints);
        }
        try
        {
            // When the boolean config flag is set, the inherited whatToPrint becomes 2; a
            // NullPointerException from the config lookup is printed and swallowed, so
            // construction still finishes.
            if (AppConfig.kernelConfig().getBooleanSafe("piratMode"))
                whatToPrint = 2;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    public ChartDataSource createDateSelector()
    {
        // Default selector; a subclass that returns null drops the date controls from the layout
        // and all date checks from loadReport.
        return new DateRangePanel();
    }

    public void onGenerateRequest()
    {
        // Default behaviour: after hasData passes, the not-implemented dialog is shown.
        if (hasData())
        {
            showNotImplemented();
        }
    }

    public void showNotImplemented()
    {
        LoggerFactory$1.errorDialog(this, InterfaceStrings.functieNeimplementata, InterfaceStrings.nuPotContinua);
    }

    /**
     * metoda care face o preview
     */
    public void onPreview()
    {
        // Shows the not-implemented dialog without checking data; previewIfData does the data
        // check before calling this.
        LoggerFactory$1.errorDialog(this, InterfaceStrings.functieNeimplementata, InterfaceStrings.nuPotContinua);
    }

    public abstract void onPrint();

    public abstract void generate();

    /**
     * Receives the table built by createCriteria; its result is stored in data and given to the
     * table, and a null result makes later hasData calls fail.
     */
    public abstract Vector queryData(Hashtable criteria);

    /**
     * Called by exportExcelIfData with the file the user picked in the save dialog.
     */
    public abstract void exportToFile(File output);

    /** Tells the user that exportToFile failed, with the error's text. */
    protected final void exportFailed(Exception e) {
        LoggerFactory$1.errorDialog(this, "Exportul Excel nu a reusit: " + e.getMessage(), InterfaceStrings.nuPotContinua);
    }

    public abstract JPanel createCustomParamsPanel();

    public abstract JPanel createTotalPanel();

    @Override
    public abstract String getName();

    /**
     * supportsXml and supportsDbf are read once in the constructor, so changing their result
     * afterwards does not add or remove buttons.
     */
    public boolean supportsXml()
    {
        return false;
    }

    public boolean supportsDbf()
    {
        return false;
    }

    public abstract ReportTableModel2 createTableModel();

    @Override
    protected void finalize()
    {
        refreshThreadRunning = false;
    }

    /**
     * printIfData, previewIfData and generateIfData share one pattern: the hasData check and its
     * dialog come first, and the subclass action runs only when rows exist.
     */
    public static void printIfData(AbstractReportPanel panel)
    {
        if (panel.hasData())
        {
            panel.onPrint();
        }
    }

    public static void previewIfData(AbstractReportPanel panel)
    {
        if (panel.hasData())
        {
            panel.onPreview();
        }
    }

    public static void generateIfData(AbstractReportPanel panel)
    {
        if (panel.hasData())
        {
            panel.generate();
        }
    }

    public static void exportExcelIfData(AbstractReportPanel panel)
    {
        if (panel.hasData())
        {
            // The dialog is given the "xls" extension; when it returns null, no file is created
            // and exportToFile is not called.
            String destination = LoggerFactory$1.getSaveDialogLocation(panel, InterfaceStrings.alegetiFisierulDestinatie, "xls");
            if (destination != null)
            {
                panel.exportToFile(new File(destination));
            }
        }
    }

    public static UserLogInterface getLogInterface1(AbstractReportPanel panel)
    {
        // getLogInterface1 to getLogInterface10 all return the same inherited field, which may be
        // null, as the check in loadReport allows.
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface2(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface3(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface4(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface5(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface6(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface7(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface8(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface9(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }

    public static UserLogInterface getLogInterface10(AbstractReportPanel panel)
    {
        return panel.userLogInterface;
    }
}
