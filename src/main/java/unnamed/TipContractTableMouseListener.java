/*
 * Loads a contract type into the TipContractePanel form when a row of its table is double-clicked;
 * the other mouse events are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;

public final class TipContractTableMouseListener implements MouseListener
{
    private TipContractePanel contractPanel;

    public TipContractTableMouseListener(TipContractePanel contractPanel)
    {
        this.contractPanel = contractPanel;
    }


    @Override
    public final void mousePressed(MouseEvent e)
    {
        // The count is checked on press, so the second press of a double click acts, and a triple
        // click acts again.
        if (e.getClickCount() >= 2)
        {
            // verificam daca s-a dat dublu click pe un element din tabel
            int idx = TipContractePanel.getContractTable(contractPanel).rowAtPoint(e.getPoint());
            // rowAtPoint gives -1 for a point below the last row, and then nothing is loaded.
            if (idx != -1)
            {
                // se umple forma cu elementul selectat
                SubscriptionType selectedContract = (SubscriptionType) TipContractePanel.getContractRows(contractPanel).getElementAt(idx);
                contractPanel.setSelectedContract(selectedContract);
            }
        }
    }


    @Override
    public final void mouseClicked(MouseEvent e) { }

    @Override
    public final void mouseEntered(MouseEvent e) { }

    @Override
    public final void mouseExited(MouseEvent e) { }

    @Override
    public final void mouseReleased(MouseEvent e) { }
}
