package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.productie.gui.quick.QuickProductieMain;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * Basically it's a panel which displays orders from a single table
 */
public final class TablePanel extends JPanel
{
    protected int fontSize;
    protected QuickProductieMain parent;
    protected OrderDao logic;
    protected AbstractListPanel alp;
    protected Vector readOnlySectii;
    protected Vector readWriteSectii;
    protected OrderEventHandler waiterInterface;
    /**
     * numele mesei pe care o reprezinta
     */
    String masa;
    /**
     * Pentru butoanele de operatii
     */
    public static String buttonLabels;

    /**
     * Builds a panel for one table name. The row source reads only the read-only sections, and the
     * finish action uses the read-write sections.
     */
    public TablePanel(String masa, QuickProductieMain parent, int fontSize, OrderDao logic,
                      Vector readOnlySectii,
                      Vector readWriteSectii, OrderEventHandler waiterInterface)
    {
        this.masa = masa;
        this.parent = parent;
        this.fontSize = fontSize;
        this.logic = logic;
        this.readOnlySectii = readOnlySectii;
        this.readWriteSectii = readWriteSectii;
        this.waiterInterface = waiterInterface;

        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;

        // The same instance is passed twice to the list panel, as owning panel and as the child
        // that the action buttons later remove.
        // doStuff must run after construction and before the add, because it builds the table that
        // receives the row height and the font.
        alp = new OrderListPanel(this, this);
        ((OrderListPanel) alp).doStuff();
        this.add(alp, gridBagConstraints);

        ItemCellRenderer
                downRenderer;
        downRenderer = new ItemCellRenderer(alp.tm);
        // The renderer is given the same table model that holds the rows, and it is applied to the
        // list's table.
        SwingUtils.applyCellRenderer(alp.table, downRenderer);

    }

    public final void refresh()
    {
        alp.refresh();
    }

    /**
     *
     * @return boolean
     */
    public final boolean hasAtMostOneRow()
    {
        // True for an empty list as well as a single row. The refresh loop removes such panels.
        if (alp.tm.data.size() <= 1)
        {
            return true;
        }
        return false;
    }

    /**
     *
     * @return int
     */
    public final int getDesiredHeight()
    {
        // One font-size unit per row plus a fixed 80 pixels for the header and buttons. For
        // example, 3 rows at 16 gives 128.
        return (alp.tm.data.size()) * fontSize + 80;
    }

}
