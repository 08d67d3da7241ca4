/*
 * Button listener that forwards each click to AddBonConsumPanel.addLine for the panel it was built
 * with; the line is made there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

/**
 * Adds a line item to the panel.
 */
public final class AddBonConsumLineListener
        implements ActionListener {
    private AddBonConsumPanel panel;

    public AddBonConsumLineListener(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AddBonConsumPanel.addLine(this.panel);
    }
}
