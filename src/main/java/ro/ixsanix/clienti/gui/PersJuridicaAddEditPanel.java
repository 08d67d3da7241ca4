/*
 * Builds and drives the add/edit form for a legal-entity client (ClientPersJuridica).
 * createButtonPanel puts the company section on the left and stacks the group, financial,
 * data-transfer and address sections on the right. setEditedObject or setEditedClient loads a
 * client through logic and fillFields copies it into the widgets, or clears the form when given
 * null. The loaded client stays in the client field and decides whether buildLayout updates it or
 * adds a new one; refresh deletes it inside a transaction, and both save and delete end by
 * resetting the form and calling action.refresh(). createButtonPanel must run before any method
 * that touches the widgets, since they stay null until then.
 */
package ro.ixsanix.clienti.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AddressLanguageListener;
import unnamed.AddressPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.ClientFinancialPanel;
import unnamed.ClientManager;
import unnamed.Choice;
import unnamed.ColorListPanel;
import unnamed.CompanyFormPanel;
import unnamed.CountyLanguageListener;
import unnamed.CuiVerificationCallback;
import unnamed.ClientGroup;
import unnamed.InterfaceStrings;
import unnamed.MultilangService;
import unnamed.NumberParser;
import unnamed.PersJuridicaRow;
import unnamed.SendSoldListener;
import unnamed.UserRecord;
import unnamed.VerificationNotifier;
import unnamed.VerifyCuiListener;

/**
 * Subclass of ClientiAddEditPanel whose hooks carry the form's work: buildLayout saves, refresh
 * deletes the loaded client, and bindEvents and loadData reset the form.
 */
public class PersJuridicaAddEditPanel extends ClientiAddEditPanel
{
    public CompanyFormPanel namePanel;
    public AddressPanel adresaPanel;
    
    private ClientFinancialPanel financiarePanel;
    
    /**
     * Client being edited, reloaded from logic by setEditedObject or setEditedClient; null means
     * add mode, so buildLayout inserts instead of updating and refresh deletes nothing.
     */
    private ClientPersJuridica client;
    
    /**
     * Id returned by the last add in buildLayout; a value of -1 is treated as a failed add.
     */
    public int newClientId;
    /**
     * Checklist over all contact groups; the checked items become the comma-separated group id
     * string saved with the client.
     */
    private ColorListPanel multiBoxGroup;
    
    /**
     * Transfer-data fields, loaded from and saved as codFurnizor, analiticFurnizor, codClient and
     * analiticClient.
     */
    private JTextField analiticClient, analiticFurnizor, codExtendFurnizor, codExternClient;
    
