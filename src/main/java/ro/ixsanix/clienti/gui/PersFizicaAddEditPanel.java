/*
 * Builds and runs a Swing form for adding and editing a natural-person client: personal data,
 * groups, address, notes and photo, identity card and passport. createButtonPanel loads a
 * section-to-field rights map from OrderManager, assembles the sections in a GridBagLayout, shows
 * each one only when its fields are marked visible, and registers refresh listeners. loadSelection
 * and loadClient fetch the client with its id card and passport and fill the form, or clear it
 * when given null. buildLayout asks for confirmation and calls saveClient, which validates against
 * the rights map, checks for duplicates, then updates the existing records or creates new ones
 * through ClientManager. refresh stores status 2 on the loaded client, after an optional
 * group-membership check.
 */
package ro.ixsanix.clienti.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AddressPanel;
import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.ClientManager;
import unnamed.ColorListPanel;
import unnamed.Choice;
import unnamed.DateFormats3;
import unnamed.IdCardPanel;
import unnamed.ClientGroup;
import unnamed.InterfaceStrings;
import unnamed.MultilangService;
import unnamed.OrderManager;
import unnamed.PassportActPanel;
import unnamed.PersFizicaRow;
import unnamed.PersonalDataPanel;
import unnamed.PhotoPanel;
import unnamed.ClientPhotoUploadListener;
import unnamed.PhysicalPersonRights;
import unnamed.AppConfig3;
import unnamed.RefreshComboAction;
import unnamed.RefreshDataListAction;
import unnamed.RefreshJuridicaComboAction;
import unnamed.TextResources;
import unnamed.TextSupplier;
import unnamed.UserRecord;

/**
 * The client being edited and its id card and passport are held in fields between loadSelection or
 * loadClient and the save in saveClient, so a save always applies to whatever was loaded last.
 */
public class PersFizicaAddEditPanel extends ClientiAddEditPanel implements TextSupplier, TextResources
{
	/**
	 * Client loaded for editing; null means the form is in add mode, and saveClient takes its
	 * create branch.
	 */
	private ClientPersFizica client;
	/**
	 * Id card linked to the loaded client; null means none is linked, so a save creates one from
	 * the panel instead of updating it.
	 */
	private BiCi idCard;
	/**
	 * Passport linked to the loaded client; null means saveClient creates one from the panel
	 * rather than updating a stored one.
	 */
	private AltAct pasaport;
	public AddressPanel adresaPanel;
	public PersonalDataPanel namePanel;
	private IdCardPanel buletinPanel;
	private PassportActPanel pasaportPanel;
	private PhotoPanel picturePanel;
	/**
	 * Id returned by addPersFizicaAndNotify for the last created client; -1 means the create did
	 * not succeed and no success dialog was shown.
	 */
	public int newClientId;
	public String newClientName;
	private ColorListPanel multiBoxGroup;
	private JTextArea observatii;
	/**
	 * Rights per section and field, keyed first by section (for example "persoane_fizice") and
	 * then by field name. It is loaded in createButtonPanel and must be loaded before any
	 * validation. Every section and field key looked up here must exist, or get returns null and
	 * the visible or mandatory access throws.
	 */
	private HashMap<String, HashMap<String, PhysicalPersonRights>> rightsRetainerMap;

	/**
	 * Parent component for the confirmation and success dialogs; it is this panel itself.
	 */
	private final Component parent = this;

	/**
	 * Always true here, so the groups box is added to the layout; it is non-final, so a subclass
	 * can override it to hide the box.
	 */
	public boolean showGroups()
	{
		return true;
	}

