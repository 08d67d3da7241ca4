package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Opens the loading view for the given item, passing null as the third argument.
 */
final class OpenOptionsListener implements ActionListener
{
    private JPanel panel;
    private IdentifiedItem item;
    private TableOrderPanel2 owner;

    OpenOptionsListener(TableOrderPanel2 var1, JPanel var2, IdentifiedItem var3)
    {
        this.owner = var1;
        this.panel = var2;
        this.item = var3;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        this.owner.loadIncarcare(this.panel, this.item, null);
    }
}
