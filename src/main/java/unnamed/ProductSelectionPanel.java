/*
 * Menu-option picker content. The constructor copies each option's items into products, in the
 * iteration order of the given map. buildUi must then be called to draw one titled grid of toggles
 * per option, bound to those copies, plus the quantity stepper and the action buttons. The caller
 * sets parent to the hosting dialog. After it closes, the caller reads cancel, saveAndQuit,
 * quantity and the selected flags of the copies.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

/**
 * Picks the products of a menu: one group of buttons per menu option, the number of menus, and
 * three ways out: add and pick again, save and quit, or cancel (also closing the window). The
 * choices are made on copies of the given items, so products holds them only when not cancelled.
 */
public final class ProductSelectionPanel extends JPanel {
	public Map<String, Vector<ProductItem>> products;
	public int quantity;
	/** True until one of the add buttons closes the dialog. */
	public boolean cancel = true;
	public boolean saveAndQuit;
	public JDialog parent;

	private final boolean multipleSelection;
	private final JLabel quantityLabel = new JLabel();

	/**
	 * @param multipleSelection when false, at most one product can be picked per option.
	 */
	public ProductSelectionPanel(final Map<String, Vector<ProductItem>> items, final int quantity, final boolean multipleSelection) {
		// Quantity is clamped to at least 1 here and in setQuantity, so 0 or a negative number
		// starts at 1.
		this.quantity = Math.max(1, quantity);
		this.multipleSelection = multipleSelection;
		// A LinkedHashMap keeps the options in the order the given map returned them, and buildUi
		// draws the groups in that order.
		products = new LinkedHashMap<String, Vector<ProductItem>>();
		for (final Map.Entry<String, Vector<ProductItem>> e : items.entrySet()) {
			final Vector<ProductItem> copies = new Vector<ProductItem>();
			for (final ProductItem item : e.getValue()) {
				// Fresh copies let the toggles change selected without touching the caller's
				// items; only these five fields are carried over.
				final ProductItem copy = new ProductItem();
				copy.productId = item.productId;
				copy.productName = item.productName;
				copy.comment = item.comment;
				copy.category = item.category;
				copy.selected = item.selected;
				copies.add(copy);
			}
			products.put(e.getKey(), copies);
		}
	}

	public final void buildUi() {
		// removeAll lets buildUi be called again without stacking a second set of components.
		removeAll();
		setLayout(new BorderLayout());
		final JPanel options = new JPanel();
		options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
		for (final Map.Entry<String, Vector<ProductItem>> e : products.entrySet()) {
			// Zero rows with four columns makes GridLayout add as many rows as the option's items
			// need.
			final JPanel group = new JPanel(new GridLayout(0, 4, 5, 5));
			group.setBorder(new TitledBorder(e.getKey()));
			// In single mode a ButtonGroup keeps at most one toggle of the option pressed, and the
			// listener below keeps the selected flags in step.
			final ButtonGroup single = multipleSelection ? null : new ButtonGroup();
			for (final ProductItem item : e.getValue()) {
				final JToggleButton b = new JToggleButton("<html><center>" + item.productName + "</center></html>", item.selected);
				b.addActionListener(ev -> {
					if (!multipleSelection) {
						// Every item of the option is cleared first, then the clicked one takes
						// its button's state, so in single mode at most one item stays selected.
						for (final ProductItem other : e.getValue()) {
							other.selected = false;
						}
					}
					// The state is read from the event's button, so a toggle that was pressed and
					// is clicked again in multiple mode is set back to false.
					item.selected = ((AbstractButton) ev.getSource()).isSelected();
				});
				if (single != null) {
					single.add(b);
				}
				group.add(b);
			}
			options.add(group);
		}
		add(new JScrollPane(options), BorderLayout.CENTER);

		final JPanel bottom = new JPanel(new FlowLayout(FlowLayout.CENTER));
		final JButton minus = new JButton("-");
		// Example: pressing - at quantity 1 calls setQuantity(0), which keeps 1.
		minus.addActionListener(ev -> setQuantity(quantity - 1));
		final JButton plus = new JButton("+");
		plus.addActionListener(ev -> setQuantity(quantity + 1));
		bottom.add(minus);
		bottom.add(quantityLabel);
		bottom.add(plus);
		// Called once here so the label shows the starting quantity before any click.
		setQuantity(quantity);
		final JButton add = new JButton(InterfaceStrings.adauga);
		// Add closes with saveAndQuit false, meaning pick again; Save closes with it true.
		add.addActionListener(ev -> close(false));
		final JButton save = new JButton(InterfaceStrings.salveaza);
		save.addActionListener(ev -> close(true));
		final JButton renunta = new JButton(InterfaceStrings.renunta);
		// Cancel only closes the dialog and leaves cancel true, as closing the window does, so the
		// caller can tell the choices were dropped.
		renunta.addActionListener(ev -> {
			if (parent != null) {
				parent.dispose();
			}
		});
		bottom.add(add);
		bottom.add(save);
		bottom.add(renunta);
		add(bottom, BorderLayout.SOUTH);
	}

	private void setQuantity(final int value) {
		quantity = Math.max(1, value);
		quantityLabel.setText(String.valueOf(quantity));
	}

	private void close(final boolean quit) {
		// Both add buttons come here, and this is the only place cancel turns false.
		cancel = false;
		saveAndQuit = quit;
		if (parent != null) {
			parent.dispose();
		}
	}
}