	/**
	 * Builds the whole form rather than a button row. The left column holds the personal data
	 * panel spanning three rows. The right column stacks groups, address, and notes or photo. Row
	 * 3 holds the id card panel on the left and the passport panel on the right. Each section
	 * panel is created even when hidden, so later calls such as fillFields never meet a null
	 * panel.
	 */
	@Override
	public final JPanel createButtonPanel()
	{
		PersonalDataPanel personalDataPanel;
		JPanel personalDataGrupuriPanel;
		AddressPanel addressPanel;

		JPanel dynamicPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// Must run before the visibility checks below, which all read this map.
		rightsRetainerMap = OrderManager.getInstance().loadClientRights();

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(2, 0, 2, 0);
		constraints.weighty = 0.8;
		// Overrides the gridheight of 1 set above, so the personal data panel spans rows 0 to 2
		// next to the three right-hand blocks.
		constraints.gridheight = 3;
		personalDataPanel = new PersonalDataPanel(this);
		constraints.gridy = 0;
		constraints.gridx = 0;
		dynamicPanel.add(personalDataPanel, constraints);
		namePanel = personalDataPanel;
		// Render tab pers fizica
		logic = ClientManager.getInstance();
		// Se incarca toate persoanele juridice
		LoggerFactory$1.replaceItemsForCombo(namePanel.persJuridice, logic.getJuridiceClients());
		// Keeps the company combo current: the listener is registered under code 42 with
		// ClientManager, and the combo is filled once just before.
		logic.addListener(new RefreshJuridicaComboAction(this), 42);

		// Resets weight and height so the groups block takes one row with no vertical stretch.
		constraints.weighty = 0;
		constraints.gridheight = 1;
		constraints.gridy = 0;
		constraints.gridx = 1;
		personalDataGrupuriPanel = new JPanel(new GridBagLayout());
		GridBagConstraints personalDataGrupuriPanelGC = new GridBagConstraints();
		personalDataGrupuriPanelGC.anchor = GridBagConstraints.CENTER;
		personalDataGrupuriPanelGC.fill = GridBagConstraints.HORIZONTAL;
		personalDataGrupuriPanelGC.weightx = 1;
		personalDataGrupuriPanelGC.weighty = 1;
		personalDataGrupuriPanelGC.gridheight = 1;
		personalDataGrupuriPanelGC.gridwidth = 1;
		personalDataGrupuriPanelGC.insets = new Insets(2, 0, 2, 0);
		personalDataGrupuriPanelGC.gridy = 0;
		personalDataGrupuriPanelGC.gridx = 0;
		personalDataGrupuriPanel.add(new JLabel(InterfaceStrings.grup), personalDataGrupuriPanelGC);
		personalDataGrupuriPanelGC.gridx++;
		Vector groups = ClientManager.getInstance().getContactsExcludingSupplier();
		multiBoxGroup = new ColorListPanel(groups);
		personalDataGrupuriPanel.add(multiBoxGroup, personalDataGrupuriPanelGC);
		// Pre-checks every group labelled "Client" for a new form.
		selectDefaultGroups(groups);
		personalDataGrupuriPanel.setBorder(new TitledBorder("Grupuri"));
		// The groups panel is built even when not shown, so multiBoxGroup is never null when
		// fillFields, clearForm or saveClient use it.
		if (showGroups()) {
			dynamicPanel.add(personalDataGrupuriPanel, constraints);
		}
		constraints.weighty = 0;
		constraints.gridy = 1;
		constraints.gridx = 1;
		addressPanel = new AddressPanel();
		final MultilangService multilangService = MultilangService.getInstance();
		addressPanel.setCountries(multilangService.findAllList());
		multilangService.addListener(new RefreshDataListAction(this, multilangService), 43);
		// The address block is shown when either the city or the address field is visible. It is
		// still stored in adresaPanel, and saveClient reads it even when hidden.
		if (rightsRetainerMap.get("persoane_fizice").get("oras").visible || rightsRetainerMap.get("persoane_fizice").get("adresa").visible)
		{
			dynamicPanel.add(addressPanel, constraints);
		}
		adresaPanel = addressPanel;
		adresaPanel.setCounties(ClientManager.getInstance().getAllJudete());
		multilangService.addListener(new RefreshComboAction(this), 44);
		constraints.gridy = 2;
		constraints.gridx = 1;
		// The notes and photo block gets a small share (0.1) of the extra height.
		constraints.weighty = 0.1;

		JTabbedPane tabs = new JTabbedPane();

		observatii = new JTextArea();
		JScrollPane observatiiScroll = new JScrollPane(observatii);
		picturePanel = new PhotoPanel(this);
		// With the photo visible, notes and photo share a tab pane and the notes tab depends on
		// its own right. Without it, the notes area stands alone with a titled border.
		if (rightsRetainerMap.get("files").get("picture").visible)
		{
			if (rightsRetainerMap.get("persoane_fizice").get("observatii").visible)
			{
				tabs.add(observatiiScroll, "Observatii");
			}
			tabs.add(picturePanel, "Poza");
			dynamicPanel.add(tabs, constraints);
		}
		else
		{
			observatiiScroll.setBorder(new TitledBorder("Observatii"));
			if (rightsRetainerMap.get("persoane_fizice").get("observatii").visible)
			{
				dynamicPanel.add(observatiiScroll, constraints);
			}
		}

		// The upload listener is attached whether or not the photo panel is shown.
		picturePanel.addMouseListener(new ClientPhotoUploadListener(this, this));
		constraints.weighty = 0.2;
		buletinPanel = new IdCardPanel();
		constraints.gridy = 3;
		constraints.gridx = 0;
		// The id card panel is shown when any one of CNP, series or number is visible.
		if (rightsRetainerMap.get("buletine").get("cnp").visible || rightsRetainerMap.get("buletine").get("seria").visible || rightsRetainerMap.get("buletine").get("numarul").visible)
		{
			dynamicPanel.add(buletinPanel, constraints);
		}
		pasaportPanel = new PassportActPanel();
		constraints.gridx = 1;
		constraints.gridy = 3;
		// The passport panel is shown when either the series or the document type is visible.
		if (rightsRetainerMap.get("pasapoarte").get("seria").visible || rightsRetainerMap.get("pasapoarte").get("tip_act").visible)
		{
			dynamicPanel.add(pasaportPanel, constraints);
		}
		return dynamicPanel;
	}

	/**
	 * Joins last and first name with a space, for example "Pop" and "Ana" give "Pop Ana"; an empty
	 * first name leaves a trailing space.
	 */
	@Override
	public final String getFullName()
	{
		return namePanel.numeField.getText() + " " + namePanel.prenumeField.getText();
	}

	/**
	 * These getters return fixed Romanian captions for the email, fax, web page, mobile and fixed
	 * phone fields and for the company field.
	 */
	@Override
	public final String getEmailLabel()
	{
		return "Email";
	}

