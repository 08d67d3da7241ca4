/*
 * Groups the clinic edit panels as tabs of a single tabbed pane that fills the whole panel.
 * doStuff builds each panel and calls its own doStuff, except for MediciProcentePanel, which
 * builds itself in its constructor. It then copies this panel's userLogInterface into every tab.
 * execute does nothing.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ModulePanel;

public class ModificariClinicaPanel extends ModulePanel implements Action {

    private JTabbedPane _tabbedPane = null;

    @Override
    public void doStuff() {
        _tabbedPane = new JTabbedPane();

        FunctiePanel functiePanel = new FunctiePanel();
        functiePanel.doStuff();
        _tabbedPane.add("Functii", functiePanel);

        MedicPanel medicPanel = new MedicPanel();
        medicPanel.doStuff();
        _tabbedPane.add("Medici", medicPanel);

        ProgramMediciPanel programMediciPanel = new ProgramMediciPanel();
        programMediciPanel.doStuff();
        _tabbedPane.add("Program medici", programMediciPanel);

        MediciProcentePanel mediciProcentePanel = new MediciProcentePanel();
        _tabbedPane.add("Procente medici", mediciProcentePanel);

        DiagnosticePanel diagnosticePanel = new DiagnosticePanel();
        diagnosticePanel.doStuff();
        _tabbedPane.add("Diagnostice", diagnosticePanel);

        // The copy runs after all tabs are added and reads userLogInterface at that moment, so the
        // value must be set on this panel before doStuff. The cast requires every tab component to
        // be a ModulePanel.
        int cnt = _tabbedPane.getTabCount();
        for (int i = 0; i < cnt; i++) {
            ModulePanel modulePanel = (ModulePanel) _tabbedPane.getComponentAt(i);
            modulePanel.userLogInterface = this.userLogInterface;
        }
        
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        // Zero insets, fill BOTH and both weights at 1 let the tabbed pane take all of the panel's
        // space.
        gbc.insets = new Insets(0, 0, 0, 0);

        add(_tabbedPane, gbc);

    }

    @Override
    public final void execute() {
    }

}
