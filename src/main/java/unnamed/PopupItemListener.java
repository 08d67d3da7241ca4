/*
 * Handles a popup item for a person row. It opens the person editor on the report's main panel, or
 * hands the row to the report's action when there is no main panel. It then hides the menu and
 * schedules a delayed reload.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Timer;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;

final class PopupItemListener implements ActionListener {

    private PersFizicaRow row;
    private JPopupMenu menu;
    final PersFizicaPopupListener listener;

    PopupItemListener(PersFizicaPopupListener mouseListener, PersFizicaRow r, JPopupMenu m) {
        listener = mouseListener;
        row = r;
        menu = m;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ClientiPanel main = PersFizicaReport.getMainPanel(listener.report);
        if (main != null)
            main.showPersonEditor(row);
        else
            PersFizicaReport.getAction(listener.report).onSelected(row);
        menu.setVisible(false);
        // The timestamp tagged 1 pairs with the one DelayedReloadTask prints as 2, which comes
        // 6000 ms later.
        System.out.println("1: " + new Date());
        // reload the report a few seconds after the edit
        new Timer().schedule(new DelayedReloadTask(this), 6000L);
    }
}
