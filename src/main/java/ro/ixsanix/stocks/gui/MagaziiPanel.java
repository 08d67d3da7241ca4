/*
 * Warehouse maintenance panel: the warehouses from StockLogic are listed in a six-column table,
 * with a form below for the name, four account codes and a Marfa flag, plus save and delete
 * buttons. The listener classes reach the form fields and the warehouse being edited through the
 * static accessors. setToEdit moves a warehouse into the form or resets it. The byte-argument
 * constructor switches to a mode without account fields: the form leaves them out and doStuff
 * collapses those table columns.
 */
package ro.ixsanix.stocks.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ReportTableModel2;
import unnamed.DeleteMagaziiListener;
import unnamed.MagaziiTableModel;
import unnamed.MagaziiTableMouseListener;
import unnamed.InterfaceStrings;
import unnamed.SaveMagaziiListener;
import unnamed.Warehouse;

public class MagaziiPanel extends AbstractListPanel {
    /**
     * The warehouse currently shown in the form. clearToEdit or setToEdit with null sets it to
     * null.
     */
    private Warehouse toEdit;
    private JTextField mpText;
    private JTextField contMP;
    private JTextField contMarfuri;
    private JTextField contTvaNeex;
    private JTextField contAdaos;
    private JCheckBox marfaCheck;

	/**
	 * Both flags are changed only by the byte-argument constructor, so they are fixed before
	 * createBottomPanel and doStuff read them.
	 */
	private boolean showConturiFields = true;
	private boolean marfaDefault = false;
	
    public MagaziiPanel() {
        super();
    }
    
    public MagaziiPanel(byte contextIndependent) {
    	// This overload hides the account fields and makes the Marfa checkbox start checked.
    	showConturiFields = false;
    	marfaDefault = true;
    }
    
    @Override
    public final Vector createRows() {
        return StockLogic.getInstance().getWarehouses();
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Column order matters: doStuff hides columns by index 1 to 5, which are the four account
        // columns followed by Marfa.
        String[] columnNames = new String[]{
        					"Magazie", 
        					"Cont MP",
        					"Cont Marfuri",
        					"Cont TVA neex",
        					"Cont Adaos",
        					"Marfa"};
        Class[] columnClasses = new Class[]
         					{String.class, String.class, String.class, String.class, String.class, Boolean.class, null};
        return new ReportTableModel2(columnNames, columnClasses,
                                    new MagaziiTableModel());
    }

    @Override
    public final JPanel createBottomPanel() {
        JPanel bottomPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Everything goes on row 0. Labels get weightx 0 and inputs get weightx 1, so extra width
        // is shared among the inputs only.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(2, 0, 2, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        bottomPanel.add(new JLabel("Nume"), gbc);
        gbc.gridx++;
        gbc.weightx = 1.0;
        this.mpText = new JTextField(10);
        bottomPanel.add(this.mpText,gbc);
        
        // The account fields are created even when they will not be shown, so the accessors and
        // setToEdit never meet a null field.
        this.contMP = new JTextField(5);
        this.contMarfuri = new JTextField(5);
        this.contTvaNeex = new JTextField(5);
        this.contAdaos = new JTextField(5);
        
        // gridx keeps counting only for components actually added. When this block is skipped, the
        // Marfa label sits right after the name field.
        if(showConturiFields) {
	        gbc.gridx++;
	        gbc.weightx = 0.0;
	        bottomPanel.add(new JLabel("Cont MP"), gbc);
	        gbc.gridx++;
	        gbc.weightx = 1.0;
	        bottomPanel.add(this.contMP, gbc);
	
	        gbc.gridx++;
	        gbc.weightx = 0.0;
	        bottomPanel.add(new JLabel("Cont Marfuri"), gbc);
	        gbc.gridx++;
	        gbc.weightx = 1.0;
	        bottomPanel.add(this.contMarfuri, gbc);
	
	        gbc.gridx++;
	        gbc.weightx = 0.0;
	        bottomPanel.add(new JLabel("Cont TVA neex"), gbc);
	        gbc.gridx++;
	        gbc.weightx = 1.0;
	        bottomPanel.add(this.contTvaNeex, gbc);
	
	        gbc.gridx++;
	        gbc.weightx = 0.0;
	        bottomPanel.add(new JLabel("Cont Adaos"), gbc);
	        gbc.gridx++;
	        gbc.weightx = 1.0;
	        bottomPanel.add(this.contAdaos, gbc);
        }
        
        gbc.gridx++;
        gbc.weightx = 0.0;
        bottomPanel.add(new JLabel("Marfa"), gbc);
        gbc.gridx++;
        gbc.weightx = 1.0;
        this.marfaCheck = new JCheckBox();
        // marfaDefault is also restored whenever setToEdit clears the form.
        this.marfaCheck.setSelected(this.marfaDefault);
        bottomPanel.add(this.marfaCheck, gbc);
        
        final MagaziiPanel parent = this;

        gbc.gridx++;
        gbc.weightx = 0.0;

        JButton saveMagazie = new JButton(InterfaceStrings.salveaza);
        // The listener receives this panel in both arguments and reads the form through the static
        // accessors.
        saveMagazie.addActionListener(new SaveMagaziiListener(this, parent));
        bottomPanel.add(saveMagazie, gbc);

        gbc.gridx++;
        gbc.weightx = 0.0;

        JButton deleteMagazie = new JButton(InterfaceStrings.sterge);
        
        deleteMagazie.addActionListener(new DeleteMagaziiListener(this,parent));

        bottomPanel.add(deleteMagazie, gbc);
        bottomPanel.setBorder(new TitledBorder("Adaugare magazie"));

        return bottomPanel;
    }

