/*
 * Builds the reports screen when doStuff runs. Two report panels are each prepared by their own
 * doStuff, then added as tabs named by getName. Afterwards every tab gets this panel's
 * userLogInterface and the orange background. The cast to ModulePanel holds only as long as every
 * tab is one.
 */
package ro.ixsanix.pontaj.gui;

import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * The reports of the pontaj module: the hours actually worked and the presences (entries, exits).
 */
public class RapoartePontaj extends ModulePanel implements Action {

   private JTabbedPane tabbedPane = null;

   @Override
   public void doStuff() {
      tabbedPane = new JTabbedPane();
      PontajRealOreReport realOreReport = new PontajRealOreReport();
      realOreReport.doStuff();
      tabbedPane.add(realOreReport, realOreReport.getName());
      PontajReport presencesReport = new PontajReport();
      presencesReport.doStuff();
      tabbedPane.add(presencesReport, presencesReport.getName());
      for (int s = 0; s < tabbedPane.getTabCount(); s++) {
         ((ModulePanel) tabbedPane.getComponentAt(s)).userLogInterface = userLogInterface;
         tabbedPane.setBackgroundAt(s, LabelConstants.orangeColor);
      }
      setLayout(new MigLayout("", "fill,grow", "fill,grow"));
      add(tabbedPane, "grow, wrap");
   }

   @Override
   public final void execute() {
   }
}
