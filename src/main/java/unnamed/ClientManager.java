package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.postgresql.util.Base64;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientFilterInterface;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.CnpVerificationDummyImpl;
import ro.ixsanix.clienti.CnpVerificationInterface;
import ro.ixsanix.clienti.CnpVerificationRealImpl;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.docgen.DocGenDataSource;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ClientManager extends ListenerRegistry
implements ClientManagerListener {
    private static ClientManager instance;
    public DatabaseManager sessionManager;
    public boolean juridiceDirty = true;
    public boolean fizeDirty = true;
    private Vector<Client> allClients = new Vector();
    private Vector<ClientPersJuridica> juridiceClients = new Vector();
    private Vector<ClientPersFizica> fizeClients = new Vector();
    private Hashtable<Integer, Client> clientsById = new Hashtable();
    private Hashtable<Integer, ClientPersFizica> fizeById = new Hashtable();
    private Hashtable<Integer, ClientPersJuridica> juridiceById = new Hashtable();
    public ClientValidator clientStore;
    public ClientValidator clientArchive;
    public CnpVerificationInterface cnpVerifier;
    private ClientFilterInterface clientFilter;

    private ClientManager() {
        super();
        this.sessionManager = DatabaseManager.getInstance();
        this.clientStore = new PersJuridicaValidator();
        this.clientArchive = new PersFizicaValidator();
        String verifClass = AppConfig.getInstance().getString("clientCnpVerificationClass", "ro.ixsanix.clienti.CnpVerificationRealImpl");
        try {
            this.cnpVerifier = (CnpVerificationInterface)Class.forName(verifClass).newInstance();
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            AppLogger.logError(this, "CNP validation disabled");
            this.cnpVerifier = new CnpVerificationDummyImpl();
        }
        String clientFilterClassName = AppConfig.getInstance().getString("clientFilterClassname", null);
        if (Validators.correctString(clientFilterClassName)) {
            try {
                this.clientFilter = (ClientFilterInterface)Class.forName(clientFilterClassName).newInstance();
            }
            catch (Exception ex) {
                AppLogger.logException(this, ex);
                AppLogger.logError(this, "Client Filter disabled");
            }
        }
    }

    public final Map<String, AddressEntry> getDeliveryAddresses(Client client) {
        try {
            int idClient = client.getId();
            ClientiDao dao = this.getDao();
            Map<AddressPurpose, Map<String, StructuredAddress>> byPurpose = Collections.synchronizedMap(new LinkedHashMap<AddressPurpose, Map<String, StructuredAddress>>());
            dao.clientAddresses.setInt(1, idClient);
            ResultSet rs = dao.clientAddresses.executeQuery();
            while (rs.next()) {
                AddressPurpose purpose = AddressPurpose.valueOf(rs.getString("purpose"));
                String body = rs.getString("body_");
                String json = new String(Base64.decode(body));
                StructuredAddress address = AppUtils.gson.fromJson(json, StructuredAddress.class);
                String label = rs.getString("label");
                Map<String, StructuredAddress> byLabel = byPurpose.get(purpose);
                if (byLabel == null) {
                    byLabel = Collections.synchronizedMap(new LinkedHashMap<String, StructuredAddress>());
                    byPurpose.put(purpose, byLabel);
                }
                byLabel.put(label, address);
            }
            rs.close();
            Map<String, StructuredAddress> delivery = byPurpose != null ? byPurpose.get(AddressPurpose.DELIVERY_ADDRESS) : null;
            if (delivery != null && delivery.size() > 0) {
                Map<String, AddressEntry> result = Collections.synchronizedMap(new LinkedHashMap<String, AddressEntry>());
                for (String label : delivery.keySet()) {
                    result.put(label, new AddressEntry(delivery.get(label), label));
                }
                return result;
            }
            // no structured delivery address: fall back to the plain address list
            Vector adrese = client.getAdrese();
            Map<String, AddressEntry> result = Collections.synchronizedMap(new LinkedHashMap<String, AddressEntry>());
            for (String adresa : (Vector<String>)adrese) {
                String key = "1";
                result.put(key, new AddressEntry(adresa, key));
            }
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Hashtable<String, AddressEntry>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final AddressEditPanelHeader loadDeliveryAddressPanelHeader() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            String path = FileHelper.getBaseDir().getAbsolutePath() + File.separator + "conf" + File.separator + "delivery_address_editpanel_fields.json";
            return gson.fromJson(new FileReader(path), AddressEditPanelHeader.class);
        }
        catch (FileNotFoundException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }

    public final synchronized ClientiDao getDao() {
        DbConnection dc = this.sessionManager.getConnection();
        ClientiDao dao = null;
        while (dao == null) {
            if ((dao = (ClientiDao)this.sessionManager.findDao(ClientiDao.class, dc)) != null) continue;
            this.sessionManager.registerDao(ClientiDao.class.getName(), dc);
        }
        return dao;
    }

    public static synchronized ClientManager getInstance() {
        if (instance == null) {
            instance = new ClientManager();
        }
        return instance;
    }

    public final BiCi getBuletin(int buletinId) throws SQLException {
        return this.getDao().findBuletin(buletinId);
    }

    public final BiCi findBuletin(int buletinId) {
        try {
            BiCi biCi = this.getBuletin(buletinId);
            this.sessionManager.commit();
            return biCi;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final AltAct getPassport(int id_passport) throws SQLException {
        return this.getDao().findPassport(id_passport);
    }

    public final AltAct findPassport(int id_passport) {
        try {
            return this.getPassport(id_passport);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final void notifyClientAsync(final Client client) {
        SqlUtils.runAction(() -> ClientManager.notifyClientChange(client));
    }

    public static void notifyClientChange(Client newClient) throws SQLException {
        if (newClient instanceof ClientPersFizica) {
            NotificationService.getInstance().addNotification(NotificationLevel.WARN, "Persoane fizice noi sau actualizate", "singleton|ro.ixsanix.notifications.NotificationLogic|persFiziceRefresh", true, "syncnotifp", AppUtils.pendingText);
        } else if (newClient instanceof ClientPersJuridica) {
            NotificationService.getInstance().addNotification(NotificationLevel.WARN, "Persoane juridice noi sau actualizate", "singleton|ro.ixsanix.notifications.NotificationLogic|persJuridiceRefresh", true, "syncnotifj", AppUtils.pendingText);
        }
    }

    public final void updateClientRelation(int id_client, int id_pers_fizica) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.updateClientLink.setInt(1, id_pers_fizica);
        dao.updateClientLink.setInt(2, id_client);
        dao.updateClientLink.execute();
    }

    public final void saveClientPersFizica(ClientPersFizica newClient) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.updatePersFizica.setString(1, newClient.getLastname().trim());
        dao.updatePersFizica.setString(2, newClient.getFirstname().trim());
        dao.updatePersFizica.setString(3, newClient.getAddress1().trim());
        dao.updatePersFizica.setString(4, newClient.getCity().trim());
        dao.updatePersFizica.setInt(5, newClient.getIdCountry());
        dao.updatePersFizica.setInt(6, newClient.getIdPassport());
        dao.updatePersFizica.setInt(7, newClient.getIdBuletin());
        if (newClient.getIdPersJuridica() == -1) {
            dao.updatePersFizica.setNull(8, Types.INTEGER);
        } else {
            dao.updatePersFizica.setInt(8, newClient.getIdPersJuridica());
        }
        dao.updatePersFizica.setString(9, newClient.getTelefonFix().trim());
        dao.updatePersFizica.setString(10, newClient.getFax().trim());
        dao.updatePersFizica.setString(11, newClient.getTelefonMobil().trim());
        dao.updatePersFizica.setString(12, newClient.getEmail().trim());
        dao.updatePersFizica.setString(13, newClient.getPaginaWeb().trim());
        dao.updatePersFizica.setString(14, newClient.getLoculNasterii().trim());
        dao.updatePersFizica.setString(15, newClient.getCetatenie().trim());
        dao.updatePersFizica.setString(16, newClient.getNationalitate().trim());
        dao.updatePersFizica.setDate(17, new Date(newClient.getDataNasterii().getTime()));
        dao.updatePersFizica.setDate(18, new Date(newClient.getDataNumelui().getTime()));
        dao.updatePersFizica.setString(19, newClient.getObservatii().trim());
        dao.updatePersFizica.setInt(20, newClient.getIdJudet());
        dao.updatePersFizica.setInt(21, newClient.getIdPersFizica());
        dao.updatePersFizica.execute();
        dao.touchClient.setInt(1, newClient.getId());
        dao.touchClient.execute();
    }

    public final void saveFizicaWithFiles(ClientPersFizica newClient, String path, String groups) throws SQLException, FileNotFoundException {
        this.saveClientPersFizica(newClient);
        if (path != null) {
            int length = (int)new File(path).length();
            int file_id = DocumentStorage.getInstance().importFile(path, "", path, "", path, length);
            this.getDao().updatePersFizicaPicture(newClient.getIdPersFizica(), file_id);
        }
        if (groups != null) {
            this.setClientGroups(newClient.getId(), groups);
        }
    }

    public final void markClientVerified(Client client) throws SQLException {
        if (client != null) {
            ClientiDao dao = this.getDao();
            if (client instanceof ClientPersFizica) {
                int idPersFizica = ((ClientPersFizica)client).getIdPersFizica();
                dao.updatePersFizicaMustSync.setBoolean(1, true);
                dao.updatePersFizicaMustSync.setInt(2, idPersFizica);
                dao.updatePersFizicaMustSync.execute();
                return;
            }
            int idPersJuridica = ((ClientPersJuridica)client).getIdPersJuridica();
            dao.updatePersJuridicaMustSync.setBoolean(1, true);
            dao.updatePersJuridicaMustSync.setInt(2, idPersJuridica);
            dao.updatePersJuridicaMustSync.execute();
        }
    }

    public final int countMatching(String searchName, String birthPlace, String birthYear, String orderCode, java.util.Date startDate, java.util.Date endDate) {
        try {
            int count = this.getDao().insertBuletin(searchName, birthPlace, birthYear, orderCode, startDate, endDate);
            this.sessionManager.commit();
            return count;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final int countMatchingTagged(String searchName, String birthPlace, String birthYear, String orderCode, java.util.Date startDate, java.util.Date endDate, String tagName) {
        try {
            int count = this.getDao().insertBuletin(searchName, birthPlace, birthYear, orderCode, startDate, endDate);
            this.getDao().updateBuletinCodSync(tagName, count);
            this.sessionManager.commit();
            return count;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final int countByPeriod(String orderCode, java.util.Date startDate, java.util.Date endDate, String locationName) {
        try {
            int n = this.getDao().insertPassport(orderCode, startDate, endDate, locationName);
            this.sessionManager.commit();
            return n;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final int countByPeriodTagged(String orderCode, java.util.Date startDate, java.util.Date endDate, String locationName, String tagName) {
        try {
            int count = this.getDao().insertPassport(orderCode, startDate, endDate, locationName);
            this.getDao().updatePassportCodSync(tagName, count);
            this.sessionManager.commit();
            return count;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final int insertPersFizicaRecord(String name, String surname, String address, int idCountry, String city, int idBuletin, int idPassport, int idPersJuridica, String telFix, String fax, String telMobil, String email, String paginaWeb, String locNasterii, String cetatenie, String nationalitate, java.util.Date dataNasterii, String picturePath, java.util.Date dataNume, String observatii, int id_judet) throws SQLException {
        ClientPersFizica person = new ClientPersFizica(-1, -1, idBuletin, idPassport, name, surname, city, address, idCountry, idPersJuridica, telFix, fax, telMobil, email, paginaWeb, locNasterii, cetatenie, nationalitate, dataNasterii, DateUtils.nowTimestamp(), id_judet);
        person.setDataNumelui(dataNume);
        person.setObservatii(observatii);
        ClientiDao dao = this.getDao();
        int idPerson = -1;
        dao.insertPersFizica.setString(1, person.getFirstname());
        dao.insertPersFizica.setString(2, person.getLastname());
        dao.insertPersFizica.setString(3, person.getAddress1());
        dao.insertPersFizica.setString(4, person.getCity());
        dao.insertPersFizica.setInt(5, person.getIdCountry());
        dao.insertPersFizica.setInt(6, person.getIdPassport());
        dao.insertPersFizica.setInt(7, person.getIdBuletin());
        if (person.getIdPersJuridica() == -1) {
            dao.insertPersFizica.setNull(8, Types.INTEGER);
        } else {
            dao.insertPersFizica.setInt(8, person.getIdPersJuridica());
        }
        dao.insertPersFizica.setString(9, person.getTelefonFix());
        dao.insertPersFizica.setString(10, person.getFax());
        dao.insertPersFizica.setString(11, person.getTelefonMobil());
        dao.insertPersFizica.setString(12, person.getEmail());
        dao.insertPersFizica.setString(13, person.getPaginaWeb());
        dao.insertPersFizica.setString(14, person.getLoculNasterii());
        dao.insertPersFizica.setString(15, person.getCetatenie());
        dao.insertPersFizica.setString(16, person.getNationalitate());
        dao.insertPersFizica.setDate(17, new Date(person.getDataNasterii().getTime()));
        dao.insertPersFizica.setDate(18, new Date(person.getDataNumelui().getTime()));
        dao.insertPersFizica.setString(19, person.getObservatii());
        dao.insertPersFizica.setInt(20, person.getIdJudet());
        dao.insertPersFizica.execute();
        ResultSet generatedKeys = dao.insertPersFizica.getGeneratedKeys();
        if (generatedKeys.next()) {
            idPerson = generatedKeys.getInt(1);
        }
        generatedKeys.close();
        int id_client = this.getDao().insertClient(-1, idPerson);
        if (picturePath != null) {
            int length = (int)new File(picturePath).length();
            int file_id = DocumentStorage.getInstance().importFile(picturePath, "", picturePath, "", picturePath, length);
            this.getDao().updatePersFizicaPicture(idPerson, file_id);
        }
        return id_client;
    }

    public final int addPersFizica(ClientPersFizica persoana, String groups) throws SQLException {
        int id_client = this.insertPersFizicaRecord(persoana.getLastname(), persoana.getFirstname(), persoana.getAddress1(), persoana.getIdCountry(), persoana.getCity(), persoana.getIdBuletin(), persoana.getIdPassport(), persoana.getIdPersJuridica(), persoana.getTelefonFix(), persoana.getFax(), persoana.getTelefonMobil(), persoana.getEmail(), persoana.getPaginaWeb(), persoana.getLoculNasterii(), persoana.getCetatenie(), persoana.getNationalitate(), persoana.getDataNasterii(), null, persoana.getDataNumelui(), persoana.getObservatii(), persoana.getIdJudet());
        this.setClientGroups(id_client, groups);
        return id_client;
    }

    public final int addPersFizicaAndNotify(String name, String surname, String address, int idCountry, String city, int idBuletin, int idPassport, int idPersJuridica, String telFix, String fax, String telMobil, String email, String paginaWeb, String locNasterii, String cetatenie, String nationalitate, java.util.Date dataNasterii, String picturePath, String groups, java.util.Date dataNume, String observatii, int id_judet) {
        int result = -1;
        try {
            result = this.insertPersFizicaRecord(name, surname, address, idCountry, city, idBuletin, idPassport, idPersJuridica, telFix, fax, telMobil, email, paginaWeb, locNasterii, cetatenie, nationalitate, dataNasterii, picturePath, dataNume, observatii, id_judet);
            this.setClientGroups(result, groups);
            Client c = this.getClient(result);
            this.markClientVerified(c);
            if (this.clientFilter != null) {
                this.sessionManager.commit();
                this.clientFilter.afterAddClientNoCommit(result);
            }
            this.sessionManager.commit();
            this.fizeDirty = true;
            this.notifyListeners(41);
            if (c == null) {
                c = this.getClient(result);
            }
            ClientManager.notifyClientChange(c);
            this.sessionManager.commit();
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
        return result;
    }

    public final void deleteFizicaLinks(ClientPersFizica persoana) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.deactivateBuletin.setInt(1, persoana.getIdBuletin());
        dao.deactivateBuletin.execute();
        dao = this.getDao();
        dao.deactivatePassport.setInt(1, persoana.getIdPassport());
        dao.deactivatePassport.execute();
        dao = this.getDao();
        dao.deactivatePersFizica.setInt(1, persoana.getIdPersFizica());
        dao.deactivatePersFizica.execute();
        dao = this.getDao();
        dao.deactivateClient.setInt(1, persoana.getId());
        dao.deactivateClient.execute();
    }

    public final ClientPersFizica getPersFizica(int idPersFizica) throws SQLException {
        ClientiDao dao = this.getDao();
        ClientPersFizica result = null;
        dao.personFizicaById.setInt(1, idPersFizica);
        ResultSet rs = dao.personFizicaById.executeQuery();
        if (rs.next()) {
            result = ClientiDao.readPersFizica(rs);
        }
        rs.close();
        return result;
    }

    public final ClientPersFizica findPersFizica(String name) throws SQLException {
        return this.getDao().findPersFizicaByName(name);
    }

    public final ClientPersFizica getPersFizicaQuietly(int idPersFizica) {
        try {
            return this.getPersFizica(idPersFizica);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Client getClient(int id_client) throws SQLException {
        ClientiDao dao = this.getDao();
        int id_pers_fizica = -1;
        dao.personFizicaIdOfClient.setInt(1, id_client);
        ResultSet rs = dao.personFizicaIdOfClient.executeQuery();
        if (rs.next()) {
            id_pers_fizica = rs.getInt(1);
        }
        rs.close();
        Client client;
        if (id_pers_fizica != -1) {
            client = this.getPersFizica(id_pers_fizica);
        } else {
            ClientiDao dao2 = this.getDao();
            int id_pers_juridica = -1;
            dao2.clientJuridicaIdOfClient.setInt(1, id_client);
            ResultSet rs2 = dao2.clientJuridicaIdOfClient.executeQuery();
            if (rs2.next()) {
                id_pers_juridica = rs2.getInt(1);
            }
            rs2.close();
            if (id_pers_juridica != -1) {
                client = this.getPersJuridica(id_pers_juridica);
            } else {
                client = null;
            }
        }
        return client;
    }

    public final Client getClientQuietly(int id_client) {
        try {
            return this.getClient(id_client);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<PersFizicaRow> findContacts(String cnp, String address, String name) {
        try {
            this.getDao();
            Vector<PersFizicaRow> v = ClientiDao.searchPersFizica(cnp, address, name);
            for (PersFizicaRow pf : v) {
                pf.client = this.fizeById.get(pf.status);
            }
            return v;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<PersFizicaRow>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final void deletePersJuridica(ClientPersJuridica persoana) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.deactivatePersJuridica.setInt(1, persoana.getIdPersJuridica());
        dao.deactivatePersJuridica.execute();
    }

    public final void savePersJuridica(ClientPersJuridica persoana) throws SQLException {
        this.getDao().updatePersJuridica(persoana);
    }

    public final void updatePersJuridicaFields(ClientPersJuridica target, String companyName, String cui, String j, String bank, String bankIban, String address, String city, int countryId, String punctDeLucru, String fixPhone, String fax, String mobilePhone, String email, String website, String contactPerson, double guarantee, int idAgent, String notes, int paymentDays, double creditLimit, String groups, String codFurnizor, String analyticFurnizor, String codClient, String analyticClient, String alias, String reprezentant, int idJudet) {
        try {
            target.setCompanyName(companyName.trim());
            target.setCui(cui.trim());
            target.setJ(j.trim());
            target.setBank(bank.trim());
            target.setBankIban(bankIban.trim());
            target.setAddress1(address.trim());
            target.setCity(city.trim());
            target.setIdCountry(countryId);
            target.setPunctDeLucru(punctDeLucru.trim());
            target.setTelefonFix(fixPhone.trim());
            target.setFax(fax.trim());
            target.setTelefonMobil(mobilePhone.trim());
            target.setEmail(email.trim());
            target.setPaginaWeb(website.trim());
            target.setPersoanaContact(contactPerson.trim());
            target.setGarantie(guarantee);
            target.setIdAgent(idAgent);
            target.setObservatii(notes.trim());
            target.setNrZileScadenta(paymentDays);
            target.setCredit(creditLimit);
            target.setCodClient(codClient.trim());
            target.setCodFurnizor(codFurnizor.trim());
            target.setAnaliticClient(analyticClient.trim());
            target.setAnaliticFurnizor(analyticFurnizor.trim());
            target.setAlias(alias.trim());
            target.setReprezentantLegal(reprezentant.trim());
            target.setIdJudet(idJudet);
            this.getDao().updatePersJuridica(target);
            this.setClientGroups(target.getId(), groups);
            this.sessionManager.commit();
            this.juridiceDirty = true;
            this.notifyListeners(42);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        }
        finally {
            this.sessionManager.release();
        }
        this.notifyClientAsync(target);
    }

    public static Vector getAllPersJuridice() {
        Vector<ClientPersJuridica> result = new Vector<ClientPersJuridica>();
        Vector v = ClientManager.getInstance().getClientsSafe(2, 1);
        int i = 0;
        while (i < v.size()) {
            Object client;
            if ((client = v.elementAt(i)) instanceof ClientPersJuridica) {
                result.add((ClientPersJuridica)client);
            }
            ++i;
        }
        return result;
    }

    public static Vector getAllPersFizice() {
        Vector<ClientPersFizica> result = new Vector<ClientPersFizica>();
        Vector v = ClientManager.getInstance().getClientsSafe(2, 1);
        int i = 0;
        while (i < v.size()) {
            Object client;
            if ((client = v.elementAt(i)) instanceof ClientPersFizica) {
                result.add((ClientPersFizica)client);
            }
            ++i;
        }
        return result;
    }

    public final Vector getJuridiceFiltered(Hashtable filters) {
        Vector<PersJuridicaRow> result = new Vector<PersJuridicaRow>();
        Vector<ClientPersJuridica> allJuridice = this.getJuridiceClients();
        String groups = (String)filters.get("Grupuri");
        if (groups == null) {
            groups = "";
        }
        Hashtable<Integer, Vector<ClientGroup>> contactsByClient = this.loadContactsByClient(-1);
        Hashtable countries = AppConfigCountries.getInstance().getCountries();
        Client targetClient = (Client)filters.get("client_pj");
        for (ClientPersJuridica persoana : allJuridice) {
            if (targetClient != null && targetClient.getId() != persoana.getId()) continue;
            Vector<ClientGroup> contacts = contactsByClient.get(persoana.getId());
            boolean matchesGroup = false;
            if (contacts != null) {
                int k2 = 0;
                while (k2 < contacts.size() && !matchesGroup) {
                    if (AppUtils.containsIntValue(contacts.elementAt(k2).id, groups)) {
                        matchesGroup = true;
                    }
                    ++k2;
                }
            }
            if (!matchesGroup && Validators.correctString(groups)) continue;
            PersJuridicaRow row = new PersJuridicaRow();
            row.client = persoana;
            row.name = persoana.getCompanyName();
            persoana.getAddress1();
            persoana.getBank();
            persoana.getBankIban();
            row.registrationNumber = persoana.getCity();
            countries.get(persoana.getIdCountry());
            row.cui = persoana.getCui();
            row.status = persoana.getIdPersJuridica();
            row.address = persoana.getAlias();
            result.add(row);
        }
        return result;
    }

    public final ClientPersJuridica getPersJuridica(int id_pers_juridica) throws SQLException {
        ClientiDao dao = this.getDao();
        ClientPersJuridica result = null;
        dao.persJuridicaById.setInt(1, id_pers_juridica);
        ResultSet rs = dao.persJuridicaById.executeQuery();
        if (rs.next()) {
            result = ClientiDao.readPersJuridica(rs);
        }
        rs.close();
        return result;
    }

    public final ClientPersJuridica getPersJuridicaQuietly(int id_pers_juridica) {
        try {
            return this.getPersJuridica(id_pers_juridica);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final void setClientGroups(int clientId, String groups) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.deleteClientGroups.setInt(1, clientId);
        dao.deleteClientGroups.execute();
        ClientiDao dao2 = this.getDao();
        Vector groupIds = StringUtils.split(groups, ',');
        for (int i = 0; i < groupIds.size(); i++) {
            int groupId = Integer.parseInt((String)groupIds.elementAt(i));
            dao2.insertClientGroup.setInt(1, clientId);
            dao2.insertClientGroup.setInt(2, groupId);
            dao2.insertClientGroup.execute();
        }
    }

    public final int addPersJuridica(String companyName, String cui, String j, String bank, int idCountry, String bankIban, String address, String city, String punctDeLucru, String fixPhone, String fax, String mobilePhone, String email, String website, String contactPerson, double garantie, int idAgent, String observatii, int nrZileScadenta, double credit, String groups, String codFurnizor, String analiticFurnizor, String codClient, String analiticClient, String alias, String reprezentantLegal, int idJudet) throws SQLException {
        ClientPersJuridica company = new ClientPersJuridica(-1, -1, companyName, cui, j, bank, bankIban, address, city, idCountry, punctDeLucru, fixPhone, fax, mobilePhone, email, website, contactPerson, garantie, idAgent, observatii, nrZileScadenta, credit, codFurnizor, codClient, analiticFurnizor, analiticClient, alias, DateUtils.nowTimestamp(), reprezentantLegal, idJudet);
        int id_pers_juridica = this.getDao().insertPersJuridica(company);
        int id_client = this.getDao().insertClient(id_pers_juridica, -1);
        this.setClientGroups(id_client, groups);
        if (this.clientFilter != null) {
            this.sessionManager.commit();
            this.clientFilter.afterAddClientNoCommit(id_client);
        }
        return id_client;
    }

    public final int addPersJuridicaAndTag(ClientPersJuridica newClient, String groups) {
        int id = -1;
        try {
            id = this.insertPersJuridica(newClient, groups);
            String newCodSync = AppConfig3.getInstance().codUnicDatabase + "_" + id;
            try {
                this.assignClientSyncCode(id, newCodSync);
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            finally {
                try {
                    this.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }
                this.sessionManager.release();
            }
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex);
            }
        }
        finally {
            this.sessionManager.release();
        }
        return id;
    }

    public final int insertPersJuridica(ClientPersJuridica newClient, String groups) throws SQLException {
        int id_juridica = this.getDao().insertPersJuridica(newClient);
        int id_client = this.getDao().insertClient(id_juridica, -1);
        this.setClientGroups(id_client, groups);
        newClient.setIdPersJuridica(id_juridica);
        newClient.setId(id_client);
        if (this.clientFilter != null) {
            this.clientFilter.afterAddClientNoCommit(id_client);
        }
        return id_client;
    }

    public final int addPersJuridicaWithSms(String companyName, String cui, String j, String bank, int idCountry, String bankIban, String address, String city, String punctDeLucru, String fixPhone, String fax, String mobilePhone, String email, String website, String contactPerson, double garantie, int idAgent, String observatii, int nrZileScadenta, double credit, String groups, String codFurnizor, String analiticFurnizor, String codClient, String analiticClient, String alias, String reprezentantLegal, boolean smsAdd, int idJudet) {
        int id;
        try {
            id = this.addPersJuridica(companyName, cui, j, bank, idCountry, bankIban, address, city, punctDeLucru, fixPhone, fax, mobilePhone, email, website, contactPerson, garantie, idAgent, observatii, nrZileScadenta, credit, groups, codFurnizor, analiticFurnizor, codClient, analiticClient, alias, reprezentantLegal, idJudet);
            Client client = this.getClient(id);
            this.markClientVerified(client);
            this.sessionManager.commit();
            if (smsAdd) {
                if (client == null) {
                    client = this.getClient(id);
                }
                this.notifyClientsChanged(Collections.singletonList(client));
                String phoneNr = mobilePhone;
                if (AppConfig.getInstance().getBoolean("smsAtClientAdd")) {
                    LoggerFactory$1.sendSms(phoneNr, AppConfig.getInstance().getStringWithDefault("smsAtClientAddText", null));
                }
            }
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return -1;
        }
        finally {
            this.sessionManager.release();
        }
        return id;
    }

    public final void notifyClientsAsync(final List<Client> newClients) {
        SqlUtils.runAction(() -> this.notifyClientsChanged(newClients));
    }

    private void notifyClientsChanged(List<Client> clients) throws SQLException {
        this.juridiceDirty = true;
        this.notifyListeners(42);
        for (Client client : clients) {
            ClientManager.notifyClientChange(client);
        }
    }

    private void reloadFizeClients() throws SQLException {
        this.fizeClients = this.getDao().loadActivePersFizica();
        if (this.clientFilter != null) {
            Vector<ClientPersFizica> filteredList = new Vector<ClientPersFizica>();
            for (ClientPersFizica pf : this.fizeClients) {
                if (!this.clientFilter.showClient(pf)) continue;
                filteredList.add(pf);
            }
            this.fizeClients = filteredList;
        }
    }

    public final Vector<ClientPersFizica> getFizeClients() {
        try {
            return this.getDao().loadActivePersFizica();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientPersFizica>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    private void reloadJuridiceClients() throws SQLException {
        ClientiDao dao = this.getDao();
        Vector<ClientPersJuridica> result = new Vector<ClientPersJuridica>();
        ResultSet rs = dao.activePersJuridica.executeQuery();
        while (rs.next()) {
            result.add(ClientiDao.readPersJuridica(rs));
        }
        rs.close();
        this.juridiceClients = result;
    }

    private synchronized void rebuildIndexes() {
        this.clientsById.clear();
        this.fizeById.clear();
        this.juridiceById.clear();
        for (Client client : this.allClients) {
            this.clientsById.put(client.getId(), client);
            if (client instanceof ClientPersFizica) {
                ClientPersFizica pf = (ClientPersFizica)client;
                this.fizeById.put(pf.getIdPersFizica(), pf);
                continue;
            }
            if (!(client instanceof ClientPersJuridica)) continue;
            ClientPersJuridica pj = (ClientPersJuridica)client;
            this.juridiceById.put(pj.getIdPersJuridica(), pj);
        }
    }

    public final synchronized Vector<Client> getAllClients() {
        if (this.juridiceDirty || this.fizeDirty) {
            LookupCache.getInstance().clear(CacheKeys.clientIdKey);
            LookupCache.getInstance().clear(CacheKeys.clientCnpKey);
            this.allClients.clear();
            try {
                this.reloadFizeClients();
                this.reloadJuridiceClients();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
                try {
                    this.sessionManager.rollback();
                }
                catch (SQLException ex2) {
                    AppLogger.logException(this, ex2);
                }
            }
            finally {
                try {
                    this.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }
                this.sessionManager.release();
            }
            Collections.sort(this.juridiceClients);
            this.allClients.addAll(this.juridiceClients);
            Collections.sort(this.fizeClients);
            this.allClients.addAll(this.fizeClients);
            Collections.sort(this.allClients, new ClientNameIgnoreCaseComparator());
            this.rebuildIndexes();
            this.juridiceDirty = false;
            this.fizeDirty = false;
        }
        System.out.println("Get all clients sorted: AllClients size : " + this.allClients.size() + " , allPersJuridicesize: " + this.juridiceClients.size() + " , allPersFizicesize : " + this.fizeClients.size());
        return this.allClients;
    }

    public final synchronized Vector getFizeClientsRefreshed() {
        if (this.fizeDirty) {
            try {
                this.reloadFizeClients();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            finally {
                try {
                    this.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }
                this.sessionManager.release();
            }
            Collections.sort(this.fizeClients);
            this.fizeDirty = false;
            this.allClients.clear();
            this.allClients.addAll(this.juridiceClients);
            this.allClients.addAll(this.fizeClients);
            Collections.sort(this.allClients, new ClientToStringComparator());
            this.rebuildIndexes();
        }
        return this.fizeClients;
    }

    private Hashtable<Integer, ClientLocation> getClientContracts(int contractId) throws SQLException {
        ClientiDao dao = this.getDao();
        Hashtable<Integer, ClientLocation> result = new Hashtable<Integer, ClientLocation>();
        dao.locationsByLocation.setInt(1, contractId);
        ResultSet rs = dao.locationsByLocation.executeQuery();
        while (rs.next()) {
            ClientLocation location = ClientiDao.readClientLocation(rs);
            result.put(location.clientId, location);
        }
        rs.close();
        return result;
    }

    public final synchronized Vector<ClientPersJuridica> getJuridiceClients() {
        if (this.juridiceDirty) {
            try {
                this.reloadJuridiceClients();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            finally {
                try {
                    this.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }
                this.sessionManager.release();
            }
            Collections.sort(this.juridiceClients);
            this.juridiceDirty = false;
            this.allClients.clear();
            this.allClients.addAll(this.fizeClients);
            this.allClients.addAll(this.juridiceClients);
            Collections.sort(this.allClients, new ClientToStringComparator2());
            this.rebuildIndexes();
        }
        // a copy: the company combos are built on it and refilled in place (replaceItemsForCombo)
        return new Vector<ClientPersJuridica>(this.juridiceClients);
    }

    public final synchronized Client getClientById(int id) {
        return this.clientsById.get(id);
    }

    public final synchronized ClientPersFizica getPersFizicaById(int id) {
        return this.fizeById.get(id);
    }

    public final synchronized ClientPersJuridica getPersJuridicaById(int id) {
        return this.juridiceById.get(id);
    }

    public final Client findClientByIdentifier(String identifier) throws SQLException {
        ClientPersFizica result = this.getDao().findPersFizicaByName(identifier);
        if (result != null) {
            return result;
        }
        ClientiDao dao = this.getDao();
        ClientPersJuridica juridica = null;
        dao.persJuridicaByNume.setString(1, "%" + identifier + "%");
        ResultSet rs = dao.persJuridicaByNume.executeQuery();
        if (rs.next()) {
            juridica = ClientiDao.readPersJuridica(rs);
        }
        rs.close();
        return juridica;
    }

    public final ClientPersJuridica findPersJuridicaByName(String name) {
        try {
            return this.searchPersJuridicaByName(name);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final ClientPersJuridica searchPersJuridicaByName(String name) throws SQLException {
        ClientiDao dao = this.getDao();
        ClientPersJuridica juridica = null;
        dao.persJuridicaByIban.setString(1, "%" + name.trim().toUpperCase() + "%");
        ResultSet rs = dao.persJuridicaByIban.executeQuery();
        if (rs.next()) {
            juridica = ClientiDao.readPersJuridica(rs);
        }
        rs.close();
        return juridica;
    }

    private Vector searchPersFizeQuietly(String cnpOrDoc) {
        try {
            return this.searchPersFizice(cnpOrDoc);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientPersFizica>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<ClientPersFizica> searchPersFizice(String cnpOrDoc) throws SQLException {
        ClientiDao dao = this.getDao();
        Vector<ClientPersFizica> result = new Vector<ClientPersFizica>();
        dao.personFizicaByDocument.setString(1, cnpOrDoc);
        dao.personFizicaByDocument.setString(2, cnpOrDoc);
        ResultSet rs = dao.personFizicaByDocument.executeQuery();
        while (rs.next()) {
            result.add(ClientiDao.readPersFizica(rs));
        }
        rs.close();
        return result;
    }

    public final Vector searchPersJuridiceQuietly(String cui) {
        try {
            return this.searchPersJuridice(cui);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientPersJuridica>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<ClientPersJuridica> searchPersJuridice(String cui) throws SQLException {
        ClientiDao dao = this.getDao();
        Vector<ClientPersJuridica> result = new Vector<ClientPersJuridica>();
        dao.persJuridicaByCui.setString(1, cui);
        ResultSet rs = dao.persJuridicaByCui.executeQuery();
        while (rs.next()) {
            result.add(ClientiDao.readPersJuridica(rs));
        }
        rs.close();
        return result;
    }

    public final Vector getClientGroupsSorted(int clientId) {
        Vector clientGroups = new Vector();
        try {
            clientGroups = this.getDao().loadPersFizicaByJuridica(clientId);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        Collections.sort(clientGroups);
        return clientGroups;
    }

    private static String normalizePhoneNumber(String aproximativ) {
        if (aproximativ.startsWith("+4")) {
            return aproximativ.substring(2, aproximativ.length());
        }
        if (aproximativ.startsWith("0")) {
            return "+4" + aproximativ;
        }
        return aproximativ;
    }

    public final Vector<Client> searchClientsByPhone(String telefon) {
        Vector<Client> result = new Vector<Client>();
        try {
            String aproximativ = ClientManager.normalizePhoneNumber(telefon);
            Vector<ClientPersFizica> pfVector = this.getDao().searchPersFizicaByPhone(telefon, aproximativ);
            Vector<ClientPersJuridica> pjVector = this.getDao().searchPersJuridicaByPhone(telefon, aproximativ);
            result.addAll(pfVector);
            result.addAll(pjVector);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return result;
    }

    public final Client findClientByPhone(String telefon) {
        Client result = null;
        try {
            String aproximativ = ClientManager.normalizePhoneNumber(telefon);
            Vector<ClientPersFizica> pfVector = this.getDao().searchPersFizicaByPhone(telefon, aproximativ);
            if (pfVector.size() > 0) {
                result = pfVector.get(0);
            }
            if (result == null) {
                Vector<ClientPersJuridica> pjVector = this.getDao().searchPersJuridicaByPhone(telefon, aproximativ);
                if (pjVector.size() > 0) {
                    result = pjVector.get(0);
                }
            }
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return result;
    }

    @Override
    public final Vector<IdentifiedItem> getAccounts() {
        try {
            return this.loadAccounts();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<IdentifiedItem>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<IdentifiedItem> loadAccounts() throws SQLException {
        ClientiDao dao = this.getDao();
        Vector<IdentifiedItem> result = new Vector<IdentifiedItem>();
        ResultSet rs = dao.accountTypes.executeQuery();
        while (rs.next()) {
            result.add(ClientiDao.readAccountType(rs));
        }
        rs.close();
        return result;
    }

    @Override
    public final IdentifiedItem getAccount(int id) {
        try {
            ClientiDao dao = this.getDao();
            IdentifiedItem result = null;
            dao.accountTypeById.setInt(1, id);
            ResultSet rs = dao.accountTypeById.executeQuery();
            if (rs.next()) {
                result = ClientiDao.readAccountType(rs);
            }
            rs.close();
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Hashtable<Integer, Double> getTransactionSums(int locationId, int entryType, Timestamp after) throws SQLException {
        return this.getDao().sumAccountsBefore(locationId, entryType, after);
    }

    public final Vector buildTurnoverReport(Hashtable filters) {
        int accountId = (Integer)filters.get("tip_cont");
        java.util.Date startDate = (java.util.Date)filters.get(LabelConstants.startLabel);
        java.util.Date stopDate = (java.util.Date)filters.get(LabelConstants.stopLabel);
        int contractId = -1;
        Locatie contractOption = (Locatie)filters.get(LabelConstants.locationLabel);
        if (contractOption != null) {
            contractId = contractOption.id;
        }
        Vector<Client> clients = this.getAllClients();
        Vector<IdentifiedItem> accounts = this.getAccounts();
        int tipValoare = (Integer)filters.get("Val incarcare");
        boolean includeZeros = filters.get("Include clienti fara tranzactii") != null;
        Vector<CentralizatorRow> result = new Vector<CentralizatorRow>();
        System.out.println("Nr clienti : " + clients.size() + " nr conturi : " + accounts.size());
        long startMillis = System.currentTimeMillis();
        try {
            Hashtable<Integer, ClientLocation> clientLocations = null;
            if (contractId > 0) {
                clientLocations = this.getClientContracts(contractId);
            }
            for (int j = 0; j < accounts.size(); ++j) {
                IdentifiedItem tipCont = accounts.elementAt(j);
                if (accountId != -1 && tipCont.id != accountId) continue;
                int tip_cont = tipCont.id;
                Timestamp afterTimestamp = new Timestamp(startDate.getTime());
                Timestamp beforeTimestamp = new Timestamp(stopDate.getTime());
                Hashtable<Integer, Double> totals = this.getTransactionSums(-1, tip_cont, afterTimestamp);
                Hashtable<Integer, Double> paid = this.getDao().sumPositiveAccounts(tip_cont, afterTimestamp, beforeTimestamp);
                Hashtable<Integer, Double> balances = this.getDao().sumNegativeAccounts(tip_cont, afterTimestamp, beforeTimestamp);
                Hashtable<Integer, Integer> counts = this.getDao().countLoads(tip_cont, afterTimestamp, beforeTimestamp, tipValoare);
                for (int i = 0; i < clients.size(); ++i) {
                    Client client = clients.elementAt(i);
                    CentralizatorRow c2 = new CentralizatorRow();
                    double total = 0.0;
                    Double totalDouble = totals.get(client.getId());
                    if (totalDouble != null) {
                        total = totalDouble;
                    }
                    c2.total = total;
                    double paidValue = 0.0;
                    Double paidDouble = paid.get(client.getId());
                    if (paidDouble != null) {
                        paidValue = paidDouble;
                    }
                    c2.paid = paidValue;
                    double balance = 0.0;
                    Double balanceDouble = balances.get(client.getId());
                    if (balanceDouble != null) {
                        balance = balanceDouble;
                    }
                    c2.balance = balance;
                    if (!includeZeros && StringUtils.isZero(total) && StringUtils.isZero(paidValue) && StringUtils.isZero(balance)) continue;
                    int nrIncarcari = 0;
                    Integer vi = counts.get(client.getId());
                    if (vi != null) {
                        nrIncarcari = vi;
                    }
                    c2.count = nrIncarcari;
                    c2.debt = total + paidValue + balance;
                    c2.name = client.toString();
                    c2.type = tipCont.label;
                    if (client instanceof ClientPersFizica) {
                        ClientPersFizica person = (ClientPersFizica)client;
                        c2.reference = person.getCity() + " " + person.getAddress1();
                    }
                    if (clientLocations != null && clientLocations.get(client.getId()) == null) continue;
                    result.add(c2);
                }
            }
            long elapsedMillis = System.currentTimeMillis();
            System.out.println("Durata: " + DateUtils.formatElapsed(startMillis, elapsedMillis));
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return result;
    }

    public final Vector<FisaClientRow> getTransactions(Hashtable filters) {
        int clientId = (Integer)filters.get(LabelConstants.clientLabel);
        int accountId = (Integer)filters.get("tip_cont");
        java.util.Date startDate = (java.util.Date)filters.get(LabelConstants.startLabel);
        java.util.Date stopDate = (java.util.Date)filters.get(LabelConstants.stopLabel);
        try {
            return this.getDao().loadAccountSheet(clientId, accountId, new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()));
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<FisaClientRow>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<FisaClientRow> getTransactionsByCodes(Hashtable filters) {
        java.util.Date startDate = (java.util.Date)filters.get(LabelConstants.startLabel);
        java.util.Date stopDate = (java.util.Date)filters.get(LabelConstants.stopLabel);
        String contract = (String)filters.get(LabelConstants.locationLabel);
        Vector pos = new Vector();
        String locationList = AppConfig3.getInstance().fidelityAllLocationsList;
        if (Validators.correctString(locationList)) {
            pos = StringUtils.split(locationList, ',');
        }
        try {
            return this.getDao().loadAccountEntries(new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()), contract, pos);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<FisaClientRow>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<AccountRow> getAccountBalances(int clientId, int detailLevel) {
        Vector<AccountRow> vector = new Vector<AccountRow>();
        try {
            vector = this.loadAccountBalances(clientId, detailLevel);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return vector;
    }

    public final Vector<AccountRow> loadAccountBalances(int clientId, int detailLevel) throws SQLException {
        Double val;
        double doubleVal;
        Vector<AccountRow> result = new Vector<AccountRow>();
        Vector<IdentifiedItem> accounts = this.loadAccounts();
        int i = 0;
        while (i < accounts.size()) {
            IdentifiedItem item = accounts.elementAt(i);
            if ((val = this.getDao().sumAccountsBefore(clientId, item.id, DateUtils.nowTimestamp()).get(clientId)) != null) {
                doubleVal = val;
                AccountRow row = new AccountRow();
                row.account = item;
                row.description = item.label;
                row.amount = doubleVal;
                if (detailLevel == -1) {
                    if (doubleVal != 0.0) {
                        result.add(row);
                    }
                } else if (item.id == detailLevel) {
                    result.add(row);
                }
            }
            ++i;
        }
        return result;
    }

    public final String getAccountSummary(int clientId) {
        String result = "";
        Vector<AccountRow> rows = this.getAccountBalances(clientId, -1);
        int i = 0;
        while (i < rows.size()) {
            AccountRow row = rows.elementAt(i);
            result += row.description + " = " + AppUtils.formatFixed(row.amount);
            if (rows.size() - 1 > i) {
                result += "; ";
            }
            ++i;
        }
        return result;
    }

    public final Double getBalanceTotal(int clientId) {
        Double total = new Double(0.0);
        Vector<AccountRow> rows = this.getAccountBalances(clientId, -1);
        int i = 0;
        while (i < rows.size()) {
            AccountRow row = rows.elementAt(i);
            total = total + row.amount;
            ++i;
        }
        return total;
    }

    public final void addTransactionsForPromo(Vector<CardRecord> clients, Component parent, IdentifiedItem tipCont) {
        Vector promoItems = PromotionService.getInstance().getAllPromotions();
        if (promoItems.size() > 0) {
            PromotionChooserFrame chooser = new PromotionChooserFrame(promoItems);
            int promoId = ((Promotion)promoItems.get(0)).id;
            if (promoItems.size() > 0) {
                promoId = chooser.selected;
            }
            ClientGroup group = this.defaultContact();
            Vector<Integer> added = new Vector<Integer>();
            try {
                for (CardRecord s : clients) {
                    String codSync = s.cardCode;
                    ClientiDao dao = this.getDao();
                    dao.personIdByPrenume.setString(1, codSync);
                    ResultSet rs = dao.personIdByPrenume.executeQuery();
                    rs.next();
                    rs.close();
                    int personIdNew = ClientManager.getInstance().insertPersFizicaRecord(s.lastName, s.firstName, "", 1, "", -1, -1, -1, s.phone, "", "", "", "", "", "", "", s.birthDate, null, s.nameDay, "", 1);
                    Client c = this.getClient(personIdNew);
                    this.markClientVerified(c);
                    if (this.clientFilter != null) {
                        added.add(c.getId());
                    }
                    String codTichet = s.casCode;
                    PromotionService.getInstance().registerCard(personIdNew, promoId, codTichet);
                    this.setClientGroups(personIdNew, String.valueOf(group.id));
                    this.insertTransaction(tipCont.id, personIdNew, s.available, InterfaceStrings.alimentareCont);
                }
                if (this.clientFilter != null) {
                    this.clientFilter.afterAddClientNoCommit(added);
                }
                this.sessionManager.commit();
                this.fizeDirty = true;
                this.notifyListeners(41);
            }
            catch (Exception ex) {
                AppLogger.logException(this, ex);
                try {
                    this.sessionManager.rollback();
                }
                catch (SQLException ex2) {
                    AppLogger.logException(this, ex);
                }
            }
            finally {
                this.sessionManager.release();
            }
            this.notifyListeners(41);
            this.notifyListeners(42);
        } else {
            LoggerFactory$1.errorDialog(parent, AppUtils.formatMessage(InterfaceStrings.definitiCelPutinOPromotie, new String[0]), InterfaceStrings.nuPotContinua);
        }
    }

    public final void addTransaction(int tipCont, int idClient, double sum, String observatii) {
        try {
            this.insertTransaction(tipCont, idClient, sum, observatii);
            this.sessionManager.commit();
        }
        catch (SQLException ex3) {
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            AppLogger.logException(this, ex3);
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final int insertTransaction(int tipCont, int idClient, double sum, String observatii) throws SQLException {
        int id_tranzactie = this.getDao().addAccountEntry(tipCont, idClient, sum, observatii, -1);
        ClientiDao dao = this.getDao();
        String codSync = AppConfig3.getInstance().codUnicDatabase + "_" + id_tranzactie;
        dao.updateContClientCod.setString(1, codSync);
        dao.updateContClientCod.setInt(2, id_tranzactie);
        dao.updateContClientCod.execute();
        return id_tranzactie;
    }

    public final AppLogoHolder getClientPicture(int clientId) {
        AppLogoHolder holder = new AppLogoHolder();
        ImageIcon icon = null;
        if (clientId != -1) {
            try {
                int filePictureId = -1;
                try {
                    ClientiDao dao = this.getDao();
                    int pictureId = -1;
                    dao.picturesByPersFizica.setInt(1, clientId);
                    ResultSet rs = dao.picturesByPersFizica.executeQuery();
                    if (rs.next()) {
                        pictureId = rs.getInt("id_file");
                    }
                    rs.close();
                    filePictureId = pictureId;
                }
                catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }
                finally {
                    try {
                        this.sessionManager.commit();
                    }
                    catch (SQLException ex) {
                        AppLogger.logException(this, ex);
                    }
                    this.sessionManager.release();
                }
                if (filePictureId != -1) {
                    String picturePath = FileHelper.getTempDir() + File.separator + clientId + "_" + filePictureId + ".jpg";
                    DocumentStorage.getInstance().exportFile(new File(picturePath), filePictureId);
                    icon = AppUtils.loadScaledIcon(picturePath, 320, 240);
                    holder.path = picturePath;
                }
            }
            catch (Exception ex) {
                AppLogger.logException(this, ex);
                holder = null;
            }
        }
        if (icon == null) {
            icon = AppUtils.loadClasspathIcon("nobody.gif");
        }
        holder.icon = icon;
        return holder;
    }

    JPanel buildCardPanel(String photoPath, String clientName) {
        String imageTemplate = AppConfig.getInstance().getString("cardClientMachetaFile", null);
        String image2 = FileHelper.getUserDir() + File.separator + imageTemplate;
        int x_cord = AppConfig.getInstance().getIntSafe("cardClientPictureX");
        int y_cord = AppConfig.getInstance().getIntSafe("cardClientPictureY");
        int dx_cord = AppConfig.getInstance().getIntSafe("cardClientPictureDX");
        int dy_cord = AppConfig.getInstance().getIntSafe("cardClientPictureDY");
        int xNume = AppConfig.getInstance().getIntSafe("cardClientNameX");
        int yNume = AppConfig.getInstance().getIntSafe("cardClientNameY");
        int dxNume = AppConfig.getInstance().getIntSafe("cardClientNameDX");
        int dyNume = AppConfig.getInstance().getIntSafe("cardClientNameDY");
        int fontSize = AppConfig.getInstance().getIntSafe("cardClientNameFontSize");
        String fontColor = AppConfig.getInstance().getString("cardClientNameFontColor", null);
        try {
            return SwingUtils.createIconLabelPanel(image2, photoPath, x_cord, y_cord, dx_cord, dy_cord, clientName, xNume, yNume, dxNume, dyNume, fontSize, fontColor);
        }
        catch (MalformedURLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }

    public final void previewCard(String filePath, String name) {
        JPanel panelImagine = this.buildCardPanel(filePath, name);
        JDialog dialog = LoggerFactory$1.getJDialog(panelImagine, SwingUtils.mainFrame, "Preview card: " + name, 1.2);
        int dx_macheta = AppConfig.getInstance().getIntSafe("cardClientMachetaDX");
        int dy_macheta = AppConfig.getInstance().getIntSafe("cardClientMachetaDY");
        dialog.setSize(new Dimension(dx_macheta, dy_macheta));
        dialog.setVisible(true);
    }

    public final void previewCardLater(String photoPath, String clientName) {
        int dx_macheta = AppConfig.getInstance().getIntSafe("cardClientMachetaDX");
        int dy_macheta = AppConfig.getInstance().getIntSafe("cardClientMachetaDY");
        SwingUtilities.invokeLater(new CardImageRenderer(this, photoPath, clientName, dx_macheta, dy_macheta));
    }

    public final Vector<ClientGroup> getContactsForAdmin() {
        try {
            int level = 1;
            UserRecord currentUser = AdministrationPanel.currentUser;
            if (currentUser != null) {
                level = currentUser.level;
            }
            Vector<ClientGroup> data = this.getDao().loadGroupsByLang(level);
            return data;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientGroup>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<ClientGroup> getContactsExcludingSupplier() {
        try {
            int level = 1;
            UserRecord currentUser = AdministrationPanel.currentUser;
            if (currentUser != null) {
                level = currentUser.level;
            }
            Vector<ClientGroup> data = this.getDao().loadGroupsByLang(level);
            Vector<ClientGroup> result = new Vector<ClientGroup>();
            for (ClientGroup group : data) {
                if (group.label.equalsIgnoreCase("Furnizor")) continue;
                result.add(group);
            }
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientGroup>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final ClientGroup defaultContact() {
        try {
            ClientiDao dao = this.getDao();
            ClientGroup result = null;
            dao.groupDetailById.setInt(1, 2);
            ResultSet rs = dao.groupDetailById.executeQuery();
            if (rs.next()) {
                result = ClientiDao.readGroup(rs);
            }
            rs.close();
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    private Hashtable<Integer, Vector<ClientGroup>> loadContactsByClient(int clientId) {
        try {
            int level = 1;
            UserRecord currentUser = AdministrationPanel.currentUser;
            if (currentUser != null) {
                level = currentUser.level;
            }
            ClientiDao dao = this.getDao();
            Hashtable<Integer, Vector<ClientGroup>> result = new Hashtable<Integer, Vector<ClientGroup>>();
            dao.clientGroupsDetail.setInt(1, clientId);
            dao.clientGroupsDetail.setInt(2, clientId);
            dao.clientGroupsDetail.setInt(3, level);
            ResultSet rs = dao.clientGroupsDetail.executeQuery();
            while (rs.next()) {
                ClientGroup group = ClientiDao.readGroup(rs);
                int idClient = rs.getInt("id_client");
                Vector<ClientGroup> groups = result.get(idClient);
                if (groups == null) {
                    groups = new Vector<ClientGroup>();
                    result.put(idClient, groups);
                }
                groups.add(group);
            }
            rs.close();
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Hashtable<Integer, Vector<ClientGroup>>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<ClientGroup> getContactsFlat(int clientId) {
        Hashtable<Integer, Vector<ClientGroup>> hash = this.loadContactsByClient(clientId);
        Vector<ClientGroup> flat = new Vector<ClientGroup>();
        for (Integer clientKey : hash.keySet()) {
            Vector<ClientGroup> groups = hash.get(clientKey);
            for (ClientGroup group : groups) {
                flat.add(group);
            }
        }
        return flat;
    }

    public final Map<Integer, Client> getClientsById() throws SQLException {
        Vector<Client> v = this.getClientsWithAccounts(2, 1);
        Map<Integer, Client> result = Collections.synchronizedMap(new LinkedHashMap<Integer, Client>());
        for (Client c : v) {
            result.put(c.getId(), c);
        }
        return result;
    }

    public final Vector<Client> getClientsWithAccounts(int filter, int accountTypeId) throws SQLException {
        Vector<Client> v = new Vector<Client>();
        v.addAll(this.getDao().loadPersFizicaByGroup(filter, accountTypeId));
        v.addAll(this.getDao().loadPersJuridicaByGroup(filter, accountTypeId));
        Collections.sort(v, new ClientToStringComparator3());
        return v;
    }

    public final Vector<Client> getClientsSafe(int filter, int accountTypeId) {
        try {
            return this.getClientsWithAccounts(filter, accountTypeId);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<Client>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector findClientsByName(String name, int type) {
        try {
            return this.searchClientsByName(name, type);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<Client>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector searchClientsByName(String name, int type) throws SQLException {
        return this.getClientsWithAccounts(this.getDao().countGroupIdByLabel(name), type);
    }

    public final void deleteClientById(int clientId) throws SQLException {
        ClientiDao dao = this.getDao();
        dao.touchClient.setInt(1, clientId);
        dao.touchClient.execute();
    }

    public final Vector<String> getClientNames(String destFile, Vector clients) {
        return this.joinClientValues(destFile, clients, new ClientEmailExtractor());
    }

    public final Vector<String> getClientCodes(String destFile, Vector clients) {
        return this.joinClientValues(destFile, clients, new MobilePhoneExtractor());
    }

    public final Vector<String> getClientPhones(String destFile, Vector clients) {
        return this.joinClientValues(destFile, clients, new FaxExtractor());
    }

    private Vector<String> joinClientValues(String destFile, Vector clients, ClientLabelProvider provider) {
        Vector<String> result = new Vector<String>();
        StringBuffer details = new StringBuffer();
        for (int i = 0; i < clients.size(); ++i) {
            String s = provider.getLabel((Client)clients.elementAt(i));
            if (Validators.correctString(s)) {
                if (details.length() > 0) {
                    details.append(',');
                    details.append(' ');
                }
                details.append(s);
            }
            result.add(s);
        }
        if (destFile != null) {
            try {
                FileHelper.writeFileSafely(destFile, details.toString());
            }
            catch (IOException ex) {
                AppLogger.logException(this, ex);
            }
        }
        return result;
    }

    public static boolean isCnpValid(String cnp) {
        if (!Validators.correctString(cnp)) {
            return false;
        }
        // verifyCNP returns an error message, empty when the CNP is valid
        return !Validators.correctString(new CnpVerificationRealImpl().verifyCNP(cnp));
    }

    public final Vector refreshAllClients() {
        this.fizeDirty = true;
        this.juridiceDirty = true;
        this.notifyListeners(41);
        this.notifyListeners(42);
        return this.getAllClients();
    }

    public final boolean syncClientToFile(int clientId, String filePath) {
        try {
            String codSync;
            Client client = this.getClient(clientId);
            Vector<ClientGroup> clientGroups = this.getContactsFlat(client.getId());
            if (client == null) {
                return false;
            }
            if (client instanceof ClientPersFizica) {
                ClientPersFizica pf = (ClientPersFizica)client;
                if (pf.getCodSyncPersFizica() == null) {
                    codSync = AppConfig3.getInstance().codUnicDatabase + "_" + pf.getIdPersFizica();
                    this.getDao().updatePersFizicaCodSync(pf.getIdPersFizica(), codSync);
                    pf.setCodSyncPersFizica(codSync);
                }
                int idBuletin = pf.getIdBuletin();
                BiCi buletin;
                if (idBuletin > 0 && (buletin = this.getDao().findBuletin(idBuletin)) != null && buletin.getCodSync() == null) {
                    codSync = AppConfig3.getInstance().codUnicDatabase + "_" + idBuletin;
                    this.getDao().updateBuletinCodSync(codSync, idBuletin);
                    buletin.setCodSync(codSync);
                }
                int idPassport = pf.getIdPassport();
                AltAct passport;
                if (idPassport > 0 && (passport = this.getDao().findPassport(idPassport)) != null && passport.getCodSync() == null) {
                    codSync = AppConfig3.getInstance().codUnicDatabase + "_" + idPassport;
                    this.getDao().updatePassportCodSync(codSync, idPassport);
                    passport.setCodSync(codSync);
                }
            } else if (client instanceof ClientPersJuridica) {
                ClientPersJuridica pj = (ClientPersJuridica)client;
                if (pj.getCodSyncPersJuridica() == null) {
                    codSync = AppConfig3.getInstance().codUnicDatabase + "_" + pj.getIdPersJuridica();
                    this.getDao().updatePersFizicaCodSync(pj.getIdPersJuridica(), codSync);
                    pj.setCodSyncPersJuridica(codSync);
                }
            }
            if (client.getCodSyncClient() == null) {
                codSync = AppConfig3.getInstance().codUnicDatabase + "_" + client.getId();
                this.getDao().updateClientCodSync(client.getId(), codSync);
                client.setCodSyncClient(codSync);
            }
            if (client instanceof ClientPersFizica) {
                this.writeClientXml(client, filePath, clientGroups, "persoanaFizica");
            } else {
                this.writeClientXml(client, filePath, clientGroups, "persoanaJuridica");
            }
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            return false;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return true;
    }

    private void writeClientXml(Client client, String filePath, Vector<ClientGroup> clientGroups, String mainTag) throws IOException {
        StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        result.append("<document>\n");
        String groups = " groups=\"";
        int i = 0;
        while (i < clientGroups.size()) {
            String groupName = DiskLogic.escapeXml(clientGroups.elementAt(i).code);
            groups = groups + groupName;
            if (i < clientGroups.size() - 1) {
                groups = groups + ",";
            }
            ++i;
        }
        DiskLogic.appendObjectXml(client, result, mainTag, groups + "\"");
        if (client instanceof ClientPersFizica) {
            ClientPersFizica pf = (ClientPersFizica)client;
            int idBuletin = pf.getIdBuletin();
            if (idBuletin != -1) {
                DiskLogic.appendObjectXml(this.findBuletin(idBuletin), result, "buletin", "");
            }
            int idPassport = pf.getIdPassport();
            if (idPassport != -1) {
                DiskLogic.appendObjectXml(this.findPassport(idPassport), result, "passport", "");
            }
        }
        result.append("</document>");
        FileHelper.writeFileSafely(filePath, result.toString());
    }

    public final String translateCodesQuietly(String groups) {
        try {
            return this.translateCodes(groups);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return "";
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final String translateCodes(String groups) throws SQLException {
        String result = "";
        Vector groupsV = StringUtils.split(groups, ',');
        int i = 0;
        while (i < groupsV.size()) {
            String groupName = (String)groupsV.elementAt(i);
            int id = this.getDao().countGroupIdByLabel(groupName);
            result = result + id;
            if (i < groupsV.size() - 1) {
                result = result + ",";
            }
            ++i;
        }
        return result;
    }

    public static String getAgeDescription(ClientPersFizica toate) {
        return DateUtils.formatElapsed(toate.getDataNasterii().getTime(), System.currentTimeMillis());
    }

    public final String getCnpFromBuletinQuietly(ClientPersFizica persoana) {
        try {
            return this.getCnpFromBuletin(persoana);
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            return "";
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final String getCnpFromBuletin(ClientPersFizica persoana) throws SQLException {
        BiCi b = this.getBuletin(persoana.getIdBuletin());
        if (b != null) {
            return b.getCnp();
        }
        return "";
    }

    public final void linkFileToClient(String fileName, String filePath, String contact, int id_categorie) {
        try {
            int id_file = DocumentStorage.getInstance().importFromPath(filePath, fileName, fileName);
            ClientiDao dao = this.getDao();
            dao.insertAttachedFile.setString(1, contact);
            dao.insertAttachedFile.setInt(2, id_categorie);
            dao.insertAttachedFile.setInt(3, id_file);
            dao.insertAttachedFile.execute();
            this.sessionManager.commit();
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final Vector getClientDocuments(int clientId) {
        try {
            ClientiDao dao = this.getDao();
            Vector<ClientAttachedFile> result = new Vector<ClientAttachedFile>();
            dao.attachedFilesByClient.setInt(1, clientId);
            ResultSet rs = dao.attachedFilesByClient.executeQuery();
            while (rs.next()) {
                ClientAttachedFile file = new ClientAttachedFile();
                file.description = rs.getString("title");
                file.entryId = rs.getInt("id_file");
                file.date = rs.getTimestamp("dateadd");
                file.name = rs.getString("categorie_document");
                result.add(file);
            }
            rs.close();
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<ClientAttachedFile>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector buildLoyaltyReport(Hashtable filters) {
        try {
            java.util.Date startDate = (java.util.Date)filters.get(LabelConstants.startLabel);
            java.util.Date stopDate = (java.util.Date)filters.get(LabelConstants.stopLabel);
            Vector v = this.getDao().loadFollowUps(new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()));
            int i = 0;
            while (i < v.size()) {
                DetailedEntity entry = (DetailedEntity)v.elementAt(i);
                Client client = this.getClient(entry.id);
                if (client instanceof ClientPersFizica) {
                    ClientPersFizica pf = (ClientPersFizica)client;
                    pf.getIdPersFizica();
                    pf.getIdPersJuridica();
                    entry.description = pf.toString();
                    ClientPersJuridica pj = this.getPersJuridica(pf.getIdPersJuridica());
                    if (pj != null) {
                        entry.code = pj.toString();
                    } else {
                        entry.code = "-";
                    }
                } else {
                    ClientPersJuridica pj = (ClientPersJuridica)client;
                    entry.code = pj.toString();
                    entry.description = "-";
                    pj.getIdPersJuridica();
                }
                entry.notes = DateFormats3.dashDateFormat.format(entry.timestamp);
                ++i;
            }
            return v;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public static Vector<Client> getSortedClients() {
        Vector<Client> clients = ClientManager.getInstance().getClientsSafe(2, 1);
        Collections.sort(clients, new StringComparator());
        return clients;
    }

    public final ClientPersJuridica getFirstSocietateProprie() {
        Vector<ClientPersJuridica> societati = this.getSocietatiProprii();
        if (societati != null && societati.size() > 0) {
            return societati.get(0);
        }
        AppLogger.logError(this, "SocietatiProprii has zero length, but first element requested, returning null");
        return null;
    }

    public final Vector<ClientPersJuridica> getSocietatiProprii() {
        try {
            return ClientManager.loadSocietatiProprii();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public static Vector<ClientPersJuridica> loadSocietatiProprii() throws SQLException {
        Vector v = ClientManager.getInstance().searchClientsByName("pers_juridice_groups_societatiproprii", 1);
        Vector<ClientPersJuridica> result = new Vector<ClientPersJuridica>();
        for (Client v2 : (Vector<Client>)v) {
            if (!(v2 instanceof ClientPersJuridica)) continue;
            result.add((ClientPersJuridica)v2);
        }
        Collections.sort(result, new ToStringComparator());
        return result;
    }

    public static boolean isClientInGroup(int id, String groupName) {
        Vector v = ClientManager.getInstance().findClientsByName(groupName, 1);
        for (Client p : (Vector<Client>)v) {
            if (p.getId() != id) continue;
            return true;
        }
        return false;
    }

    public final ClientInfo getClientInfo(int clientId) {
        try {
            ClientiDao dao = this.getDao();
            ClientInfo contFidelitate = null;
            dao.contClientById.setInt(1, clientId);
            ResultSet rs = dao.contClientById.executeQuery();
            if (rs.next()) {
                contFidelitate = ClientiDao.readContEntry(rs);
            }
            rs.close();
            return contFidelitate;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final ClientInfo getClientInfoByCode(String clientCode) {
        try {
            ClientiDao dao = this.getDao();
            ClientInfo contFidelitate = null;
            dao.contClientByCod.setString(1, clientCode);
            ResultSet rs = dao.contClientByCod.executeQuery();
            if (rs.next()) {
                contFidelitate = ClientiDao.readContEntry(rs);
            }
            rs.close();
            return contFidelitate;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final boolean addPaymentEntry(int clientId, int accountId, double amount, String details, String uniqueCode, Timestamp timestamp) {
        boolean result = false;
        try {
            ClientiDao dao = this.getDao();
            dao.insertContClient.setInt(1, accountId);
            dao.insertContClient.setInt(2, clientId);
            dao.insertContClient.setDouble(3, amount);
            dao.insertContClient.setString(4, details);
            dao.insertContClient.setTimestamp(5, timestamp);
            dao.insertContClient.setString(6, uniqueCode);
            result = dao.insertContClient.execute();
            this.sessionManager.commit();
        }
        catch (Exception ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        }
        finally {
            this.sessionManager.release();
        }
        return result;
    }

    public final int getIdByCode(String codClient) {
        try {
            return this.getDao().findClientIdByCod(codClient);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return -1;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final void assignClientSyncCode(int newclient, String newCodSync) throws SQLException {
        this.getDao().updateClientCodSync(newclient, newCodSync);
    }

    public final Client findClientByCode(String code) {
        try {
            return this.getDao().findClientByCod(code);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final ClientLocation getContractByCode(String contractCode) {
        try {
            ClientiDao dao = this.getDao();
            ClientLocation result = null;
            dao.locationsByCod.setString(1, contractCode);
            ResultSet rs = dao.locationsByCod.executeQuery();
            if (rs.next()) {
                result = ClientiDao.readClientLocation(rs);
            }
            rs.close();
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final BiCi getBuletinByCnp(String codSync) {
        try {
            ClientiDao dao = this.getDao();
            BiCi rc = null;
            dao.buletinByCodSync.setString(1, codSync);
            ResultSet rs = dao.buletinByCodSync.executeQuery();
            if (rs.next()) {
                rc = ClientiDao.readBuletin(rs);
            }
            return rc;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final AltAct getPassportByNumber(String codSync) {
        try {
            ClientiDao dao = this.getDao();
            AltAct rc = null;
            dao.passportByCodSync.setString(1, codSync);
            ResultSet rs = dao.passportByCodSync.executeQuery();
            if (rs.next()) {
                rc = ClientiDao.readPassport(rs);
            }
            return rc;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final Vector<SmsMessage> getPendingUpdates() {
        try {
            ClientiDao dao = this.getDao();
            Vector<SmsMessage> result = new Vector<SmsMessage>();
            ResultSet rs = dao.smsByStatus.executeQuery();
            while (rs.next()) {
                result.add(ClientiDao.readSmsMessage(rs));
            }
            return result;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final void markUpdatesProcessed(Vector<SmsMessage> updates) {
        try {
            ClientiDao dao = this.getDao();
            Integer destinationStatus = LabelConstants.shortcutE;
            for (SmsMessage o : updates) {
                dao.updateSmsStatus.setInt(1, destinationStatus.intValue());
                dao.updateSmsStatus.setInt(2, o.index);
                dao.updateSmsStatus.executeUpdate();
            }
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final void applyTaxRules(int clientId, double amount, String description) throws SQLException {
        String impartirePuncte;
        if (!Validators.correctString(impartirePuncte = AppConfig3.getInstance().fidelitatePuncteLaNota)) {
            return;
        }
        // each rule has the form "<account label>=<value>" or "<account label>=<percent>%"
        for (String s : StringUtils.split(impartirePuncte, ',')) {
            Vector contAndValue = StringUtils.split(s, '=');
            String accountLabel = (String)contAndValue.get(0);
            String value = (String)contAndValue.get(1);
            ClientiDao dao = this.getDao();
            IdentifiedItem account = null;
            dao.accountTypeByLabel.setString(1, accountLabel);
            ResultSet rs = dao.accountTypeByLabel.executeQuery();
            if (rs.next()) {
                account = ClientiDao.readAccountType(rs);
            }
            rs.close();
            if (account == null) continue;
            double toAdd;
            if (value.contains("%")) {
                toAdd = RoundingUtils.roundHalfUp(RoundingUtils.roundHalfUp(Double.parseDouble(value.replace("%", "")), 2) * amount / 100.0, 2);
            } else {
                toAdd = RoundingUtils.roundHalfUp(Double.parseDouble(value), 2);
            }
            this.insertTransaction(account.id, clientId, toAdd, description);
        }
    }

    public final Vector<TombolaLot> getLoyaltyEntries(Hashtable filters) {
        java.util.Date startDate = (java.util.Date)filters.get(LabelConstants.startLabel);
        java.util.Date stopDate = (java.util.Date)filters.get(LabelConstants.stopLabel);
        int clientId = -1;
        Client client = (Client)filters.get(LabelConstants.clientLabel);
        if (client != null) {
            clientId = client.getId();
        }
        int contractId = -1;
        Locatie contract = (Locatie)filters.get(LabelConstants.locationLabel);
        if (contract != null) {
            contractId = contract.id;
        }
        Integer formType = (Integer)filters.get("ID");
        if (formType == null) {
            formType = -1;
        }
        try {
            return this.getDao().loadTombolaTickets(new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()), clientId, contractId, formType.intValue());
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<TombolaLot>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
    }

    public final boolean recordLoyaltyEntry(TombolaLot l) {
        try {
            Client laCine = this.getDao().findClientByCod(l.label);
            Locatie unde = OrderManager.getInstance().queryLocationByName(l.note);
            if (laCine != null && unde != null) {
                this.getDao().insertTombolaTicket(l.amount, laCine.getId(), unde.id, l.prefix, new Timestamp(l.issueDate.getTime()), new Timestamp(l.printDate.getTime()));
                int id_tichet = this.sessionManager.getConnection().getLastValue();
                this.getDao().updateTombolaTicketCod(l.comment, id_tichet);
            }
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
                return false;
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex);
                return false;
            }
        }
        finally {
            this.sessionManager.release();
        }
        return true;
    }

    public final boolean issueTicket(String filePath, Client client, int quantity, String prefix, java.util.Date dateValid, Locatie contract, String tara, String judet, int id_environment) {
        try {
            int c_id = client.getId();
            int l_id = contract.id;
            this.getDao().insertTombolaTicket(quantity, c_id, l_id, prefix, DateUtils.nowTimestamp(), new Timestamp(dateValid.getTime()));
            int id_tichet = this.sessionManager.getConnection().getLastValue();
            this.getDao().updateTombolaTicketCod(contract.name + "_" + id_tichet, id_tichet);
            if (Validators.correctString(tara)) {
                AuthService.getInstance().logAction(id_environment, tara);
            }
            if (Validators.correctString(judet)) {
                AuthService.getInstance().logAction(id_environment, judet);
            }
            this.sessionManager.commit();
            this.printTicket(filePath, client, quantity, dateValid, contract, id_tichet);
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
                return false;
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex);
                return false;
            }
        }
        finally {
            this.sessionManager.release();
        }
        return true;
    }

    public final void printTicket(String filePath, Client client, int quantity, java.util.Date dateValid, Locatie contract, int id_tichet) {
        String numeComplet = client.toString();
        String dataNasterii = "";
        String locNasterii = "";
        if (client instanceof ClientPersFizica) {
            ClientPersFizica pf = (ClientPersFizica)client;
            java.util.Date nastere = pf.getDataNasterii();
            if (nastere != null) {
                dataNasterii = DateFormats3.isoDateFormat.format(nastere);
            }
            String loculNasterii = pf.getLoculNasterii();
            if (loculNasterii != null) {
                locNasterii = loculNasterii;
            }
        } else {
            ClientPersJuridica pj = (ClientPersJuridica)client;
            dataNasterii = pj.getJ();
            locNasterii = pj.getCui();
        }
        String locatie = contract.name;
        String title = filePath;
        MessageFormat tf = new MessageFormat("{0}\nNascut la {1} in {2} \nTichetul este valabil pana la {3}\nPrin acceptarea acestui tichet si introducerea lui in urna participantul declara ca a citit, lnteles si acceptat prevederile Regulamentului Oficial de desfasurare a campaniei.\nCod verificare \n {4}");
        String apeste_o_luna = DateFormats3.dashDateFormat.format(dateValid);
        int i = 0;
        while (i < quantity) {
            String codBara = this.generateTicketCode(locatie + id_tichet + apeste_o_luna + (i + 1));
            String tekst = AppUtils.formatMessage(tf, numeComplet, dataNasterii, locNasterii, apeste_o_luna, codBara);
            ReportPrinter.getInstance().print(title + " \"" + locatie + "\" NRLOT: " + id_tichet + "/" + DateFormats3.dashDateFormat.format(new java.util.Date()) + " , Tichet " + (i + 1) + "/" + quantity, tekst.toString());
            ++i;
        }
    }

    public final String generateTicketCode(String locatie) {
        try {
            // salted SHA-1 of the ticket data, printed as verification code
            MessageDigest md = MessageDigest.getInstance("SHA1");
            String ss = "TICKET_CODE_SALT_PLACEHOLDER" + locatie;
            md.update(ss.getBytes());
            byte[] results = md.digest();
            StringBuffer buffer = new StringBuffer(results.length);
            int i = 0;
            while (i < results.length) {
                buffer.append(Integer.toHexString(255 & results[i]));
                ++i;
            }
            return buffer.toString();
        }
        catch (NoSuchAlgorithmException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }

    public final java.util.Date getTombolaStartDate() {
        java.util.Date data;
        try {
            String dataValiditate = AppConfig.getInstance().getStringWithDefault("fidelitateTombolaStartDateTicheteValide", null);
            if (dataValiditate == null) {
                Timestamp epoch = DateUtils.epochTimestamp();
                AppConfig.getInstance().saveConfig("fidelitateTombolaStartDateTicheteValide", DateFormats3.dashDateFormat.format(epoch), false);
                return epoch;
            }
            if (!Validators.correctDate(dataValiditate, DateFormats3.dashDateFormat)) {
                return null;
            }
            try {
                data = DateFormats3.dashDateFormat.parse(dataValiditate);
            }
            catch (ParseException ex) {
                AppLogger.logException(this, ex);
                return null;
            }
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.sessionManager.release();
        }
        return data;
    }

    public final void encryptFileVersions() {
        Long t1 = System.nanoTime();
        boolean gasitNeencriptate = true;
        // the stored procedure encrypts a batch per call and reports whether unencrypted rows remain
        while (gasitNeencriptate) {
            try {
                Thread.sleep(50L);
                CallableStatement function = this.getDao().database.prepareCall("{ call encrypt_blob_file_versions( ? ) }");
                function.registerOutParameter(1, 16);
                function.setString(1, AppLauncher2.masterKeyValue);
                function.execute();
                gasitNeencriptate = function.getBoolean(1);
                function.close();
                if (!gasitNeencriptate) continue;
                this.sessionManager.commit();
            }
            catch (SQLException ex) {
                ex.printStackTrace();
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            finally {
                this.sessionManager.release();
            }
        }
        Long t2 = System.nanoTime();
        System.out.println("Timp pentru criptare [file_versions] : " + (double)TimeUnit.SECONDS.toSeconds(t2 - t1) / 1.0E9);
    }

    public final void addDocumentVersion(int fileId, String contents, java.util.Date savedDate, int c) throws SQLException {
        ClientiDao dao = this.getDao();
        Timestamp ts = new Timestamp(savedDate.getTime());
        dao.insertSmsBatch.setInt(1, fileId);
        dao.insertSmsBatch.setString(2, contents);
        dao.insertSmsBatch.setTimestamp(3, ts);
        dao.insertSmsBatch.execute();
        dao.insertSmsBatch.addBatch();
        if (c % 100 == 0) {
            dao.insertSmsBatch.executeBatch();
        }
    }

    public final Client findOrAddClient(String phone, String alias, String cnp, String reg, JFrame owner, String y, String x) {
        return this.findOrAddClientTracked(phone, alias, cnp, reg, owner, y, x, new StringBuffer());
    }

    public final Client findOrAddClientTracked(String phone, String alias, String cnp, String reg, JFrame owner, String y, String x, StringBuffer actionStatus) {
        String normalizedPhone = StringUtils.normalizePhone(phone);
        String numericIdentifier = StringUtils.normalizeIdentifier(y);
        int attempts = 1;
        Vector<Client> existing = this.searchClientsByPhone(normalizedPhone);
        boolean recheck = existing.isEmpty();
        do {
            if (recheck) {
                Client found = null;
                boolean isJuridica;
                if (Validators.correctCNP(numericIdentifier)) {
                    isJuridica = false;
                    Vector pfAll = this.searchPersFizeQuietly(numericIdentifier);
                    if (pfAll != null && pfAll.size() > 0) {
                        found = (Client)pfAll.get(0);
                    }
                } else {
                    if (!Validators.correctCUI(numericIdentifier)) {
                        return null;
                    }
                    isJuridica = true;
                    Vector<ClientPersJuridica> pjAll = new Vector<ClientPersJuridica>();
                    SqlUtils.runAction(() -> {
                        ClientiDao dao = this.getDao();
                        Vector<ClientPersJuridica> matches = new Vector<ClientPersJuridica>();
                        dao.persJuridicaByCuiDigits.setString(1, numericIdentifier);
                        ResultSet rs = dao.persJuridicaByCuiDigits.executeQuery();
                        while (rs.next()) {
                            matches.add(ClientiDao.readPersJuridica(rs));
                        }
                        rs.close();
                        pjAll.addAll(matches);
                    });
                    if (pjAll.size() > 0) {
                        found = pjAll.get(0);
                    }
                }
                if (found != null && !LoggerFactory$1.bigConfirmDialog(owner, "Adaugam nr " + normalizedPhone + " la clientul " + found, " Apasati DA daca corespund (Actualizare client), sau NU pt adaugare client nou !", InterfaceStrings.atentie)) {
                    found = null;
                }
                if (found != null) {
                    Client usefull = found;
                    if (!found.getTelefoane(",").contains(normalizedPhone)) {
                        SqlUtils.runAction(() -> {
                            usefull.setTelefonMobil(usefull.getTelefonMobil() + "," + normalizedPhone);
                            if (usefull instanceof ClientPersJuridica) {
                                this.savePersJuridica((ClientPersJuridica)usefull);
                            } else {
                                try {
                                    this.saveFizicaWithFiles((ClientPersFizica)usefull, null, null);
                                }
                                catch (FileNotFoundException ex) {
                                    AppLogger.logException(this, ex);
                                }
                            }
                            actionStatus.append("modified");
                        });
                    }
                    return usefull;
                }
                PanelFactoryImpl panelFct = new PanelFactoryImpl();
                Client c = this.getClientQuietly(new ClientEditDialog(owner, this, null, isJuridica, panelFct, normalizedPhone, reg, cnp, alias, y, x, false).clientId);
                actionStatus.append("added");
                return c;
            }
            if (existing.size() > 0 && (Validators.correctCUI(numericIdentifier) || Validators.correctCNP(numericIdentifier))) {
                Client match = ClientManager.findClientInList(existing, y);
                if (match != null) {
                    return match;
                }
                recheck = true;
            }
        } while (--attempts >= 0);
        return null;
    }

    private static Client findClientInList(List<Client> matches, String cuiOrCnp) {
        for (Client currentClient : matches) {
            if (currentClient instanceof ClientPersJuridica) {
                ClientPersJuridica pj = (ClientPersJuridica)currentClient;
                if (!StringUtils.normalizeIdentifier(pj.getCui()).equalsIgnoreCase(StringUtils.normalizeIdentifier(cuiOrCnp))) continue;
                return pj;
            }
            if (!(currentClient instanceof ClientPersFizica)) continue;
            Vector pfAll = new Vector();
            SqlUtils.runAction(() -> {
                Vector v = (Vector)LookupCache.getInstance().resolve(CacheKeys.individualClientByCodeKey, cuiOrCnp);
                if (v != null) {
                    pfAll.addAll(v);
                }
            });
            if (pfAll.size() > 0) {
                return (Client)pfAll.get(0);
            }
        }
        return null;
    }

    public final boolean saveDocumentData(HashMap<String, HashMap<String, String>> map, Boolean isFizica) {
        return this.getDao().hasNoDuplicatePersons(map, isFizica);
    }

    public static String getAgeFromString(String cnp) {
        return DateUtils.formatDurationShort(AppUtils.parseDateFromPersonalId(cnp).getTime(), System.currentTimeMillis());
    }

    public static DocGenDataSource createDocGenSource(ClientPersJuridica firma) {
        ClientDocFieldSource ds = new ClientDocFieldSource(firma);
        return ds;
    }

    public final boolean printCompanyDocument(ClientPersJuridica firma, UserRecord useri, String path, String template) {
        String sablonFisa = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "templates" + File.separator + template + File.separator + path;
        Hashtable docData = new Hashtable();
        DocGenDataSource dgSource = ClientManager.createDocGenSource(firma);
        docData.put("Companie", dgSource);
        Hashtable lists = new Hashtable();
        String outputDir = DocumentGenerator.getDocumentsDirectory("PerCompanyGeneric", firma);
        String fileName = path + DateFormats3.isoDateFormat.format(new java.util.Date()) + ".odt";
        String machetaPath = null;
        try {
            machetaPath = DocumentGenerator.getInstance().generate(sablonFisa, path, new DefaultDataMaps(), useri.id, new DocumentContext(), docData, lists, false, outputDir, fileName, null);
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
        finally {
            this.sessionManager.release();
        }
        if (machetaPath != null && !ReportPrinter.getInstance().printFile(machetaPath, "printer_items_facturi")) {
            return false;
        }
        return false;
    }

    public static boolean sendSmsToClient(Client client, String message) {
        if (client != null) {
            Vector receivers = StringUtils.split(client.getTelefonMobil(), ',');
            OrderManager.getInstance().documentLogic.accept(message, receivers);
            return true;
        }
        return false;
    }

    public final void updateJuridicePhones(Collection<ClientPersJuridica> clients) {
        try {
            for (ClientPersJuridica c : clients) {
                boolean corect = this.normalizePhones(c);
                if (!corect) continue;
                this.savePersJuridica(c);
            }
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.sessionManager.rollback();
            }
            catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        }
        finally {
            this.sessionManager.release();
        }
    }

    public final boolean normalizePhones(Client client) {
        String raw = client.getTelefonMobil();
        boolean changed = false;
        Vector numbers = StringUtils.split(raw, ',');
        StringBuffer corrected = new StringBuffer();
        for (String s : (Vector<String>)numbers) {
            String norm;
            if (!s.equals(norm = StringUtils.normalizePhone(s))) {
                changed = true;
                AppLogger.logInfo(this, "corrected number \"" + s + "\" to \"" + norm + "\"");
            }
            corrected.append(norm + ",");
        }
        String normalized = corrected.toString();
        if (corrected.length() > 0) {
            normalized = corrected.substring(0, corrected.length() - 1);
        }
        client.setTelefonMobil(normalized);
        return changed;
    }

    public final NamedItem getJudet(Client selected) {
        try {
            int id_judet = selected.getIdJudet();
            ClientiDao dao = this.getDao();
            dao.countyById.setInt(1, id_judet);
            NamedItem judet = null;
            ResultSet resultSet = dao.countyById.executeQuery();
            if (resultSet.next()) {
                judet = ClientiDao.readCounty(resultSet);
            }
            resultSet.close();
            return judet;
        }
        catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException e) {
            }
            this.sessionManager.release();
        }
    }

    public final List<NamedItem> getAllJudete() {
        try {
            ClientiDao dao = this.getDao();
            List<NamedItem> names = new ArrayList<NamedItem>();
            ResultSet resultSet = dao.counties.executeQuery();
            while (resultSet.next()) {
                names.add(ClientiDao.readCounty(resultSet));
            }
            resultSet.close();
            return names;
        }
        catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<NamedItem>();
        }
        finally {
            try {
                this.sessionManager.commit();
            }
            catch (SQLException e) {
            }
            this.sessionManager.release();
        }
    }

    public static String getCountryName(Client client) {
        return AppConfigCountries.getInstance().findCountry(client.getIdCountry()).code;
    }

    public static void refreshFizice(ClientManager manager) throws SQLException {
        manager.reloadFizeClients();
    }

    public static void refreshJuridice(ClientManager manager) throws SQLException {
        manager.reloadJuridiceClients();
    }

    /**
     * The natural person with this sync code, or null.
     */
    public final ClientPersFizica getClientFizicaByCodSync(String codSync) throws SQLException {
        ClientiDao dao = this.getDao();
        ClientPersFizica result = null;
        dao.personFizicaByCodSync.setString(1, codSync);
        ResultSet rs = dao.personFizicaByCodSync.executeQuery();
        if (rs.next()) {
            result = ClientiDao.readPersFizica(rs);
        }
        rs.close();
        return result;
    }

    /**
     * Rewrites the identity card that has the same sync code with the given card's fields, in its
     * own commit.
     */
    public final void updateBuletinByCodSync(BiCi buletin) {
        try {
            ClientiDao dao = this.getDao();
            dao.updateBuletinByCodSync.setString(1, buletin.getCnp());
            dao.updateBuletinByCodSync.setString(2, buletin.getSeria());
            dao.updateBuletinByCodSync.setString(3, buletin.getNumarul());
            dao.updateBuletinByCodSync.setString(4, buletin.getSectia());
            setOptionalTimestamp(dao.updateBuletinByCodSync, 5, buletin.getDataEliberarii());
            setOptionalTimestamp(dao.updateBuletinByCodSync, 6, buletin.getDataExpirarii());
            dao.updateBuletinByCodSync.setString(7, buletin.getCodSync());
            dao.updateBuletinByCodSync.execute();
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            this.sessionManager.rollbackQuietly();
        }
        finally {
            this.sessionManager.release();
        }
    }

    /**
     * Rewrites the identity document that has the same sync code with the given document's
     * fields.
     */
    public final void updatePassportByCodSync(AltAct act) {
        try {
            ClientiDao dao = this.getDao();
            dao.updatePassportByCodSync.setString(1, act.getSeria());
            setOptionalTimestamp(dao.updatePassportByCodSync, 2, act.getDataEliberarii());
            setOptionalTimestamp(dao.updatePassportByCodSync, 3, act.getDataExpirarii());
            dao.updatePassportByCodSync.setString(4, act.getTipAct());
            dao.updatePassportByCodSync.setString(5, act.getCodSync());
            dao.updatePassportByCodSync.execute();
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            this.sessionManager.rollbackQuietly();
        }
        finally {
            this.sessionManager.release();
        }
    }

    private static void setOptionalTimestamp(java.sql.PreparedStatement st, int index, java.util.Date date) throws SQLException {
        if (date != null) {
            st.setTimestamp(index, new Timestamp(date.getTime()));
        } else {
            st.setNull(index, java.sql.Types.TIMESTAMP);
        }
    }
}
