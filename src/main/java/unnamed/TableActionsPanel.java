/*
 * Clinic variant of the table order screen that fills the inherited button hooks: the serving hook
 * opens the referral ticket dialog, the createPlatouButton hook yields the invoice button, and the
 * free buttons pick the patient, show patient history and pick analyses. It also builds the
 * context menu, whose items depend on configuration flags, the printer state and the table
 * location's order value, each item wired to a listener that receives this panel.
 */
package unnamed;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

//order panel with the clinic's actions
public final class TableActionsPanel
  extends TableOrderScreen
{
  /**
   * All arguments pass straight to TableOrderScreen; this class adds no state of its own.
   */
  public TableActionsPanel(OrderManager om, TouchMain2 masterPanel, AppConfig3 str2str, Vector itemsCallback, boolean openPayments, boolean canExtinct, String tableName)
  {
    super(om, masterPanel, str2str, itemsCallback, openPayments, canExtinct, tableName);
  }
  
  //opens the referral ticket of the order
  @Override
  public final JButton createServireButton()
  {
    JButton button;
    
    (button = new JButton("<html><center>Bilet<br>trimitere</center></html>")).addActionListener(new NewReferralActionListener(this));
    
    return button;
  }
  
  //invoice button
  @Override
  public final JButton createPlatouButton()
  {
    JButton invoice = new JButton(InterfaceStrings.factura);
    invoice.addActionListener(new SendOrderListener(this, this));
    return invoice;
  }
  
  /**
   * Does nothing: the invoice button keeps its fixed label.
   */
  @Override
  public final void refreshPlatouText() {}
  
  /**
   * Returns the back caption for the tables label.
   */
  @Override
  public final String getMeseLabel()
  {
    return InterfaceStrings.inapoi;
  }
  
  //patient history button
  @Override
  public final JButton createFree2Button()
  {
    JButton invoice = new JButton("<html><center>Istoric<br>pacient</center></html>");
    invoice.addActionListener(new PatientHistoryListener(this));
    return invoice;
  }
  
  //patient selection button
  @Override
  public final JButton createFree1Button()
  {
    JButton button;
    
    button = new JButton("Pacient");
    PanelFactory facade;
    // Each button gets its own PanelFactory, created once when the button is built.
    button.addActionListener(new ClientSelectListener(this, facade = new PanelFactory()));
    return button;
  }
  
  /**
   * The Analize button opens analysis picking for this panel.
   */
  @Override
  public final JButton createFreeButton0()
  {
    JButton button;
    (button = new JButton("Analize")).addActionListener(new AnalysisPickListener(this, this));
    return button;
  }
  
  //creates menu
  @Override
  public final JPopupMenu createContextMenu() {
    TableActionsPanel panel = this;
    // The menu font is 6 points larger than the touch keypad font.
    Font font = new Font(null, Font.BOLD, config.touchKeypadFontSize + 6);
    JPopupMenu menu = new JPopupMenu();
    
    // Any exception while building items is logged and the menu built so far is still returned, so
    // the items after the failure point are left out.
    try
    {
      // The AppConfig3 flags are read from the shared instance each time the menu is built, not
      // from the panel's own config field.
      if (AppConfig3.getInstance().showProtocolButton)
      {
        JMenuItem protocolItem;
        (protocolItem = new JMenuItem(InterfaceStrings.protocol)).setFont(font);
        menu.add(protocolItem);
        protocolItem.addActionListener(new ToggleProtocolListener(this));
      } 
      // The item is added only while logic.ecrPrinter reports enabled.
      if (logic.ecrPrinter.isEnabled())
      {
        JMenuItem loadItem = new JMenuItem(InterfaceStrings.incarcaCasa);
        menu.add(loadItem);
        loadItem.setFont(font);
        loadItem.addActionListener(new HouseValueListener(this, panel));
      } 
      // Recalculation, invoice, fidelity, promotion and worksheet items are added on every build
      // unless an exception stops it earlier.
      JMenuItem recalcItem = new JMenuItem(InterfaceStrings.recalculeazaNota);
      menu.add(recalcItem);
      recalcItem.setFont(font);
      recalcItem.addActionListener(new OrderRefreshAction(this));
      if (AppConfig3.getInstance().showProformaButton)
      {
        JMenuItem proformaItem = new JMenuItem(InterfaceStrings.proforma);
        menu.add(proformaItem);
        proformaItem.setFont(font);
        proformaItem.addActionListener(new ProformaActionListener(this));
      } 
      if (AppConfig3.getInstance().showIntermediaraButton)
      {
        JMenuItem intermediaraItem = new JMenuItem(InterfaceStrings.intermediara);
        menu.add(intermediaraItem);
        intermediaraItem.setFont(font);
        intermediaraItem.addActionListener(new IntermediaraActionListener(this));
      } 
      JMenuItem invoiceItem = new JMenuItem(InterfaceStrings.factura);
      menu.add(invoiceItem);
      invoiceItem.setFont(font);
      invoiceItem.addActionListener(new OpenOrderListener(this, panel));
      JMenuItem fidelityItem;
      (fidelityItem = new JMenuItem(InterfaceStrings.fidelitate)).setFont(font);
      menu.add(fidelityItem);
      fidelityItem.addActionListener(new PromoCodeListener(this, panel));
      //select promo for order
      JMenuItem promoItem;
      (promoItem = new JMenuItem(InterfaceStrings.promotie)).setFont(font);
      menu.add(promoItem);
      promoItem.addActionListener(new PromotionListener(this));
      // Changing the operator is offered only when the table's location has order value 1.
      if (logic.findLocation(table.locationId).order == 1)
      {
        JMenuItem operatorItem;
        (operatorItem = new JMenuItem("Schimba operator")).setFont(font);
        menu.add(operatorItem);
        operatorItem.addActionListener(new ChangeOperatorListener(this, panel));
      } 
      JMenuItem worksheetItem = new JMenuItem("Tipareste foaie lucru");
      menu.add(worksheetItem);
      worksheetItem.setFont(font);
      worksheetItem.addActionListener(new WorkSheetListener(this, panel));
      if (AppConfig3.getInstance().showPatientNotes)
      {
        JMenuItem notesItem;
        (notesItem = new JMenuItem("Observatii pacient")).setFont(font);
        menu.add(notesItem);
        notesItem.addActionListener(new EditNotesListener(this, panel));
      } 
    }
    catch (Exception exc)
    {
      AppLogger.logException(this, exc);
    }
    return menu;
  }
}
