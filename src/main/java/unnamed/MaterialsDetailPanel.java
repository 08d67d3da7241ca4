/*
 * Bordered panel that shows a caption, a product name and a read-only table of raw materials.
 * showData either lists one product's recipe materials or merges the materials of every line of an
 * order. It then replaces the data Vector and refreshes the MaterialsListPanel, which reads that
 * Vector as its rows.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class MaterialsDetailPanel extends JPanel
{
	private JLabel productNameLabel;
	Vector<ProductRecord2> data = new Vector<ProductRecord2> ();
	private AbstractListPanel materialsList;
	final ProductionOrderPanel owner;
	/**
	 * These are labels only. MaterialsValueProvider picks each cell's content by column index, so
	 * any reordering here needs the same change there.
	 */
	String[] columnNames = {"Materie prima", InterfaceStrings.cantitate, "Unitate", InterfaceStrings.pret, InterfaceStrings.valoare};
	Class[] columnTypes = {String.class, String.class, String.class, String.class, String.class};

	MaterialsDetailPanel (final ProductionOrderPanel callerPanel, final String title)
	{
		owner = callerPanel;
		setLayout (new GridBagLayout ());

		GridBagConstraints constraints3 = new GridBagConstraints ();

		constraints3.fill = GridBagConstraints.BOTH;
		constraints3.anchor = GridBagConstraints.CENTER;
		constraints3.insets = owner.insets;

		constraints3.weightx = 1;
		constraints3.weighty = 0;
		constraints3.gridx = 0;
		constraints3.gridy = 0;

		productNameLabel = new JLabel ("");

		add (new JLabel (title + ":"), constraints3);
		constraints3.gridx++;
		add (productNameLabel, constraints3);

		constraints3.gridy++;
		constraints3.gridx=0;
		constraints3.gridwidth=2;
		constraints3.weighty = 1;

		materialsList = new MaterialsListPanel (this, owner);
		materialsList.doStuff ();
		add (materialsList, constraints3);

		setBorder (new EtchedBorder ());
	}

	public void showData (int productId, Vector<PromoItem> preordine)
	{
		// The order screen passes -1 here, which skips the single-product view and goes straight
		// to the whole-order merge.
		if (productId > 0)
		{
			Product p = ProductCatalog.getInstance ().findCachedProduct (productId);
			productNameLabel.setText (p.getName ());

			int rc = owner.logic.getRowCount (productId);
			data = owner.logic.listStockLines (rc, 1);
			materialsList.refresh ();
		}

		// Both branches can run in one call, and the second then overwrites the first. A null
		// preordine together with a non-positive id leaves the panel as it was.
		if (preordine != null)
		{
			productNameLabel.setText ("Toata comanda");
			Hashtable ht = new Hashtable ();

			for (Iterator i = preordine.iterator (); i.hasNext ();)
			{
				PromoItem it = (PromoItem) i.next ();
				int productId1 = it.type;
				int rc = owner.logic.getRowCount (productId1);
				for (ProductRecord2 o2 : owner.logic.listStockLines (rc, 1))
				{
					// Lines are merged by productName, and each is scaled by the order line's
					// discount field. Example: item A has discount 2 and flour 0.5, so 1.0 is
					// stored; item B has discount 3 and flour 0.2, which gives 1.0 + 0.6 = 1.6.
					ProductRecord2 previous = (ProductRecord2) ht.get (o2.productName);

					if (previous != null)
					{
						previous.unitPrice += o2.unitPrice * it.discount;
					}
					else
					{
						o2.unitPrice *= it.discount;
						ht.put (o2.productName, o2);
					}
				}
			}

			// Hashtable returns its values in no defined order, so the merged rows appear in no
			// fixed sequence.
			data = new Vector<ProductRecord2> (ht.values ());
			materialsList.refresh ();
		}


	}
}