    @Override
    public final JPanel createButtonPanel()
        {
            // Two-column grid: the name panel sits at column 0 spanning rows 0 to 3, and the
            // groups, financial, transfer and address sections stack in column 1 at rows 0, 1, 2
            // and 3. The single constraints object c is changed between adds, so every gridx,
            // gridy, gridheight or weighty change carries over to all later adds until it is set
            // again.
            JPanel juridicaPanel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            // Each section fills its whole cell.
            c.anchor = GridBagConstraints.CENTER;
            c.fill = GridBagConstraints.BOTH;
            c.gridheight = 1;
            c.gridwidth = 1;
            c.insets = new Insets(2, 0, 2, 0);
            c.weightx = 1.0D;
            c.weighty = 1.0D;

            namePanel = new CompanyFormPanel();
            c.gridx = 0;
            c.gridy = 0;
            c.gridheight = 4;
            juridicaPanel.add(namePanel, c);

            JPanel groupPanel = new JPanel(new GridBagLayout());
            GridBagConstraints g = new GridBagConstraints();
            g.anchor = GridBagConstraints.CENTER;
            // Fields stretch in width only.
            g.fill = GridBagConstraints.HORIZONTAL;
            g.gridheight = 1;
            g.gridwidth = 1;
            g.insets = new Insets(2, 0, 2, 0);
            g.weightx = 1.0D;
            g.weighty = 1.0D;

            g.gridx = 0;
            g.gridy = 0;
            groupPanel.add(new JLabel(InterfaceStrings.grup), g);
            g.gridx += 1;
            // Built from every group returned by getContactsForAdmin; clearFields, fillFields and
            // refreshGroups later set check states over this same list.
            Vector allGroups = ClientManager.getInstance().getContactsForAdmin();
            this.multiBoxGroup = new ColorListPanel(allGroups);
            groupPanel.add(this.multiBoxGroup, g);

            groupPanel.setBorder(new TitledBorder("Grupuri"));
            // The groups row takes no extra vertical space, and gridheight goes back to 1 after
            // the name panel's span of 4; weighty returns to 1 for the rows below.
            c.weighty = 0.0D;
            c.gridheight = 1;
            c.gridx = 1;
            c.gridy = 0;
            juridicaPanel.add(groupPanel, c);

            c.weighty = 1.0D;
            
            c.gridy = 1;

            this.financiarePanel = new ClientFinancialPanel();
            juridicaPanel.add(this.financiarePanel, c);
            
            c.gridy = 2;
            
            JPanel registruTransferPanel = new JPanel(new GridBagLayout());
            GridBagConstraints t = new GridBagConstraints();
            t.anchor = GridBagConstraints.CENTER;
            t.fill = GridBagConstraints.HORIZONTAL;
            t.gridheight = 1;
            t.gridwidth = 1;
            t.insets = new Insets(2, 0, 2, 0);
            t.weightx = 1.0D;
            t.weighty = 1.0D;

            t.gridx = 0;
            t.gridy = 0;
            registruTransferPanel.add(new JLabel("Cod extern furnizor"), t);
            t.gridx += 1;
            this.codExtendFurnizor = new JTextField(10);
            registruTransferPanel.add(this.codExtendFurnizor, t);
            
            t.gridy += 1;
            t.gridx = 0;
            registruTransferPanel.add(new JLabel("Analitic furnizor"), t);
            t.gridx += 1;
            this.analiticFurnizor = new JTextField(10);
            registruTransferPanel.add(this.analiticFurnizor, t);
            
            t.gridy += 1;
            t.gridx = 0;
            registruTransferPanel.add(new JLabel("Cod extern client"), t);
            t.gridx += 1;
            this.codExternClient = new JTextField(10);
            registruTransferPanel.add(this.codExternClient, t);
            
            t.gridy += 1;
            t.gridx = 0;
            registruTransferPanel.add(new JLabel("Analitic client"), t);
            t.gridx += 1;
            this.analiticClient = new JTextField(10);
            registruTransferPanel.add(this.analiticClient, t);
            
            registruTransferPanel.setBorder(new TitledBorder("Transfer date"));
            // Added with c still at gridx 1, gridy 2 from the steps above.
            juridicaPanel.add(registruTransferPanel, c);
            
            this.adresaPanel = new AddressPanel();
            // The country list comes from MultilangService and the county list from ClientManager;
            // for each, a listener holding this panel is registered on MultilangService, under
            // keys 43 and 44.
            MultilangService multilang = MultilangService.getInstance();
            this.adresaPanel.setCountries(multilang.findAllList());
            multilang.addListener(new AddressLanguageListener(this, multilang), 43);

            this.adresaPanel.setCounties(ClientManager.getInstance().getAllJudete());
            multilang.addListener(new CountyLanguageListener(this), 44);

            c.gridy = 3;
            juridicaPanel.add(this.adresaPanel, c);
            return juridicaPanel;
        }
    
