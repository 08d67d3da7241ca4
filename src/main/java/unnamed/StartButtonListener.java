/*
 * Handles the start button. It may ask for authentication when the shared OrderDao is in strict
 * mode, then marks every ProductLine row through the table panel's OrderDao. When that OrderDao is
 * in strict mode, it passes the lines on with the amount. Unlike finish and serve, it leaves the
 * panel in place.
 */
package unnamed;

import java.util.Vector;

final class StartButtonListener implements java.awt.event.ActionListener
{
    /**
     * Panelul parinte
     */
    private OrderListPanel panel;

    /**
     * @param panel Panel
     */
    StartButtonListener(OrderListPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        AmountHolder amtHolder = new AmountHolder();
        // groupAndSend receives this -1 when the authenticate branch is skipped.
        amtHolder.amount = -1;
        /**
         * Verificare parola
         */
        if (OrderDao.getInstance().strictMode)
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
            if (object instanceof ProductLine)
            {
                ProductLine item = (ProductLine) object;
                items.add(item);
                /**
                 * Trimitere la productie
                 */
                panel.tablePanel.logic.markReady(item.getOptionIds(), item.maxOptions);

            }
        }

        if (panel.tablePanel.logic.strictMode)
        {
            panel.tablePanel.logic.groupAndSend(items, (int) amtHolder.amount);
        }
    }
}
