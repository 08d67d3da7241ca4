package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

/**
 * Despite its name, this listener adds a line item to the panel.
 */
public final class AddBonConsumLineListener
        implements ActionListener {
    private AddBonConsumPanel panel;

    public AddBonConsumLineListener(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AddBonConsumPanel addBonConsumPanel = this.panel;
        AddBonConsumPanel.addLine(addBonConsumPanel);
    }
}