    /**
     * Blanks every text field, selects the first agent entry and unchecks every group. fillFields
     * sets the same widgets, so a field added to one method needs handling in the other too.
     */
    private void clearFields()
    {
        this.adresaPanel.reset();
        this.namePanel.setNumeField("");
        this.namePanel.setCuiField("");
        this.namePanel.setJField("");
        this.namePanel.setIbanField("");
        this.namePanel.setBancaField("");
        this.namePanel.setPunctLucruField("");
        this.namePanel.setTelFixField("");
        this.namePanel.setFaxField("");
        this.namePanel.setTelMobilField("");
        this.namePanel.setEmailField("");
        this.namePanel.setWebField("");
        this.namePanel.setPersContactField("");
        this.namePanel.setAliasField("");
        this.namePanel.setReprezentantField("");

        this.financiarePanel.observatii.setText("");
        this.financiarePanel.nrZileScadenta.setText("");
        this.financiarePanel.credit.setText("");
        this.financiarePanel.garantie.setText("");
        this.financiarePanel.agenti.setSelectedIndex(0);

        Vector allGroups = ClientManager.getInstance().getContactsForAdmin();
        this.multiBoxGroup.setItemsChecked(allGroups, false);
        
        this.codExtendFurnizor.setText("");
        this.codExternClient.setText("");
        this.analiticClient.setText("");
        this.analiticFurnizor.setText("");
    }

    /**
     * Copies each value of the given client into the widgets; _client must not be null, or the
     * first getter call throws NullPointerException.
     */
    private void fillFields(ClientPersJuridica _client)
    {
        this.namePanel.setNumeField(_client.getCompanyName());
        this.namePanel.setCuiField(_client.getCui());
        this.namePanel.setJField(_client.getJ());
        this.namePanel.setIbanField(_client.getBankIban());
        this.namePanel.setBancaField(_client.getBank());
        this.namePanel.setAliasField(_client.getAlias());

        this.adresaPanel.setCity(_client.getCity());
        this.adresaPanel.setAddress(_client.getAddress1());
        // Country and county are looked up as records from the client's ids rather than being set
        // as text.
        Choice country = MultilangService.getInstance().findRecordById(_client.getIdCountry());
        this.adresaPanel.setCountry(country);
        this.adresaPanel.setCounty(ClientManager.getInstance().getJudet(_client));

        this.namePanel.setPunctLucruField(_client.getPunctDeLucru());
        this.namePanel.setTelFixField(_client.getTelefonFix());
        this.namePanel.setFaxField(_client.getFax());
        this.namePanel.setTelMobilField(_client.getTelefonMobil());
        this.namePanel.setEmailField(_client.getEmail());
        this.namePanel.setWebField(_client.getPaginaWeb());
        this.namePanel.setPersContactField(_client.getPersoanaContact());
        this.namePanel.setReprezentantField(_client.getReprezentantLegal());

        this.financiarePanel.garantie.setText(AppUtils.formatFixed(_client.getGarantie()));
        this.financiarePanel.nrZileScadenta.setText(_client.getNrZileScadenta() + "");
        this.financiarePanel.observatii.setText(_client.getObservatii());
        this.financiarePanel.credit.setText(AppUtils.formatFixed(_client.getCredit()));
        // The agent id is resolved to a UserRecord; when findUser returns null, the first entry of
        // the agent list is selected instead.
        int agentId = _client.getIdAgent();
        UserRecord agent = AuthService.getInstance().findUser(agentId);
        if (agent != null) {
            this.financiarePanel.agenti.setSelectedItem(agent);
        }
        else {
            this.financiarePanel.agenti.setSelectedIndex(0);
        }
        
        // All groups are set unchecked first, and only then are the groups that getContactsFlat
        // returns for this client id set checked, so checks from a previously shown client do not
        // carry over.
        Vector allGroups = ClientManager.getInstance().getContactsForAdmin();
        this.multiBoxGroup.setItemsChecked(allGroups, false);
        Vector groups = ClientManager.getInstance().getContactsFlat(_client.getId());
        this.multiBoxGroup.setItemsChecked(groups, true);
        
        this.codExtendFurnizor.setText(_client.getCodFurnizor());
        this.codExternClient.setText(_client.getCodClient());
        this.analiticClient.setText(_client.getAnaliticClient());
        this.analiticFurnizor.setText(_client.getAnaliticFurnizor());
    }
    
    /**
     * Static accessor for the client being edited; it returns null in add mode.
     */
    public static ClientPersJuridica getClient(PersJuridicaAddEditPanel panel)
        {
            return panel.client;
        }
    
