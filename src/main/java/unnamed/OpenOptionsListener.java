/*
 * A button handler that, each time it fires, passes its stored panel and item to the owner's
 * loadIncarcare, with null as the third argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class OpenOptionsListener implements ActionListener
{
    private JPanel panel;
    private IdentifiedItem item;
    private TableOrderScreen owner;

    OpenOptionsListener(TableOrderScreen owner, JPanel panel, IdentifiedItem item)
    {
        this.owner = owner;
        this.panel = panel;
        this.item = item;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.owner.loadIncarcare(this.panel, this.item, null);
    }
}