	@Override
	public String getLabel()
	{
		return "Fax";
	}

	@Override
	public final String getCode()
	{
		return "Pagina web";
	}

	@Override
	public final String getDescription()
	{
		return "Telefon mobil (sms)";
	}

	@Override
	public final String getHint()
	{
		return "Telefon fix (privat)";
	}

	@Override
	public final String getValue2()
	{
		return "Companie";
	}

	/**
	 * Default nationality read from application config; it is null when the key
	 * "clientPersFizicaNationalitateDefault" is absent.
	 */
	@Override
	public final String getPrefix()
	{
		return AppConfig.getInstance().getString("clientPersFizicaNationalitateDefault", null);
	}

	/**
	 * Default citizenship from config under "clientPersFizicaCetatenieDefault", or null when not
	 * set.
	 */
	@Override
	public final String getSuffix()
	{
		return AppConfig.getInstance().getString("clientPersFizicaCetatenieDefault", null);
	}

	/**
	 * Checks the id card dates and CNP and fills the birth date from the CNP.
	 *
	 * @return true if the id card data is valid
	 */
	private boolean validateIdCard()
	{
		String idcard;
		final String result;

		// A null date means the panel could not parse the typed text. Both dates are checked
		// before the CNP, so the user fixes them first.
		if (buletinPanel.getIssueDate() == null)
		{
			LoggerFactory$1.errorDialog(this, "Completati data eliberarii in formatul dat", InterfaceStrings.nuPotContinua);
			return false;
		}
		if (buletinPanel.getExpiryDate() == null)
		{
			LoggerFactory$1.errorDialog(this, "Completati data expirarii in formatul dat", InterfaceStrings.nuPotContinua);
			return false;
		}
		// verifyCNP returns null for a valid CNP and otherwise an error message, which becomes the
		// dialog text.
		if ((result = logic.cnpVerifier.verifyCNP(buletinPanel.cnp.getText())) != null)
		{
			LoggerFactory$1.errorDialog(this, result, "CNP invalid");
			buletinPanel.cnp.requestFocus();
			// Selects the whole CNP so the next keystroke replaces it; text of length 0 or 1 is
			// left unselected.
			if ((idcard = buletinPanel.cnp.getText()).length() > 1)
			{
				buletinPanel.cnp.setSelectionStart(0);
				buletinPanel.cnp.setSelectionEnd(idcard.length());
			}
			return false;
		}
		// On success the birth date in the personal data panel is overwritten with the date parsed
		// from the CNP. When the CNP text is not a correct string, the birth date is set to the
		// current date.
		if (Validators.correctString(idcard = buletinPanel.cnp.getText()))
		{
			final Date date = AppUtils.parseDateFromPersonalId(idcard);
			namePanel.setBirthDate(date);
		}
		else
		{
			namePanel.setBirthDate(new Date());
		}
		return true;
	}

	/**
	 * Returns true when a field fails, which is the reverse of a usual validity flag; saveClient
	 * aborts on true. A field fails when its rights mark it mandatory or unique and its value is
	 * not a correct string. Only the first failure gets a dialog, and HashMap order decides which
	 * field that is. The key loses "_text" and is upper-cased, for example "data_nasterii_text"
	 * becomes "DATA_NASTERII".
	 */
	private boolean validateFields(HashMap<String, HashMap<String, String>> clientSectionsMap)
	{
		Boolean error = false;

		for (Map.Entry<String, HashMap<String, String>> set : clientSectionsMap.entrySet())
		{
			for (Map.Entry<String, String> entrySet : set.getValue().entrySet())
			{
				if ((rightsRetainerMap.get(set.getKey()).get(entrySet.getKey()).mandatory || rightsRetainerMap.get(set.getKey()).get(entrySet.getKey()).unique) && !Validators.correctString(entrySet.getValue()))
				{
					LoggerFactory$1.errorDialog(this, "Campul " + entrySet.getKey().replace("_text", "").toUpperCase() + " trebuie completat", InterfaceStrings.nuPotContinua);
					error = true;
					// Breaks the inner loop; the flag then breaks the outer loop, so no second
					// dialog appears.
					break;
				}
			}
			if (error)
			{
				break;
			}
		}
		return error;
	}

