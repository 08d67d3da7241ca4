/*
 * Manages contract records through a lazily created single instance: status changes, full updates,
 * creation through a generated and printed document, filtered loading, and invoicing of selected
 * contracts. Every database method gets a ContracteDao bound to the DatabaseManager's current
 * connection through getDao, then commits, or rolls back on SQLException, and calls release in a
 * finally block. Creation runs createContract, then generateContractDocument: it takes a register
 * number, renders and prints the template, stores the output, cancels any original contract and
 * inserts the new one. Invoicing runs invoiceContracts, then loadContracts and
 * buildPendingInvoiceLines, which use loadLastInvoicePeriods and alignToBillingCycle to find
 * unbilled periods; these are grouped by client and passed to an InvoiceDialog, or recorded
 * through saveInvoicePeriod for suspended contracts.
 */
package unnamed;

import com.google.gson.Gson;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.ContractBillableItem;
import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.contracte.ContractTipNumar;
import ro.ixsanix.contracte.ContracteTipOperatie;
import ro.ixsanix.contracte.TipContract;
import ro.ixsanix.contracte.TipInvoice;
import ro.ixsanix.contracte.db.ContracteDao;
import ro.ixsanix.docgen.DocGenDataSource;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Final with a private constructor, so the only instance is the one getInstance creates.
 */
public final class ContractService {
    /**
     * Shared by every method; each public database operation ends by calling release on it, on
     * success and on failure.
     */
    private DatabaseManager connectionManager;
    private static ContractService instance = null;
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ContractService getInstance(){
        if(instance == null){
            instance = new ContractService();
        }
        return instance;
    }
    
    /**
     * Captures the DatabaseManager instance once; later methods take connections and DAOs from it.
     */
    private ContractService(){
        connectionManager = DatabaseManager.getInstance();
    }

    /**
     * Only the contract id is read from the argument; its status is written as CANCELED in the
     * database, while the object's own status field is left unchanged. Returns false after a
     * rollback if the update or the commit throws SQLException.
     */
    public final boolean cancelContract(Contract selectedContract) {
        boolean result = true;
        try{
            ContracteDao contractsDao = getDao();
            contractsDao.updateStatus(ContractStatus.CANCELED, selectedContract.getId());
            connectionManager.commit();
        }catch(SQLException e){
            AppLogger.logException(this, e);
            try{ connectionManager.rollback(); }
            catch(SQLException sx){AppLogger.logException(this, sx); }
            result = false;
        }
        finally{
            connectionManager.release();
        }
        return result;
    }

    /**
     * Same commit, rollback and release flow as cancelContract, writing SUSPENDED instead.
     */
    public final boolean suspendContract(Contract selectedContract) {
        boolean result = true;
        try{
            ContracteDao contractsDao = getDao();
            contractsDao.updateStatus(ContractStatus.SUSPENDED, selectedContract.getId());
            connectionManager.commit();
        }catch(SQLException e){
            AppLogger.logException(this, e);
            try{ connectionManager.rollback(); }
            catch(SQLException sx){ AppLogger.logException(this, sx);  }
            result = false;
        }
        finally{
            connectionManager.release();
        }
        return result;
    }

    /**
     * Same flow as cancelContract, writing WARM, the status that generateContractDocument gives
     * every newly inserted contract.
     */
    public final boolean markContractWarm(Contract selectedContract) {
        boolean result = true;
        try{
            ContracteDao contractsDao = getDao();
            contractsDao.updateStatus(ContractStatus.WARM, selectedContract.getId());
            connectionManager.commit();
        }catch(SQLException e){
            AppLogger.logException(this, e);
            try{ connectionManager.rollback(); }
            catch(SQLException sx){ AppLogger.logException(this, sx); }
            result = false;
        }
        finally{
            connectionManager.release();
        }
        return result;
    }

    /**
     * Writes every editable field of the contract over its existing row. Parameters 1 to 15 are
     * values and 16 is the id, so their positions must match the placeholders of
     * updateContractStatement. Returns false after a rollback on SQLException.
     */
    public final boolean saveContract(Contract selectedContract) {
        boolean result = true;
        try {
            ContracteDao contractsDao = getDao();
            contractsDao.updateContractStatement.setInt(1, selectedContract.getTipContract().getCode());
            // A contract without a supplier is stored with SQL NULL in the supplier column, not
            // with 0.
            if(selectedContract.getFurnizor() != null){
                contractsDao.updateContractStatement.setInt(2, selectedContract.getFurnizor().getId());
            }else{
                contractsDao.updateContractStatement.setNull(2, Types.INTEGER);
            }
            Client client = selectedContract.getClient();
            contractsDao.updateContractStatement.setInt(3, client.getId());
            // Start, stop and first-invoice dates must all be set, because getTime is called on
            // each to build the timestamps.
            contractsDao.updateContractStatement.setTimestamp(4, new Timestamp(selectedContract.getStart().getTime()));
            contractsDao.updateContractStatement.setTimestamp(5, new Timestamp(selectedContract.getStop().getTime()));
            contractsDao.updateContractStatement.setTimestamp(6, new Timestamp(selectedContract.getFirstInvoice().getTime()));
            contractsDao.updateContractStatement.setInt(7, selectedContract.getZileRenew());
            contractsDao.updateContractStatement.setString(8, selectedContract.getTemplate());
            contractsDao.updateContractStatement.setInt(9, selectedContract.getTipNumar().getCode());
            contractsDao.updateContractStatement.setString(10, selectedContract.getNumarContract());
            contractsDao.updateContractStatement.setInt(11, selectedContract.getStatus().getCode());
            contractsDao.updateContractStatement.setString(12, selectedContract.getLine2Format());
            // Billable items are stored as one JSON text produced by
            // ContracteDao.billableItemsToJson; loadContracts reads the same column back with
            // Gson.
            contractsDao.updateContractStatement.setString(13, ContracteDao.billableItemsToJson(selectedContract.getBillableItems()));
            contractsDao.updateContractStatement.setString(14, selectedContract.getContractDetails());
            contractsDao.updateContractStatement.setInt(15, selectedContract.getNrPuncteLucru());
            // The id is bound last and selects the row to update; the contract's other fields are
            // never written into this column.
            contractsDao.updateContractStatement.setInt(16, selectedContract.getId());
            contractsDao.updateContractStatement.execute();
            connectionManager.commit();
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            try { connectionManager.rollback(); }
            catch(SQLException sx){ AppLogger.logException(this, sx); }
            result = false;
        }
        finally {
            connectionManager.release();
        }
        return result;
    }

