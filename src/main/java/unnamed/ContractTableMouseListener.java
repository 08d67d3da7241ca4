/*
 * Opens a per-row context menu on a contract table: a press that does not involve the left button,
 * landing on a row, builds a fresh JPopupMenu with six actions for that row's contract. Each
 * action object gets this listener, through which it reaches the report and component, plus the
 * contract and the menu so it can hide it. Only mousePressed does any work; the other
 * MouseListener methods are empty.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;

public final class ContractTableMouseListener implements MouseListener {

    final ContracteReport report;
    final Component component;

    public ContractTableMouseListener(ContracteReport report, Component comp) {
        this.report = report;
        this.component = comp;
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }

    public final void mousePressed(MouseEvent e) {
        int row;
        Contract c;
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
            // a left-button press does not open the menu
            return;
        }
        // first of, determine what record
        if ((row = ((JTable) e.getSource()).rowAtPoint(e.getPoint())) == -1) {
            // rowAtPoint gives -1 when the point is on no row, for example below the last one, so
            // no menu appears there.
            return;
        }

        // The view row index is used directly as the index into the report's data vector, so table
        // rows must appear in that vector's order.
        c = (Contract) ContracteReport.getData(report).elementAt(row);
        // create the menu
        JPopupMenu menu = new JPopupMenu();

        // Each press builds new menu and action objects, so no menu state is kept between presses.
        JMenuItem fact = new JMenuItem("Factureaza");
        fact.addActionListener(new ContractMenuAction(this, c, menu));
        menu.add(fact);


        JMenuItem prolonged = new JMenuItem("Modifica (prin contract nou)");
        prolonged.addActionListener(new ProlongContractListener(this, c, menu));
        menu.add(prolonged);

        JMenuItem corectItem = new JMenuItem("Corectie interna - ATENTIE !!");
        corectItem.addActionListener(new CorrectContractListener(this, c, menu));
        menu.add(corectItem);

        JMenuItem cancelled = new JMenuItem("Anuleaza contract");
        cancelled.addActionListener(new CancelContractMenuListener(this, c, menu));
        menu.add(cancelled);

        JMenuItem suspended = new JMenuItem("Suspenda contract");
        suspended.addActionListener(new SuspendContractListener(this, c, menu));
        menu.add(suspended);

        JMenuItem reactivat = new JMenuItem("Reactiveaza contract");
        reactivat.addActionListener(new ReactivateContractListener(this, c, menu));
        menu.add(reactivat);




        // The invoker is the report's table, while the menu is placed at the press point relative
        // to the component that received the event.
        menu.setInvoker(ContracteReport.getTable(report));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    public final void mouseReleased(MouseEvent e) {
    }
}