	/**
	 * Expects idCard and pasaport to be loaded for this client first, as loadSelection and
	 * loadClient do, because the card and passport sections read those fields and not the
	 * argument.
	 */
	private void fillFields(ClientPersFizica client)
	{
		picturePanel.setPersonId(client.getIdPersFizica());
		namePanel.setLastName(client.getLastname());
		namePanel.setFirstName(client.getFirstname());
		namePanel.setPhoneFix(client.getTelefonFix());
		namePanel.setFax(client.getFax());
		namePanel.setPhoneMobile(client.getTelefonMobil());
		namePanel.setEmail(client.getEmail());
		namePanel.setWebsite(client.getPaginaWeb());
		namePanel.setCitizenship(client.getCetatenie());
		namePanel.setNationality(client.getNationalitate());
		namePanel.setBirthPlace(client.getLoculNasterii());
		namePanel.setBirthDate(client.getDataNasterii());
		namePanel.setNameDate(client.getDataNumelui());
		/* Persoana Juridica */
		int idPersJuridica = client.getIdPersJuridica();

		observatii.setText(client.getObservatii());

		// -1 means no linked company; only a real id is looked up and selected in the combo.
		if (idPersJuridica != -1)
		{
			final ClientPersJuridica selectedClientPersJuridica;

			selectedClientPersJuridica = logic.getPersJuridicaQuietly(idPersJuridica);
			namePanel.persJuridice.setSelectedItem(selectedClientPersJuridica);
		}

		//populare sectiune Adresa
		adresaPanel.setCity(client.getCity());
		adresaPanel.setAddress(client.getAddress1());
		final Choice foundCountry = MultilangService.getInstance().findRecordById(client.getIdCountry());
		adresaPanel.setCountry(foundCountry);
		adresaPanel.setCounty(ClientManager.getInstance().getJudet(client));

		//populare sectiune Pasaport
		if (pasaport != null)
		{
			pasaportPanel.seria.setText(pasaport.getSeria());
			pasaportPanel.tipAct.setText(pasaport.getTipAct());

			final Date expiryDate = pasaport.getDataExpirarii();
			if (expiryDate != null) {
				// Stored dates are shown in ISO format, and a missing date becomes empty text
				// instead of leaving the previous client's value.
				pasaportPanel.setExpiryDate(DateFormats3.isoDateFormat.format(expiryDate));
			} else {
				pasaportPanel.setExpiryDate("");
			}

			final Date issueDate = pasaport.getDataEliberarii();
			if (issueDate != null) {
				pasaportPanel.setIssueDate(DateFormats3.isoDateFormat.format(issueDate));
			} else {
				pasaportPanel.setIssueDate("");
			}
		}
		else
		{
			// Without a passport the section is cleared, so data from the previously shown client
			// does not remain.
			pasaportPanel.clearFields();
		}
		//populare sectiune Bi/Ci
		if (idCard != null)
		{
			buletinPanel.seria.setText(idCard.getSeria());
			buletinPanel.numar.setText(idCard.getNumarul());
			buletinPanel.cnp.setText(idCard.getCnp());
			buletinPanel.sectia.setText(idCard.getSectia());

			final Date expiryDate = idCard.getDataExpirarii();
			if (expiryDate != null) {
				buletinPanel.setExpiryDate(DateFormats3.isoDateFormat.format(expiryDate));
			} else {
				buletinPanel.setExpiryDate("");
			}

			final Date issueDate = idCard.getDataEliberarii();
			if (issueDate != null) {
				buletinPanel.setIssueDate(DateFormats3.isoDateFormat.format(issueDate));
			} else {
				buletinPanel.setIssueDate("");
			}
		}
		else
		{
			buletinPanel.clearFields();
		}
		Vector groups;

		groups = ClientManager.getInstance().getContactsExcludingSupplier();
		// All groups are unchecked first and then only this client's groups are checked, so checks
		// from a previous client do not carry over.
		multiBoxGroup.setItemsChecked(groups, false);
		groups = ClientManager.getInstance().getContactsFlat(client.getId());
		multiBoxGroup.setItemsChecked(groups, true);
	}

	private void clearForm()
	{
		adresaPanel.reset();
		namePanel.clearFields();
		pasaportPanel.clearFields();
		buletinPanel.clearFields();
		// -1 tells the photo panel that no person is attached.
		picturePanel.setPersonId(-1);

		Vector groups;

		groups = ClientManager.getInstance().getContactsExcludingSupplier();
		multiBoxGroup.setItemsChecked(groups, false);
		// After unchecking all groups, the "Client" groups are checked again, the same as on first
		// build.
		selectDefaultGroups(groups);
		observatii.setText("");
	}