    /**
     * Uses the first own company from ClientManager as the supplier and delegates all work.
     * getInstance returns this same object because the constructor is private, and the pair
     * carries this instance as owner. originalContract may be null, and then nothing is canceled.
     */
    public final boolean createContract(Contract originalContract, Contract updatedContract, UserRecord currentUser) {
        ClientPersJuridica primarie = ClientManager.getInstance().getFirstSocietateProprie();
        ContracteTipOperatie operType = ContracteTipOperatie.ContractNou;
        boolean result = ContractService.getInstance().generateContractDocument(primarie, updatedContract.getClient(), updatedContract, 
            updatedContract.getTemplate(), operType, currentUser, new ContractPair(this, originalContract, updatedContract));
        // Returns the result of generation and insert.
        return result;
    }
    
    // keeps asking until a dao is registered for the connection
    private synchronized ContracteDao getDao(){
        DbConnection con = connectionManager.getConnection();
        ContracteDao contractsDao = null;
        while(contractsDao == null){
            contractsDao = (ContracteDao) connectionManager.fetch(ContracteDao.class, con);
            if(contractsDao == null){
                connectionManager.register(ContracteDao.class.getName(), con);
            }
        }
        return contractsDao;
    }

    /**
     * Returns true only if the document was generated and printed and every later database step
     * finished without SQLException or IOException. The contract number is set on updatedContract
     * before generation, so the caller's object keeps the new number even when the method returns
     * false.
     */
    private boolean generateContractDocument(ClientPersJuridica furnizor, Client client, Contract updatedContract, String docTemplate, ContracteTipOperatie operType, UserRecord currentUser, ContractPair contracts) {
        boolean result = true;
        
        String docName = docTemplate;
        String userDir = FileHelper.getUserDir();
        String templatesPath = userDir + File.separator + "conf" + File.separator + "templates";
        // Example: a template "t.odt" resolves to
        // <userDir>/conf/templates/contracte/flux/ContractNou/t.odt for the ContractNou operation;
        // getContractFlowPath returns the same middle part.
        templatesPath += File.separator + "contracte" + File.separator + "flux" + File.separator + operType.name() + File.separator + docName;
        //generate data map
        Hashtable dataMap = new Hashtable();
        
        Date todayDate = new Date();
        String todayDateString = DateFormats3.dotDateFormat.format(todayDate);
        DocumentType usedIdentifier = DocumentType.CONTRACT_INTERN;
        int newNumber = 0;
        
        Map<String, Object>registersMap;
        registersMap = Collections.synchronizedMap(new LinkedHashMap<>());

        // Register key is the document type's nume and the supplier CUI joined by a dash; the
        // description also appends the company name.
        String registerKey = usedIdentifier.nume + "-" + furnizor.getCui();
        String registerDesc = usedIdentifier.nume + "-" + furnizor.getCui() + "-" + furnizor.getCompanyName();
        String entryDesc = client.toString().toLowerCase() + "_Contract_" + todayDateString;
        // The number obtained here is written to the register with recordNumber only after the
        // document has been generated, printed and stored.
        newNumber = RegistryService.getInstance().nextNumberSafely(registerKey, registerDesc, false, entryDesc);
        
        // Example: number 17 gives "17 / " followed by today's date in dotDateFormat; this becomes
        // the contract's number.
        String newDocNumber = "" + newNumber + " / " + todayDateString;

        //update the contract number
        updatedContract.setNumarContract(newDocNumber);
        
        AppLogger.logDebug(this, "USING new number for register " + registerKey + " : " + newNumber + " : " + newDocNumber);

        // Holds the same values that are later passed to recordNumber; it is filled here, before
        // generation, so the size check further down finds five entries.
        registersMap.put("registerKey", registerKey); //key
        registersMap.put("registerDescription", registerDesc); //desc
        registersMap.put("newNumber", newNumber);
        registersMap.put("newNumberDate", todayDateString);
        registersMap.put("entryDescription", entryDesc);
        
        // The template gets both a previous-contract and a new-contract source; for a new contract
        // the previous one is the empty source that buildDataSource returns for null.
        dataMap.put("ContractVechi", buildDataSource(null));
        dataMap.put("ContractNou", buildDataSource(updatedContract));
        
        // Legal entities use the company data source; any other client is cast to
        // ClientPersFizica, so it must be that type.
        if(client instanceof ClientPersJuridica){
            dataMap.put("Client", buildCompanyDataSource((ClientPersJuridica) client));
        }else{
            ClientPersFizica persFizica = (ClientPersFizica) client;
            // The individual's identity card and passport are looked up by the ids stored on the
            // client and passed to the data source with it.
            BiCi buletin = ClientManager.getInstance().findBuletin(persFizica.getIdBuletin());
            AltAct passport = ClientManager.getInstance().findPassport(persFizica.getIdPassport());
            dataMap.put("Client", new ClientIndividualDocGenDataSource(persFizica, buletin, passport));
        }
        
        dataMap.put("Furnizor", buildCompanyDataSource(furnizor));

        try{
            //instances below are self initializers
            DocumentGenerator generator = DocumentGenerator.getInstance();
            DefaultDataMaps propsMap = new DefaultDataMaps();
            int userId = currentUser.id;
            DocumentContext validator = new DocumentContext(); //nume unic document
            String ouputDocPath;
            // A null output path means generation failed; result becomes false and nothing is
            // printed, stored, recorded, canceled or inserted.
            if((ouputDocPath = generator.generate(templatesPath, docName, propsMap, userId, validator, dataMap, new HashMap<>(), false
                    , "", null, null)) == null){
                result = false;
            }else{
                // A failed print also stops the flow before the file is imported and before any
                // number or contract is saved.
                boolean isPrinted = ReportPrinter.getInstance().printFile(ouputDocPath, "printer_items_facturi");
                if(!isPrinted){
                    result = false;
                }else{
                    // The stored name comes from the template's file name, with removeExtension
                    // applied and ".odt" added; targetName is taken from the generated output
                    // path.
                    String newName = FileHelper.removeExtension(FileHelper.getFileName2(docName)) + ".odt";
                    String targetName = FileHelper.getFileName2(ouputDocPath);
                    DocumentStorage.getInstance().importFromPath(newName, ouputDocPath, targetName);
                    
                    //register the number template in the database
                    if(registersMap.size() > 0){
                        // Writes the number taken earlier to the register, with the same key,
                        // description and entry text.
                        RegistryService.getInstance().recordNumber(newNumber, registerKey, registerDesc, entryDesc);
                        AppLogger.logDebug(this, "SAVED new number for register " + registerKey + " to : " + newNumber);
                    }
                    
                    // Cancels the original contract when one was given. No commit runs between
                    // this update and the insert below, so the single commit after the insert
                    // covers both.
                    if(contracts.contract != null){
                        ContractService owner = contracts.owner;
                        owner.getDao().updateStatus(ContractStatus.CANCELED, contracts.contract.getId());
                    }

                    ContractService owner = contracts.owner;
                    //the new contract to be created
                    Contract newItem = contracts.otherContract;
                    // Every newly created contract is inserted as WARM, whatever status the caller
                    // had set.
                    newItem.setStatus(ContractStatus.WARM);

                    ContracteDao contractsDao = owner.getDao();
                    // Same fifteen values in the same order as saveContract, without the trailing
                    // id, since the row is new.
                    contractsDao.insertContractStatement.setInt(1, newItem.getTipContract().getCode());
                    if(newItem.getFurnizor() != null){
                        contractsDao.insertContractStatement.setInt(2, newItem.getFurnizor().getId());
                    }else{
                        contractsDao.insertContractStatement.setNull(2, Types.INTEGER);
                    }

                    Client client2 = newItem.getClient();
                    contractsDao.insertContractStatement.setInt(3, client2.getId());

                    contractsDao.insertContractStatement.setTimestamp(4, new Timestamp(newItem.getStart().getTime()));
                    contractsDao.insertContractStatement.setTimestamp(5, new Timestamp(newItem.getStop().getTime()));
                    contractsDao.insertContractStatement.setTimestamp(6, new Timestamp(newItem.getFirstInvoice().getTime()));
                    contractsDao.insertContractStatement.setInt(7, newItem.getZileRenew());
                    contractsDao.insertContractStatement.setString(8, newItem.getTemplate());
                    contractsDao.insertContractStatement.setInt(9, newItem.getTipNumar().getCode());
                    // This is the register-based number set earlier in this method.
                    contractsDao.insertContractStatement.setString(10, newItem.getNumarContract());
                    contractsDao.insertContractStatement.setInt(11, newItem.getStatus().getCode());
                    contractsDao.insertContractStatement.setString(12, newItem.getLine2Format());
                    contractsDao.insertContractStatement.setString(13, ContracteDao.billableItemsToJson(newItem.getBillableItems()));
                    contractsDao.insertContractStatement.setString(14, newItem.getContractDetails());
                    contractsDao.insertContractStatement.setInt(15, newItem.getNrPuncteLucru());

                    contractsDao.insertContractStatement.execute();
                    // The only commit of this flow; an exception before it leads to the rollback
                    // below, after the document may already have been printed and stored.
                    connectionManager.commit();
                }
            }
        }catch (SQLException | IOException  e) {
            AppLogger.logException(this, e);
            try{
                // Rolls back uncommitted work on the shared connection; any failure of the
                // rollback itself is only logged.
                connectionManager.rollback();
            }catch(SQLException sx){ AppLogger.logException(this, e); }
            result = false;
        }finally{
            // Runs on every path, including the early false results, so the connection is always
            // released.
            connectionManager.release();
        }
        return result;
    }
    