    /**
     * Expects a PersJuridicaRow, and any other type throws ClassCastException. The client is
     * fetched again from logic by the row's status value and then shown. With null, client and the
     * form are cleared, which switches to add mode. updateSaveLabel runs first in both cases.
     */
    public final void setEditedObject(Object statusPj)
        {
            super.updateSaveLabel(statusPj);
            if (statusPj != null) {
                PersJuridicaRow bisJurInfo = (PersJuridicaRow)statusPj;
                this.client = this.logic.getPersJuridicaQuietly(bisJurInfo.status);
                fillFields(this.client);
                return;
              }
              this.client = null;
              clearFields();
        }
    
    /**
     * Same flow as setEditedObject, but it takes a Client that must be a ClientPersJuridica and
     * reloads it by getIdPersJuridica.
     */
    public final void setEditedClient(Client statusPj)
        {
            super.updateSaveLabel(statusPj);
            if (statusPj != null)
            {
                ClientPersJuridica dbRowString = (ClientPersJuridica)statusPj;
                this.client = this.logic.getPersJuridicaQuietly(dbRowString.getIdPersJuridica());
                fillFields(this.client);
                return;
            }
            this.client = null;
            this.clearFields();
        }
    
    @Override
    public final void buildLayout()
        {
            // Nothing is saved, and no message is given, unless the company name passes
            // Validators.correctString and getCountryId() differs from -1.
            if ((Validators.correctString(namePanel.numeField.getText())) && (adresaPanel.getCountryId() != -1))
            {
                String clientGroups = "";
                Vector curGroups = multiBoxGroup.getCheckedItems();
                // Joins the checked group ids with commas: ids 3, 7 and 12 give "3,7,12", and with
                // nothing checked the string stays empty.
                for (int i = 0; i < curGroups.size(); i++)
                {
                    ClientGroup curGroup = (ClientGroup)curGroups.elementAt(i);
                    clientGroups = clientGroups + curGroup.id;
                    if (i < curGroups.size() - 1) {
                        clientGroups = clientGroups + ",";
                    }
                }
                
                // Each numeric field falls back to 0 when its text fails validation:
                // nrZileScadenta "30" gives 30, while "abc" or an empty field gives 0. credit and
                // garantie follow the same rule through NumberParser.
                int nrZile = 0;
                String text = financiarePanel.nrZileScadenta.getText();
                if (Validators.correctInteger(text) == true) {
                    nrZile = Integer.parseInt(text);
                }
                double credit = 0.0;
                text = financiarePanel.credit.getText();
                if (Validators.correctDouble(text) == true) {
                    credit = NumberParser.parseDouble(text);
                }
                double garantie = 0.0;
                text = financiarePanel.garantie.getText();
                if (Validators.correctDouble(text) == true) {
                    garantie = NumberParser.parseDouble(text);
                }
                int idJudet = adresaPanel.getCountyId();
                // Existing client: it is updated in place, then the form returns to add mode and
                // the action is refreshed. The argument order differs from the add call below
                // (bank and IBAN come before the address here but after the city there), so check
                // each signature when adding a field.
                if (client != null) {
                    logic.updatePersJuridicaFields(client, namePanel.numeField.getText(),
                        namePanel.cuiField.getText(), namePanel.jField.getText(),
                        namePanel.bancaField.getText(), namePanel.ibanField.getText(),
                        adresaPanel.getAddress(), adresaPanel.orasField.getText(),
                        adresaPanel.getCountryId(), namePanel.punctLucruField.getText(),
                        namePanel.telFixField.getText(), namePanel.faxField.getText(),
                        namePanel.telMobilField.getText(), namePanel.emailField.getText(),
                        namePanel.webField.getText(), namePanel.persContactField.getText(),
                        garantie, financiarePanel.getAgentId(), financiarePanel.observatii.getText(), nrZile, credit, clientGroups,
                        codExtendFurnizor.getText(), analiticFurnizor.getText(), codExternClient.getText(), analiticClient.getText(),
                        namePanel.alias.getText(), namePanel.reprezentantField.getText(), idJudet);
                    setEditedObject(null);
                    this.action.refresh();
                }
                else {
                    // New client: notifyAtSave is passed through, and the returned id is kept in
                    // newClientId.
                    newClientId = logic.addPersJuridicaWithSms(
                            namePanel.numeField.getText(),
                            namePanel.cuiField.getText(),
                            namePanel.jField.getText(),
                            adresaPanel.getAddress(), 
                            this.adresaPanel.getCountryId(),
                            adresaPanel.orasField.getText(),
                            namePanel.bancaField.getText(),
                            namePanel.ibanField.getText(), 
                            namePanel.punctLucruField.getText(),
                            namePanel.telFixField.getText(),
                            namePanel.faxField.getText(),
                            namePanel.telMobilField.getText(),
                            namePanel.emailField.getText(),
                            namePanel.webField.getText(),
                            namePanel.persContactField.getText(),
                            garantie, financiarePanel.getAgentId(), financiarePanel.observatii.getText(),
                            nrZile, credit, clientGroups, 
                            codExtendFurnizor.getText(), analiticFurnizor.getText(), codExternClient.getText(), analiticClient.getText(),
                            namePanel.alias.getText(), namePanel.reprezentantField.getText(), notifyAtSave, idJudet);
                    // On -1 the form keeps its contents; on success it is cleared, and the action
                    // is refreshed only when actionAtAdauga is set.
                    if (newClientId != -1) {
                        clearFields();
                        setEditedObject(null);
                        if (actionAtAdauga) {
                            this.action.refresh();
                        }
                    }
                }
            }
        }
    
