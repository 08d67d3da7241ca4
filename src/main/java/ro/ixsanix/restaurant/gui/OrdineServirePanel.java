package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.CodeDescriptionPair;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ServeOrderCallback;
import unnamed.ServeOrderSubmitListener;

/**
 * The open serving orders ("ordine de servire"): a new one is added by typing its text; a double
 * click on one closes it. The list is reloaded after each change.
 */
public class OrdineServirePanel extends ModulePanel {

    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    private final ServeOrderCallback callback = new ServeOrderCallback(this);

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());

        JPanel add = new JPanel(new BorderLayout());
        add.setBorder(new TitledBorder(InterfaceStrings.adaugareOrdineServire));
        JTextField field = new JTextField();
        ServeOrderSubmitListener submit = new ServeOrderSubmitListener(this, field, add);
        field.addActionListener(submit);
        JButton button = new JButton(InterfaceStrings.adauga);
        button.addActionListener(submit);
        add.add(field, BorderLayout.CENTER);
        add.add(button, BorderLayout.EAST);
        add(add, BorderLayout.NORTH);

        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(final JList l, final Object value, final int index,
                    final boolean selected, final boolean focused) {
                return super.getListCellRendererComponent(l, ((CodeDescriptionPair) value).description, index, selected, focused);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                    callback.onSelected(list.getSelectedValue());
                }
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        refresh();
    }

    /** Reloads the open serving orders. */
    public final void refresh() {
        model.clear();
        Vector<CodeDescriptionPair> options = OrderManager.getInstance().getServeOptions(-1);
        for (CodeDescriptionPair option : options) {
            model.addElement(option);
        }
    }
}
