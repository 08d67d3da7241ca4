/*
 * Handles the serve button. It collects every ProductLine row of the panel's table model and
 * passes them to the table panel's OrderDao validateAndPrint. The panel's child is removed from
 * the parent only when that call returns true.
 */
package unnamed;

import java.util.Vector;

final class ServeButtonListener implements java.awt.event.ActionListener
{
    private OrderListPanel panel;

    /**
     * @param panel Panel
     */
    ServeButtonListener(OrderListPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        /**
         * incepem prin a face o lista cu articolele
         */
        Vector items = new Vector();
        for (int i = 0; i < panel.tm.data.size(); i++)
        {
            Object object = panel.tm.data.elementAt(i);
            if (object instanceof ProductLine)
            {
                ProductLine item = (ProductLine) object;
                items.add(item);
            }
        }

        if (panel.tablePanel.logic.validateAndPrint(items))
        {
            panel.tablePanel.parent.removeProduct(panel.child);
        }
    }
}
