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
    private int tableFontSize;
    private int totalFontSize;

    private static String[] getColumnNames()
    {
        return (new String[] {
            InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.valoare
        });
    }

    @Override
    public final Vector createRows()
    {
        OrderManager ordermanager = OrderManager.getInstance();
        ContractTypeData contracttypedata = ordermanager.buildOrderSummary();
        // The Total label shows the summary's discount field and Rest shows its price field; keep
        // these pairings if the summary changes.
        totalLabel.setText(AppUtils.formatFixed(contracttypedata.discount));
        platiLabel.setText(contracttypedata.label);
        restLabel.setText(AppUtils.formatFixed(contracttypedata.price));
        // The returned items become the table rows, one per row of the three columns produced by
        // getColumnNames.
        return contracttypedata.items;
    }

    public AfisajClientTablePanel()
    {
        tableFontSize = 30;
        totalFontSize = 40;
    }

    @Override
    public final ReportTableModel2 createTableModel()
    {
        String columnNames[] = getColumnNames();
        getColumnNames();
        // Three String columns, matching the three names from getColumnNames; change both
        // together.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(3), new ContractRowTableModel());
        return tm;
    }

    @Override
    public final JPanel createBottomPanel()
    {
        JPanel jpanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.anchor = GridBagConstraints.CENTER;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.insets = new Insets(2, 2, 2, 2);
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        JLabel jlabel = new JLabel("Platit ");
        jlabel.setFont(new Font(null, Font.PLAIN, tableFontSize));
        jpanel.add(jlabel, gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        // The paid text spans four columns of the second row's grid so a long payment list is not
        // clipped.
        gridbagconstraints.gridwidth = 4;
        platiLabel = new JLabel("");
        platiLabel.setFont(new Font(null, Font.PLAIN, tableFontSize));
        jpanel.add(platiLabel, gridbagconstraints);
        gridbagconstraints.gridy++;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        jlabel = new JLabel(InterfaceStrings.total);
        jlabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        jlabel.setForeground(Color.RED);
        jpanel.add(jlabel, gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        totalLabel = new JLabel("");
        totalLabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        totalLabel.setForeground(Color.RED);
        jpanel.add(totalLabel, gridbagconstraints);
        gridbagconstraints.gridx++;
        // An empty label with weightx 1 takes all spare width, pushing Rest and its value to the
        // right edge.
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        jpanel.add(new JLabel(""), gridbagconstraints);
        // Weight and fill are reset so the following cells keep only their natural size.
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        gridbagconstraints.gridx++;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        jlabel = new JLabel("Rest ");
        jlabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        jlabel.setForeground(Color.RED);
        jpanel.add(jlabel, gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.anchor = GridBagConstraints.EAST;
        restLabel = new JLabel("");
        restLabel.setFont(new Font(null, Font.PLAIN, totalFontSize));
        restLabel.setForeground(Color.RED);
        jpanel.add(restLabel, gridbagconstraints);
        jpanel.setBorder(new TitledBorder(InterfaceStrings.total));
        return jpanel;
    }

    @Override
    public void doStuff()
    {
        // The labels shown are made by createBottomPanel, during buildTable.
        buildTable(false);
        scrollPane.setBorder(null);
        table.setRowHeight(tableFontSize);
        table.setFont(new Font(null, Font.PLAIN, tableFontSize));
        table.setForeground(Color.RED);
        // Partly transparent white (alpha 83 of 255) lets the background image show through the
        // table; the bottom panel uses a denser 123.
        Color color = new Color(255, 255, 255, 83);
        Color color1 = new Color(255, 255, 255, 123);
        setOpaque(false);
        table.setBackground(color);
        ((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(color);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        bottomPanel.setBackground(color1);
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
