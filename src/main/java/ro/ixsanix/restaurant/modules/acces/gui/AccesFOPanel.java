/*
 * A Swing front-office access screen that looks up a client by card code and shows that client's
 * name, identity details, last entry time, photo, card list and subscription periods. A code comes
 * from readCardCode, which uses the access interface listener, a card reader dialog or a plain
 * input dialog. processCard then looks up contracts for that code, fills the fields and ends by
 * reloading the periods table. idClient and currentCard hold the selected client between calls,
 * and the separate listener classes reach this state through static methods that take the panel as
 * an argument. doStuff must run before any card is handled, because it creates every component and
 * the table model that those methods write to; it also starts two refresh threads.
 */
package ro.ixsanix.restaurant.modules.acces.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.OrderManager;
import unnamed.SubscriptionTableModel;
import unnamed.AccessRowMouseListener;
import unnamed.ShiftRefreshThread;
import unnamed.PerioadeTableStyle;
import unnamed.PerioadeCellListener;
import unnamed.LeftPanelKeyListener;
import unnamed.EvenimenteRefreshThread;
import unnamed.EvenimenteMouseListener;
import unnamed.EvenimentePanel;
import unnamed.CardReadListener;
import unnamed.CitireButtonListener;
import unnamed.AccesClientButtonListener;
import unnamed.CheckoutButtonListener;
import unnamed.PlataButtonListener;
import unnamed.CommentButtonListener;
import unnamed.SubscriptionChooserDialog;
import unnamed.AccesFOPanelTextSupplier;
import unnamed.SessionRefreshListener;
import unnamed.CardTagWriteListener;
import unnamed.SubscriptionLinkListener;
import unnamed.ClientLookupListener;
import unnamed.ImportClientsListener;
import unnamed.CardSaveListener;
import unnamed.CloseSessionListener;
import unnamed.AccesPersonPanelFactory;
import unnamed.ModulePanel;
import unnamed.AppUtils;
import unnamed.ListenerRegistry;
import unnamed.Locatie;
import unnamed.CardReaderDialog;
import unnamed.FolderFileFilter;
import unnamed.SelectionPanel;
import unnamed.SwingUtils;
import unnamed.WrappedTextComponent;
import unnamed.ColorLegendPanel;
import unnamed.ReportTableModel2;
import unnamed.PerioadeCellRenderer;
import unnamed.InterfaceStrings;
import unnamed.ClientContract;
import unnamed.SubscriptionType;
import unnamed.SubscriptionManager;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ClientPeriod;
import unnamed.ContractRecord;
import unnamed.AccesPhotoPanel;
import unnamed.ClientChooser;
import unnamed.ClientEditDialog;
import unnamed.AccessSyncService;
import unnamed.AppConfig3;
import unnamed.ClientManager;
import unnamed.DateUtils;

public class AccesFOPanel extends ModulePanel {
	/**
	 * The name, details and last-entry values are written by processCard. They are created only in
	 * doStuff, so they are null until the panel has been built.
	 */
	private WrappedTextComponent nume;
	private WrappedTextComponent detalii;
	private WrappedTextComponent vechime;
	private WrappedTextComponent last;
	private AccesPhotoPanel img;
	private JLabel numeL;
	private JLabel detaliiL;
	private JLabel vechimeL;
	private JLabel lastL;
	/**
	 * This is a read-only area that loadComments fills with the client's card numbers.
	 */
	private JTextArea comentarii;
	private AbstractListPanel evenimente;
	private JButton citire, plata, addComment, admin,client, checkout,
			incarcaTag,modificaAbonamente,modificaClient,importClienti,carduriClient,sincronizareBtn;
	private JTable perioadeTable;
	private JPanel leftPanel;
	/**
	 * This model backs perioadeTable, and refreshPerioade replaces its whole row set on each call.
	 */
	private ReportTableModel2 perioadeTableModel;
	/**
	 * -1 means no client is selected; refreshPerioade, checkSubscriptions and recalculateSessions
	 * act only when the value is greater than 0.
	 */
	private int idClient = -1;
	/**
	 * Set only when a card code matches at least one contract in processCard.
	 */
	private String currentCard = null;

