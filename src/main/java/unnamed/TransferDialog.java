/*
 * Dialog for moving sales between two restaurant tables. The source's sales are on the left and
 * the destination's on the right, each JTable backed by a ReportTableModel2 that uses a
 * SaleValueProvider. Buttons and row presses call OrderManager.transferOrder and then reloadSales.
 * reloadSales queries both orders again and puts the fresh Vectors into the models and into
 * salesHash. Listeners map a row index back to its PromoItem through salesHash, so that map must
 * be refreshed together with the models.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class TransferDialog extends BaseDialog 
{
	OrderManager logic;
	RestaurantTable source;
	RestaurantTable dest;
	
	/**
	 * Maps each JTable to the Vector of PromoItems it shows; a row index in the table is the index
	 * in this Vector.
	 */
	Hashtable salesHash = new Hashtable();
	/**
	 * Maps each JTable to its own model, so reloadSales can set the rows of a given table.
	 */
	private Hashtable tmHash = new Hashtable();
	
	JTable leftTable;
	JTable rightTable;
	
	public TransferDialog(OrderManager logic, final RestaurantTable source, final RestaurantTable dest) 
	{
		super("Transfer "+source+ " -> "+dest);
		this.logic = logic;
		this.source = source;
		this.dest = dest;
		
		/*
		 layout is:
		 
		 leftTable	| rightTable
		 	>>		| 	<<
		 ==============================
		 			OK					
		 */

		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2,2,2,2);
		c.weightx = 1.0d;
		c.weighty = 1.0d;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.CENTER;
		
		// left table.
		c.gridx = 0;
		c.gridy = 0;
		// Presses on the left table move sales from source to dest; the right table is built with
		// the two swapped, so its presses move sales back.
		leftTable = createTable(source,dest);
		add(new JScrollPane(leftTable),c);
		
		// right table
		c.gridx++;		
		rightTable = createTable(dest,source);
		add(new JScrollPane(rightTable),c);
				
		// buttons.
		// >>
		c.gridy++;
		c.gridx = 0;
		JButton right = new JButton(">>");
		right.addActionListener(new MoveRightListener(this));
		add(right,c);
		
		// <<
		c.gridx++;
		JButton left = new JButton("<<");
		left.addActionListener(new MoveLeftListener(this));
		add(left,c);
		
				
		// OK button
		c.gridy++;
		c.gridx = 0;
		// With gridwidth 2, the OK button spans both columns under the tables.
		c.gridwidth = 2;
		JButton ok = new JButton("OK");
		ok.addActionListener(new DialogCloseListener(this));
		ok.setForeground(Color.RED);
		add(ok,c);	
		
		// reload sales to refresh.
		reloadSales();		

		pack();
		
		setScreenRatio(2, 2);
		// The dialog is shown only after both tables are filled, so it opens with the current
		// sales.
		setVisible(true);
	}
	
	/**
	 * source and dest here give the direction for presses on this one table, not necessarily the
	 * dialog's own fields.
	 */
	private JTable createTable( final RestaurantTable source, 
		final RestaurantTable dest
	)
	{
		ReportTableModel2 rm = new ReportTableModel2(
				new String[]{InterfaceStrings.produs, InterfaceStrings.cantitate},
				new Class[]{String.class, String.class},
				new SaleValueProvider()
		);
		JTable table = new JTable(rm);
		// The model is registered before the first reload, because reloadSales looks it up by
		// table.
		tmHash.put(table, rm);
		table.addMouseListener(new TransferRowClickListener(this,table,source,dest));	
		// Row height follows the configured touch font size.
		SwingUtils.setTableRowHeight(table, AppConfig3.getInstance().touchTableFontSize);
		return table;
	}

	final void reloadSales()
	{
		// Sales are queried by the id of the first order of each restaurant table, with an
		// EmptyCallback.
		Order2 order = logic.getFirstOrderSafe(source);
		Vector sales = logic.querySales(order.id,false,-1, new EmptyCallback());
		// The same Vector goes into salesHash and the model, which keeps row indexes and element
		// indexes aligned.
		salesHash.put(leftTable, sales);
		((ReportTableModel2)(tmHash.get(leftTable))).setRows(sales);
		
		order = logic.getFirstOrderSafe(dest);
		sales = logic.querySales(order.id,false,-1, new EmptyCallback());
		salesHash.put(rightTable, sales);
		((ReportTableModel2)(tmHash.get(rightTable))).setRows(sales);
	}
}
