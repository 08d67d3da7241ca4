/*
 * Hosts the NIR module as a tabbed pane: an edit panel plus three report panels, each report set
 * up through its own doStuff before it is added. The constructor does nothing, so doStuff must run
 * before execute, which uses the edit panel and the supplier entries report.
 */
package ro.ixsanix.contabilitate.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.NirManager;
import unnamed.NirPanelSelectionListener;
import unnamed.NirPanelTabSwitcher;
import unnamed.AddressPicker;

public class NirPanel extends ModulePanel implements Action
{
  private NirManager logic = NirManager.getInstance();

  private EditNirPanel eNirPanel;
  private IntrariFurnizoriReport intrariReport;
  private FacturiReport facturi;
  private IntrariReport intrari;

  private JTabbedPane _tabbedPane;


  public NirPanel()
  {
  }


  @Override
  public void doStuff()
  {
    setLayout(new GridBagLayout());

    eNirPanel = new EditNirPanel(logic, this);

    _tabbedPane = new JTabbedPane();

    _tabbedPane.add(eNirPanel, "Adaugare nir");

    facturi = new FacturiReport();
    facturi.doStuff();
    _tabbedPane.add(facturi, facturi.getName());

    // Selection in the invoices report and actions in the edit panel are routed back through
    // listener objects that receive this panel.
    facturi.action = new NirPanelSelectionListener(this);
    eNirPanel.action = new NirPanelTabSwitcher(this);

    intrari = new IntrariReport();
    intrari.doStuff();
    _tabbedPane.add(intrari, intrari.getName());

    intrariReport = new IntrariFurnizoriReport();
    intrariReport.doStuff();
    _tabbedPane.add(intrariReport, intrariReport.getName());

    // set the user on all panels
    final int size = _tabbedPane.getTabCount();
    // Every tab is cast to ModulePanel to share the logged-in user interface, so any tab added
    // here must be a ModulePanel or the cast fails.
    for (int i = 0; i < size; i++)
    {
      ((ModulePanel)_tabbedPane.getComponentAt(i)).userLogInterface = userLogInterface;

      _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
    }

    AddressPicker.addPirateModeListeners(_tabbedPane);

    final GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;

    add(_tabbedPane, c);
  }


  @Override
  public final void execute()
  {
    eNirPanel.execute();
    // After the edit panel runs, all items of intrariReport.magazii are cleared.
    intrariReport.magazii.removeAllItems();
  }

    // Accessors used by the panel's listeners.

   public static NirManager getLogic(NirPanel panel) { return panel.logic; }
   public static EditNirPanel getEditNirPanel(NirPanel panel) { return panel.eNirPanel; }
   public static JTabbedPane getTabbedPane(NirPanel panel) { return panel._tabbedPane; }
   public static FacturiReport getFacturiReport(NirPanel panel) { return panel.facturi; }
}