	/**
	 * Gathers the form into section maps, validates them, and then takes one of two branches. With
	 * a loaded client it updates the id card, passport and client. Otherwise it creates new
	 * records. Every path that fails shows a dialog and returns early, without the success dialog.
	 */
	private void saveClient()
	{
		String selectedIdGroups = "";
		ClientGroup groupListItem;

		Vector groups = multiBoxGroup.getCheckedItems();

		// Builds a comma-separated id list, for example checked ids 3 and 7 give "3,7"; no checked
		// groups give an empty string.
		for (int i = 0; i < groups.size(); i++)
		{
			groupListItem = (ClientGroup) groups.elementAt(i);
			selectedIdGroups += groupListItem.id;
			if (i < groups.size() - 1)
			{
				selectedIdGroups += ",";
			}
		}
		int idPersJuridica = -1;
		// The company id stays -1 unless anythingButAllSelected reports a real selection in the
		// combo.
		if (LoggerFactory$1.anythingButAllSelected(namePanel.persJuridice))
		{
			final ClientPersJuridica selectedClientPersJuridica = (ClientPersJuridica) namePanel.persJuridice.getSelectedItem();
			idPersJuridica = selectedClientPersJuridica.getIdPersJuridica();
		}
		int buletinId;
		int pasaportId;

		// Section and field keys here must match the rights map keys, because validateFields looks
		// up each one.
		final HashMap<String, HashMap<String, String>> clientSectionsMap = new HashMap<>();
		final HashMap<String, String> personaFizicaMap = new HashMap<>();
		final HashMap<String, String> buletinMap;
		final HashMap<String, String> pasaportMap;
		// Dates go into the map as day-month-year, for example 5 March 1990 becomes "05-03-1990".
		// format throws on a null date, so both panel dates must be set.
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

		personaFizicaMap.put("nume", namePanel.numeField.getText());
		personaFizicaMap.put("prenume", namePanel.prenumeField.getText());
		personaFizicaMap.put("data_nasterii_text", simpleDateFormat.format(namePanel.getBirthDate()));
		personaFizicaMap.put("pagina_web", namePanel.webField.getText());
		personaFizicaMap.put("locul_nasterii", namePanel.loculNasterii.getText());
		personaFizicaMap.put("data_numelui_text", simpleDateFormat.format(namePanel.getNameDate()));
		personaFizicaMap.put("cetatenie", namePanel.cetatenie.getText());
		personaFizicaMap.put("nationalitate", namePanel.nationalitate.getText());
		personaFizicaMap.put("telefon_fix", namePanel.telFixField.getText());
		personaFizicaMap.put("fax", namePanel.faxField.getText());
		personaFizicaMap.put("telefon_mobil", namePanel.telMobilField.getText());
		personaFizicaMap.put("email", namePanel.emailField.getText());
		personaFizicaMap.put("observatii", observatii.getText());
		personaFizicaMap.put("adresa", adresaPanel.getAddress());
		personaFizicaMap.put("oras", adresaPanel.orasField.getText());
		clientSectionsMap.put("persoane_fizice", personaFizicaMap);

		buletinMap = new HashMap<>();
		buletinMap.put("cnp", buletinPanel.cnp.getText());
		buletinMap.put("seria", buletinPanel.seria.getText());
		buletinMap.put("numarul", buletinPanel.numar.getText());
		clientSectionsMap.put("buletine", buletinMap);

		pasaportMap = new HashMap<>();
		pasaportMap.put("seria", pasaportPanel.seria.getText());
		pasaportMap.put("tip_act", pasaportPanel.tipAct.getText());
		clientSectionsMap.put("pasapoarte", pasaportMap);

		// Read before validation and used only in the update branch, where it is copied to the
		// client.
		final int idCounty = adresaPanel.getCountyId();

		if (validateFields(clientSectionsMap))
		{
			return;
		}

		// A loaded client means update; null means create.
		if (client != null)
		{
			final HashMap<String, HashMap<String, String>> dynamicPersFizicaMap;

			dynamicPersFizicaMap = OrderManager.getInstance().filterRights(clientSectionsMap);
			// The second argument is true for an edit. A false result means the change would
			// produce duplicates, and nothing is saved.
			if (ClientManager.getInstance().saveDocumentData(dynamicPersFizicaMap, true))
			{
				// No stored card: a new one is made only if series, number or CNP has text, and
				// the id returned by countMatching is linked. With all three empty the link
				// becomes -1.
				if (idCard == null)
				{
					// Daca nu are buletin
					if (Validators.correctString(buletinPanel.seria.getText()) || Validators.correctString(buletinPanel.numar.getText()) || Validators.correctString(buletinPanel.cnp.getText()))
					{
						// Completeaza Buletin
						if (!validateIdCard())
						{
							return;
						}
						buletinId = logic.countMatching(buletinPanel.seria.getText(), buletinPanel.cnp.getText(), buletinPanel.numar.getText(), buletinPanel.sectia.getText(), buletinPanel.getIssueDate(), buletinPanel.getExpiryDate());
					}
					else
					{
						buletinId = -1;
					}
				}
				else
				{
					// An existing card is validated and then updated in place. The statement
					// parameters run cnp, seria, numarul, sectia, issue date, expiry date, then
					// the row id last.
					if (!validateIdCard())
					{
						return;
					}

					buletinId = idCard.getId();

					idCard.setSeria(buletinPanel.seria.getText());
					idCard.setCnp(buletinPanel.cnp.getText());
					idCard.setNumarul(buletinPanel.numar.getText());
					idCard.setSectia(buletinPanel.sectia.getText());
					idCard.setDataEliberarii(buletinPanel.getIssueDate());
					idCard.setDataExpirarii(buletinPanel.getExpiryDate());

					// update the stored id card
					try
					{
						final ClientiDao dao = logic.getDao();
						dao.updateBuletin.setString(1, idCard.getCnp());
						dao.updateBuletin.setString(2, idCard.getSeria());
						dao.updateBuletin.setString(3, idCard.getNumarul());
						dao.updateBuletin.setString(4, idCard.getSectia());
						if (idCard.getDataEliberarii() != null)
						{
							dao.updateBuletin.setDate(5, new java.sql.Date(idCard.getDataEliberarii().getTime()));
						}
						else
						{
							// A missing date is stored as a typed SQL NULL.
							dao.updateBuletin.setNull(5, Types.DATE);
						}
						if (idCard.getDataExpirarii() != null)
						{
							dao.updateBuletin.setDate(6, new java.sql.Date(idCard.getDataExpirarii().getTime()));
						}
						else
						{
							dao.updateBuletin.setNull(6, Types.DATE);
						}
						dao.updateBuletin.setInt(7, idCard.getId());
						dao.updateBuletin.execute();
						// This update commits on its own, so a failure in the passport or client
						// save later does not undo it.
						logic.sessionManager.commit();
					}
					catch (SQLException e)
					{
						AppLogger.log(logic, e);
						try
						{
							logic.sessionManager.rollback();
						}
						catch (SQLException e1)
						{
							AppLogger.log(logic, e);
						}
						LoggerFactory$1.errorDialog(this, "Salvarea datelor nu a reusit", InterfaceStrings.nuPotContinua);
						return;
					}
					finally
					{
						// The session is released on every path, including the early return after
						// the error dialog.
						logic.sessionManager.release();
					}
				}
				// Same pattern as the id card: create only when a passport series is typed,
				// otherwise link -1. An existing passport is updated in place.
				if (pasaport == null)
				{
					if (Validators.correctString(pasaportPanel.seria.getText()))
					{
						pasaportId = logic.countByPeriod(pasaportPanel.seria.getText(), pasaportPanel.getIssueDate(), pasaportPanel.getExpiryDate(), pasaportPanel.tipAct.getText());
					}
					else
					{
						pasaportId = -1;
					}
				}
				else
				{
					pasaportId = pasaport.getId();
					pasaport.setSeria(pasaportPanel.seria.getText());
					pasaport.setDataEliberarii(pasaportPanel.getIssueDate());
					pasaport.setDataExpirarii(pasaportPanel.getExpiryDate());
					pasaport.setTipAct(pasaportPanel.tipAct.getText());

					// update the stored passport
					try
					{
						final ClientiDao dao = logic.getDao();
						// The parameter order is seria, issue date, expiry date, tipAct, then the
						// row id.
						dao.updatePassport.setString(1, pasaport.getSeria());
						if (pasaport.getDataEliberarii() != null)
						{
							dao.updatePassport.setDate(2, new java.sql.Date(pasaport.getDataEliberarii().getTime()));
						}
						else
						{
							dao.updatePassport.setNull(2, Types.DATE);
						}
						if (pasaport.getDataExpirarii() != null)
						{
							dao.updatePassport.setDate(3, new java.sql.Date(pasaport.getDataExpirarii().getTime()));
						}
						else
						{
							dao.updatePassport.setNull(3, Types.DATE);
						}
						dao.updatePassport.setString(4, pasaport.getTipAct());
						dao.updatePassport.setInt(5, pasaport.getId());
						dao.updatePassport.execute();
						logic.sessionManager.commit();
					}
					catch (SQLException e)
					{
						AppLogger.log(logic, e);
						try
						{
							logic.sessionManager.rollback();
						}
						catch (SQLException e1)
						{
							AppLogger.log(logic, e);
						}
						LoggerFactory$1.errorDialog(this, "Salvarea datelor nu a reusit", InterfaceStrings.nuPotContinua);
						return;
					}
					finally
					{
						logic.sessionManager.release();
					}
				}

				// The card and passport ids resolved above are copied onto the client together
				// with every form field before the client save.
				client.setIdBuletin(buletinId);
				client.setIdPassport(pasaportId);
				client.setAddress1(adresaPanel.getAddress());
				client.setCity(adresaPanel.orasField.getText());
				client.setFirstname(namePanel.prenumeField.getText());
				client.setIdCountry(adresaPanel.getCountryId());
				client.setLastname(namePanel.numeField.getText());
				client.setTelefonFix(namePanel.telFixField.getText());
				client.setFax(namePanel.faxField.getText());
				client.setTelefonMobil(namePanel.telMobilField.getText());
				client.setEmail(namePanel.emailField.getText());
				client.setPaginaWeb(namePanel.webField.getText());
				client.setLoculNasterii(namePanel.loculNasterii.getText());
				client.setCetatenie(namePanel.cetatenie.getText());
				client.setNationalitate(namePanel.nationalitate.getText());
				client.setDataNasterii(namePanel.getBirthDate());
				client.setDataNumelui(namePanel.getNameDate());
				client.setObservatii(observatii.getText());
				client.setIdJudet(idCounty);
				client.setIdPersJuridica(idPersJuridica);

				try
				{
					// Saves the client with its new picture file and group list, sets fizeDirty,
					// marks the client verified, commits, then notifies listeners with code 41 and
					// broadcasts the change. Any exception rolls back and returns before the
					// success dialog.
					logic.saveFizicaWithFiles(client, picturePanel.newPictureFile, selectedIdGroups);
					logic.fizeDirty = true;
					logic.markClientVerified((Client) client);
					logic.sessionManager.commit();
					logic.notifyListeners(41);
					ClientManager.notifyClientChange((Client) client);
				}
				catch (Exception e)
				{
					AppLogger.log(logic, e);
					try
					{
						logic.sessionManager.rollback();
					}
					catch (SQLException e1)
					{
						AppLogger.log(logic, e1);
					}
					LoggerFactory$1.errorDialog(this, "Salvarea datelor nu a reusit", InterfaceStrings.nuPotContinua);
					return;
				}
				finally
				{
					logic.sessionManager.release();
				}

				// The success dialog is shown only after the save above succeeded.
				newClientName = namePanel.numeField.getText() + " " + namePanel.prenumeField.getText();

				LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
				// Clearing the selection sets client to null, so the next save from this form
				// creates a new client.
				loadSelection(null);
				action.refresh();
			}
			else
			{
				LoggerFactory$1.errorDialog(this, "Prin actuala modificarea a datelor, vor aparea duplicate!", InterfaceStrings.nuPotContinua);
			}
		}
		else
		{
			// Create mode: a false result from saveDocumentData means this combination of person
			// data already exists.
			if (ClientManager.getInstance().saveDocumentData(OrderManager.getInstance().filterRights(clientSectionsMap), false))
			{
				// The id card is created only when series, number or CNP has text, and it must
				// pass validateIdCard first.
				if (Validators.correctString(buletinPanel.seria.getText()) || Validators.correctString(buletinPanel.numar.getText()) || Validators.correctString(buletinPanel.cnp.getText()))
				{
					if (!validateIdCard())
					{
						return;
					}
					Date buletinIssueDate = buletinPanel.getIssueDate();
					Date buletinExpriryDate = buletinPanel.getExpiryDate();
					buletinId = logic.countMatching(buletinPanel.seria.getText(), buletinPanel.cnp.getText(), buletinPanel.numar.getText(), buletinPanel.sectia.getText(), buletinIssueDate, buletinExpriryDate);
				}
				else
				{
					buletinId = -1;
				}
				// For a new client a typed passport series also requires the document type and
				// both dates to be filled and parseable.
				if (Validators.correctString(pasaportPanel.seria.getText()))
				{
					String tipAct = pasaportPanel.tipAct.getText();
					if (!Validators.correctString(tipAct))
					{
						LoggerFactory$1.errorDialog(this, "Completati tipul actului", InterfaceStrings.nuPotContinua);
						return;
					}
					Date issueDateTemp = pasaportPanel.getIssueDate();
					if (issueDateTemp == null)
					{
						LoggerFactory$1.errorDialog(this, "Completati data eliberarii in formatul dat", InterfaceStrings.nuPotContinua);
						return;
					}
					Date expiryDateTemp = pasaportPanel.getExpiryDate();
					if (expiryDateTemp == null)
					{
						LoggerFactory$1.errorDialog(this, "Completati data expirarii in formatul dat", InterfaceStrings.nuPotContinua);
						return;
					}
					pasaportId = logic.countByPeriod(pasaportPanel.seria.getText(), issueDateTemp, expiryDateTemp, tipAct);
				}
				else
				{
					pasaportId = -1;
				}
				String pictureFileName = picturePanel.newPictureFile;
				// The created client's id is kept in newClientId; -1 leaves the form filled and
				// shows no dialog.
				newClientId = logic.addPersFizicaAndNotify(namePanel.numeField.getText(), namePanel.prenumeField.getText(), adresaPanel.getAddress(), adresaPanel.getCountryId(), adresaPanel.orasField.getText(), buletinId, pasaportId, idPersJuridica, namePanel.telFixField.getText(), namePanel.faxField.getText(), namePanel.telMobilField.getText(), namePanel.emailField.getText(), namePanel.webField.getText(), namePanel.loculNasterii.getText(), namePanel.cetatenie.getText(), namePanel.nationalitate.getText(), namePanel.getBirthDate(), pictureFileName, selectedIdGroups, namePanel.getNameDate(), observatii.getText(), idCounty);

				newClientName = namePanel.numeField.getText() + " " + namePanel.prenumeField.getText();
				if (newClientId != -1)
				{
					LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
					loadSelection(null);
					// The action list is refreshed after a create only when actionAtAdauga is set;
					// the update branch always refreshes.
					if (actionAtAdauga)
					{
						action.refresh();
					}
				}
			}
			else
			{
				LoggerFactory$1.errorDialog(this, "Combinatia de date, ale persoanei fizice, exista deja !", InterfaceStrings.nuPotContinua);
			}
		}
	}

