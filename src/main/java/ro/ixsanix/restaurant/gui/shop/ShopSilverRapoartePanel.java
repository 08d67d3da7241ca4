/*
 * Builds a reports screen as one tab pane that holds the shop's report panels. doStuff creates
 * each report, runs that report's own doStuff, and adds it as a tab under the name its getName
 * returns. The corrections tab appears only when the config flag allows it. After all tabs exist,
 * a single pass gives every tab the same userLogInterface and an orange tab background, and the
 * tab pane is then placed to fill this panel.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;
import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;
import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;
import ro.ixsanix.restaurant.gui.reports.IncasariReport;
import ro.ixsanix.restaurant.gui.reports.ManagerReport;
import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.users.gui.UserLogReport;

import unnamed.AddressPicker;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.AppConfig3;

public class ShopSilverRapoartePanel extends ModulePanel implements unnamed.Action {
	private JTabbedPane _tabbedPane = null;

	

	@Override
	public final void execute() {

	}

	private IncasariReport incasariReport;
	private SalesReport salesReport;
	private CorrectionsPanel correctionsPanel;
	private NoteReportPanel notePanel;
	private MonetarReportPanel monetarPanel;
	private DocumenteReportPanel documentePanel;
	
	@Override
	public void doStuff() {

		_tabbedPane = new JTabbedPane();
		
		incasariReport = new IncasariReport();
		incasariReport.doStuff();
		_tabbedPane.add(incasariReport, incasariReport.getName());
		
		salesReport = new SalesReport();
		salesReport.doStuff();
		_tabbedPane.add(salesReport, salesReport.getName());
		
		// When showCorrectionsPanel is false, this tab is skipped and correctionsPanel stays null,
		// so each later tab sits one index to the left.
		if (AppConfig3.getInstance().showCorrectionsPanel) {
		correctionsPanel = new CorrectionsPanel();
		correctionsPanel.doStuff();
		_tabbedPane.add(correctionsPanel, correctionsPanel.getName());
		}
		
		notePanel = new NoteReportPanel();
		notePanel.doStuff();
		_tabbedPane.add(notePanel,notePanel.getName());
		// The client, user log and manager reports are kept only as local variables, so after
		// doStuff returns they can be reached only through the tab pane.
		ClientiIncasariReport clientiIncasariReport = new ClientiIncasariReport();
		clientiIncasariReport.doStuff();
		_tabbedPane.add(clientiIncasariReport, clientiIncasariReport.getName());
		monetarPanel = new MonetarReportPanel();
		monetarPanel.doStuff();
		_tabbedPane.add(monetarPanel, monetarPanel.getName());
		
		documentePanel = new DocumenteReportPanel();
		documentePanel.doStuff();
		_tabbedPane.add(documentePanel, documentePanel.getName());
		
		UserLogReport userLogPanel = new UserLogReport();
		userLogPanel.doStuff();
		_tabbedPane.add(userLogPanel, userLogPanel.getName());
		
		ManagerReport managerReport = new ManagerReport();
		managerReport.doStuff();
		_tabbedPane.add(managerReport, managerReport.getName());
		
		// This loop runs after the last add, so it also covers the tab that is added only when the
		// flag allows it. Every component added above must be a ModulePanel, or the cast below
		// fails.
		int c = _tabbedPane.getTabCount();
		for (int i = 0; i < c; i++) {
			ModulePanel p = (ModulePanel) _tabbedPane.getComponentAt(i);
			p.userLogInterface = userLogInterface;
			_tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
		}
		
		AddressPicker.addPirateModeListeners(_tabbedPane);
		
		// A single cell with weights of 1 and fill BOTH lets the tab pane take all of this panel's
		// space when it is resized.
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(_tabbedPane, constraints);
		
	}
}