    /**
     * A null contract gives an EmptyDocGenDataSource. Otherwise it formats each billable item as a
     * text line, sums price times quantity per currency, and hands both to
     * ContractDocGenDataSource with two total formatters.
     */
    private static DocGenDataSource buildDataSource(Contract selectedContract){
        DocGenDataSource result;
        
        if(selectedContract == null){
            result = new EmptyDocGenDataSource();
        }else{
            Vector<ContractBillableItem> billedItems = selectedContract.getBillableItems();
            final Map<Currency, Double> subtotalsByCurrency = Collections.synchronizedMap(new LinkedHashMap());
            
            int invoicingInterval = 0;
            // Maps the contract type to invoices per year: annual 1, semiannual 2, quarterly 4,
            // monthly 12. Any other type keeps 0.
            switch (selectedContract.getTipContract()) {
                case FACTURARE_ANUALA:
                    invoicingInterval = 1;
                    break;
                case FACTURARE_TRIMESTRIALA:
                    invoicingInterval = 4;
                    break;
                case FACTURARE_LUNARA:
                    invoicingInterval = 12;
                    break;
                case FACTURARE_SEMESTRIALA:
                    invoicingInterval = 2;
                    break;
            }
            final int invoicesPerYear = invoicingInterval;
            
            ArrayList<String> billableItemsMap = new ArrayList();
            // Example: quantity 2, product "Hosting", price 10, currency name "RON" and note "x"
            // give roughly "2 x Hosting x 10 RON (x)", with the exact number text depending on the
            // AppUtils formatters. An empty or invalid note adds nothing.
            String billedItemsFormat = "#{qty} x #{product} x #{price} #{currency}#{note}";
            
            billedItems.forEach(current -> {
                Currency currency = current.getValuta();
                String formattedBillableItem = AlephFormatter.str(billedItemsFormat).arg("qty", AppUtils.formatCurrency(current.getQty().doubleValue()))
                .arg("product", current.getProduct().getName())
                .arg("price", AppUtils.formatFixed(current.getPrice()))
                .arg("currency", currency.name)
                .arg("note", Validators.correctString(current.getNote()) ? " (" + current.getNote() + ")" : "")
                .fmt();
                billableItemsMap.add(formattedBillableItem);

                // Subtotals are kept per currency object and rounded half-up to 2 decimals after
                // each item. Example: 2 x 10.25 and then 1 x 4.999 give 20.5, then 25.499, which
                // rounds to 25.50.
                Double amountSum = subtotalsByCurrency.get(currency);
                if (amountSum == null) {
                    amountSum = Double.valueOf(0);
                }
                amountSum += (current.getPrice() * current.getQty());
                amountSum = RoundingUtils.roundHalfUp(amountSum, 2);
                subtotalsByCurrency.put(currency, amountSum);
            });
            
            // Appends the Currency's string form, while the item lines above use its name field.
            Function<Currency, String> totalFormatter = currency -> {
                return AppUtils.formatFixed(subtotalsByCurrency.get(currency).doubleValue()) +  " " + currency;
            };

            // Multiplies the currency subtotal by invoicesPerYear. Example: quarterly with
            // subtotal 25.5 gives 4 x 25.5 = 102.00; a type that left the count at 0 gives 0.
            Function<Currency, String> totalMonthlyFormatter = currency -> {
                return AppUtils.formatFixed(invoicesPerYear * subtotalsByCurrency.get(currency).doubleValue()) +  " " + currency;
            };
            
            result = new ContractDocGenDataSource(selectedContract, subtotalsByCurrency, totalMonthlyFormatter, totalFormatter, billableItemsMap);
        }
        
        return result;
    }

