package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * ActionListener pentru buton salvare date sectii
 */
public final class SectiiSaveListener implements ActionListener {
	/**
	 * Panelul unde ad userul precizeaza datele de salvat
	 */
	private SectiiPanel sectiiPanel;
	/**
	 * Panelul primit ca parametru in constructor, folosit ca parinte pentru dialoguri
	 */
	private JPanel panel;

	/**
	 * Constructor clasa
	 * 
	 * @param sectiiPanel
	 * @param panel
	 */
	public SectiiSaveListener(final SectiiPanel sectiiPanel, final JPanel panel) {
		this.sectiiPanel = sectiiPanel;
		this.panel = panel;
	}

	/**
	 * Metoda rescrisa pentru interfata ActionListener
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The name must pass Validators.correctString; the two analytic fields are saved as typed,
		// with no check.
		String nume = SectiiPanel.getNume(sectiiPanel).getText();
		String analitic = SectiiPanel.getAnalitic(sectiiPanel).getText();
		String analiticTva = SectiiPanel.getAnaliticTva(sectiiPanel).getText();
		if (Validators.correctString(nume)) {
			// A null edit target means the form holds a new section; otherwise the loaded section
			// is changed in place and then stored.
			if (SectiiPanel.getToEdit(sectiiPanel) == null)
				/* Avem de a face cu o inserare de sectie */
				ProductCatalog.getInstance().tryAddSection(nume, analitic, analiticTva);
			else {
				SectiiPanel.getToEdit(sectiiPanel).setName(nume);
				SectiiPanel.getToEdit(sectiiPanel).setAnalitic(analitic);
				SectiiPanel.getToEdit(sectiiPanel).setAnaliticTva(analiticTva);
				ProductCatalog.getInstance().updateSection(SectiiPanel.getToEdit(sectiiPanel));
			}
			// Clearing the form drops the edit target, so the next save inserts a new section.
			SectiiPanel.populateForm(sectiiPanel, null);
			sectiiPanel.refresh();
		} else {
			LoggerFactory$1.errorDialog(panel, InterfaceStrings.completatiNumeleSectiei,
					InterfaceStrings.nuPotContinua);
			SectiiPanel.getNume(sectiiPanel).requestFocus();
		}
	}
}
