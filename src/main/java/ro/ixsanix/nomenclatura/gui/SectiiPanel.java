/*
 * Lists the sections from ProductCatalog in a three-column table and edits them through a form
 * below it. The constructor flag decides whether the two account fields, analitic and analiticTva,
 * appear in the form and whether their table columns are visible. A save listener and a table
 * mouse listener both receive the panel and reach its fields through the static getters.
 * populateForm loads a Sectie into the form, records it in toEdit and switches the button label
 * between add and save.
 */
package ro.ixsanix.nomenclatura.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.ProductCatalog;
import unnamed.ReportTableModel2;
import unnamed.SectieTableModel;
import unnamed.SectiiSaveListener;
import unnamed.SectiiTableMouseListener;

public class SectiiPanel extends AbstractListPanel {
	private Sectie toEdit;

	private JTextField nume;

	private JTextField analitic;

	private JTextField analiticTva;

	private JButton adaugare;

	private static final String addLabel = InterfaceStrings.adauga;

	private static final String saveLabel = InterfaceStrings.salveaza;

	/**
	 * When false, the account fields stay out of the form and their columns are collapsed in
	 * doStuff.
	 */
	private boolean showConturi = true;

	public SectiiPanel(boolean showConturi){
		this.showConturi = showConturi;
	}

	private static String[] getColumnNames() {
		return new String[] { InterfaceStrings.sectie, InterfaceStrings.analitic, InterfaceStrings.analiticTva };
	}

	@Override
	public final Vector createRows() {
		return ProductCatalog.getInstance().getSections();
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Every column is typed as String, with one class per header name.
		return new ReportTableModel2(getColumnNames(), AppUtils.newStringClassArray(getColumnNames().length), new SectieTableModel());
	}

	@Override
	public final JPanel createBottomPanel() {
		JPanel panel = new JPanel(new GridBagLayout());

		GridBagConstraints visual = new GridBagConstraints();
		visual.anchor = GridBagConstraints.CENTER;
		visual.fill = GridBagConstraints.NONE;
		visual.weightx = 1.0;
		visual.gridheight = 1;
		visual.gridwidth = 1;
		// All components share one constraints object on row 0, and only gridx is advanced, so
		// each add lands in the next cell to the right.
		visual.insets = new Insets(2, 0, 2, 0);
		
		visual.gridx = 0;
		visual.gridy = 0;

		panel.add(new JLabel(InterfaceStrings.sectie), visual);
		visual.gridx += 1;
		this.nume = new JTextField(10);
		panel.add(this.nume, visual);

		// The account fields are created even when hidden, so the getters and populateForm never
		// meet null.
		this.analitic = new JTextField(10);
		this.analiticTva = new JTextField(10);
		if (showConturi) {
			visual.gridx += 1;
			panel.add(new JLabel(InterfaceStrings.analitic), visual);
			visual.gridx += 1;
			panel.add(this.analitic, visual);
			visual.gridx += 1;
			panel.add(new JLabel(InterfaceStrings.analiticTva), visual);
			visual.gridx += 1;
			panel.add(this.analiticTva, visual);
		}
		// The button always takes the next free cell: column 2 without the account fields, column
		// 6 with them.
		visual.gridx += 1;
		this.adaugare = new JButton(addLabel);
		this.adaugare.addActionListener(new SectiiSaveListener(this, this));
		panel.add(this.adaugare, visual);

		panel.setBorder(new TitledBorder(InterfaceStrings.adaugareSectie));
		return panel;
	}

	@Override
	public void doStuff() {
		buildTable(false);
		table.addMouseListener(new SectiiTableMouseListener(this));
		TableColumnModel columnModel = table.getColumnModel();
		// Hidden columns stay in the model and only shrink to zero width, so indices 1 and 2 still
		// hold the account values.
		if (!showConturi) {
			columnModel.getColumn(1).setMaxWidth(0);
			columnModel.getColumn(2).setMaxWidth(0);
		
		}
	}

	public static JTextField getNume(SectiiPanel sp) {
		return sp.nume;
	}

	public static JTextField getAnalitic(SectiiPanel sp) {
		return sp.analitic;
	}

	public static JTextField getAnaliticTva(SectiiPanel sp) {
		return sp.analiticTva;
	}

	public static Sectie getToEdit(SectiiPanel sp) {
		return sp.toEdit;
	}

	/**
	 * null clears every field and restores the add label. A section fills the fields and shows the
	 * save label. Focus returns to the name field either way.
	 */
	public static void populateForm(SectiiPanel panel, Sectie toEdit) {
		panel.toEdit = toEdit;
		if (panel.toEdit != null) {
			panel.nume.setText(panel.toEdit.getName());
			panel.analitic.setText(panel.toEdit.getAnalitic());
			panel.analiticTva.setText(panel.toEdit.getAnaliticTva());
			panel.adaugare.setText(saveLabel);
		} else {
			panel.nume.setText("");
			panel.analitic.setText("");
			panel.adaugare.setText(addLabel);
			panel.analiticTva.setText("");
		}
		panel.nume.requestFocus();
	}

	public static ReportTableModel2 getTableModel(SectiiPanel sp) {
		return sp.tm;
	}
}