    private static DocGenDataSource buildCompanyDataSource(ClientPersJuridica client) {
        ClientCompanyDocGenDataSource dataSource = new ClientCompanyDocGenDataSource(client);
        return dataSource;
    }

    /**
     * Builds the SQL from optional filters in settings, maps each row to a Contract, and then
     * fills in clients, products and currencies from caches. Returns an empty Vector on
     * SQLException; the finally block commits and releases on both paths.
     */
    public final Vector<Contract> loadContracts(Hashtable settings) {
        Vector<Contract> resultSet = null;
        try {
            Hashtable criteria = settings;
            ContracteDao contractsDao = getDao();
            // The lateral join of json_array_elements gives one row per billable item, so a
            // contract with three items produces three Contract objects, each with a different
            // current_line. A contract with no items still gets one row with current_line '{}'.
            // The rank subquery joins only the latest invoicing period, and "1 = 1" lets each
            // filter be appended with " and ".
            String sqlQuery = "select c.*, ss.invoice_period_start, ss.invoice_period_end, coalesce(exploded.value , '{}') as current_line "
            + "from contracte c "
            + " left outer join lateral json_array_elements(c.billable_items) exploded ON TRUE "
            + "left outer join ( "
            + "select *, rank() over ( partition by id_contract order by invoice_period_end desc ) "
            + "from contracte_facturare ) as ss "
            + "on c.id = ss.id_contract and ss.rank = 1 "
            + " where 1 = 1 ";
            
            // Accepts a Vector of ContractStatus values or of raw codes; enum values are turned
            // into their codes before NumberParser.toSqlList builds the SQL list.
            Object statusFilter = criteria.get(LabelConstants.statusLabel);
            Vector statusFilterList;
            if ((statusFilterList = (Vector) statusFilter) != null && statusFilterList.size() > 0) {
                // statuses are stored by their code
                String statusList = NumberParser.toSqlList((Collection) statusFilterList.stream()
                    .map(st -> st instanceof ContractStatus ? (Object) ((ContractStatus) st).getCode() : st).collect(Collectors.toList()));
                sqlQuery = sqlQuery + (" and contract_status in " + statusList);
            }
            
            Object clientsList = criteria.get("SelectedClients");
            Vector clientList;
            // An empty or missing client list adds no filter, so contracts of all clients are
            // read.
            if ((clientList = (Vector) clientsList) != null && clientList.size() > 0) {
                String clientListStr = NumberParser.toSqlList((Collection) clientList);
                sqlQuery = sqlQuery + (" and id_client in " + clientListStr);
            }
            
            Object contractIds = criteria.get("ContractID");
            List contractIdsList;
            // Cast to List rather than Vector, because invoiceContracts supplies a List built by
            // Collectors.toList.
            if ((contractIdsList = (List) contractIds) != null && contractIdsList.size() > 0) {
                String contractIdList = NumberParser.toSqlList(contractIdsList);
                sqlQuery = sqlQuery + (" and c.id in " + contractIdList);
            }
            
            resultSet = new Vector();
            ResultSet rs = SqlUtils.query(sqlQuery, contractsDao.connection);
            while (rs.next()) {
                Contract contract = new Contract();
                contract.setTipNumar(ContractTipNumar.getByCode(rs.getInt("tip_numar")));
                contract.setTemplate(rs.getString("template"));
                contract.setId(rs.getInt("id"));
                contract.setStart(rs.getTimestamp("starts_at"));
                contract.setStop(rs.getTimestamp("expires_at"));
                contract.setFirstInvoice(rs.getTimestamp("first_invoice"));
                contract.setZileRenew(rs.getInt("renew_days"));
                contract.setNumarContract(rs.getString("numar_contract"));
                contract.setTipContract(TipContract.getByCode(rs.getInt("contract_type")));
                
                // Read with getObject so that a NULL supplier stays null; getInt would have
                // returned 0.
                Integer furnizor = (Integer) rs.getObject("id_furnizor");
                if (furnizor != null) {
                    contract.setIdFurnizor(furnizor);
                }
                contract.setIdClient(rs.getInt("id_client"));
                contract.setStatus(ContractStatus.getByCode(rs.getInt("contract_status")));
                
                String serializedBilledItems = rs.getString("billable_items");
                // A new Gson parses the whole item array of the contract for each row, even though
                // the row also carries a single exploded item.
                contract.setBillableItems((Vector) new Gson().fromJson(serializedBilledItems,
                    new ContractBillableItemListToken().getType()));
                
                String serializedLastInvoicedItem = rs.getString("current_line");
                // current_line is this row's single item, or the '{}' placeholder, which yields an
                // item with default field values.
                contract.setCurrentLine((ContractBillableItem)new Gson().fromJson(serializedLastInvoicedItem,
                    new ContractBillableItemToken().getType()));
                
                Timestamp start_period = rs.getTimestamp("invoice_period_start");
                Timestamp end_period = rs.getTimestamp("invoice_period_end");
                // Both ends of the latest period are needed. Otherwise the text is "NONE", and
                // when both are present it is "<start> - <end>" in dashDateFormat.
                if (start_period != null && end_period != null) {
                    contract.setLastInvoicedPeriod(DateFormats3.dashDateFormat.format(start_period) + " - " + DateFormats3.dashDateFormat.format(end_period));
                } else {
                    contract.setLastInvoicedPeriod("NONE");
                }
                
                contract.setLine2Format(rs.getString("invoice_line2_format"));
                contract.setContractDetails(rs.getString("contract_details"));
                contract.setNrPuncteLucru(rs.getInt("nr_puncte_lucru"));
                resultSet.add(contract);
            }
            rs.close();
            
            // Cache lookups run in a second pass, after the result set is closed, for every
            // billable item and for each contract's current line.
            for (Contract currentContract : resultSet) {
                int clientId = currentContract.getIdClient();
                Client client = (Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, clientId);
                currentContract.setClient(client);
                
                for (ContractBillableItem bi : currentContract.getBillableItems()) {
                    //fetch the product of the billable item
                    Product p = ProductCatalog.getInstance().getCachedProduct(bi.getProductId());
                    bi.setProduct(p);
                    //fetch currency
                    Currency valuta = (Currency) LookupCache.getInstance().resolve(CacheKeys.currencyIdKey, bi.getValutaId());
                    bi.setValuta(valuta);
                }
                
                ContractBillableItem currentLine = currentContract.getCurrentLine();
                //fetch the product of the current line
                Product p = ProductCatalog.getInstance().getCachedProduct(currentLine.getProductId());
                currentLine.setProduct(p);
                
                //fetch currency
                Currency valuta = (Currency) LookupCache.getInstance().resolve(CacheKeys.currencyIdKey, currentLine.getValutaId());
                currentLine.setValuta(valuta);
            }
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            // The finally block below still commits and releases before this empty Vector reaches
            // the caller.
            return new Vector<>();
        }
        finally {
            // Ends the read transaction; a failing commit is only logged and does not change the
            // returned value.
            try{ connectionManager.commit(); }
            catch(SQLException e){ AppLogger.logException(this, e); }
            connectionManager.release();
        }
        return resultSet;
    }

