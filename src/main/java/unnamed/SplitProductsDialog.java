/*
 * A dialog for moving an order's sales between two client views shown side by side. Each side has
 * a grid of client buttons, a mode toggle and a table. The listeners share this dialog's package
 * fields: maps from each table to its sales vector, its model and its client index, plus each
 * side's index and mode flag. Selecting a client, toggling, pressing a row or moving all reloads
 * both tables from logic for the first order of source.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class SplitProductsDialog extends BaseDialog {

	OrderManager logic;
	RestaurantTable source;

	/**
	 * salesHash maps each JTable to the Vector of sales last loaded for it, indexed like the table
	 * rows. tmHash maps each JTable to its ReportTableModel2.
	 */
	Hashtable salesHash = new Hashtable();
	Hashtable tmHash = new Hashtable();
	/**
	 * Client index per table, copied from clientIndexLeft or clientIndexRight by the selectors: -1
	 * is the 'toate' view and 0 the unassociated products.
	 */
	Hashtable<JTable, Integer> clientIndexHash = new Hashtable();
	private Vector<JButton> leftButtons = new Vector<JButton>();
	private Vector<JButton> rightButtons = new Vector<JButton>();
	JTable leftTable, rightTable;
	/**
	 * Both indexes start at -1, so a side queried before its own selection is loaded with -1.
	 */
	int clientIndexLeft = -1;
	int clientIndexRight = -1;
	boolean isDesfasuratLeft = false;
	boolean isDesfasuratRight = false;
	private JButton unasciateBtnLeft;
	private JButton unasciateBtnRight;

	public SplitProductsDialog(OrderManager aThis, RestaurantTable restaurantTable) {
		super("Separa produse");
		this.logic = aThis;
		this.source = restaurantTable;

		setLayout(new GridBagLayout());

		GridBagConstraints cc = new GridBagConstraints();
		cc.fill = GridBagConstraints.BOTH;
		cc.insets = new Insets(2, 2, 2, 2);
		cc.weightx = 1;
		cc.weighty = 1;
		cc.gridheight = 1;
		cc.gridwidth = 1;
		cc.anchor = GridBagConstraints.CENTER;
		cc.gridx = 0;
		cc.gridy = 0;

		// Grid rows: 0 holds the client button panels, 1 the toggles, 2 the tables, 3 the move-all
		// buttons, and 4 the OK button spanning both columns.
		add(createButtonPanel(new LeftClientSelector(this), leftButtons), cc);

		cc.gridx++;
		add(createButtonPanel(new RightClientSelector(this), rightButtons), cc);

		cc.gridy++;
		cc.gridx = 0;

		final JButton leftToggle = new JButton(toggleLabel(isDesfasuratLeft));
		leftToggle.addActionListener(new LeftToggleListener(this, leftToggle));
		leftToggle.setForeground(Color.RED);
		add(leftToggle, cc);


		cc.gridx++;

		final JButton rightToggle = new JButton(toggleLabel(isDesfasuratRight));
		rightToggle.addActionListener(new RightToggleListener(this, rightToggle));
		rightToggle.setForeground(Color.RED);
		add(rightToggle, cc);

		cc.gridy++;
		cc.gridx = 0;

		// The tables, with their models in tmHash, must exist before the clicks below, because
		// each selection reloads both tables through tmHash.
		leftTable = createTable();
		add(new JScrollPane(leftTable), cc);

		cc.gridx++;

		rightTable = createTable();
		add(new JScrollPane(rightTable), cc);

		cc.gridy++;
		cc.gridx = 0;

		JButton moveToRight = new JButton(">>");
		moveToRight.addActionListener(new MoveAllRightListener(this));
		add(moveToRight, cc);

		cc.gridx++;
		JButton moveToLeft = new JButton("<<");
		moveToLeft.addActionListener(new MoveAllLeftListener(this));
		add(moveToLeft, cc);

		cc.gridy++;
		cc.gridx = 0;
		cc.gridwidth = 2;
		JButton ok = new JButton("OK");
		ok.addActionListener(new SplitOkListener(this));
		ok.setForeground(Color.RED);
		add(ok, cc);

		// Clicking the unassociated button on each side selects client 0 and loads both tables.
		// The left click still queries the right side with -1; the right click then reloads both
		// sides with 0. Both clicks also create the clientIndexHash entries that the move
		// listeners unbox, and both panels always contain that label.
		this.unasciateBtnLeft = findNeasociateButton(leftButtons);
		if (unasciateBtnLeft != null) {
			unasciateBtnLeft.doClick();
		}

		this.unasciateBtnRight = findNeasociateButton(rightButtons);
		if (unasciateBtnRight != null) {
			unasciateBtnRight.doClick();
		}


		pack();
		setScreenRatio(2, 2);
		setVisible(true);
	}

	private JPanel createButtonPanel(ClientSelectionHandler clientSelector, Vector<JButton> buttons) {
		JPanel btnPanelLeft = new JPanel(new GridBagLayout());
		GridBagConstraints cc = new GridBagConstraints();
		cc.fill = GridBagConstraints.BOTH;
		cc.insets = new Insets(2, 2, 2, 2);
		cc.weightx = 1;
		cc.weighty = 1;
		cc.gridheight = 1;
		cc.gridwidth = 1;
		cc.anchor = GridBagConstraints.CENTER;
		cc.gridx = 0;
		cc.gridy = 0;
		// The count of numbered client buttons starts from getNextIndex for the first order. A
		// negative result falls back to AppConfig3's touch2NumarScauneDefault, and the code then
		// adds 2.
		Order2 firstOrderSafe = logic.getFirstOrderSafe(source);
		int nextIndex = OrderManager.getInstance().getNextIndex(firstOrderSafe, new Vector<PromoItem>());

		if (nextIndex < 0) {
			nextIndex = AppConfig3.getInstance().touch2NumarScauneDefault;
		}

		// Example: if getNextIndex gives 3, nextIndex becomes 5, so buttons 1 to 5 follow 'toate'
		// and the unassociated label, making 7 buttons in all.
		nextIndex = nextIndex + 2;

		Vector labels = new Vector();
		labels.add(InterfaceStrings.toate);
		labels.add("<html><center>Produse<br>Neasociate</center></html>");
		for (int i = 1; i <= nextIndex; i++) {
			labels.add(String.valueOf(i));
		}

		for (Object o: labels) {
			String label = (String) o;

			// The visible text wraps the label in html with blank lines above and below. The
			// listener receives the bare label, so the selectors parse only the number.
			JButton left = new JButton("<html><center>&nbsp;<br>" + label + "<br>&nbsp;</center></html>");
			left.addActionListener(new ClientButtonListener(this, buttons, left, clientSelector, label));
			left.setFocusable(false);
			btnPanelLeft.add(left, cc);
			buttons.add(left);

			cc.gridx++;
			// Five buttons per row: after column 4, placement wraps to column 0 of the next row.
			if (cc.gridx == 5) {
				cc.gridx = 0;
				cc.gridy++;
			}
		}
		return btnPanelLeft;
	}

	/**
	 * Matches by substring because the button text wraps the label in extra html. Returns null
	 * when no button matches.
	 */
	private static JButton findNeasociateButton(Vector<JButton> leftButtons2) {
		for (JButton b: leftButtons2) {
			if (b.getText().contains("<html><center>Produse<br>Neasociate</center></html>")) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Returns "Adunat" for true and "Desfasurat" otherwise; callers pass the side's current flag.
	 */
	static String toggleLabel(boolean desfasurat) {
		if (desfasurat) {
			return "Adunat";
		}
		return "Desfasurat";
	}

	/**
	 * Each table gets a two-column string model with SaleCellProvider, is registered in tmHash,
	 * and gets its own SaleRowMouseListener bound to it. The row height comes from AppConfig3's
	 * touchTableFontSize.
	 */
	private JTable createTable() {
		ReportTableModel2 tm = new ReportTableModel2(new String[] {
			InterfaceStrings.produs,
			InterfaceStrings.cantitate,
			},
			new Class [] {
				java.lang.String.class,
				java.lang.String.class			},
			new SaleCellProvider());

			JTable leftTable2 = new JTable(tm);
			tmHash.put(leftTable2, tm);
			leftTable2.addMouseListener(new SaleRowMouseListener(this, leftTable2));
			SwingUtils.setTableRowHeight(leftTable2, AppConfig3.getInstance().touchTableFontSize);
			return leftTable2;
	}
}