	/**
	 * The row's status field is used as the id of the person to load. The argument must be a
	 * PersFizicaRow, or the cast fails. The client is fetched again, along with its card and
	 * passport, before the form is filled.
	 */
	public final void loadSelection(Object selectedClient)
	{
		super.updateSaveLabel(selectedClient);
		if (selectedClient != null)
		{
			PersFizicaRow selectedRow = (PersFizicaRow) selectedClient;
			client = logic.getPersFizicaQuietly(selectedRow.status);
			idCard = logic.findBuletin(client.getIdBuletin());
			pasaport = logic.findPassport(client.getIdPassport());
			fillFields(client);
		}
		else
		{
			client = null;
			clearForm();
		}
	}

	/**
	 * Like loadSelection, but takes a client object and reloads it by its person id, so unsaved
	 * changes on the passed object are not shown.
	 */
	public final void loadClient(Client selectedClient)
	{
		super.updateSaveLabel(selectedClient);
		if (selectedClient != null)
		{
			ClientPersFizica personFizicaSelected;
			personFizicaSelected = (ClientPersFizica) selectedClient;
			client = logic.getPersFizicaQuietly(personFizicaSelected.getIdPersFizica());
			idCard = logic.findBuletin(client.getIdBuletin());
			pasaport = logic.findPassport(client.getIdPassport());
			fillFields(client);
		}
		else
		{
			client = null;
			clearForm();
		}
	}

