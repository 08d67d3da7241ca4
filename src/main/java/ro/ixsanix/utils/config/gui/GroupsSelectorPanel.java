/*
 * Shows every configuration group with a checkbox telling whether configuration idConfig belongs
 * to it, for use inside a dialog. The constructor stores the id, then builds the table and fills
 * it through doStuff, which calls refresh. The save and cancel listeners receive this panel.
 * markSaved sets isSaved so the opener can tell a save from a cancel, and getParentDialog returns
 * parent, which is never assigned here and so must be set by whoever opens the dialog.
 */
package ro.ixsanix.utils.config.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.SelectionTableModel;
import unnamed.SaveAndCloseListener;
import unnamed.CancelListener;
import unnamed.AppConfig;
import unnamed.SelectedItemComparator;
import unnamed.Group;
import unnamed.GroupMember;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;

public class GroupsSelectorPanel extends AbstractListPanel 
  {
   private int       idConfig;
   public boolean isSaved=false;
   public JDialog parent;
   public GroupsSelectorPanel(int idConfig)
     {
      // Set before buildTable and doStuff run, because createRows reads it to decide each
      // checkbox.
      this.idConfig=idConfig;
      buildTable(false);
      doStuff();
   }

   @Override
   public final ReportTableModel2 createTableModel() 
     {
      // The first column holds the group name as a String and the second a Boolean membership flag
      // that renders as a checkbox.
      tm = new ReportTableModel2(new String[]{"Grup","Apartine acestui grup"},new Class[]{String.class,Boolean.class},new SelectionTableModel());
      return tm;
   }

   @Override
   public final Vector createRows()
     {
      AppConfig config=AppConfig.getInstance();
      Vector rows=new Vector();
      Vector groups=config.getGroups();
      for (int i=0;i<groups.size();i++)
        {
         Group group=(Group) groups.elementAt(i);
         GroupMember member=new GroupMember();
         member.groupId=group.id;
         member.name=group.name;
         // Membership is looked up separately for each group through the AppConfig singleton.
         if (AppConfig.getInstance().isInGroup(idConfig,group.id))
           {
            member.selected=true;
         }
         rows.add(member);
      }
      // Rows are ordered by SelectedItemComparator rather than left in the config's group order.
      Collections.sort(rows,new SelectedItemComparator());
      return rows;
   }

   @Override
   public final JPanel createBottomPanel()
      {
      JPanel       panel      =new JPanel(new GridBagLayout());
      GridBagConstraints constraints=new GridBagConstraints();
      constraints.insets=new Insets(2,2,2,2);
      constraints.weightx=1.0;
      constraints.weighty=0.0;
      constraints.gridheight=1;
      constraints.gridwidth=1;
      constraints.anchor=GridBagConstraints.CENTER;
      constraints.fill  =GridBagConstraints.NONE;
      constraints.gridx =0;
      constraints.gridy =0;

      JButton save=new JButton(InterfaceStrings.salveaza);
      save.addActionListener(new SaveAndCloseListener(this));
      panel.add(save,constraints);

      constraints.gridx++;
      JButton cancel=new JButton(InterfaceStrings.renunta);
      cancel.addActionListener(new CancelListener(this));
      panel.add(cancel,constraints);

      return panel;
      }

   @Override
   public void doStuff() 
     {
      refresh();
   }

   public static boolean markSaved(GroupsSelectorPanel panel)
     {
      panel.isSaved=true;
      // Always returns true.
      return true;
   }

   public static JDialog getParentDialog(GroupsSelectorPanel panel)
     {
      return panel.parent;
   }

}
