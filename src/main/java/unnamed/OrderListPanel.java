/*
 * Shows the orders of one table in a single-column table, with a row of action buttons under it
 * picked from a setting. createTableModel names the column after the table panel's masa and shows
 * each row through ItemCellAdapter, which is read-only. createRows loads the rows from the table
 * panel's OrderDao, and doStuff builds the table and sizes it to the panel's font size. Each
 * button listener gets this panel and reads its model, tablePanel and child.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class OrderListPanel extends AbstractListPanel
{
    final TablePanel tablePanel;

    /**
     * The button listeners remove child from the parent; TablePanel passes itself for both fields.
     */
    final TablePanel child;

    OrderListPanel(TablePanel tablePanel, TablePanel child)
    {
        super();
        this.tablePanel = tablePanel;
        this.child = child;
    }

    /**
     *
     * @return ReportTableModel2
     */
    @Override
    public final ReportTableModel2 createTableModel()
    {
        // The result is stored in the inherited tm as well as returned, because the button
        // listeners read the rows through tm.data.
        tm = new ReportTableModel2(new String[] { tablePanel.masa },
                                   new Class[] { java.lang.String.class },
                                   new ItemCellAdapter());
        return tm;
    }

    /**
     *
     * @return JPanel
     */
    @Override
    public final JPanel createBottomPanel()
    {
        JPanel miniFootPanel = new JPanel(
                new GridBagLayout());

        /**
         * Butoane
         */
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = java.awt.GridBagConstraints.CENTER;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(2, 2, 2, 2);

        gbc.gridy = 0;
        gbc.gridwidth = 1;

        // gridy becomes 1 and gridx starts at -1, so the pre-increment puts the first matching
        // button in column 0.
        gbc.gridy++;
        gbc.gridx = -1;
        // Matching is case-insensitive, and unknown pieces add nothing and take no column. For
        // example, pieces Incep and Servit put Incep in column 0 and Servit in column 1, and a
        // label listed twice gives two buttons.
        for (String buton : NumberParser.split(TablePanel.buttonLabels, ','))
        {
            if (buton.equalsIgnoreCase("Incep"))
            {
                gbc.gridx++;
                JButton buttonIncep = new JButton("Incep");
                buttonIncep.addActionListener(new StartButtonListener(this));
                miniFootPanel.add(buttonIncep, gbc);
            }
            else if (buton.equalsIgnoreCase("Terminat"))
            {
                gbc.gridx++;
                JButton buttonTerminat = new JButton("Terminat");
                buttonTerminat.addActionListener(new FinishButtonListener(this));
                miniFootPanel.add(buttonTerminat, gbc);
            }
            else if (buton.equalsIgnoreCase("Servit"))
            {
                gbc.gridx++;
                JButton buttonServit = new JButton("Servit");
                buttonServit.addActionListener(new ServeButtonListener(this));
                miniFootPanel.add(buttonServit, gbc);
            }
        }

        return miniFootPanel;
    }

    @Override
    public final Vector createRows()
    {
        Vector rows = tablePanel.logic.loadItems(tablePanel.readOnlySectii,
                                                                         tablePanel.masa);
        return rows;
    }

    @Override
    public final void doStuff()
    {

        buildTable(false);
        // The row height in pixels is set to the same number as the font size.
        table.setRowHeight(tablePanel.fontSize);
        table.setFont(new java.awt.Font(null, java.awt.Font.PLAIN,
                                        tablePanel.fontSize));
    }
}
