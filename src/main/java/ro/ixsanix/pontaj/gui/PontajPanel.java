/*
 * Builds the time clock screen only when doStuff runs; the constructor leaves the panel empty. The
 * first row holds an entry and an exit button, each with a listener that receives this panel.
 * Below them are tabs for the shift rule list and the hour plan list. execute does nothing.
 */
package ro.ixsanix.pontaj.gui;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import unnamed.Action;
import unnamed.AppUtils;
import unnamed.EntryRegisterListener;
import unnamed.ExitRegisterListener;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

/**
 * The time clock screen of the pontaj module: the entry and exit buttons, which clock a person in
 * and out by the code read, and the shift rules the clock-in times are checked against.
 */
public class PontajPanel extends ModulePanel implements Action {

   private JTabbedPane tabbedPane = null;

   public PontajPanel() {
   }

   @Override
   public void doStuff() {
      tabbedPane = new JTabbedPane();
      tabbedPane.add("Reguli pontaj", new PontajRuleList());
      tabbedPane.add("Plan orar", new PlanOrarList());
      for (int s = 0; s < tabbedPane.getTabCount(); s++) {
         tabbedPane.setBackgroundAt(s, LabelConstants.orangeColor);
      }
      // There is one column that fills the width. The first row keeps the buttons at their natural
      // height, and the second row grows to take the tabs.
      setLayout(new MigLayout("", "fill,grow", "[][fill,grow]"));
      final JButton entry = new JButton(AppUtils.formatMessage(InterfaceStrings.intrare));
      entry.addActionListener(new EntryRegisterListener(this));
      // "split 2" puts the exit button in this same cell, and the exit button's "wrap" ends the
      // row.
      add(entry, "split 2");
      final JButton exit = new JButton(AppUtils.formatMessage(InterfaceStrings.iesire));
      exit.addActionListener(new ExitRegisterListener(this));
      add(exit, "wrap");
      add(tabbedPane, "grow, wrap");
   }

   @Override
   public final void execute() {
   }
}
