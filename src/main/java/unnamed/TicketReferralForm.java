/*
 * Swing panel holding the referral ticket fields in a two-column GridBag grid with labels on the
 * left, plus an upload button and Save and Cancel buttons. Its package-private fields are the
 * shared state of the dialog: the listeners it creates and NewReferralActionListener read and
 * write the text fields, the save and edit flags, the ticket id and the file id. The form is
 * built, optionally prefilled, shown in a dialog stored in its dialog field, and read back after
 * that dialog closes.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.Client;

//for identif ticket
//identifying ticket info
public final class TicketReferralForm
  extends JPanel
{
  /**
   * Payer combo, filled with the health insurance groups; getPayerId casts its selection to
   * Client.
   */
  AutoCompleteComboBox platitori;
  private FilterableListModel platitoriComboModel;
  JComboBox pachete;
  JTextField serie;
  JTextField numar;
  JTextField codDiagnostic;
  JTextField denDiagnostic;
  JTextField codParafa;
  JTextField codAsigurat;
  private JButton ataseazaScan;
  private JButton okButton;
  private JButton cancelButton;
  /**
   * Set by the opener after construction; Save and Cancel dispose it only when it is non-null.
   */
  JDialog dialog;
  /**
   * Set true only by SaveActionListener after every check passes; CancelActionListener sets it
   * false.
   */
  boolean save;
  /**
   * True when prefilled from an existing ticket, which makes saving update rather than insert.
   */
  boolean edit;
  /**
   * Id of the ticket being edited; used only when edit is true.
   */
  int idBiletTrimitere;
  /**
   * Id of the uploaded scan, set by AttachScanActionListener; a value of 0 or less is saved as no
   * file.
   */
  int idFile;
  
  
  public TicketReferralForm()
  {
    //creating the ticket form + layout
    
    GridBagLayout layout = new GridBagLayout();
    setLayout(layout);
    
    GridBagConstraints constraints = new GridBagConstraints();
    // The same constraints object is reused for every cell, each row setting gridy and gridx
    // before adding, e.g. the payer label at (0,0) and its combo at (1,0).
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    JPanel panel = this;
     
    //PAYER-1
    constraints.gridy = 0;
    constraints.gridx = 0;
    add(new JLabel("Platitor"), constraints);
    constraints.gridx += 1;
    this.platitoriComboModel = new FilterableListModel(ClinicaManager.getInstance().getHealthInsuranceGroups());
    this.platitori = new AutoCompleteComboBox(this.platitoriComboModel, true);
    // The prototype value sizes the combo from a 33-character string instead of from its items.
    this.platitori.setPrototypeDisplayValue("111111111111111111111111111111111");
    add(this.platitori, constraints);
    
    this.platitoriComboModel.setItems(ClinicaManager.getInstance().getHealthInsuranceGroups());
    
    //PACKS-2
    constraints.gridy += 1;
    constraints.gridx = 0;
    //packs list
    add(new JLabel("Pachete CAS"), constraints);
    constraints.gridx += 1;
    this.pachete = new JComboBox();
    LoggerFactory$1.replaceItemsForCombo(this.pachete, ClinicaManager.getInstance().getPackageCategories(), false);
    add(this.pachete, constraints);
    

    //SERIES-3
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Serie"), constraints);
    constraints.gridx += 1;
    this.serie = new JTextField(10);
    add(this.serie, constraints);
    
    //NO.-4
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Numar"), constraints);
    constraints.gridx += 1;
    this.numar = new JTextField(10);
    add(this.numar, constraints);
    
    //DIAGNOSTIC 5-6 CODE-NAME
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Cod diagnostic"), constraints);
    constraints.gridx += 1;
    this.codDiagnostic = new JTextField(10);
    add(this.codDiagnostic, constraints);
    
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Diagnostic"), constraints);
    constraints.gridx += 1;
    this.denDiagnostic = new JTextField(10);
    add(this.denDiagnostic, constraints);
    
    // Added once both diagnostic fields exist, since the listener writes the name field when the
    // code field loses focus.
    this.codDiagnostic.addFocusListener(new DiagnosticCodeFocusListener(this));
    
    //PARAFA CODE-7 
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Cod parafa"), constraints);
    constraints.gridx += 1;
    this.codParafa = new JTextField(10);
    add(this.codParafa, constraints);
    
    //ASIGURAT-8
    constraints.gridy += 1;
    constraints.gridx = 0;
    add(new JLabel("Cod asigurat"), constraints);
    constraints.gridx += 1;
    this.codAsigurat = new JTextField(10);
    add(this.codAsigurat, constraints);
    
    constraints.gridx = 0;
    constraints.gridy += 1;
    // The upload button spans both columns; gridwidth returns to 1 so Save and Cancel share the
    // next row.
    constraints.gridwidth = 2;
    
    //incarca
    this.ataseazaScan = new JButton("Incarca biletul");
    add(this.ataseazaScan, constraints);
    this.ataseazaScan.addActionListener(new AttachScanActionListener(this));
    constraints.gridwidth = 1;

    
    //typical okBtn + cancelButton
    constraints.gridy += 1;
    constraints.gridx = 0;
    this.okButton = new JButton(InterfaceStrings.salveaza);
    add(this.okButton, constraints);
    // Save validation uses this panel as the owner of its dialogs.
    this.okButton.addActionListener(new SaveActionListener(this, panel));
    constraints.gridx += 1;
    this.cancelButton = new JButton(InterfaceStrings.renunta);
    add(this.cancelButton, constraints);
    this.cancelButton.addActionListener(new CancelActionListener(this));
  }
  
  /**
   * Expects a selected payer; SaveActionListener refuses to save without one.
   */
  public final int getPayerId()
  {
    Client payer = (Client)this.platitori.getSelectedItem();
    
    return payer.getId();
  }
  
  /**
   * Expects a selected package, cast to Product; SaveActionListener requires one before setting
   * save.
   */
  public final int getPackageId()
  {
    Object product = (Product)this.pachete.getSelectedItem();
    
    return ((Product)product).getId();
  }
}
