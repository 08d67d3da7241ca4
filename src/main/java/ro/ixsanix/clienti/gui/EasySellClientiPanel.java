/*
 * Builds a reduced clients module with three tabs: natural-person list and add form, plus a
 * legal-person add form with no list. Only this variant registers a list refresher on the shared
 * ClientManager. It also gives the list an edit listener that opens the add form, and gives the
 * add form a selector tied to the list. Tabs receive the user log but no background colour.
 */
package ro.ixsanix.clienti.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ClientManager;
import unnamed.EasySellListSelector;
import unnamed.ModulePanel;
import unnamed.PersFizicaEditListener;
import unnamed.PersFizicaListRefresher;

public class EasySellClientiPanel extends ModulePanel implements Action {
    private JTabbedPane _tabbedPane = null;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();
        ClientManager logic = ClientManager.getInstance();

        {
            PersFizicaAddEditPanel fizicAddEdit = new PersFizicaAddEditPanel();
            fizicAddEdit.setLogic(logic);

            PersFizicaListPanel fizicList = new PersFizicaListPanel();
            fizicList.setLogic(logic);
            fizicList.doStuff();

            // Registers on the shared ClientManager under code 41; each call to doStuff adds
            // another refresher.
            logic.addListener(new PersFizicaListRefresher(fizicList), 41);

            fizicAddEdit.action = new EasySellListSelector(this, fizicList);
            // The two panels point at each other through their actions: the form's selector knows
            // the list and the list's edit listener knows the form.
            fizicList.action = new PersFizicaEditListener(this, fizicAddEdit);

            _tabbedPane.add("Clienti persoane fizice", fizicList);
            _tabbedPane.add("Adaugare persoane fizice", fizicAddEdit);
        }

        {
            PersJuridicaAddEditPanel juridicAddEdit = new PersJuridicaAddEditPanel();
            juridicAddEdit.setLogic(logic);

            _tabbedPane.add("Adaugare persoane juridice", juridicAddEdit);
        }

        // Every tab must extend ModulePanel for this cast to succeed.
        for (int i = 0, c = _tabbedPane.getTabCount(); i < c; i++) {
            ((ModulePanel) _tabbedPane.getComponentAt(i)).userLogInterface = userLogInterface;
        }

        {
            this.setLayout(new GridBagLayout());
            final GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 0;
            c1.weightx = 1.0;
            c1.weighty = 1.0;
            c1.gridheight = 1;
            c1.gridwidth = 1;
            c1.fill = GridBagConstraints.BOTH;
            c1.anchor = GridBagConstraints.CENTER;
            c1.insets = new Insets(0, 0, 0, 0);
            this.add(_tabbedPane, c1);
        }
    }

    @Override
    public final void execute() {

    }

    public static JTabbedPane getTabbedPane(EasySellClientiPanel panel) {
        return panel._tabbedPane;
    }
}
