/*
 * Shows production items as panels spread over a configurable number of side-by-side columns. The
 * constructor builds one titled column panel per configured column and fills them from the order
 * data's filtered list of selected items. It then starts a refresh thread on this panel. Items go
 * round-robin into columns through addProduct, which records each item panel's column_row key and
 * the column's last row; addLabel then closes each column with a stretching filler. doStuff puts
 * all columns into a scroll pane as this panel's only child, and static wrappers let other classes
 * reach the private state and methods.
 */
package ro.ixsanix.productie.gui.quick;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import unnamed.AppConfig;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.OrderDao;
import unnamed.ProductionSummary;
import unnamed.RefreshThread;
import unnamed.TablePanel;

public class QuickProductieMain extends ModulePanel
{
	private OrderDao logic;
	/**
	 * Column count, read from configuration with a default of 1; populate takes each item index
	 * modulo this value, so 0 throws an ArithmeticException as soon as there is an item.
	 */
	private int waitersPerLine;
	private int fontSize;
	public Vector<JPanel> panels=new Vector<JPanel>();
	/**
	 * Maps each shown item panel to its location key "column_row", e.g. "1_3" for the item placed
	 * in row 3 of column 1; removeProduct reads the column back from this key.
	 */
	private Hashtable<TablePanel,String> hash=new Hashtable<TablePanel,String>();
	private Hashtable<Integer, Integer> howMany=new Hashtable<Integer, Integer>();
	private Hashtable<Integer, JLabel> labels=new Hashtable<Integer, JLabel>();
	/**
	 * One constraints object is shared by every addProduct and addLabel call, which set gridy and
	 * weighty on it before each add.
	 */
	private GridBagConstraints addProductConstraints;
	/* GUI: Le mis panelurile in JScrollPane care le mis in panelul QuickProductieMain. Cel din urma este singura componenta vizibila in GridBagLayout;
	 * 
	 * 
	 * Structura panelurilor este urmatoarea:
	 * 
	 * QuickProductieMain ---> JScrollPane --->
	 *
	 *                                          				 ___JPanel1projScrollPane____    _____JPanel2projScrollPane_____
	 *                                           				|                      	  |	  |						  |
	 *                                          				|	TablePanel0			  |   |	TablePanel0			      |
	 *                                          				|	TablePanel1			  |   |	TablePanel1			      |
	 *                                          				|	TablePanel2			  |   |	TablePanel2			      |
	 *                                          				|	TablePanel3			  |   |	TablePanel3			      |
	 *                                          				|						  |   |     			              |
	 *                                           QuickProductieMain  --->JPanelProjScrollPane  --->
	 *                                          			|________________________|   |______________________________|
	 * 
	 * 
	 *                                                       JPanelProjScrollPane este adaugat cu GridBagConstraints.Gridx=0, iar JPanel2ProjScrollPane este adaugat cu GridBagConstraintsGridx=1.                                          														
	 * */
	public QuickProductieMain()
	{
		logic=OrderDao.getInstance();
		waitersPerLine=AppConfig.getInstance().getInt("productieQuickWaitersPerLine", 1);
		fontSize=AppConfig.getInstance().getInt("productieQuickFontSize", 20);
		addProductConstraints=new GridBagConstraints();
		addProductConstraints.weightx=1.0f;
		addProductConstraints.weighty=0;
		addProductConstraints.anchor=GridBagConstraints.NORTH;
		addProductConstraints.fill=GridBagConstraints.HORIZONTAL;
		addProductConstraints.insets=new Insets(5, 2, 5, 2);
		for (int i=0; i<waitersPerLine; i++)
		{
			JPanel jp=new JPanel(new GridBagLayout());
			TitledBorder border=new TitledBorder(String.valueOf(i));
			jp.setBorder(border);
			panels.add(jp);
		}
		populate();
		RefreshThread rt=new RefreshThread(this);
		rt.start();
	}

