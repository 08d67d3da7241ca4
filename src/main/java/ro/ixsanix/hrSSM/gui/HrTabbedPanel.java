/*
 * Module panel that builds four report tabs (Contracte munca, Istoric documente, Registre and
 * Pontaj), calling doStuff on each one before adding it. It then gives every tab this panel's log
 * interface and permissions, and an orange tab background.
 */
package ro.ixsanix.hrSSM.gui;

import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.registre.RegistreReport;

import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

public class HrTabbedPanel extends ModulePanel implements Action {

   private JTabbedPane _tabbedPane = null;

   public HrTabbedPanel() {
   }

   @Override
   public void doStuff() {
      final HrTabbedPanel me = this;
      _tabbedPane = new JTabbedPane();
      final HrContracteMuncaReport hrContracteMuncaReport = new HrContracteMuncaReport();
      hrContracteMuncaReport.doStuff();
      _tabbedPane.add("Contracte munca", hrContracteMuncaReport);

      final HrDocumenteReport hrDocumenteReport = new HrDocumenteReport();
      hrDocumenteReport.doStuff();
      _tabbedPane.add("Istoric documente", hrDocumenteReport);

      final RegistreReport registreReport = new RegistreReport();
      registreReport.doStuff();
      _tabbedPane.add("Registre", registreReport);

      final HrPontajReport pontajReport = new HrPontajReport();
      pontajReport.doStuff();
      _tabbedPane.add("Pontaj", pontajReport);
      final int noOfTabs = _tabbedPane.getTabCount();
      // Each tab receives this panel's userLogInterface and its canAdd, canModify and canManage
      // values as they stand when doStuff runs, so later changes here do not reach the tabs; the
      // cast requires every tab component to be a ModulePanel.
      for (int s = 0; s < noOfTabs; s++) {
         final ModulePanel panel = (ModulePanel) _tabbedPane.getComponentAt(s);
         panel.userLogInterface = me.userLogInterface;
         panel.canAdd = me.canAdd;
         panel.canModify = me.canModify;
         panel.canManage = me.canManage;
         _tabbedPane.setBackgroundAt(s, LabelConstants.orangeColor);
      }
      // The tabbed pane fills this panel and grows with it.
      HrTabbedPanel.this.setLayout(new MigLayout("", "fill,grow", "fill,grow"));
      HrTabbedPanel.this.add(_tabbedPane, "grow, wrap");
   }

   @Override
   public final void execute() {

   }
}
