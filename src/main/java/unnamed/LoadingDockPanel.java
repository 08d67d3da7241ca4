/*
 * Changes TableOrderScreen only in its actions panel. The inherited panel is kept, and a titled
 * grid of twelve buttons is placed beside it. Each button is wired to a listener that receives
 * this screen and reads its order, table, config and logic. The static resetTransferSource clears
 * the pending source of a two-click transfer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * Order screen of the loading-dock edition (TouchMain4): the standard order screen plus a column
 * of order operations: client (by search or with the form), promotion, promotion code, protocol,
 * table transfer, assigning the table, team members, operator change, cash in, order details and
 * reload.
 */
public class LoadingDockPanel extends TableOrderScreen {

    public LoadingDockPanel(OrderManager logic, TouchMain2 main, AppConfig3 config, Vector sectii,
            boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String visibleSelectorLevels) {
        super(logic, main, config, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, visibleSelectorLevels);
    }

    @Override
    public JComponent createActionsPanel() {
        JComponent standard = super.createActionsPanel();
        // Zero rows with two columns lets the grid add rows as needed, so the twelve buttons fill
        // six rows.
        JPanel operations = new JPanel(new GridLayout(0, 2));
        operations.setBorder(new TitledBorder("Operatii"));
        // One form factory is shared by both client buttons. The operations panel is given as the
        // parent for the listeners' dialogs.
        AddEditPanelFactory forms = new PanelFactory();
        add(operations, InterfaceStrings.client, new LoadingDockClientListener(this, forms, operations));
        add(operations, "Client nou / fisa", new ClientSelectWithPanelListener(this, forms, operations));
        add(operations, InterfaceStrings.promotie, new PromotionSelectListener3(this));
        add(operations, "Cod promotie", new PromotionCodeListener(this, operations));
        add(operations, "Protocol", new LoadingDockProtocolListener(this));
        add(operations, "Transfer", new LoadingDockTransferListener(this, operations));
        add(operations, "Alocare masa", new AssignTableListener(this));
        add(operations, "Echipa", new AddTeamMemberListener(this, operations));
        add(operations, "Schimba operator", new LoadingDockChangeOperatorListener(this, operations));
        add(operations, "Incasare numerar", new AddCashListener(this, operations));
        add(operations, "Detalii comanda", new LoadingDockOrderDetailsListener(this, operations));
        add(operations, "Reincarca", new RefreshOrderListener(this));
        // The inherited actions take the centre and the operations column takes the east edge. The
        // column keeps its preferred width, and the centre takes the rest.
        JPanel all = new JPanel(new BorderLayout());
        all.add(standard, BorderLayout.CENTER);
        all.add(operations, BorderLayout.EAST);
        return all;
    }

    private static void add(JPanel operations, String label, ActionListener action) {
        JButton button = new JButton(label);
        // Pressing a button never moves keyboard focus onto it.
        button.setFocusable(false);
        button.addActionListener(action);
        operations.add(button);
    }

    /** The pending table transfer (its source table) is dropped. */
    public static void resetTransferSource(TableOrderScreen panel) {
        // Takes the base type, so any TableOrderScreen can be reset. The next transfer click then
        // starts over with a new source.
        panel.transferSource = null;
    }
}
