/*
 * Handles the finish button of an order list panel. It may ask for authentication, collects every
 * ProductLine row of the panel's table model and marks each one through the table panel's
 * OrderDao, then may pass the collected lines on with the amount. Finally it removes the panel's
 * child from the parent.
 */
package unnamed;

import java.util.Vector;

final class FinishButtonListener implements java.awt.event.ActionListener
{
    private OrderListPanel panel;

    /**
     * @param panel Panel
     */
    FinishButtonListener(OrderListPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        AmountHolder amtHolder = new AmountHolder();
        // groupAndSend receives this -1 whenever the authenticate branch is skipped.
        amtHolder.amount = -1;

        /**
         * Cerem parola daca e neaparat nevoie
         */
        if (OrderDao.getInstance().allowPartial)
        {
            OrderDao.getInstance().authenticate(amtHolder);
        }

        /**
         * incepem prin a face o lista cu articolele
         */
        Vector items = new Vector();
        for (int i = 0; i < panel.tm.data.size(); i++)
        {
            Object object = panel.tm.data.elementAt(i);
            // Rows of any other type are neither collected nor marked.
            if (object instanceof ProductLine)
            {
                ProductLine item = (ProductLine) object;
                items.add(item);
                panel.tablePanel.logic.markPrepared(item.getOptionIds(),
                        panel.tablePanel.readWriteSectii, item.maxOptions);
            }
        }
        /**
         * grupare trimitere la productie...
         */
        if (panel.tablePanel.logic.allowPartial)
        {
            panel.tablePanel.logic.groupAndSend(items, (int) amtHolder.amount);
        }

        /**
         * Se sterge panelul
         */
        panel.tablePanel.parent.removeProduct(panel.child);
    }
}
