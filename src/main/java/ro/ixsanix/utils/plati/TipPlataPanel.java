/*
 * Lists payment types in a table and edits them in a form below it. The table rows come from
 * TipPlataService, and the form holds text fields, checkboxes, and account and promotion combos.
 * The save and delete buttons get listeners built from this panel, which reach its private fields
 * through the static accessors. promoInterface and conturiInterface must be assigned before
 * doStuff, because building the form queries both. populateFields loads a record into the form and
 * keeps it as the one being edited.
 */
package ro.ixsanix.utils.plati;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ClientManagerListener;
import unnamed.Promotion;
import unnamed.DeleteTipPlataListener;
import unnamed.IdentifiedItem;
import unnamed.InterfaceStrings;
import unnamed.PromoComboRefresher;
import unnamed.PaymentType;
import unnamed.PaymentTypeTableModel;
import unnamed.PromotionService;
import unnamed.ReportTableModel2;
import unnamed.SaveTipPlataListener;
import unnamed.TipPlataService;

public class TipPlataPanel extends AbstractListPanel {

	private JTextField			mpText;
	private JTextField			codText;
	private PaymentType			editableTipPlata;
	private JCheckBox			implicit;
	private JCheckBox			detalii;
	private JCheckBox			parola;
	private JCheckBox			documentDePlata;
	private JComboBox			tipCont;
	private JComboBox			promotii;
	public PromotionService		promoInterface;
	public ClientManagerListener	conturiInterface;
	/**
	 * Both flags only change what is shown; the combos and the table columns exist either way.
	 */
	protected boolean			showTipCont		= true;

	protected boolean			showPromotie	= true;

	public TipPlataPanel() {
	}

	/**
	 * Always hides the account type and shows promotions only when showPromotii is true; the
	 * no-argument constructor shows both.
	 */
	public TipPlataPanel(boolean showPromotii) {
		this.showTipCont = false;
		this.showPromotie = showPromotii;
	}

	@Override
	public final Vector<Object[]> createRows() {
		// The result of findAll is cast unchecked, so each element must be usable as an Object[]
		// row by ReportTableModel2.
		return (Vector) TipPlataService.getInstance().findAll();
	}

	@Override
	public final JPanel createBottomPanel() {
		// Lays out two rows. The first holds the name, the cash register code, and the implicit,
		// password and document checkboxes. The second holds details, the optional account type
		// and promotion combos, and the buttons.
		final JPanel bottom = new JPanel(new GridBagLayout());

		GridBagConstraints g = new GridBagConstraints();
		g.anchor = GridBagConstraints.CENTER;
		g.fill = GridBagConstraints.NONE;

		g.weightx = 0;
		g.gridheight = 1;
		g.gridwidth = 1;
		g.insets = new Insets(2, 0, 2, 0);

		g.gridx = 0;
		g.gridy = 0;

		bottom.add(new JLabel(InterfaceStrings.denumireTipPlata), g);
		g.gridx++;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		mpText = new JTextField(7);
		bottom.add(mpText, g);

		g.gridx++;
		g.weightx = 0;
		bottom.add(new JLabel(InterfaceStrings.codCasaMarcat), g);
		g.gridx++;
		g.fill = GridBagConstraints.HORIZONTAL;
		// From here on, fill stays HORIZONTAL and weightx stays 1, so every later component,
		// checkboxes and buttons included, shares the extra width.
		g.weightx = 1;
		codText = new JTextField(3);
		bottom.add(codText, g);

		g.gridx++;
		bottom.add(new JLabel(InterfaceStrings.implicit), g);
		g.gridx++;
		implicit = new JCheckBox();
		implicit.setSelected(false);
		bottom.add(implicit, g);

		g.gridx++;
		bottom.add(new JLabel(InterfaceStrings.cereParola), g);
		g.gridx++;
		parola = new JCheckBox();
		parola.setSelected(false);
		bottom.add(parola, g);

		g.gridx++;
		bottom.add(new JLabel("Document de plata"), g);
		g.gridx++;
		documentDePlata = new JCheckBox();
		documentDePlata.setSelected(false);
		bottom.add(documentDePlata, g);

		g.gridy++;
		g.gridx = 0;
		bottom.add(new JLabel(InterfaceStrings.cereDetalii), g);
		g.gridx++;
		detalii = new JCheckBox();
		detalii.setSelected(false);
		bottom.add(detalii, g);

		Vector<IdentifiedItem> conturiList = conturiInterface.getAccounts();

		// Built even when hidden, so populateFields and the accessors still reach a filled combo.
		tipCont = LoggerFactory$1.buildComboWithAll(conturiList);

		if (showTipCont) {
			g.gridx++;
			bottom.add(new JLabel(InterfaceStrings.tipCont), g);
			g.gridx++;
			bottom.add(tipCont, g);
		}

		// Likewise created whatever showPromotie says, and filled by loadPromoCombo from
		// promoInterface.
		promotii = new JComboBox();

		loadPromoCombo();

		if (showPromotie) {
			g.gridx++;
			bottom.add(new JLabel(InterfaceStrings.promotie), g);
			g.gridx++;
			bottom.add(promotii, g);
		}

		// Both listeners receive this panel twice.

		g.gridx++;
		// Keeps the InterfaceStrings.salveaza label in every state, since nothing in this class
		// relabels it.
		JButton add = new JButton(InterfaceStrings.salveaza);
		add.addActionListener(new SaveTipPlataListener(this, this));
		bottom.add(add, g);

		g.gridx++;
		JButton del = new JButton(InterfaceStrings.sterge);
		del.addActionListener(new DeleteTipPlataListener(this, this));
		bottom.add(del, g);
		bottom.setBorder(new TitledBorder(InterfaceStrings.actiuni));

		return bottom;
	}