	/**
	 * Runs the save flow instead of building any layout. A save starts only when a last or first
	 * name is a correct string and a country is chosen (country id not -1). Editing an existing
	 * client first asks for confirmation. Declining shows a hint and nothing is saved.
	 */
	@Override
	public final void buildLayout()
	{
		boolean personExists;
		boolean addNewClient;

		// Null name texts are replaced with empty text so the joined names below never show
		// "null".
		if (namePanel.numeField.getText() == null)
		{
			namePanel.setLastName("");
		}
		if (namePanel.prenumeField.getText() == null)
		{
			namePanel.setFirstName("");
		}
		personExists = (Validators.correctString(namePanel.numeField.getText()) || Validators.correctString(namePanel.prenumeField.getText())) && adresaPanel.getCountryId() != -1;
		if (personExists)
		{
			if (client != null)
			{
				String numeClientExistent = client.toString();
				String newClientOld = namePanel.numeField.getText() + " " + namePanel.prenumeField.getText();
				String newClientTxt = " IN clientul nou = " + newClientOld + " ?";
				String txt = "Doriti sa modificati clientul existent (" + numeClientExistent + ")" + newClientTxt;
				addNewClient = LoggerFactory$1.confirmDialog(parent, txt, InterfaceStrings.confirmare);
				if (!addNewClient)
				{
					LoggerFactory$1.errorDialog(parent, "Folositi butonul Inapoi/Renunta , si apoi veti putea adauga un client nou !", InterfaceStrings.atentie);
				}
			}
			else
			{
				addNewClient = true;
			}
		}
		else
		{
			addNewClient = false;
		}

		// Holds whether the user confirmed, or whether this is a new client; only then does
		// saveClient run.
		final boolean noError = addNewClient;

		if (noError)
		{
			saveClient();
		}
	}

