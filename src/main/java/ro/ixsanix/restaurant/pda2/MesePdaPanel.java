/*
 * Shows a table of product sections against PDAs, with a save button wired to MesePdaSaveListener.
 * The table has one label column and one Boolean column per PDA, and the column count follows
 * AppConfig3.noOfPdas at the moment the model is built. execute empties the rows by giving the
 * model an empty vector.
 */
package ro.ixsanix.restaurant.pda2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.OrderManager;
import unnamed.MesePdaTableModel;
import unnamed.MesePdaSaveListener;
import unnamed.Action;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.AppConfig3;

public class MesePdaPanel extends AbstractListPanel implements Action
{
	/**
	 * Assigned only in createTableModel, so execute and getTableModel need that method to have run
	 * first.
	 */
	private ReportTableModel2 tableModel;
	private String[] columns;

	@Override
	public final ReportTableModel2 createTableModel()
	{
		// Java evaluates arguments left to right, so buildColumns sets columns before
		// buildColumnClasses reads its length.
		tableModel = new ReportTableModel2(buildColumns(), buildColumnClasses(), new MesePdaTableModel(this));
		return tableModel;
	}

	@Override
	public final JPanel createBottomPanel()
	{
		final JPanel bottom = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(2, 2, 2, 2);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		JButton saveButton = new JButton(InterfaceStrings.salveaza);
		saveButton.addActionListener(new MesePdaSaveListener(this, this));
		bottom.add(saveButton, c);
		bottom.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		return bottom;
	}

	@Override
	public final Vector createRows()
	{
		return OrderManager.getInstance().getProductSections();
	}
	
	private String[] buildColumns()
	{
		final int noOfPda = AppConfig3.getInstance().noOfPdas;
		// One label column plus one per PDA: with noOfPdas 3 the headers are the
		// InterfaceStrings.masa label, Pda 1, Pda 2 and Pda 3.
		this.columns = new String[noOfPda + 1];
		columns[0] = InterfaceStrings.masa;
		for (int i = 1; i <= noOfPda; i++)
		{
			columns[i] = "Pda " + i;
		}
		return columns;
	}

	private Class[] buildColumnClasses()
	{
		// Mirrors columns: String for the label and Boolean for every PDA column. With zero PDAs,
		// only the String column remains.
		final Class[] columnClasses = new Class[columns.length];
		columnClasses[0] = String.class;
		for (int i = 1; i < columnClasses.length; i++)
		{
			columnClasses[i] = Boolean.class;
		}
		return columnClasses;
	}

	@Override
	public void doStuff()
	{
		buildTable(false);
	}

	@Override
	public final void execute()
	{
		tableModel.setRows(new Vector());
	}

	public static ReportTableModel2 getTableModel(MesePdaPanel product)
	{
		return product.tableModel;
	}
}