    /**
     * Returns the folder part of the template path that generateContractDocument uses for new
     * contracts.
     */
    public static String getContractFlowPath() {
        String usedFlowFolder = "contracte" + File.separator + "flux" + File.separator + ContracteTipOperatie.ContractNou.name();
        return usedFlowFolder;
    }
    
    /**
     * Loads each contract's last invoicing period, keyed by contract id.
     * BULK MODE
     */
    private Map<Integer, InvoiceEntry> loadLastInvoicePeriods(Vector<Contract> selected) throws SQLException {
        ContracteDao contractsDao = getDao();

        // With an empty selection no id filter is added, so every row of contracte_facturare is
        // read.
        Vector contractIds = selected.stream().map(Contract::getId).collect(Collectors.toCollection(Vector::new));
        String contractList = NumberParser.toSqlList((Collection) contractIds);

        String sqlFilter = "select * from contracte_facturare where 1 = 1";

        if (contractIds.size() > 0) {
            sqlFilter = sqlFilter + " and id_contract in " + contractList;
        }
        // Sorting by period end descending makes the first row met for each contract its latest
        // period. Example: rows ending in March and June keep June, and the March row is skipped
        // by the null check below.
        sqlFilter = sqlFilter + " order by invoice_period_end desc ";

        //only one maintained ,rest == > are just skipped!!!
        final Map<Integer, InvoiceEntry> resultSet = Collections.synchronizedMap(new LinkedHashMap<>());
        
        ResultSet rs = SqlUtils.query(sqlFilter, contractsDao.connection);

        while (rs.next()) {
            int contractId = rs.getInt("id_contract");
            InvoiceEntry aux = resultSet.get(contractId);
            if (aux == null) {
                aux = new InvoiceEntry();
                aux.startDate = rs.getTimestamp("invoice_period_start");
                aux.endDate = rs.getTimestamp("invoice_period_end");
                aux.contractId = contractId;
                // getInt gives 0 when id_factura is NULL.
                aux.number = rs.getInt("id_factura");
                aux.type = TipInvoice.getByCode(rs.getInt("tip_invoice"));
                resultSet.put(contractId, aux);
            }
        }
        
        rs.close();
        return resultSet;
    }