	/**
	 * Puts the form into add mode and refreshes the attached action.
	 */
	@Override
	public final void bindEvents()
	{
		loadSelection(null);
		action.refresh();
	}

	@Override
	public final void loadData()
	{
		clearForm();
	}

	/**
	 * When the config flag passwordAtStergereClient is set, a logged-in user in group
	 * "group_manager_clienti" is required. Otherwise an error is shown and nothing changes.
	 */
	@Override
	public final void refresh()
	{
		if (AppConfig3.getInstance().passwordAtStergereClient)
		{
			UserRecord logedInUser = AdministrationPanel.currentUser;
			if (logedInUser == null)
			{
				LoggerFactory$1.errorDialog(parent, InterfaceStrings.neautentificat, InterfaceStrings.nuPotContinua);
				return;
			}
			AuthService authService = AuthService.getInstance();
			if (!authService.isInGroup(logedInUser.id, "group_manager_clienti"))
			{
				LoggerFactory$1.errorDialog(parent, "Drepturi insuficiente", InterfaceStrings.nuPotContinua);
				return;
			}
		}

		if (client != null)
		{
			// mark the client as deleted
			try
			{
				// Stores status 2 on the loaded client, marks it verified, commits, and notifies
				// listeners with code 41. A SQL failure is rolled back and logged, with no dialog.
				client.setStatus(2);
				logic.saveClientPersFizica(client);
				logic.markClientVerified((Client) client);
				logic.sessionManager.commit();
				logic.fizeDirty = true;
				logic.notifyListeners(41);
			}
			catch (SQLException e)
			{
				AppLogger.log(logic, e);
				try
				{
					logic.sessionManager.rollback();
				}
				catch (SQLException e1)
				{
					AppLogger.log(logic, e1);
				}
			}
			finally
			{
				logic.sessionManager.release();
			}
		}
		// The form is cleared and the action refreshed whether or not a client was loaded or the
		// save worked.
		loadSelection(null);
		action.refresh();
	}

	/**
	 * Returns null, so this form supplies no back button.
	 */
	@Override
	public final JButton createBackButton()
	{
		return null;
	}

	/**
	 * Unchecks every group and then checks only the single default contact from logic, unlike
	 * selectDefaultGroups, which matches the "Client" label.
	 */
	public final void refreshGroups()
	{
		Vector groups;
		groups = ClientManager.getInstance().getContactsExcludingSupplier();
		multiBoxGroup.setItemsChecked(groups, false);
		groups = new Vector();
		groups.add(logic.defaultContact());
		multiBoxGroup.setItemsChecked(groups, true);
	}

	/**
	 * Checks each group whose label is exactly "Client" (case-sensitive); several matching groups
	 * are all checked, and none matching leaves all unchecked.
	 */
	private void selectDefaultGroups(Vector<ClientGroup> groups)
	{
		for (ClientGroup group : groups)
		{
			if (group.label.equals("Client"))
			{
				multiBoxGroup.setItemChecked(group, true);
			}
		}
	}

	/**
	 * Returns null, so this form supplies no reset button.
	 */
	@Override
	public final JButton createResetButton()
	{
		return null;
	}

	/**
	 * Static accessors expose the given panel's personal data, address and photo panels to code
	 * that holds only the form.
	 */
	public static PersonalDataPanel getNamePanel(PersFizicaAddEditPanel panel) {
		return panel.namePanel;
	}

	public static AddressPanel getAddressPanel(PersFizicaAddEditPanel panel) {
		return panel.adresaPanel;
	}

	public static PhotoPanel getPicturePanel(PersFizicaAddEditPanel panel) {
		return panel.picturePanel;
	}
}
