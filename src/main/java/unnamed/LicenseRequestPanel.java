/*
 * Builds a MigLayout Swing form for a license request, prefilled from a LicenseData. The
 * constructor reads the first Licenta_App section and the DateContact list from
 * license.attributes, plus license.commonAttr. It creates every field, adds to the panel only
 * those whose show flag is set, and copies the known values into them. CUI and hardware id become
 * read-only when a valid value is already present. The submit button gets a LicenseSubmitListener
 * built from the panel and the values read at construction. The cancel button gets a
 * CloseDialogListener3.
 */
package unnamed;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.utils.noarch.Validators;

public final class LicenseRequestPanel extends JPanel{	
	

	
	JTextField bdID;
	JTextField clientName;
	JTextField brand;
	JTextField societate;
	JTextField cui ;
	JTextField hddId ;
	
	JTextField sequence ;
	JTextField dataExpirare ;
	JTextField mainVersion ;
	JTextField emailAddress ;
	JTextField mobileNumber ;	
	JComboBox<NamedSelection> chosenApp ;
	ColorListPanel modulesMultichoiceCombo;
	
	public JDialog dialog;
	public LicenseData resultLicense;
	Describable pcNameInterface;

	
	/**
	 * Only showGroup and showCui start true, so client name and CUI are the only optional fields
	 * added to the layout. Hidden fields are still created and filled, so none of them is null.
	 */
	private boolean showGroup=true; 
	private boolean showCui=true ;
	private boolean showPunctLucru=false ;
	private boolean showBrand=false ;
	private boolean showSocietate=false ;
	private boolean showSecventa=false ;
	private boolean showDataExpirare=false ;	
	private boolean showMajorVersion=false;
	boolean requestBrand=false ;
	boolean requestSocietate=false ;
	boolean requestLocatiePunctLucru=false ;
	boolean requestClientGrupServisant=false ;
	private boolean requestDataExpirare=false ;	
	private boolean requestMajorVersion=false;
	boolean requestMobileNumber=false ;	
	int maxLicenseDays;
	