    /**
     * For each recurring contract, computes the periods since its last recorded period up to now
     * and packs them into one ContractDraft with the current line's product, gross price and
     * quantity. Returns an empty Vector if loading the last periods throws SQLException.
     */
    private Vector<ContractDraft> buildPendingInvoiceLines(Vector<Contract> selectedItems) {
        final Hashtable entryCriteria = new Hashtable();
        Vector<ContractDraft> result = new Vector();
        try {
            //bulk mode
            Map<Integer, InvoiceEntry> lastChecked = loadLastInvoicePeriods(selectedItems);

            final Vector<ContractDraft> assignedInvoiceLines = new Vector<ContractDraft>();
            for (Contract crt : selectedItems) {
                //init vars
                final Contract currentContract = crt;

                TipContract tipContract = crt.getTipContract();
                
                // Non-recurring, general-terms and annual price-list contracts produce no draft at
                // all.
                switch(tipContract){
                    case NON_RECURENT:
                    case CONDITII_GENERALE:
                    case LISTA_PRETURI_ANUAL: continue;
                    default:
                }
                    
                // Length of one billing period in months, taken from the contract type.
                int monthsInvoicingInterval = crt.getTipContract().luniFacturare;

                InvoiceEntry entry = lastChecked.get(currentContract.getId());

                //never invoiced
                if (entry == null) {
                    // For a contract that was never invoiced, a synthetic previous period is made
                    // to end 1 ms before the day start returned by LoggerFactory$1.getStartOfDay,
                    // so the first generated period begins exactly at that value.
                    entry = new InvoiceEntry();
                    Date initialFirstInvoiceDate = currentContract.getFirstInvoice();
                    initialFirstInvoiceDate = LoggerFactory$1.getStartOfDay(initialFirstInvoiceDate);
                    //fake, to cope with the ++ next block
                    Date previousDate = DateUtils.addMillis(initialFirstInvoiceDate, -1);
                    entry.endDate = previousDate;
                }

                Vector<InvoiceEntry> lines = new Vector<InvoiceEntry>();
                // Each pass appends the next period until alignToBillingCycle, applied to the last
                // period end, is no longer before now. A period starts 1 ms after the previous end
                // and ends 1 ms before the start plus monthsInvoicingInterval months; for a
                // monthly contract that is the day start up to just before the same day of the
                // next month.
                while (alignToBillingCycle(currentContract, entry.endDate).before(new Date())) {
                    //extend by monthsInterval && add to the today's candidate invoice lines!
                    Date startDate = DateUtils.addMillis(entry.endDate, 1);
                    Date endDate = DateUtils.addMonths(startDate, monthsInvoicingInterval);
                    endDate = DateUtils.addMillis(endDate, -1);

                    InvoiceEntry nextEntry = new InvoiceEntry();
                    nextEntry.contractId = currentContract.getId();
                    nextEntry.startDate = startDate;
                    nextEntry.endDate = endDate;

                    entry = nextEntry;
                    lines.add(entry);
                }
                Vector invoiceLines = lines;
                Contract contract = currentContract;

                // A draft is made even when no period is pending; its items Vector is then empty
                // and invoiceContracts adds no invoice lines for it.
                ContractDraft dailyLine = new ContractDraft();
                Client cl = contract.getClient();

                // Pricing comes only from the current line; since loadContracts returns one
                // contract per billable item, each item gets its own draft.
                ContractBillableItem currentLine = contract.getCurrentLine();
                Product product = currentLine.getProduct();
                String serviceName = product.getName();
                double price = (currentLine.getPrice());

                dailyLine.items = invoiceLines;
                dailyLine.product = product;
                dailyLine.notes = currentLine.getNote();
                
                //contractNumber is line2Format
                dailyLine.contractNumber = contract.getLine2Format();
                
                dailyLine.series = contract.getNumarContract();
                dailyLine.reference = contract.getContractDetails();

                dailyLine.client = cl;
                //update the status
                dailyLine.status = contract.getStatus();

                //vat rate comes from the product's category
                int codTva = ProductCatalog.getInstance().loadCategoryById(product.getIdCategorie()).getIdTva();
                Tva cota = TvaManager.getInstance().queryTvaById(codTva);

                double cotaTva = cota.getCota();
                // Gross unit price, with the rate used as a fraction. Example: price 100 and rate
                // 0.19 give 119; at exchange rate 4.9 this is 583.1 after the rounding to 3
                // decimals below.
                double vatAmount = (1 + cotaTva) * price;

                // With no currency on the line the rate stays 1, so the amount is left
                // unconverted.
                Double exchangeRate = Double.valueOf(1);
                Currency currency;
                if((currency = currentLine.getValuta()) != null){
                    exchangeRate = currency.value;
                }
                
                dailyLine.vatAmount = RoundingUtils.roundHalfUp(vatAmount * exchangeRate, 3);
                // Holds the line quantity; invoiceContracts multiplies it by vatAmount.
                dailyLine.amount = currentLine.getQty();

                //assign selected items these lines!
                assignedInvoiceLines.add(dailyLine);
            }
            result = assignedInvoiceLines;
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            result = new Vector();
        }
        finally {
            // Commits and releases even after the SQLException path, ending the transaction that
            // loadLastInvoicePeriods used.
            try { connectionManager.commit(); }
            catch(SQLException e){ AppLogger.logException(this, e); }
            connectionManager.release();
        }
        
        return result;
    }
    
