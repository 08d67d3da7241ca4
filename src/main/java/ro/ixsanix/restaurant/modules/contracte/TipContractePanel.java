package ro.ixsanix.restaurant.modules.contracte;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import unnamed.ContractTypeTableModel;
import unnamed.FilterableListModel;
import unnamed.ProductCatalog;
import unnamed.ReportTableModel2;
import unnamed.SubscriptionManager;
import unnamed.SubscriptionType;
import unnamed.TipContractDeleteListener;
import unnamed.TipContractReloadListener;
import unnamed.TipContractSaveListener;
import unnamed.TipContractTableMouseListener;

/**
 * Subscription (contract) types of the access control: the list of types and a form to add,
 * change or delete one. A double click on a row loads it in the form. The list reloads on the
 * subscription manager's event 801.
 */
public class TipContractePanel extends JPanel {

    private static final String[] COLUMNS = { "Nume", "Zile", "Produs", "Sedinte", "Zile renew", "Zile graced" };

    private JTextField nameField = new JTextField();
    private JTextField periodField = new JTextField();
    private JTextField renewField = new JTextField();
    private JTextField gracedField = new JTextField();
    private JTextField sessionsField = new JTextField();
    private JComboBox productCombo = new JComboBox();
    private ReportTableModel2 tableModel;
    private JTable contractTable;
    private FilterableListModel contractRows = new FilterableListModel(new Vector());
    private SubscriptionType selectedContract;

    public TipContractePanel() {
        super(new BorderLayout());
        tableModel = new ReportTableModel2(COLUMNS, new Class[] { String.class, String.class, String.class,
                String.class, String.class, String.class }, new ContractTypeTableModel());
        contractTable = new JTable(tableModel);
        contractTable.addMouseListener(new TipContractTableMouseListener(this));
        add(new JScrollPane(contractTable), BorderLayout.CENTER);

        JPanel form = new JPanel(new MigLayout("", "[][grow][][grow]", ""));
        form.add(new JLabel("Nume"));
        form.add(nameField, "growx");
        form.add(new JLabel("Zile abonament"));
        form.add(periodField, "growx, wrap");
        form.add(new JLabel("Zile renew"));
        form.add(renewField, "growx");
        form.add(new JLabel("Zile graced"));
        form.add(gracedField, "growx, wrap");
        form.add(new JLabel("Nr sedinte"));
        form.add(sessionsField, "growx");
        form.add(new JLabel("Produs"));
        form.add(productCombo, "growx, wrap");
        JButton save = new JButton("Salveaza");
        save.addActionListener(new TipContractSaveListener(this, this));
        form.add(save);
        JButton delete = new JButton("Sterge");
        delete.addActionListener(new TipContractDeleteListener(this, this));
        form.add(delete);
        add(form, BorderLayout.SOUTH);

        Vector products = ProductCatalog.getInstance().getAllProducts();
        for (int i = 0; i < products.size(); i++) {
            productCombo.addItem(products.elementAt(i));
        }
        SubscriptionManager.getInstance().addListener(new TipContractReloadListener(this), 801);
        reloadContracts();
    }

    /**
     * Reads the subscription types again and shows them.
     */
    public void reloadContracts() {
        Vector<SubscriptionType> types = SubscriptionManager.getInstance().listSubscriptionTypes();
        contractRows.setItems(types);
        contractRows.applyFilter("");
        tableModel.setRows(types);
    }

    /**
     * Loads the type in the form, or empties the form for a new type when given null.
     */
    public void setSelectedContract(SubscriptionType type) {
        selectedContract = type;
        if (type == null) {
            return;
        }
        nameField.setText(type.name);
        periodField.setText("" + type.period);
        renewField.setText("" + type.renew);
        gracedField.setText("" + type.graced);
        sessionsField.setText("" + type.sessions);
        for (int i = 0; i < productCombo.getItemCount(); i++) {
            Object p = productCombo.getItemAt(i);
            if (p instanceof ro.ixsanix.nomenclatura.Product && ((ro.ixsanix.nomenclatura.Product) p).getId() == type.productId) {
                productCombo.setSelectedIndex(i);
                break;
            }
        }
    }

    public void clearForm() {
        nameField.setText("");
        periodField.setText("");
        renewField.setText("");
        gracedField.setText("");
        sessionsField.setText("");
    }

    public static JTextField getNameField(TipContractePanel panel) {
        return panel.nameField;
    }

    public static JTextField getPeriodField(TipContractePanel panel) {
        return panel.periodField;
    }

    public static JTextField getRenewField(TipContractePanel panel) {
        return panel.renewField;
    }

    public static JTextField getGracedField(TipContractePanel panel) {
        return panel.gracedField;
    }

    public static JTextField getSessionsField(TipContractePanel panel) {
        return panel.sessionsField;
    }

    public static JComboBox getProductCombo(TipContractePanel panel) {
        return panel.productCombo;
    }

    public static SubscriptionType getSelectedContract(TipContractePanel panel) {
        return panel.selectedContract;
    }

    public static JTable getContractTable(TipContractePanel panel) {
        return panel.contractTable;
    }

    public static FilterableListModel getContractRows(TipContractePanel panel) {
        return panel.contractRows;
    }
}