	public final void removeProduct(TablePanel pitem)
	{
		String location=hash.get(pitem);
		System.out.println("location: " + location);
		
		// The column index is the part of the key before '_'; the row part is not needed because
		// the container removes the component itself.
		int column=Integer.parseInt(NumberParser.split(location, '_').get(0));
		JPanel container=panels.get(column);
		// Hiding and showing the column again makes Swing revalidate and repaint it without the
		// removed panel.
		container.setVisible(false);
		container.remove(pitem);
		container.setVisible(true);
		// howMany is left as it was, so later items in this column still get rows below the old
		// ones.
		hash.remove(pitem);
	}
	private void addProduct(ProductionSummary pitem, int where)
	{
		TablePanel jpItem=new TablePanel(pitem.subCode, this, fontSize, logic, logic.selectedItems, logic.pendingItems, OrderDao.eventHandler);
		Dimension bigdim=jpItem.getSize();
		// dbigdim is the same object as bigdim, so the size keeps the panel's current width, takes
		// getDesiredHeight as its height, and then serves as the preferred, actual and maximum
		// size.
		Dimension dbigdim=bigdim;
		dbigdim.setSize(bigdim.getWidth(), jpItem.getDesiredHeight());
		jpItem.setPreferredSize(dbigdim);
		jpItem.setSize(dbigdim);
		jpItem.setMaximumSize(dbigdim);
		JPanel container=panels.get(where);
		// The new row is one past the column's last row: with no entry yet, i goes from -1 to 0,
		// and a column whose last row is 2 gets row 3.
		Integer ii=howMany.get(where);
		int i=-1;
		if (ii!=null) i=ii;
		i=i+1;
		// addLabel sets weighty to 1 on the shared constraints, so it is reset here to keep item
		// panels at their own height.
		addProductConstraints.weighty=0;
		addProductConstraints.gridy=i;
		container.add(jpItem, addProductConstraints);
		hash.put(jpItem, new Integer(where)+"_"+i);
		howMany.put(where, i);
		container.setVisible(false);
		container.setVisible(true);
		revalidate();
		repaint();
	}
	private void addLabel(int where)
	{
		JPanel container=panels.get(where);
		Integer ii=howMany.get(where);
		int i=-1;
		if (ii!=null) i=ii;
		JLabel l=new JLabel();
		// The label goes one row below the last item (row 0 in an empty column) and takes all
		// leftover height, which keeps the items packed at the top.
		addProductConstraints.gridy=i+1;
		addProductConstraints.weighty=1;
		addProductConstraints.fill=GridBagConstraints.BOTH;
		container.add(l, addProductConstraints);
		labels.put(where, l);

	}
	private void populate()
	{
		// Placement is round-robin: with 3 columns, items 0 to 6 go to columns 0, 1, 2, 0, 1, 2,
		// 0.
		Vector<ProductionSummary> items=logic.getFilteredList(logic.selectedItems);
		int i=0;
		for (ProductionSummary pitem:items)
		{
			int where=i%waitersPerLine;
			addProduct(pitem, where);
			i++;
		}
		// The constructor fills panels with exactly waitersPerLine columns, so j%waitersPerLine is
		// j and each column gets one filler label.
		for (int j=0; j<panels.size(); j++) addLabel(j%waitersPerLine);
	}
	@Override
	public void doStuff()
	{
		JPanel projScrollPanel=new JPanel(new GridBagLayout());
		GridBagConstraints projScrollConstraints=new GridBagConstraints();
		projScrollConstraints.weightx=1.0f;
		projScrollConstraints.weighty=1.0f;
		projScrollConstraints.anchor=GridBagConstraints.CENTER;
		projScrollConstraints.fill=GridBagConstraints.BOTH;
		projScrollConstraints.insets=new Insets(5, 2, 5, 2);
		projScrollConstraints.gridx=0;
		projScrollConstraints.gridy=0;
		for (Iterator<JPanel> iter=this.panels.iterator(); iter.hasNext();)
		{
			JPanel columnPanel=iter.next();
			projScrollPanel.add(columnPanel, projScrollConstraints);
			projScrollConstraints.gridx++;
		}
		JScrollPane projScrollPane=new JScrollPane(projScrollPanel);
		this.setLayout(new GridBagLayout());
		GridBagConstraints con1=new GridBagConstraints();
		con1.weightx=1.0f;
		con1.weighty=1.0f;
		con1.anchor=GridBagConstraints.CENTER;
		con1.fill=GridBagConstraints.BOTH;
		con1.insets=new Insets(0, 0, 0, 0);
		// The panel is hidden while its children are swapped out, and shown again
		// afterwards.
		this.setVisible(false);
		this.removeAll();
		con1.gridx=0;
		con1.gridy=0;
		this.add(projScrollPane, con1);
		this.setVisible(true);

	}
	public static OrderDao getLogic(QuickProductieMain instance)
	{
		return instance.logic;
	}
	/**
	 * Returns the live table itself, so changes made by callers change this panel's records.
	 */
	public static Hashtable getHash(QuickProductieMain instance)
	{
		return instance.hash;
	}
	public static Hashtable getLabels(QuickProductieMain instance)
	{
		return instance.labels;
	}
	public static void addProduct(QuickProductieMain instance,ProductionSummary pitem, int where)
	{
		instance.addProduct(pitem, where);
	}
	public static void addLabel(QuickProductieMain instance,int where)
	{
		instance.addLabel(where);
	}
}