	public static Vector<Locatie> sharedItems = new Vector<Locatie>();
	
	/**
	 * Both values are held for other classes through the static getter and setter pairs below.
	 * lastCharRead starts at the time the panel is constructed.
	 */
	private String codAutentificare = "";
	private long lastCharRead = System.currentTimeMillis();
	
	/**
	 * This global switch selects how readCardCode gets a code. When true it uses the card reader
	 * dialog, fed either by the access interface or by the keyboard; when false it uses a plain
	 * text prompt.
	 */
	public static boolean useCardReader = false;
	
	/**
	 * Returns the card code typed or read. In the prompt branch, cancelling
	 * JOptionPane.showInputDialog yields null, so every caller checks the result with
	 * Validators.correctString before using it.
	 */
	private static String readCardCode(){
		ListenerRegistry accInter;
		String codAuth="";
		
		if(useCardReader){
			StringBuffer buffer = new StringBuffer();
			
			//wait for card reading
			if((accInter=OrderManager.getInstance().accessInterface)!=null){
				System.out.println("AccesFOPanel: 1");
				CardReaderDialog cardReaderDialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
				CardReadListener listener = new CardReadListener(buffer, cardReaderDialog);
				
				// The listener is registered under code 701 only while the dialog is shown. It is
				// removed as soon as setVisible returns, so later events on the shared access
				// interface no longer write into this buffer.
				accInter.addObjectListener(listener,701);
				cardReaderDialog.setVisible(true);
				accInter.removeObjectListener(listener);
			// read card code using keyboard
			}else{
				CardReaderDialog cardReaderDialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().loyaltyCodeLength);
				cardReaderDialog.setVisible(true);
				// Without an access interface, the code is whatever the dialog collected in its
				// codAutentificare field.
				buffer.append(cardReaderDialog.codAutentificare);
			}
			
			// If nothing was collected, this is an empty string, which callers reject through
			// Validators.correctString.
			codAuth = buffer.toString();
		
			return codAuth;
		}else{
			return JOptionPane.showInputDialog(SwingUtils.mainFrame, "Introduceti codul de card","");
		}
	}

	/**
	 * Appends the number of stored access records to the button text; for example, 3 records gives
	 * "Checkout (3)". It must run after checkout has been created in doStuff.
	 */
	private void updateCheckoutLabel(){
		String text = "Checkout";
		
		int pontajRecords = AccessSyncService.getInstance().countRecords();
		
		text+=" (" + pontajRecords + ")";
		
		checkout.setText(text);
	}
	 

	/**
	 * With no selected client (idClient <= 0) the table is cleared by setting an empty vector,
	 * rather than keeping the previous client's rows.
	 */
	private void refreshPerioade(){
		Vector<ClientPeriod> perioade = new Vector<ClientPeriod>();
		if(this.idClient>0)
			perioade = SubscriptionManager.getInstance().getClientPeriods(this.idClient);

		perioadeTableModel.setRows(perioade);
	}
	
	/**
	 * Shows a selection dialog listing every subscription type, built with the client's current
	 * types. After the OK dialog closes, the chosen items are read from the panel.
	 * syncSubscriptionTypes gets both the old and new sets plus the card number and id, and its
	 * result is returned. For idClient <= 0 no dialog is shown and false is returned.
	 */
	private static boolean associateSubscriptions(int idClient, String nrCard,String id){
		if(idClient>0){
			Vector<SubscriptionType> allSubscriptions = SubscriptionManager.getInstance().listSubscriptionTypes();
			Vector<SubscriptionType> activeNames = SubscriptionManager.getInstance().getClientSubscriptionTypes(idClient);
			SelectionPanel dialog = new SelectionPanel(allSubscriptions, activeNames);
			LoggerFactory$1.getJDialogOKButton(dialog, SwingUtils.mainFrame,"Selectati abonamentele active",1.05).setVisible(true);
			
			Vector<SubscriptionType> selected = dialog.selectedItems;
			
			return SubscriptionManager.getInstance().syncSubscriptionTypes(idClient, activeNames, selected,nrCard,id);
		}
		
		return false;
	}
	
	/**
	 * Opens the client edit dialog for obj (null means a new client) and returns the dialog's
	 * clientId field. Callers treat a value greater than 0 as a saved client.
	 */
	private static int createClient(Client obj){
		AccesPersonPanelFactory factory = new AccesPersonPanelFactory();
		ClientEditDialog clientEdit = new ClientEditDialog(SwingUtils.mainFrame,ClientManager.getInstance(), obj, false, factory);
		return clientEdit.clientId;
	}
	
	/**
	 * Picks the card to process for a client. With one contract its key is used directly; with
	 * several the chooser dialog decides, and a null choice does nothing. With none, the user may
	 * read a new card and link it. For idClient <= 0 nothing happens.
	 */
	private void checkSubscriptions(int idClient){
		if(idClient>0){
			Vector<ClientContract> clientCards = SubscriptionManager.getInstance().getClientContracts(idClient);
			ClientContract chosenNo = null;
			
			if(clientCards.size()>0){
				chosenNo = clientCards.elementAt(0);
				
				if(clientCards.size()>1)
					chosenNo = ((ClientContract)new SubscriptionChooserDialog(clientCards).selected);
					
				if(chosenNo!=null)
					processCard(chosenNo.key);
				
				return;
			}
			
			// Declining, a failed read or a failed link all end with the same "Abonament
			// neasociat" dialog and leave the panel unchanged.
			if(LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Nici un abonament asociat ! Asociem acum ?",InterfaceStrings.confirmare)){
				String nrCard = readCardCode();
				
				// The && short-circuits, so a card code that fails the check never opens the
				// subscription selection dialog. The same code serves as both the card number and
				// the id.
				if(Validators.correctString(nrCard) && associateSubscriptions(idClient, nrCard,nrCard)){
					processCard(nrCard);
					return;
				}else{
					LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Abonament neasociat", "Incercati mai tarziu");
					return;
				}
			}else{
				LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Abonament neasociat", "Incercati mai tarziu");
				return;
			}
		}
	}
	
	/**
	 * The loop repeats only when a new client has just been created and linked to this card, so
	 * the same code is looked up again and now finds its contract. On every other path reset is
	 * false after the first pass. An invalid code is logged and returns without touching the
	 * display.
	 */
	private void processCard(String card){
		boolean reset = true;

		while(reset){
			if(Validators.correctString(card)){
				reset = false;

				AppLogger.logError(this,"CardRead : \"" + card + "\"");
				
				String text = new String();
				// Only the first matching contract decides the client shown, even when a card
				// matches several.
				Vector<ContractRecord> contracts = SubscriptionManager.getInstance().findContractsByCard(card);
				
				if(contracts.size()>0){
					ContractRecord contract = contracts.elementAt(0);
					Client pers = ClientManager.getInstance().getClientQuietly(contract.clientId);
				
					// An unknown client id leaves the name blank.
					this.nume.setText(pers != null ? pers.toString() : "");
					
					// Private persons get "type series (issued - expires)" from their identity
					// document, with both dates in the dash format, and only when a document id
					// greater than 0 is set. Legal entities get their CUI.
					if(pers instanceof ClientPersFizica){
						int idAct = ((ClientPersFizica)pers).getIdPassport();

						if(idAct>0){
							AltAct passport = ClientManager.getInstance().findPassport(idAct);
							
							text+=passport.getTipAct() + " " + passport.getSeria() + " (" + DateFormats3.dashDateFormat.format(passport.getDataEliberarii()) + " - " + DateFormats3.dashDateFormat.format(passport.getDataExpirarii()) + ")";
						}
					}else if(pers != null){
						ClientPersJuridica jur = (ClientPersJuridica)pers;
						
						text+=jur.getCui();
					}
					
					this.detalii.setText(text);					
					// Caps wrapping at the component's current on-screen width, so long details
					// wrap instead of widening the left column.
					this.detalii.setMaxWidth((int)this.detalii.getVisibleRect().getWidth());

					this.idClient = pers.getId();
					currentCard = card;
					
					// The last punch is shown to the minute; with no earlier entry the field is
					// cleared, so the previous client's time does not remain.
					Timestamp ts = AccessSyncService.getInstance().getLastPunch(this.idClient);
					
					if(ts!=null){
						String date = DateFormats3.isoDateMinuteFormat.format(ts);
						
						last.setText(date);
					}else{
						last.setText("");
						DateUtils.nowTimestamp();
					}
					
					if(pers instanceof ClientPersFizica){
						ClientPersFizica persFizica = (ClientPersFizica)pers;
						
						this.img.loadPhoto(persFizica.getIdPersFizica());
					}
				}else{
					// Two confirmations follow: the first asks whether to link the card at all,
					// the second chooses a new client or an existing one. Choosing an existing
					// client hands off to the "Intrare client" button's listener by clicking it.
					if(LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Nici un abonament asociat ! Asociem acum ?",InterfaceStrings.confirmare)){
						if(LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Adaugam client nou","Client nou / existent")){
							int idPers = createClient(null);

							if(idPers>0){
								if(!associateSubscriptions(idPers, card,card)){
									LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Abonament neasociat", "Incercati mai tarziu");
								
									return;
								}
								
								// read the card again now that it is associated
								reset = true;
								// Restarts the loop with the same card, now that it is linked to
								// the new client.
								continue;
							}

							return;
						}else{
							client.doClick();
							return;
						}
					}else{
						LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Abonament neasociat", "Incercati mai tarziu");
						return;
					}
				}
				
				// Reached only after a successful lookup, because every other branch returns or
				// continues first.
				loadComments(this.idClient);
			}else{
				AppLogger.logError(this,"card gol");
				return;
			}
		}

		// Runs after the loop ends, which happens only on the success path, so the periods table
		// reloads only for a client that was found.
		refreshPerioade();
	}
	
	/**
	 * Each card number is followed by a dashed separator. For cards A and B the text is "A", blank
	 * line, "----", blank line, "B", blank line, "----", blank line. An empty list clears the
	 * area.
	 */
	private void loadComments(int idClient){
		StringBuffer sb = new StringBuffer();
		
		Vector<String> nrCards = SubscriptionManager.getInstance().listCardNumbers(idClient);
		
		for(int i=0;i<nrCards.size();i++){
			sb.append(nrCards.elementAt(i));
			sb.append("\n\n----\n\n");
		}
		
		this.comentarii.setText(sb.toString());
	}
	
	/**
	 * Creates perioadeTableModel and perioadeTable, so it must run before refreshPerioade can be
	 * used. All three columns are strings, and one PerioadeCellRenderer is shared by every column.
	 */
	private JPanel buildPerioadePanel(){
		JPanel result = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		String []columnNames = new String[]{InterfaceStrings.tip,"Valabilitate","Sedinte L/T/C"};
		Class []columnClasses = AppUtils.newStringClassArray(3);
		SubscriptionTableModel subscriptionTableModel = new SubscriptionTableModel();
		
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridheight = 1;

		perioadeTableModel = new ReportTableModel2(columnNames,columnClasses,subscriptionTableModel);
		perioadeTable = new JTable(perioadeTableModel);
		
		perioadeTable.addMouseListener(new AccessRowMouseListener(this,this) );

		// Starts the table empty until a card or client is processed.
		perioadeTableModel.setRows(new Vector<ClientPeriod>());
		SwingUtils.setTableRowHeight(perioadeTable, AppConfig3.getInstance().touchTableFontSize);
		
		perioadeTable.setFont(new Font(null,Font.PLAIN,AppConfig3.getInstance().touchTableFontSize));

		SwingUtils.applyCellRenderer(perioadeTable, new PerioadeTableStyle());
		
		PerioadeCellRenderer renderer = new PerioadeCellRenderer(new PerioadeCellListener(this),perioadeTableModel);
		
		for(Enumeration enum1 = perioadeTable.getColumnModel().getColumns();enum1.hasMoreElements();){
			TableColumn columns = (TableColumn)enum1.nextElement();
			
			columns.setCellRenderer(renderer);
		}
		
		result.add(new JScrollPane(perioadeTable),constraints);
		
		result.setBorder(new TitledBorder("Perioade"));

		// Kept non-focusable so clicks on the table leave keyboard focus on leftPanel.
		perioadeTable.setFocusable(false);
		
		return result;
	}
	 
	/**
         *  build panel
         */
	@Override
	public void doStuff(){
		// The grid places the info panel at the top left across two columns, with the periods
		// panel below it. The buttons sit at column 2, row 0, and the photo below them spans rows
		// 1 to 3. Row 4 holds the color legend in column 0 and the events and comments panel from
		// column 1.
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 2;

		this.leftPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints2 = new GridBagConstraints();
		
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.anchor = GridBagConstraints.WEST;
		constraints2.insets = new Insets(2, 2, 2, 2);
		constraints2.weightx = 0;
		constraints2.weighty = .2;
		constraints2.gridheight = 1;
		constraints2.gridx = 0;
		constraints2.gridy = 0;
		// In each row the label gets weightx .1 and the value .9, so extra width goes mostly to
		// the value column.
		constraints2.weightx = .1;

		this.numeL = new JLabel("Nume");
		numeL.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.numeL, constraints2);
		constraints2.gridx++;
		constraints2.weightx = .9;

		this.nume = new WrappedTextComponent();
		nume.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.nume, constraints2);
		constraints2.gridy++;
		constraints2.gridx = 0;
		constraints2.weightx = .1;

		this.detaliiL = new JLabel(InterfaceStrings.detalii);
		detaliiL.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.detaliiL, constraints2);
		constraints2.gridx++;
		constraints2.weightx = .9;

		this.detalii = new WrappedTextComponent();
		detalii.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.detalii, constraints2);
		constraints2.gridy++;
		constraints2.gridx = 0;
		constraints2.weightx = .1;

		this.lastL = new JLabel("Ultima intrare");
		lastL.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.lastL, constraints2);
		constraints2.gridx++;
		constraints2.weightx = .9;
		
		this.last = new WrappedTextComponent();
		last.setFont(new Font(null,Font.PLAIN,30));
		leftPanel.add(this.last, constraints2);
		constraints2.gridy++;
		constraints2.gridx = 0;
		constraints2.weightx = .1;

		this.vechimeL = new JLabel("Vechime");
		vechimeL.setFont(new Font(null,Font.PLAIN,30));
		constraints2.gridx++;
		constraints2.weightx = .9;

		this.vechime = new WrappedTextComponent();
		vechime.setFont(new Font(null,Font.PLAIN,30));
		
		leftPanel.setBorder(new TitledBorder("Informatii"));
		
		//listener giving access to specific functions using keyboard shortcuts
		leftPanel.addKeyListener(new LeftPanelKeyListener(this));
		// Must be focusable so the key listener added above receives key events. The buttons are
		// made non-focusable further down for the same reason.
		leftPanel.setFocusable(true);
		
		add(this.leftPanel, constraints);

		constraints.gridx = 0; 
		constraints.gridy = 2; 
		constraints.weighty = 1; 
		constraints.gridwidth = 2; 
		constraints.gridheight = 2; 
		add(buildPerioadePanel(), constraints);

		constraints.weightx = 0;
		constraints.gridwidth=1;
		
		constraints.gridx = 2; 
		constraints.gridy = 0;
		constraints.gridheight = 1; 
		constraints.weighty = 0;
		
		final JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints3 = new GridBagConstraints();
		
		constraints3.fill = GridBagConstraints.HORIZONTAL;
		constraints3.anchor = GridBagConstraints.CENTER;
		constraints3.insets = new Insets(2, 2, 2, 2);
		constraints3.weightx = 1;
		constraints3.weighty = .2;
		constraints3.gridheight = 1;
		constraints3.gridx = 0;
		constraints3.gridy = 0;

                citire = new JButton("Citire card");
		citire.addActionListener(new CitireButtonListener(this));
		buttonPanel.add(citire, constraints3);
		constraints3.gridx++;

		this.client = new JButton("Intrare client");
		this.client.addActionListener(new AccesClientButtonListener(this));
		buttonPanel.add(this.client, constraints3);
		constraints3.gridx++;
		
		checkout = new JButton("Checkout");
		checkout.addActionListener(new CheckoutButtonListener(this,this));
		buttonPanel.add(checkout,constraints3);
		
		constraints3.gridx = 0;
		constraints3.gridy++;
		
		plata = new JButton("Plata");
		plata.addActionListener(new PlataButtonListener(this,this));
		buttonPanel.add(plata, constraints3);
		constraints3.gridx++;
		
		addComment = new JButton("Comentariu");
		addComment.addActionListener(new CommentButtonListener(this));
		buttonPanel.add(addComment, constraints3);
		constraints3.gridx++;

		admin = new JButton(InterfaceStrings.administrare);
		admin.addActionListener(new SessionRefreshListener());
		buttonPanel.add(admin, constraints3);
		constraints3.gridy++;
		constraints3.gridx = 0;
		
		incarcaTag = new JButton("Incarca Tag");
		incarcaTag.addActionListener(new CardTagWriteListener(this,this));
		
		// Optional buttons advance gridx only when added, so the buttons after them shift left.
		// The import button is the exception: gridx advances even when it is hidden, which leaves
		// its cell empty.
		if(AppConfig3.getInstance().accesShowIncarcaTagButton){
			buttonPanel.add(incarcaTag, constraints3);
			constraints3.gridx++;
		}
		
		modificaAbonamente = new JButton("Abonamente");
		modificaAbonamente.addActionListener(new SubscriptionLinkListener(this));
		buttonPanel.add(modificaAbonamente, constraints3);
		constraints3.gridx++;
		
		modificaClient = new JButton("Modifica client");
		modificaClient.addActionListener(new ClientLookupListener(this));
		buttonPanel.add(modificaClient, constraints3);
		constraints3.gridy++;
		constraints3.gridx = 0;
		
		importClienti = new JButton("Import clienti");
		importClienti.addActionListener(new ImportClientsListener(this, this));

		if(AppConfig3.getInstance().accesShowImportClientiButton)
			buttonPanel.add(importClienti,constraints3);

		constraints3.gridx++;

		carduriClient = new JButton("Carduri");
		carduriClient.addActionListener(new CardSaveListener(this));
		buttonPanel.add(carduriClient,constraints3);
		constraints3.gridx++;
		
		sincronizareBtn = new JButton("Sincronizare");
		sincronizareBtn.addActionListener(new CloseSessionListener(this));
		
		if(AppConfig3.getInstance().accesShowSyncBtn)
			buttonPanel.add(sincronizareBtn,constraints3);
		
		// Clicking a non-focusable button leaves focus on leftPanel, so keyboard shortcuts keep
		// working after a click.
		admin.setFocusable(false);
		citire.setFocusable(false);
		this.client.setFocusable(false);
		addComment.setFocusable(false);
		plata.setFocusable(false);
		modificaClient.setFocusable(false);
		modificaAbonamente.setFocusable(false);
		incarcaTag.setFocusable(false);
		checkout.setFocusable(false);
		importClienti.setFocusable(false);
		carduriClient.setFocusable(false);
		// Sets the record count in the checkout button text as soon as the button exists.
		updateCheckoutLabel();
		
		buttonPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));

		add(buttonPanel, constraints);

		constraints.weightx = 0;
		constraints.gridy = 1;
		constraints.weighty = 0;
		constraints.gridheight = 3;
		
		// The photo panel gets its text from this panel through AccesFOPanelTextSupplier, and
		// processCard loads photos into it.
		this.img = new AccesPhotoPanel(new AccesFOPanelTextSupplier(this));
		add(this.img, constraints);
		

		constraints.weighty = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridy = 4; 
		constraints.gridx = 0; 
		// The legend's labels and colors are paired by index; for example, "Gratie" is shown in
		// yellow.
		add(new ColorLegendPanel(new String[]{"Activ",
										  "De prelungit",
										  "Gratie",
										  "Suspendat"},
								new Color[]{Color.GREEN,Color.BLUE,Color.YELLOW,Color.RED}),constraints);
		
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridx = 1; 
		constraints.gridwidth=3;
		
		final JPanel bottomPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints4 = new GridBagConstraints();
		
		constraints4.fill = GridBagConstraints.BOTH;
		constraints4.anchor = GridBagConstraints.CENTER;
		constraints4.insets = new Insets(0, 0, 0, 0);
		constraints4.weightx = 1;
		constraints4.weighty = 1;
		constraints4.gridheight = 1;
		constraints4.gridx = 0;
		constraints4.gridy = 0;
		
		JPanel tmpPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints5 = new GridBagConstraints();
		
		constraints5.fill = GridBagConstraints.BOTH;
		constraints5.anchor = GridBagConstraints.CENTER;
		constraints5.insets = new Insets(2, 2, 2, 2);
		constraints5.weightx = 1;
		constraints5.weighty = 1;
		constraints5.gridheight = 1;
		constraints5.gridx = 0;
		constraints5.gridy = 0;

		this.evenimente = new EvenimentePanel(this);

		tmpPanel.add(this.evenimente,constraints5);
		
		tmpPanel.setBorder(new TitledBorder("Evenimente"));

		bottomPanel.add(tmpPanel, constraints4);
		
		constraints4.gridx++;

		tmpPanel = new JPanel(new GridBagLayout());//reset
		
		constraints5.fill = GridBagConstraints.BOTH;
		constraints5.anchor = GridBagConstraints.CENTER;
		constraints5.insets = new Insets(2, 2, 2, 2);
		constraints5.weightx = 1;
		constraints5.weighty = 1;
		constraints5.gridheight = 1;
		constraints5.gridx = 0;
		constraints5.gridy = 0;
		
		comentarii = new JTextArea();
		comentarii.setEditable(false);
		tmpPanel.add(new javax.swing.JScrollPane(comentarii,22,32),constraints5);

		
		tmpPanel.setBorder(new TitledBorder("Comentarii"));

		bottomPanel.add(tmpPanel, constraints4);

		add(bottomPanel, constraints);
		
		//start the shift people refresh thread
		Thread refreshShiftThread = new ShiftRefreshThread(this);
		// The threads start only after all fields they can reach through the panel have been
		// assigned above.
		refreshShiftThread.setName("Refresh People in Shift Thread");
		refreshShiftThread.start();
		
		this.evenimente.doStuff();
		
		//start the events types refresh thread
		Thread evRefresh = new EvenimenteRefreshThread(this);
		evRefresh.setName("AccesFOPanel.EvenimenteRefreshThread");
		
		evRefresh.start();

		
		//give focus to left column in order to catch key events
		leftPanel.requestFocus();
		leftPanel.requestDefaultFocus();
		
		this.evenimente.table.addMouseListener(new EvenimenteMouseListener(this));
	
		SwingUtils.setTableRowHeight(this.evenimente.table, 20);
	}

	/**
	 * These static methods forward to private members, giving the separate listener classes read
	 * and write access to this panel's state.
	 */
	public static WrappedTextComponent getNume(AccesFOPanel panel){
		return panel.nume;
	}

	public static void refreshCheckoutLabel(AccesFOPanel panel){
		panel.updateCheckoutLabel();
	}

	/**
	 * The panel argument is not used; the code comes from the shared static reader.
	 */
	public static String requestCardCode(AccesFOPanel panel){
		return readCardCode();
	}

	public static void handleCard(AccesFOPanel panel, String card){
		panel.processCard(card);
	}

	/**
	 * If no client was chosen and the chooser asks to add one, a new client is created. A result
	 * of -1 without that request reaches checkSubscriptions, which ignores ids of 0 or less.
	 */
	public static void chooseClient(AccesFOPanel panel){
		ClientChooser chooser = new ClientChooser(SwingUtils.mainFrame);
		int selected = chooser.panel.selected;

		//no existing client chosen: add a new one if requested
		if(selected==-1 && chooser.panel.mustAdd)
			selected = createClient(null);

		// Runs even when the add dialog returns no client; the id check inside checkSubscriptions
		// handles that case.
		panel.checkSubscriptions(selected);
	}

	public static int getIdClient(AccesFOPanel panel){
		return panel.idClient;
	}

	public static String getCurrentCard(AccesFOPanel panel){
		return panel.currentCard;
	}

	public static void reloadPerioade(AccesFOPanel panel){
		panel.refreshPerioade();
	}

	public static void reloadComments(AccesFOPanel panel, int idClient){
		panel.loadComments(idClient);
	}

	/**
	 * Links subscriptions using the client's first contract, with its key as the card number and
	 * its value as the id. With no contracts it returns false without showing any dialog.
	 */
	public static boolean associateFirstContract(int idClient){
		Vector<ClientContract> contracts = SubscriptionManager.getInstance().getClientContracts(idClient);

		if(contracts.size()>0){
			ClientContract first = contracts.get(0);

			return associateSubscriptions(idClient, first.key, first.value);
		}

		return false;
	}

	/**
	 * Returns the value it assigns.
	 */
	public static int setIdClient(AccesFOPanel panel, int idClient){
		panel.idClient = idClient;
		return idClient;
	}

	public static int addClient(AccesFOPanel panel, Client obj){
		return createClient(obj);
	}

	/**
	 * All four file dialogs and the folder chooser are always shown after confirmation. If any one
	 * is cancelled (null), the method returns silently with no message. The panel is passed on to
	 * the import call.
	 */
	public static void importClients(AccesFOPanel panel, JComponent component){
		if(LoggerFactory$1.confirmDialog(component, "Importam clientii din centrala Advanced Control Logic ",InterfaceStrings.confirmare)){
			String authFile = LoggerFactory$1.getLoadDialogLocation(component, "Selectati fisierul GET_AUTH", "csv,txt");
			String usersFile = LoggerFactory$1.getLoadDialogLocation(component, "Selectati fisierul GET_USERS", "csv,txt");
			String namesFile = LoggerFactory$1.getLoadDialogLocation(component, "Selectati fisierul de NUME clienti", "csv,txt");
			String cardsFile = LoggerFactory$1.getLoadDialogLocation(component, "Selectati fisierul de CARDURI clienti", "csv,txt");

			JFileChooser chooser = new JFileChooser(".");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Selectati directorul de poze");
			chooser.setFileFilter(new FolderFileFilter());

			String photosDir;

			// Cancelling the folder chooser leaves photosDir null, which aborts the import below.
			if(chooser.showOpenDialog(component)==JFileChooser.APPROVE_OPTION)
				photosDir = chooser.getSelectedFile().getAbsolutePath();
			else
				photosDir = null;

			if(authFile==null || usersFile==null || namesFile==null || cardsFile==null || photosDir==null)
				return;

			if(SubscriptionManager.getInstance().importUsersFromFiles(authFile, usersFile, namesFile, cardsFile, photosDir, panel)){
				LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
				return;
			}

			LoggerFactory$1.errorDialog(component, InterfaceStrings.operatieEsuata, InterfaceStrings.operatieEsuata);
		}
	}

	public static ReportTableModel2 getPerioadeTableModel(AccesFOPanel panel){
		return panel.perioadeTableModel;
	}

	public static long getLastCharRead(AccesFOPanel panel){
		return panel.lastCharRead;
	}

	public static String setCodAutentificare(AccesFOPanel panel, String codAutentificare){
		panel.codAutentificare = codAutentificare;
		return codAutentificare;
	}

	public static String getCodAutentificare(AccesFOPanel panel){
		return panel.codAutentificare;
	}

	public static long setLastCharRead(AccesFOPanel panel, long lastCharRead){
		panel.lastCharRead = lastCharRead;
		return lastCharRead;
	}

	/**
	 * For each period of the selected client, counts the sessions used on its contract and writes
	 * that count back for the contract and its type. The table is not reloaded here, so callers
	 * use reloadPerioade to show the new counts.
	 */
	public static void recalculateSessions(AccesFOPanel panel){
		Vector<ClientPeriod> perioade = new Vector<ClientPeriod>();

		if(panel.idClient>0)
			perioade = SubscriptionManager.getInstance().getClientPeriods(panel.idClient);

		for(ClientPeriod period : perioade){
			int idContract = period.contractId;
			int sessions = SubscriptionManager.getInstance().countUsedSessions(idContract);

			SubscriptionManager.getInstance().updateUsedSessions(period.contractId, period.typeId, sessions);
		}
	}

	public static AbstractListPanel getEvenimente(AccesFOPanel panel){
		return panel.evenimente;
	}

	public static void reset(){
	}

	public static void checkSubscriptionsFor(AccesFOPanel panel, int idClient){
		panel.checkSubscriptions(idClient);
	}

}