    @Override
    public void doStuff() {
        // The table must exist before its column model is read below.
        this.buildTable(false);
        this.table.addMouseListener(new MagaziiTableMouseListener(this));
        
        final TableColumnModel columnModel = this.table.getColumnModel();
        
        // In the mode without account fields, the data stays in the model and columns 1 to 5 are
        // squeezed to zero width, so model column indices are unchanged. Index 5 is the Marfa
        // column, so it is hidden as well.
        if(!showConturiFields) {
	        final int mpIndex = 1, marfuriIndex = 2, tvaNeedIndex = 3, adaosIndex = 4, inStockIndex = 5;
	        
	        columnModel.getColumn(mpIndex).setMaxWidth(0);
	        columnModel.getColumn(marfuriIndex).setMaxWidth(0);
	        columnModel.getColumn(tvaNeedIndex).setMaxWidth(0);
	        columnModel.getColumn(adaosIndex).setMaxWidth(0);
	        columnModel.getColumn(inStockIndex).setMaxWidth(0);
		}
    }

    public static JTextField getMpText(MagaziiPanel panel) {
        return panel.mpText;
    }

    public static Warehouse getToEdit(MagaziiPanel panel) {
        return panel.toEdit;
    }

    public static JTextField getContMP(MagaziiPanel panel) {
        return panel.contMP;
    }

    public static JTextField getContMarfuri(MagaziiPanel panel) {
        return panel.contMarfuri;
    }

    public static JTextField getContTvaNeex(MagaziiPanel panel) {
        return panel.contTvaNeex;
    }

    public static JTextField getContAdaos(MagaziiPanel panel) {
        return panel.contAdaos;
    }

    public static JCheckBox getMarfaCheck(MagaziiPanel panel) {
        return panel.marfaCheck;
    }

    /**
     * Only drops the reference to the edited warehouse; the form text is left as it is. The return
     * value is always null.
     */
    public static Warehouse clearToEdit(MagaziiPanel panel) {
        panel.toEdit = null;
        return null;
    }

    // Shows the given warehouse in the edit fields, or resets them when it is null.
    public static void setToEdit(MagaziiPanel panel, Warehouse toEdit) {
        // On reset, Marfa goes back to marfaDefault, so it returns checked in the mode without
        // account fields and unchecked otherwise.
        panel.toEdit = toEdit;
        if(panel.toEdit != null) {
            panel.mpText.setText(panel.toEdit.name);
            panel.contMP.setText(panel.toEdit.contMP);
            panel.contMarfuri.setText(panel.toEdit.contMarfuri);
            panel.contTvaNeex.setText(panel.toEdit.contTvaNeex);
            panel.contAdaos.setText(panel.toEdit.contAdaos);
            panel.marfaCheck.setSelected(panel.toEdit.marfa);
            return;
        }
        panel.mpText.setText("");
        panel.contMP.setText("");
        panel.contMarfuri.setText("");
        panel.contTvaNeex.setText("");
        panel.contAdaos.setText("");
        panel.marfaCheck.setSelected(panel.marfaDefault);
    }

    public static ReportTableModel2 getTableModel(MagaziiPanel panel) {
        return panel.tm;
    }

    public static ReportTableModel2 getListTableModel(MagaziiPanel panel) {
        return panel.tm;
    }

    // Accessors used by the panel's listeners.

    public static void fillForm(MagaziiPanel panel, Warehouse warehouse) { setToEdit(panel, warehouse); }
    public static ReportTableModel2 getTableModelAlt(MagaziiPanel panel) { return panel.tm; }
}
