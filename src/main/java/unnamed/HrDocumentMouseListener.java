/*
 * Handles mouse presses on the contract documents table. It looks up the ContractDocument of the
 * pressed row in the report's table model. For any press that does not involve the left button, it
 * pops up a menu with three actions: download, regenerate with a chosen template, and delete the
 * record. Regenerate and delete each ask for confirmation first, with component as the dialog
 * parent. After a delete the report is reloaded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.hrSSM.gui.HrDocumenteReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Shows a download, regenerate and delete menu for the pressed row of the documents table.
 */
public final class HrDocumentMouseListener implements MouseListener {
	/**
	 * Parent component for the confirmation dialogs that the menu actions open.
	 */
	private Component component;
	/**
	 * Supplies the table model the rows come from, the invoker table and the reload that follows a
	 * delete.
	 */
	final HrDocumenteReport report;

	public HrDocumentMouseListener(final HrDocumenteReport report, final Component component) {
    this.report = report;
		this.component = component;
	}

	@Override
	public final void mouseClicked(final MouseEvent evt) {
	}

	@Override
	public final void mouseEntered(final MouseEvent evt) {
	}

	@Override
	public final void mouseExited(final MouseEvent evt) {
	}

	@Override
	public final void mouseReleased(final MouseEvent evt) {
	}

	@Override
	public final void mousePressed(final MouseEvent evt) {
		final JTable table = (JTable) evt.getSource();
		final Point point = evt.getPoint();
		final int row = table.rowAtPoint(point);
		// A press below the last row hits no document, so no menu is shown.
		if (row == -1) {
			return;
		}
		// The row is looked up before the button is checked, so a left-button press still reads
		// its document and then returns.
		final ContractDocument document = (ContractDocument) HrDocumenteReport.getTableModel(report)
				.getRow(row);

		// popup only when the left button is not involved
		if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
			return;
		}
		final JPopupMenu menu = new JPopupMenu();
		JMenuItem item = new JMenuItem("Descarca documentul");
		// Downloading goes through DownloadDocumentListener, which receives this listener and the
		// pressed row's document.
		item.addActionListener(new DownloadDocumentListener(this, document));
		menu.add(item);

		item = new JMenuItem("Regenereaza documentul");
		// The component is copied into a local when the menu is built, and the lambda reads that
		// copy when it runs later.
		final Component c = component;
		item.addActionListener(actionEvent -> {
            if (LoggerFactory$1.confirmDialog(c,
                      "Doriti retiparirea documentului ( se va folosi " +
                      "un nou numar de registru! )",
                  InterfaceStrings.confirmare)) {
                // Templates are chosen from a folder named after the operation, for example
                // HR/flux/incetare.
                final String subfolder = "HR" + File.separator +
                    "flux" + File.separator +
                    document.operation.name();
                // The dialog's selected option is read right after construction. If no option is
                // set, or its text is empty, nothing is regenerated.
                final TemplateChooserDialog dialog = new TemplateChooserDialog(
                    subfolder);
                final ComboOption option = dialog.selected;
                // Regeneration runs only when a non-empty template is picked, and it uses a new
                // register number.
                if (option != null && Validators.correctString(option.toString())) {
                  HrContractManager.getInstance()
                      .regenerateFluxDocument(document,
                      AdministrationPanel.currentUser, option.toString());
                }
            }
        });
		menu.add(item);

		item = new JMenuItem("Sterge documentul");
		final Component c2 = component;
		item.addActionListener(actionEvent -> {
            if (LoggerFactory$1.confirmDialog(c2,
                      "Doriti stergerea documentului ( puteti avea date inconsistente pe acest contract ! )",
                  InterfaceStrings.confirmare)) {
                // Only the document record is deleted, so the contract may be left inconsistent;
                // the report is reloaded afterwards.
                HrContractManager.getInstance().deleteDocumentRecord(
                    document);
                report.loadReport();
            }
        });
		menu.add(item);
		menu.setInvoker(report.table);
		// The menu opens at the press point, in the coordinates of the component that received the
		// event.
		menu.show(evt.getComponent(), evt.getX(), evt.getY());
	}
}
