/*
 * Builds the full clients module as four tabs: natural-person list and add form, then legal-person
 * list and add form, all using the ClientManager singleton. Each add form gets a selector that
 * knows this module and its matching list. Each tab receives the module's user log and an orange
 * tab background. doStuff must run before showPersonEditor or the static getters, since it creates
 * every panel they use.
 */
package ro.ixsanix.clienti.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.PersFizicaReportSelector;
import unnamed.PersJuridicaEditListener;
import unnamed.PersJuridicaReportSelector;
import unnamed.PersFizicaRow;

public class ClientiPanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;
    private PersJuridicaAddEditPanel juridicAddEdit;
    private PersFizicaAddEditPanel fizicAddEdit;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();
        ClientManager logic = ClientManager.getInstance();

        {
            fizicAddEdit = new PersFizicaAddEditPanel();
            fizicAddEdit.setLogic(logic);

            PersFizicaReport fizicList = new PersFizicaReport();
            // The natural-person list is linked back through main, while the legal-person list
            // gets an edit listener as its action.
            fizicList.main = this;
            fizicList.doStuff();
            fizicAddEdit.action = new PersFizicaReportSelector(this, fizicList);

            _tabbedPane.add("Persoane fizice", fizicList);

            _tabbedPane.add("Adaugare persoane fizice", fizicAddEdit);
        }

        {
            juridicAddEdit = new PersJuridicaAddEditPanel();
            juridicAddEdit.setLogic(logic);

            PersJuridicaReport juridicList = new PersJuridicaReport();
            juridicList.action = new PersJuridicaEditListener(this);
            juridicList.doStuff();

            juridicAddEdit.action = new PersJuridicaReportSelector(this, juridicList);

            _tabbedPane.add(juridicList.getName(), juridicList);
            _tabbedPane.add("Adaugare persoane juridice", juridicAddEdit);
        }

        // Every tab is cast to ModulePanel, so any tab added here must extend it or this loop
        // throws ClassCastException.
        for (int i = 0, c = _tabbedPane.getTabCount(); i < c; i++) {
            ((ModulePanel) _tabbedPane.getComponentAt(i)).userLogInterface = userLogInterface;

            _tabbedPane.setBackgroundAt(i, LabelConstants.orangeColor);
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
            // The tabs fill the whole module.
            c1.fill = GridBagConstraints.BOTH;
            c1.anchor = GridBagConstraints.CENTER;
            c1.insets = new Insets(0, 0, 0, 0);
            this.add(_tabbedPane, c1);
        }
    }

    /**
     * Loads the row into the form first, then brings the form's tab to the front.
     */
    public final void showPersonEditor(PersFizicaRow client) {
        fizicAddEdit.loadSelection(client);
        _tabbedPane.setSelectedComponent(fizicAddEdit);
    }

    @Override
    public final void execute() {

    }

    public static JTabbedPane getTabbedPane(ClientiPanel panel) {
        return panel._tabbedPane;
    }

    public static PersJuridicaAddEditPanel getJuridicAddEdit(ClientiPanel panel) {
        return panel.juridicAddEdit;
    }

}
