/*
 * Builds a read-only detail view for one ClientPersFizica, laid out with GridBagLayout as four
 * titled sections: general data, notes, invoice history and documents. The constructor stores the
 * client and the Closeable history source before building anything, because every build method
 * reads those two fields. Balances, notes and invoice lines come from the history source, while
 * the CNP, the age text and the document list come from the ClientManager singleton. Each table
 * section pairs a RowTableModel with a ReportTableModel2 and fills it through setRows.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import ro.ixsanix.clienti.ClientPersFizica;

public final class ClientDetailsPanel extends JPanel {

    /**
     * Client shown in every section; it must be set before any build method runs.
     */
    private ClientPersFizica client;
    /**
     * Source of the balances, notes and invoice lines for the client.
     */
    private Closeable historyInterface;

    public ClientDetailsPanel(final ClientPersFizica client,
            final Closeable hI) {
        super();
        this.client = client;
        this.historyInterface = hI;
        JPanel p;
        // One constraints object is reused for all four sections, so every value set here carries
        // over to the next add unless it is reset; that is why later steps set gridx, gridheight
        // and fill again.
        final GridBagConstraints gc2 = new GridBagConstraints();

        /**
         * Main panel
         */
        setLayout(new GridBagLayout());
        gc2.insets = new Insets(2, 2, 2, 2);
        gc2.gridheight = 1;
        gc2.gridwidth = 1;
        gc2.weightx = 1.0;
        gc2.weighty = 1.0;
        gc2.anchor = GridBagConstraints.CENTER;
        gc2.fill = GridBagConstraints.BOTH;
        gc2.gridx = 0;
        gc2.gridy = 0;
        /**
         * First panel : general data
         */
        gc2.weighty = 0.1;
        gc2.fill = GridBagConstraints.BOTH;
        // Row 0, column 0 with weighty 0.1, so the general section stays short and the notes and
        // history sections at 1.0 take most of the extra height.
        p = buildFirstPanel();
        p.setBorder(new TitledBorder("Generale"));
        add(p, gc2);
        /**
         * Second panel : observations
         */
        gc2.gridx++;
        // Column 1 spanning rows 0 and 1, so the notes sit beside both the general and the history
        // sections.
        gc2.gridheight = 2;
        gc2.weighty = 1.0;
        gc2.fill = GridBagConstraints.BOTH;
        p = buildSecondPanel();
        p.setBorder(new TitledBorder("Observatii"));
        add(p, gc2);
        /**
         * Third panel : history
         */
        gc2.gridy++;
        // gridy is now 1 and gridx goes back to 0; gridheight must return to 1, otherwise the
        // history section would also claim row 2 where the documents go.
        gc2.gridx = 0;
        gc2.gridheight = 1;
        gc2.weighty = 1.0;
        gc2.fill = GridBagConstraints.BOTH;
        p = buildThirdPanel();
        p.setBorder(new TitledBorder("Istoric"));
        add(p, gc2);
        /**
         * Fourth panel : documents
         * */
        gc2.gridy++;
        gc2.gridx = 0;
        // Row 2 spans both columns, and gridheight stays 1 from the history step. Final grid:
        // general at (0,0), notes at column 1 over rows 0 and 1, history at (0,1), documents
        // across row 2.
        gc2.gridwidth = 2;
        gc2.weighty = 0.3;
        gc2.fill = GridBagConstraints.BOTH;
        p = buildFourthPanel();
        p.setBorder(new TitledBorder("Documente"));
        add(p, gc2);
    }

    /**
     * Lays out label and value pairs in two columns, moving gridy down one row after each pair:
     * name from client.toString(), CNP, age text and two balances.
     */
    private JPanel buildFirstPanel() {
        final JPanel parent;
        final GridBagConstraints gc2 = new GridBagConstraints();
        parent = new JPanel(new GridBagLayout());

        gc2.insets = new Insets(2, 2, 2, 2);
        gc2.gridheight = 1;
        gc2.gridwidth = 1;
        gc2.weightx = 1.0;
        gc2.weighty = 1.0;
        gc2.anchor = GridBagConstraints.CENTER;
        gc2.fill = GridBagConstraints.NONE;
        gc2.gridx = 0;
        gc2.gridy = 0;

        parent.add(new JLabel("Nume"), gc2);
        gc2.gridx = 1;
        parent.add(new JLabel(client.toString()), gc2);
        gc2.gridy++;
        gc2.gridx = 0;

        parent.add(new JLabel("CNP"), gc2);
        gc2.gridx = 1;
        // The CNP is looked up from the client's ID document through the quiet lookup of
        // ClientManager.
        final String cnp = ClientManager
                .getInstance().getCnpFromBuletinQuietly(client);
        parent.add(new JLabel(cnp), gc2);
        gc2.gridy++;
        gc2.gridx = 0;
        parent.add(new JLabel("Varsta"), gc2);
        gc2.gridx = 1;
        ClientManager.getInstance();
        parent.add(new JLabel(ClientManager
                .getAgeDescription(client)), gc2);
        gc2.gridy++;
        gc2.gridx = 0;

        parent.add(new JLabel("Valoare cont - total"), gc2);
        gc2.gridx = 1;
        // The two balances differ only in the date given to getBalance: DateUtils.epochTimestamp()
        // for the total, and the current date moved back 180 days for the six-month figure. Both
        // are shown through AppUtils.formatFixed.
        final double f1 = historyInterface
                .getBalance(client, DateUtils.epochTimestamp());
        parent.add(new JLabel(AppUtils.formatFixed(f1)), gc2);
        gc2.gridy++;
        gc2.gridx = 0;

        parent.add(new JLabel("Valoare cont - 6 luni"), gc2);
        gc2.gridx = 1;
        final double f2 = historyInterface
                .getBalance(client, DateUtils.addDays(new Date(), -180));
        parent.add(new JLabel(AppUtils.formatFixed(f2)), gc2);

        return parent;
    }

    /**
     * Shows the client's notes in a one-column table inside a scroll pane.
     */
    private JPanel buildSecondPanel() {
        final JPanel parent;
        final GridBagConstraints gc2 = new GridBagConstraints();
        parent = new JPanel(new GridBagLayout());

        gc2.insets = new Insets(2, 2, 2, 2);
        gc2.gridheight = 1;
        gc2.gridwidth = 1;
        gc2.weightx = 1.0;
        gc2.weighty = 1.0;
        gc2.anchor = GridBagConstraints.WEST;
        gc2.fill = GridBagConstraints.BOTH;

        final Vector notes = historyInterface.getNotes(client);
        final String[] columnNames = {"Observatii"};
        final Class[] columnClasses = AppUtils.newStringClassArray(1);
        // HistoryNotesTableModel reads rows from the vector it was built with and ignores the one
        // passed at lookup, so the same notes vector goes to it and to setRows to keep row indexes
        // aligned.
        final RowTableModel parent2 = new HistoryNotesTableModel(notes);
        final ReportTableModel2 m = new ReportTableModel2(
                columnNames, columnClasses, parent2);
        final JTable table = new JTable(m);
        m.setRows(notes);

        final JScrollPane sp = new JScrollPane(table);
        parent.add(sp, gc2);
        return parent;
    }

    /**
     * Shows the client's invoice lines in a five-column table; InvoiceLinesTableModel maps each
     * line to the columns in the order of columnNames.
     */
    private JPanel buildThirdPanel() {
        final JPanel parent;
        final GridBagConstraints gc2 = new GridBagConstraints();
        parent = new JPanel(new GridBagLayout());
        gc2.insets = new Insets(2, 2, 2, 2);
        gc2.gridheight = 1;
        gc2.gridwidth = 1;
        gc2.weightx = 1.0;
        gc2.weighty = 1.0;
        gc2.anchor = GridBagConstraints.CENTER;
        gc2.fill = GridBagConstraints.BOTH;

        final String[] columnNames = {
            InterfaceStrings.detalii,
            InterfaceStrings.produs,
            InterfaceStrings.cantitate,
            InterfaceStrings.suma,
            InterfaceStrings.inchisNota};
        final Class[] columnClasses = AppUtils.newStringClassArray(5);
        final RowTableModel parent2 = new InvoiceLinesTableModel();

        final ReportTableModel2 m = new ReportTableModel2(
                columnNames, columnClasses, parent2);
        final JTable table = new JTable(m);
        final JScrollPane sp = new JScrollPane(table);
        parent.add(sp, gc2);
        // Rows are supplied after the table is built and added to the panel.
        m.setRows(historyInterface.getInvoiceLines(client));
        return parent;
    }

    /**
     * Places the client's generated documents in a tabbed pane with a single tab; the table lists
     * date, type and title of the ClientAttachedFile entries fetched by client id.
     */
    private JPanel buildFourthPanel() {
        JPanel parent;
        final GridBagConstraints gc2 = new GridBagConstraints();
        parent = new JPanel(new GridBagLayout());
        gc2.insets = new Insets(2, 2, 2, 2);
        gc2.gridheight = 1;
        gc2.gridwidth = 1;
        gc2.weightx = 1.0;
        gc2.weighty = 1.0;
        gc2.anchor = GridBagConstraints.WEST;
        gc2.fill = GridBagConstraints.BOTH;
        gc2.gridx = 0;
        gc2.gridy = 0;
        final JTabbedPane jtPane;
        jtPane = new JTabbedPane();

        /**
         * Tab #1
         */
        JPanel p2 = new JPanel(new GridBagLayout());
        final GridBagConstraints gc3 = new GridBagConstraints();
        gc3.insets = new Insets(2, 2, 2, 2);
        gc3.gridheight = 1;
        gc3.gridwidth = 1;
        gc3.weightx = 1.0;
        gc3.weighty = 1.0;
        gc3.anchor = GridBagConstraints.WEST;
        gc3.fill = GridBagConstraints.BOTH;

        final Vector documents = ClientManager
                .getInstance().getClientDocuments(client.getId());
        final String[] columnNames = {"Data", "Tip document", "Titlu"};
        final Class[] columnClasses = AppUtils.newStringClassArray(3);
        final RowTableModel parent2 = new ClientDocumentsTableModel();
        final ReportTableModel2 m = new ReportTableModel2(
                columnNames, columnClasses, parent2);
        final JTable table = new JTable(m);
        m.setRows(documents);
        JScrollPane sp = new JScrollPane(table);
        p2.add(sp, gc3);
        // The mouse listener gets the same ReportTableModel2, so a clicked row can be mapped back
        // to its ClientAttachedFile.
        table.addMouseListener(new DocumentsTableMouseListener(m));
        jtPane.addTab("Documente generate", p2);

        /**
         * End tab #1
         */
        parent.add(jtPane, gc2);
        return parent;
    }
}