	/**
	 * Requires attributes to hold a non-empty Licenta_App list and a DateContact list. The app
	 * section must hold a tip_aplicatie value and a numeric sequence. If any of these is missing,
	 * construction throws.
	 */
	public LicenseRequestPanel(LicenseData license,String hardwareLabel,String modulesLabels,Describable pcNameInterface){	
		this.pcNameInterface=pcNameInterface;			
		
		maxLicenseDays=365;		
		showDataExpirare=true;			
					
		this.setLayout(new MigLayout());
		
		
		
		
				
		Map  attributes=license.attributes ;		
		
		List appsSections= (List) attributes.get(LicenseSection.Licenta_App.name());		
		Map appSection=(Map) appsSections.get(0);
		Map commonAttr=license.commonAttr;
				
		
		
		
		String mobile ;
		String email ;
		
		
		String clientName2,punctLucru;
		String major;
		String expirationDate;
		
		int secventa;
		
		
		JLabel msg1=new JLabel("Campurile marcate cu (*) sunt obligatorii !");
		msg1.setForeground(Color.RED);		
		add(msg1,"wrap, growx, span 2");
		
		//create email address
		emailAddress = new JTextField(30);
		emailAddress.setEditable(true);
		add(new JLabel("Adresa email - aici veti primi licenta (*)"));			
		add(emailAddress,"wrap, growx");
		
		//create mobileNumber
		mobileNumber = new JTextField(20);
		mobileNumber.setEditable(true);				
		add(new JLabel("Telefon mobil - daca avem neclaritati"));		
		add(mobileNumber,"wrap, growx");		
		
		

		// Each contact map gives a tip naming a ContactType and a valoare. Email and Tel entries
		// fill the two fields, and when a type repeats, the last entry wins. ContactType.valueOf
		// throws on a tip that is not a constant name.
		List contacts=(List) attributes.get(LicenseSection.DateContact.name());
		Iterator it=contacts.iterator();
		while (it.hasNext()){
			Map  contact= (Map) it.next();
			String value = (String) contact.get(RuleKind.tip.name())	;					
			String value2 = (String) contact.get(RuleKind.valoare.name())	;					
			ContactType tip=ContactType.valueOf(value);
			
			switch (tip) {
			case Email:
				emailAddress.setText(value2);
				break;
				
			case Tel:
				mobileNumber.setText(value2);
				break;
				

			default:
				break;
			}
		}	
		
		
		// Read before the user can type, so these hold only the prefilled contact values. They are
		// what the submit listener is built with.
		mobile = mobileNumber.getText();
		email=emailAddress.getText();
		
		
		
		//create client  name
		clientName = new JTextField(20);
		clientName.setEditable(true);		
		if (showGroup) {
			add (new JLabel("Client / Grup / Servisant (*)"));			
			add (clientName,"wrap, growx");			
		}		
		clientName2 = license.clientName;
		clientName.setText(clientName2);
		
		
		
		
		//create location name
		bdID = new JTextField(20);
		bdID.setEditable(true);		
		if (showPunctLucru)	{
			add ( new JLabel("Punct de lucru / Nume locatie"));			
			add(bdID, "wrap, growx");
		}
		
		punctLucru= license.bdID;
		bdID.setText(punctLucru);
		
		
		
		
		
		//create brand
		brand = new JTextField(20);
		brand.setEditable(true);		
		if (showBrand){
			add (new JLabel("Brand"));			
			add (brand,"wrap, growx");			
		}		
		String brand1 = (String) commonAttr.get(CompanyField.brand.name());
		this.brand.setText(brand1);
		
		
		
		
		
		
		//create societate
		societate = new JTextField(20);
		societate.setEditable(true);		
		if (showSocietate){
			add (new JLabel("Societate"));			
			add (societate,"wrap, growx");			
		}		
		String societate1 = (String) commonAttr.get(CompanyField.societate.name());
		this.societate.setText(societate1);
			
		//create CIF/CUI
		cui = new JTextField(20);
		cui.setEditable(true);		
		if (showCui){
			add (new JLabel("CIF/CUI/CNP beneficiar (*)"));			
			add (cui,"wrap, growx");
		}
		String cui1=(String) commonAttr.get(CompanyField.cui.name());
		// A value that passes Validators.correctString is shown and locked; otherwise the field
		// starts empty and editable. Either way, cui1 itself goes to the submit listener.
		if (Validators.correctString(cui1)){
			cui.setText(cui1);
			cui.setEditable(false);
		}else{
			cui.setText("");
		}
		
		       
		//Chosen application from list
		add(new JLabel("Tip licenta (*)"));		
		
				
		// The Vector from readConfigEntries backs the combo. The loop selects each entry whose
		// name equals tip_aplicatie ignoring case, so the last match wins; with no match, the
		// combo keeps its initial selection.
		Vector apps=LicenseManager2.readConfigEntries(hardwareLabel);		
		chosenApp = new JComboBox<NamedSelection>(apps);		
		String chosenApplication=(String) appSection.get(LicenseAttribute.tip_aplicatie.name());
		
		Iterator appsIterator=apps.iterator();
		while (appsIterator.hasNext()){			
			NamedSelection n=(NamedSelection) appsIterator.next();
			
			if (chosenApplication.equalsIgnoreCase(n.name)){
				chosenApp.setSelectedItem(n);
			}
		}
		

		add(chosenApp,"wrap, growx");
		
		Vector modules=LicenseManager2.readConfigEntries(modulesLabels)	;	
		
		
		modulesMultichoiceCombo =new ColorListPanel( modules) ;		
		
		
		
		
		// With no module entries, the list panel is built but never added; otherwise every entry
		// starts unchecked.
		if (modules.size()>0){
			modulesMultichoiceCombo.setItemsChecked(modules, false);
			add(new JLabel("Module suplimentare (*)"));		
			add(modulesMultichoiceCombo	,"wrap, growx");	
		}
		
		
		//create hardware id
		
		hddId = new JTextField(20);
		hddId.setEditable(true);		
		add (new JLabel("Identificator hardware (*)"));			
		add (hddId,"wrap, growx");
		
			
		
		
		String hardwareId=(String) appSection.get(LicenseAttribute.hdd_id.name());
		
		
		// Same rule as CUI: a valid hardware id is shown and locked, and an invalid one leaves the
		// field empty and editable. hardwareId still goes to the listener unchanged.
		if (Validators.correctString(hardwareId)){
			hddId.setText(hardwareId);
			hddId.setEditable(false);
		}else{
			hddId.setText("");
		}
		
		
		
		sequence = new JTextField(5);
		sequence.setEditable(true);
		
		String sc=(String) appSection.get(LicenseAttribute.sequence.name());
		// The sequence must parse as an int or construction fails. The field is always read-only
		// and is shown only when showSecventa is set.
		secventa=Integer.parseInt(sc);
		
		sequence.setText(sc);
		sequence.setEditable(false);
		if (showSecventa){
			add (new JLabel("Secventa curenta (*)"));			
			add (sequence,"wrap, growx");
		}
		
		
		dataExpirare = new JTextField(10);
		dataExpirare.setEditable(true);
		add(new JLabel("Noua licenta va fi valabila pana la (*)"));		
		add(dataExpirare,"wrap, growx");
		
		expirationDate=(String) appSection.get(LicenseAttribute.data_expirare.name());
		// Prefilled only when the value is valid under DateFormats3.isoDateFormat; this field is
		// always shown.
		if (Validators.correctDate(expirationDate, DateFormats3.isoDateFormat)){
			dataExpirare.setText(expirationDate);
		}
		
		//create major version
		mainVersion = new JTextField(10);
		// Never editable, and not added while showMajorVersion is false; it only holds the
		// main_version value.
		mainVersion.setEditable(false);			
		
		if (showMajorVersion){
			add (new JLabel("Versiune majora (*)"));			
			add (mainVersion,"wrap, growx");
		}
		
		major=(String) appSection.get(LicenseAttribute.main_version.name());
		mainVersion.setText(major);
		
		JButton submit=new JButton("Trimite cererea");	
		
		// The listener receives the panel in two parameters plus the values read above, taken
		// before any user edits.
		LicenseSubmitListener  request1 = new  LicenseSubmitListener(this,this, hardwareId, email,secventa,cui1,mobile,punctLucru,brand1,societate1,clientName2);
		
		
		submit.addActionListener(request1);			
		add(submit);
		
		
		
	
		
		JButton exit=new JButton("Renunta");
		
		CloseDialogListener3 dialogCloser=new CloseDialogListener3(this);
		exit.addActionListener(dialogCloser);		
		add(exit,"wrap");
		
		
	
		
		
	}







	
}