    /**
     * True only for days 1 to 28, which exist in every month. Example: the 29th gives false.
     */
    public static boolean isDaySafeForBilling(Date d){
        boolean result = false;
        Calendar now = GregorianCalendar.getInstance();
        now.setTime(d);
        if(now.get(Calendar.DAY_OF_MONTH) <= 28){
            result = true;
        }
        return result;
    }
    
    /**
     * Formats the first-invoice date with dayMonthDotFormat and parses it back, which keeps only
     * the fields that format carries, then steps in whole billing periods. Stepping forward, it
     * returns the first cycle date not before date. Otherwise it steps back until not after date
     * and returns one period later, which is after date. Returns null only when parsing fails.
     */
    private Date alignToBillingCycle(Contract currentContract, Date date) {
        //start from the contract's first invoice moment
        String d = DateFormats3.dayMonthDotFormat.format(currentContract.getFirstInvoice());
        Date alignedDate = null;
        try {
            alignedDate = DateFormats3.dayMonthDotFormat.parse(d);
            boolean first = false;
            while (alignedDate.before(date)) {
                //advance by one billing period
                alignedDate = LoggerFactory$1.addMonthsToDate(alignedDate, currentContract.getTipContract().luniFacturare);
                first = true;
            }
            // Reached only when the loop moved forward at least once; the value is then the first
            // cycle date at or after date.
            if (first) {
                return alignedDate;
            }
            first = false;
            while (alignedDate.after(date)) {
                //go back one billing period when in the future
                alignedDate = LoggerFactory$1.addMonthsToDate(alignedDate, -currentContract.getTipContract().luniFacturare);
                first = true;
            }
            // After stepping back, or when the start already equals date, one period is added so
            // that the result lies after date.
            if (first || alignedDate.equals(date)) {
                alignedDate = LoggerFactory$1.addMonthsToDate(alignedDate, currentContract.getTipContract().luniFacturare);
                return alignedDate;
            }
        }
        catch (ParseException e) {
            AppLogger.logException(this, e);
        }
        return null;
    }

    /**
     * Inserts one invoicing-period row; the entry's contract id, type and both dates must be set.
     * Failures are logged and rolled back, and nothing is reported to the caller.
     */
    public final void saveInvoicePeriod(InvoiceEntry e) {
        try {
            ContracteDao contractsDao = getDao();
            contractsDao.insertBillingStatement.setInt(1, e.contractId);
            contractsDao.insertBillingStatement.setInt(2, e.type.getCode());
            contractsDao.insertBillingStatement.setTimestamp(3, new Timestamp(e.startDate.getTime()));
            contractsDao.insertBillingStatement.setTimestamp(4, new Timestamp(e.endDate.getTime()));

            //must be optional
            int invoiceId = e.number;
            // A number of 0 or less stores NULL, as for the suspended periods saved by
            // invoiceContracts, which never set a number.
            if (invoiceId > 0) {
                contractsDao.insertBillingStatement.setInt(5, invoiceId);
            } else {
                contractsDao.insertBillingStatement.setNull(5, Types.INTEGER);
            }

            contractsDao.insertBillingStatement.execute();
            connectionManager.commit();
        }
        catch (SQLException e2) {
            AppLogger.logException(this, e2);
            try{ connectionManager.rollback(); }
            catch(SQLException sx){ AppLogger.logException(this, e2); }
        }
        finally {
            connectionManager.release();
        }
    }

