/*
 * Shows the current order as a large table of product, quantity and value, with a bottom panel for
 * the paid, total and rest amounts. Every refresh calls createRows, which takes one summary from
 * the OrderManager singleton. That summary supplies both the table rows and the texts of the three
 * amount labels. doStuff builds the table once and then makes the table, scroll pane and bottom
 * panel partly transparent so that the background image behind them shows through.
 */
package ro.ixsanix.restaurant.modules.afisajclient.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.ColumnSpanSource;
import unnamed.ColumnWidthProvider;
import unnamed.ContractRowTableModel;
import unnamed.ContractTypeData;
import unnamed.InterfaceStrings;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;

public class AfisajClientTablePanel extends AbstractListPanel
{

	// made here too, because buildTable runs createRows once before createBottomPanel makes the
	// labels shown
	private JLabel totalLabel = new JLabel("");
    private JLabel platiLabel = new JLabel("");
    private JLabel restLabel = new JLabel("");
    /**
     * Pixel sizes passed to new Font, and tableFontSize is also used as the table row height.
     */
    private int tableFontSize;
    private int totalFontSize;

    /**
     * The three names must stay in the same order and count as the three String column classes in
     * createTableModel.
     */
    private static String[] getColumnNames()
    {
        return (new String[] {
            InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.valoare
        });
    }

    /**
     * Besides returning the rows, this updates the labels: totalLabel gets summary.discount,
     * platiLabel gets summary.label and restLabel gets summary.price, formatted by
     * AppUtils.formatFixed.
     */
    @Override
    public final Vector createRows()
    {
        OrderManager orderManager = OrderManager.getInstance();
        ContractTypeData summary = orderManager.buildOrderSummary();
        totalLabel.setText(AppUtils.formatFixed(summary.discount));
        platiLabel.setText(summary.label);
        restLabel.setText(AppUtils.formatFixed(summary.price));
        return summary.items;
    }

    public AfisajClientTablePanel()
    {
        tableFontSize = 30;
        totalFontSize = 40;
    }

    /**
     * Stores the model in the inherited tm field as well as returning it.
     */
    @Override
    public final ReportTableModel2 createTableModel()
    {
        String columnNames[] = getColumnNames();
        getColumnNames();
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(3), new ContractRowTableModel());
        return tm;
    }

    /**
     * Row 0 holds "Platit" and platiLabel, which spans four columns. Row 1 holds the total caption
     * and value, an empty filler, then "Rest" and its value on the right.
     */
    @Override
    public final JPanel createBottomPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 1.0D;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridy = 0;
        gbc.weightx = 0.0D;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel label = new JLabel("Platit ");
        label.setFont(new Font(null, Font.PLAIN, tableFontSize));
        panel.add(label, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 4;
        // This replaces the label made by the field initializer, and createRows writes to the
        // field, so later refreshes update the label that is actually shown.
        platiLabel = new JLabel("");
        platiLabel.setFont(new Font(null, Font.PLAIN, tableFontSize));
        panel.add(platiLabel, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        // The span is set back to 1 so that the row 1 cells take one column each, not the four
        // given to platiLabel.
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        label = new JLabel(InterfaceStrings.total);
        label.setFont(new Font(null, Font.PLAIN, totalFontSize));
        label.setForeground(Color.RED);
        panel.add(label, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        totalLabel = new JLabel("");
        totalLabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        totalLabel.setForeground(Color.RED);
        panel.add(totalLabel, gbc);
        gbc.gridx++;
        // Only this empty filler has weightx 1, so it takes all the spare width and pushes the
        // Rest cells to the right edge.
        gbc.weightx = 1.0D;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JLabel(""), gbc);
        // The weight and fill are reset so that the Rest caption and value keep their natural
        // size.
        gbc.weightx = 0.0D;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        label = new JLabel("Rest ");
        label.setFont(new Font(null, Font.PLAIN, totalFontSize));
        label.setForeground(Color.RED);
        panel.add(label, gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.EAST;
        restLabel = new JLabel("");
        restLabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        restLabel.setForeground(Color.RED);
        panel.add(restLabel, gbc);
        panel.setBorder(new TitledBorder(InterfaceStrings.total));
        return panel;
    }

    @Override
    public void doStuff()
    {
        // The labels shown are made by createBottomPanel, during buildTable.
        buildTable(false);
        // The styling below acts on table, scrollPane and bottomPanel, so it comes after
        // buildTable.
        scrollPane.setBorder(null);
        table.setRowHeight(tableFontSize);
        table.setFont(new Font(null, Font.PLAIN, tableFontSize));
        table.setForeground(Color.RED);
        // Alpha 83 of 255 is about 33% opaque and 123 is about 48%, so the bottom panel hides more
        // of the background than the table does.
        Color tableBackground = new Color(255, 255, 255, 83);
        Color bottomBackground = new Color(255, 255, 255, 123);
        setOpaque(false);
        table.setBackground(tableBackground);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(tableBackground);
        // The scroll pane and its viewport are both made non-opaque, so neither paints over the
        // background layer.
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        bottomPanel.setBackground(bottomBackground);
    }

    @Override
    public final ColumnSpanSource createTableStyle()
    {
        return new ColumnWidthProvider();
    }

    @Override
    public final void refresh()
    {
        super.refresh();
    }
}
