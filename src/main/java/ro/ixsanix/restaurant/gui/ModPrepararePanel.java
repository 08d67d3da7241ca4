package ro.ixsanix.restaurant.gui;

import javax.swing.JList;
import javax.swing.JPanel;

import unnamed.OrderManager;

/** Panel listing the open preparation modes; refreshPanel reloads them. */
public class ModPrepararePanel extends JPanel {

    public final JList list = new JList();

    public final void refreshPanel() {
        list.setListData(OrderManager.getInstance().getPreparationModes());
    }
}