    /**
     * Reloads the selected contracts from the database, keeping only invoiceable statuses, builds
     * drafts and groups them by client. For each client it records suspended periods, opens an
     * InvoiceDialog for the rest, and asks the user to confirm the result and whether to continue.
     */
    public final void invoiceContracts(Component fathomComponent, UserRecord currentUser, final Map<Integer, Contract> selectedContracts) {
        final Hashtable contractSearchCriteria = new Hashtable();
        // Only the map keys are used; the contracts themselves are read again from the database.
        List<Integer> contractIds = selectedContracts.keySet().stream().collect(Collectors.toList());
        contractSearchCriteria.put("ContractID", contractIds);
        //filter also the contracts with bad states
        Vector<ContractStatus> invoicibleStatuses = new Vector();
        invoicibleStatuses.add(ContractStatus.MUST_RENEW);
        invoicibleStatuses.add(ContractStatus.WARM);
        invoicibleStatuses.add(ContractStatus.COLD);
        invoicibleStatuses.add(ContractStatus.SUSPENDED);
        invoicibleStatuses.add(ContractStatus.EXPIRED);
        
        contractSearchCriteria.put(LabelConstants.statusLabel, invoicibleStatuses);
        Vector<Contract> allInvoiceableContracts = loadContracts(contractSearchCriteria);
        Vector<Contract> selectedContractsSet = new Vector<Contract>();
        // Same object as this, since getInstance returns the single instance.
        Vector candidateInvoiceLines = getInstance().buildPendingInvoiceLines(allInvoiceableContracts);
        final Vector<ContractDraft> ALL_invoiceLines = (Vector<ContractDraft>) candidateInvoiceLines;

        //segragation by client!
        Map<Integer, List<ContractDraft>> mapByClient = Collections.synchronizedMap(new LinkedHashMap<>());
       
        // A LinkedHashMap keeps clients in the order their first draft appears, which is the row
        // order of loadContracts.
        for (ContractDraft draft : ALL_invoiceLines) {
            int key = draft.client.getId();
            List<ContractDraft> items = mapByClient.get(key);
            if (items == null) {
                items = new Vector<>();
                mapByClient.put(key, items);
            }
            items.add(draft);
        }

        for (Integer key : mapByClient.keySet()) {
            List<ContractDraft> value = mapByClient.get(key);
            List<ContractDraft> suspendedContracts = new ArrayList<ContractDraft>();
            Vector<Product3> invoiceItems = new Vector<Product3>();
            

            for (ContractDraft x : value) {
                // Drafts of suspended contracts get their pending periods recorded but never reach
                // the invoice dialog.
                switch (x.status) {
                    //suspended ones only get their periods recorded, not invoiced
                    case SUSPENDED:
                        suspendedContracts.add(x);
                        break;
                    default:
                        ContractDraft currentDraft = x;
                        Product product = currentDraft.product;
                        Vector<InvoiceEntry> entries = currentDraft.items;
                        // One invoice line per pending period, so a draft with no pending periods
                        // adds nothing.
                        for (InvoiceEntry y : entries) {
                            Product3 invoiceItem = new Product3();
                            invoiceItem.price = currentDraft.amount;
                            // Example: quantity 2 and a gross unit value of 583.1 give 1166.2 in
                            // cost, while price holds the quantity 2.
                            invoiceItem.cost = (currentDraft.amount * currentDraft.vatAmount);
                            invoiceItem.code = product.getName();
                            // The product id is carried in maxStock.
                            invoiceItem.maxStock = product.getId(); 
                            
                            String period = DateFormats3.dashDateFormat.format(y.startDate) + " - " + DateFormats3.dashDateFormat.format(y.endDate);
                            // The contract's line2Format text is used as an Aleph template with
                            // #{period}, #{details}, #{contract} and #{note}. Example: "Contract
                            // #{contract}, #{period}" becomes "Contract 17 / <date>, <start> -
                            // <end>".
                            invoiceItem.supplier = AlephFormatter.str(currentDraft.contractNumber).arg("period", period)
                            .arg("details", currentDraft.reference)
                            .arg("contract", currentDraft.series)                            
                            .arg("note", currentDraft.notes)
                            .fmt();
                            
                            invoiceItem.quantity = -1;
                            invoiceItems.add(invoiceItem);
                        }
                        break;
                }
            }

            // Suspended periods are saved before the dialog opens, and each through a separate
            // commit in saveInvoicePeriod, whether or not the user later confirms invoicing.
            if (suspendedContracts.size() > 0) {
                suspendedContracts.stream().forEach(suspendedEntry -> 
                    suspendedEntry.items.stream().forEach(item -> {
                        item.type = TipInvoice.SUSPENDARE;
                        getInstance().saveInvoicePeriod(item);
                    })
                );
            }

            // A client with only suspended drafts, or with no pending periods, is skipped without
            // a dialog or prompts.
            if(invoiceItems.isEmpty()){
                continue;
            }
             Integer clientId = key;
            // The listener receives every draft of the client, including suspended ones.
            ReceiptListener listener = new InvoiceNumberAssigner(value);
            new InvoiceDialog(listener, fathomComponent, invoiceItems, clientId.intValue(), AppUser.of(currentUser));
            // onStart runs only when the user confirms that invoicing succeeded.
            boolean res = LoggerFactory$1.confirmDialog(fathomComponent, "Ati Facturat ok", InterfaceStrings.confirmare);

            if(res){
                listener.onStart();
            }
            res = LoggerFactory$1.confirmDialog(fathomComponent, "Continuam facturarea ", InterfaceStrings.confirmare);
            // Declining this prompt stops the loop, so the remaining clients are not processed.
            if(!res)break;
        }
    }
}