	/**
	 * Replaces the combo's items with every promotion from promoInterface; it is also reached
	 * through reloadPromoCombo.
	 */
	private void loadPromoCombo() {
		Vector<Promotion> promoList = promoInterface.getAllPromotions();
		LoggerFactory$1.replaceItemsForCombo(promotii, promoList, true);
	}

	/**
	 * A null record clears the text fields and checkboxes and sets editableTipPlata to null, but
	 * leaves both combos on their current selection. For a real record, an idPromo or idTipCont of
	 * -1 selects the combo's first entry. Any other id looks up the matching promotion or account
	 * and selects it.
	 */
	public final void populateFields(PaymentType record) {
		String denumire = "";
		String codCasa = "";
		boolean implicitV = false;
		boolean detaliiV = false;
		boolean parolaV = false;
		boolean documentVal = false;

		if (record != null) {
			denumire = record.label;
			codCasa = record.ecrMapping;
			implicitV = record.isDefault;
			detaliiV = record.requestComment;
			parolaV = record.requestPassword;
			documentVal = record.documentDePlata;

			int idPromo = record.idPromo;

			if (idPromo != -1) {
				Promotion selItem = promoInterface.findPromotion(idPromo);

				promotii.setSelectedItem(selItem);
			} else {
				promotii.setSelectedIndex(0);
			}

			int tc = record.idTipCont;
			if (tc != -1) {
				IdentifiedItem selItem = conturiInterface.getAccount(tc);

				tipCont.setSelectedItem(selItem);
			} else {
				tipCont.setSelectedIndex(0);
			}

		}

		mpText.setText(denumire);
		codText.setText(codCasa);
		implicit.setSelected(implicitV);
		detalii.setSelected(detaliiV);
		parola.setSelected(parolaV);
		documentDePlata.setSelected(documentVal);

		this.editableTipPlata = record;
	}

	@Override
	public final ReportTableModel2 createTableModel() {

		// Defines eight columns. doStuff hides index 3 (account type) and index 4 (promotion) by
		// number, so any reordering here must be matched there.
		return new ReportTableModel2(

				new String[] {
						InterfaceStrings.denumireTipPlata,
						InterfaceStrings.codCasaMarcat,
						InterfaceStrings.implicit,
						InterfaceStrings.tipCont,
						InterfaceStrings.promotie,
						InterfaceStrings.cereDetalii,
						InterfaceStrings.cereParola,
						"Document de plata"
				},

				new Class[] {
						String.class,
						String.class,
						Boolean.class,
						String.class,
						String.class,
						Boolean.class,
						Boolean.class,
						Boolean.class
				},

				new PaymentTypeTableModel(this)

		);
	}

	@Override
	public void doStuff() {

		// false keeps JTable's default auto resizing, under which the other columns fill the width
		// left by the columns capped below.
		this.buildTable(false);
		// Registers a PromoComboRefresher built on this panel with the promotion service.
		promoInterface.addListener(new PromoComboRefresher(this));

		TableColumnModel m = table.getColumnModel();

		if (!showPromotie) {
			m.getColumn(4).setMaxWidth(0); // promotii
		}

		if (!showTipCont) {
			m.getColumn(3).setMaxWidth(0); // tip cont
		}
	}

	/**
	 * These static accessors give the listener classes access to private fields, each returning
	 * the panel's current reference.
	 */
	public static JTextField getMpText(TipPlataPanel panel) {
		return panel.mpText;
	}

	public static JTextField getCodText(TipPlataPanel panel) {
		return panel.codText;
	}

	public static JComboBox getPromotii(TipPlataPanel panel) {
		return panel.promotii;
	}

	public static JComboBox getTipCont(TipPlataPanel panel) {
		return panel.tipCont;
	}

	public static PaymentType getEditableTipPlata(TipPlataPanel panel) {
		return panel.editableTipPlata;
	}

	/**
	 * getTableModel and getTableModelRef both return the same tm field.
	 */
	public static ReportTableModel2 getTableModel(TipPlataPanel panel) {
		return panel.tm;
	}

	public static JCheckBox getDetalii(TipPlataPanel panel) {
		return panel.detalii;
	}

	public static JCheckBox getParola(TipPlataPanel panel) {
		return panel.parola;
	}

	public static JCheckBox getDocumentDePlata(TipPlataPanel panel) {
		return panel.documentDePlata;
	}

	public static JCheckBox getImplicit(TipPlataPanel panel) {
		return panel.implicit;
	}

	public static ReportTableModel2 getTableModelRef(TipPlataPanel panel) {
		return panel.tm;
	}

	public static ClientManagerListener getConturiInterface(TipPlataPanel panel) {
		return panel.conturiInterface;
	}

	public static PromotionService getPromoInterface(TipPlataPanel panel) {
		return panel.promoInterface;
	}

	public static void reloadPromoCombo(TipPlataPanel panel) {
		panel.loadPromoCombo();
	}


	/**
	 * Reloads the table rows from TipPlataService through refresh.
	 */
	public final void refreshTable() {
		refresh();
	}
}