    @Override
    public final void bindEvents()
        {
            // Starts in add mode with an empty form, then refreshes the action.
            setEditedObject(null);
            action.refresh();
        }
    
    @Override
    public final void loadData()
        {
            clearFields();
        }
    
    @Override
    public final void refresh()
        {
            // Only a loaded client is deleted. deletePersJuridica and markClientVerified run in
            // one session and are committed together, so a failure in either rolls both back.
            // juridiceDirty and notifyListeners(42) are reached only after a successful commit,
            // and release runs on every path.
            if (client != null) {
                // delete inside a transaction, rolled back on failure
                try {
                    logic.deletePersJuridica(client);
                    logic.markClientVerified(client);
                    logic.sessionManager.commit();
                    logic.juridiceDirty = true;
                    logic.notifyListeners(42);
                }
                catch (SQLException e) {
                    AppLogger.logException(logic, e);
                    try {
                        logic.sessionManager.rollback();
                    }
                    catch (SQLException e1) {
                        AppLogger.logException(logic, e1);
                    }
                }
                finally {
                    logic.sessionManager.release();
                }
            }
            // The form returns to add mode whether or not a delete was attempted or succeeded.
            setEditedObject(null);
            action.refresh();
        }
    
    /**
     * Resets the group checklist so that the only checked group is logic.defaultContact().
     */
    public final void refreshGroups()
        {
            Vector allGroups = ClientManager.getInstance().getContactsForAdmin();
            multiBoxGroup.setItemsChecked(allGroups, false);
            Vector defaultGroup = new Vector();
            defaultGroup.add(logic.defaultContact());
            multiBoxGroup.setItemsChecked(defaultGroup, true);
        }
    
    @Override
    public final JButton createBackButton()
        {
            JButton b = new JButton("Verifica CUI");
            b.addActionListener(new VerifyCuiListener(this));
            AtomicBoolean verified = new AtomicBoolean(false);
            String cui = "36592817";
            VerificationNotifier.sendVerification(cui, new CuiVerificationCallback());
            if (verified.get()) {
                return b;
            }
            return null;
        }
    
    @Override
    public final JButton createResetButton()
        {
            // The label is InterfaceStrings.trimiteSold formatted with no arguments;
            // SendSoldListener receives this panel as both of its arguments.
            JButton b_2 = new JButton(AppUtils.formatMessage(InterfaceStrings.trimiteSold, new String[0]));
            b_2.addActionListener(new SendSoldListener(this, this));
            return b_2;
        }
    
}
