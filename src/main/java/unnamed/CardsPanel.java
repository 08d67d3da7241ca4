/*
 * Card list panel built on AbstractListPanel. createTableModel builds a ReportTableModel2 from the
 * column titles and a CardTableHandler, stores it on the PromotiiClientiList and returns it.
 * createRows loads the cards from the list's promotion service.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.promo.gui.PromotiiClientiList;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class CardsPanel extends AbstractListPanel
{
	/**
	 * The title order fixes the column indices that CardTableHandler reads and edits.
	 */
	String[] columns = new String[] {InterfaceStrings.client, InterfaceStrings.promotie, "Cod card"};

	final PromotiiClientiList list;

	public CardsPanel(PromotiiClientiList list)
	{
		this.list = list;
	}

	@Override
	public final void doStuff()
	{
		buildTable(false);
	}

	@Override
	public final ReportTableModel2 createTableModel()
	{
		// Storing the model on the list first lets other handlers reach it through
		// PromotiiClientiList.getTableModel.
		PromotiiClientiList.setTableModel(this.list, new ReportTableModel2( this.columns, AppUtils.newStringClassArray(this.columns.length), new CardTableHandler(this)));

		return PromotiiClientiList.getTableModel(this.list);
	}

	@Override
	public final JPanel createBottomPanel()
	{
		final JPanel bottom = new JPanel(new GridBagLayout());

		final GridBagConstraints c = new GridBagConstraints();
		c.anchor      = GridBagConstraints.CENTER;
		c.fill        = GridBagConstraints.HORIZONTAL;
		c.weightx     = 1.0;
		c.weighty     = 1.0;
		c.gridheight  = 1;
		c.insets      = new Insets(2,2,2,2);
		c.gridx = 0;
		c.gridy = 0;

		final JButton generate = new JButton("Generare carduri fidelitate");

		// Card generation gets the bottom panel as its parent component.
		generate.addActionListener( new GenerateCardsPanelAction(bottom)
		);

		bottom.add(generate, c);

		// panoul construit nu este afisat
		return null;
	}

	@Override
	public final Vector createRows()
	{
		return PromotiiClientiList.getPromotionService(this.list).getCards();
	}
}
