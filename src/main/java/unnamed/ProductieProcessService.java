/*
 * Stores and loads production process instances and their input and output items through a
 * ProductieProcessDao taken from the shared DatabaseManager. createProcess allocates a number,
 * inserts the instance row, reads its JSON template from the productie templates folder and
 * commits. The save methods update an existing item row by its id or insert a new one, and the Tx
 * variants add commit or rollback and close. The load methods group rows by stock id and commit
 * and close in finally. updateProcess, saveOutput and saveInput leave commit and close to the
 * caller.
 */
package unnamed;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.productieprocess.ProductieProcessDao;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;
import ro.ixsanix.utils.productieprocess.ProductieProcessTemplate;

public final class ProductieProcessService {

    /**
     * Created lazily by getInstance.
     */
    private static ProductieProcessService instance;
    /**
     * Every method uses this one manager for the connection, the last insert id, commit, rollback
     * and close.
     */
    public DatabaseManager connectionManager = DatabaseManager.getInstance();

    private ProductieProcessService() {
    }

    /**
     * Gets instance.
     *
     * @return the single instance
     */
    public static synchronized ProductieProcessService getInstance() {
        // getInstance is synchronized, so two threads cannot both see null here and create two
        // instances.
        if (instance == null) {
            instance = new ProductieProcessService();
        }
        return instance;
    }

    public synchronized ProductieProcessDao getDao() {
        ProductieProcessDao dao = null;
        DbConnection con = connectionManager.getConnection();
        // If no DAO is registered for this connection yet, initDao is called and the lookup is
        // repeated until the manager returns one.
        while (dao == null) {
            if ((dao = (ProductieProcessDao)connectionManager.getDao(ProductieProcessDao.class, con)) == null) {
                connectionManager.initDao(ProductieProcessDao.class.getName(), con);
            }
        }
        return dao;
    }

    /**
     * returneaza calea spre templateuri
     * @return
     */
    private static final String getTemplateDir(){
        // Resolves to the user directory followed by conf, templates and productie, joined with
        // the platform separator.
        return FileHelper.getUserDir()+File.separator+"conf"+File.separator+"templates"+File.separator+"productie";
    }

    /**
     * @param startDate
     * @param warehouse
     * @param templateName
     * @return
     */
    public ProcessInstance createProcess(Date startDate, Warehouse warehouse, String templateName){
        final ProductieProcessService parent = this;
        try {
            int priority=RegistryService.getInstance().allocateNumber(DocumentType.PRODUCTIE.key,DocumentType.PRODUCTIE.nume);
            final String file = templateName;
            ProcessInstance wfi=new ProcessInstance();
            // The warehouse id is kept as sequence, written to parameter 6 and read back as
            // id_magazie by loadActiveProcesses.
            wfi.sequence=warehouse.id;
            wfi.state = ProductieProcessState.NEW;
            wfi.name = file;
            wfi.startDate=startDate;
            wfi.priority = priority;
            ProductieProcessDao dao = parent.getDao();
            dao.insertInstance.setString(1, wfi.name);
            dao.insertInstance.setString(2, wfi.description);
            dao.insertInstance.setString(3, wfi.attributesToJson());
            dao.insertInstance.setInt(4, wfi.state.getCode());
            // A parentId of 0 or less is written as SQL NULL.
            if (wfi.parentId>0){
                dao.insertInstance.setInt(5, wfi.parentId);
            }
            else{
                dao.insertInstance.setNull(5, Types.INTEGER);
            }
            dao.insertInstance.setInt(6, wfi.sequence);
            // startDate must not be null, or getTime throws.
            dao.insertInstance.setTimestamp(7, new Timestamp(wfi.startDate.getTime()));
            dao.insertInstance.setInt(8, wfi.priority);
            dao.insertInstance.execute();
            // The generated id is read from the connection before commit, so it must be the
            // connection that ran the insert.
            wfi.id = parent.connectionManager.getConnection().getLastInsertId();
            // The template is read after the insert. If the file is missing, the IOException
            // branch rolls back, which drops the new row, and null is returned.
            ProductieProcessTemplate template = ProductieProcessTemplate.buildFromString(FileHelper.readFile(getTemplateDir()+ File.separator+file));
            wfi.template = template;
            // Commit happens only once both the insert and the template read have succeeded.
            connectionManager.commit();
            return wfi;
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            try {
                connectionManager.rollback();
                return null;
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
                return null;
            }
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                connectionManager.rollback();
                return null;
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
                return null;
            }
        } finally{
            // Runs on every path, after the return value is chosen.
            connectionManager.close();
        }
    }

    public static Vector<String> listTemplates(){
        Vector<String> extensii = new Vector<String>();
        extensii.add("json");
        int i;
        // Only entries with the json extension are listed. They are copied as reported into a new
        // Vector.
        Vector<String> files = FileHelper.listFiltered(getTemplateDir(),extensii);
        final Vector<String> templates = new Vector<String>();
        for (i=0;i<files.size();i++){
            final String t=files.elementAt(i);
            templates.add(t);
        }
        return templates;
    }

    /**
     * updateaza procesul in baza de date
     * @param proces
     */
    public void updateProcess(ProcessInstance proces) throws SQLException {
        // Nothing here commits or closes, so the caller must do both.
        final ProductieProcessDao dao = getDao();
        // A null endDate is stored as SQL NULL, so a process without an end date stays open.
        if (proces.endDate!=null){
            dao.updateInstance.setTimestamp(1, new Timestamp(proces.endDate.getTime()));
        }
        else{
            dao.updateInstance.setNull(1, Types.TIMESTAMP);
        }
        dao.updateInstance.setString(2, proces.description);
        dao.updateInstance.setString(3, proces.attributesToJson());
        dao.updateInstance.setInt(4, proces.state.getCode());
        dao.updateInstance.setInt(5, proces.priority);
        // id selects the row to update. It must come from createProcess or loadActiveProcesses.
        dao.updateInstance.setInt(6, proces.id);
        dao.updateInstance.execute();
    }

    /**
     *
     * @return the index in the database
     */
    public int saveOutput(int processInstance,ProductionItemData item) throws SQLException {
        final ProductionOutputRecord data = new ProductionOutputRecord();
        final Stock prod = item.stock;
        data.amount=item.quantity;
        data.kind=prod.getId();
        // item.lot must not be null, since getLotId is called on it.
        data.parentIndex = item.lot.getLotId();
        data.index = processInstance;
        data.printed = item.locked;
        // A productionItemId above 0 means the row already exists. For example, 17 updates row 17
        // and returns 17, while 0 inserts a row and returns its new id.
        if (item.productionItemId>0){
            data.code= item.productionItemId;
            final ProductieProcessDao dao = getDao();
            dao.updateOutputItem.setString(1, data.toJson());
            dao.updateOutputItem.setDouble(2, data.amount);
            dao.updateOutputItem.setInt(3, data.parentIndex);
            dao.updateOutputItem.setBoolean(4, data.printed);
            dao.updateOutputItem.setInt(5, data.code);
            dao.updateOutputItem.execute();
            return data.code;
        }
        else{
            final ProductieProcessDao dao = getDao();
            dao.insertOutputItem.setInt(1, data.index);
            // On insert a lot id of 0 or less becomes SQL NULL, while the update branch binds it
            // as it is.
            if (data.parentIndex>0){
                dao.insertOutputItem.setInt(2, data.parentIndex);
            }
            else{
                dao.insertOutputItem.setNull(2, Types.INTEGER);
            }
            dao.insertOutputItem.setString(3, data.toJson());
            dao.insertOutputItem.setInt(4, data.kind);
            dao.insertOutputItem.setDouble(5, data.amount);
            dao.insertOutputItem.execute();
            // The new id is read before any commit, which happens only in the caller or in
            // saveOutputTx.
            return connectionManager.getConnection().getLastInsertId();
        }
    }

    /**
     * returns the index in database
     */
    public int saveOutputTx(int processInstance, ProductionItemData item){
        try {
           // Commits only after saveOutput succeeds; otherwise it rolls back and falls through to
           // -1.
           int code=saveOutput(processInstance,item);
           connectionManager.commit();
           return code;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                connectionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        }

        finally{
            connectionManager.close();
        }
        // -1 is returned only after the SQLException branch has run.
        return -1;
    }

    /**
     * returns the index in database
     */
    public int saveInputTx(int processInstance, ProductionItemData item){
        try {
           // Same pattern as saveOutputTx, wrapped around saveInput.
           int code=saveInput(processInstance,item);
           connectionManager.commit();
           return code;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                connectionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        }

        finally{
            connectionManager.close();
        }
        return -1;
    }

    public int saveInput(int processInstance,ProductionItemData poz) throws SQLException {
        final ProductionItemRecord pjm = new ProductionInputRecord();
        final Stock prod = poz.stock;
        prod.getLabel();
        pjm.amount=poz.quantity;
        pjm.kind=prod.getId();
        pjm.parentIndex = poz.lot.getLotId();
        pjm.index = processInstance;
        pjm.printed = poz.locked;
        // An existing input row gets only its quantity updated. Lot and stock are left unchanged.
        if (poz.productionItemId>0){
            pjm.code= poz.productionItemId;
            final ProductieProcessDao dao = getDao();
            dao.updateInputItem.setDouble(1, pjm.amount);
            dao.updateInputItem.setInt(2, pjm.code);
            dao.updateInputItem.execute();
            return pjm.code;
        }
        else{
            final ProductieProcessDao dao = getDao();
            dao.insertInputItem.setInt(1, pjm.index);
            // Unlike saveOutput, a lot id of 0 is bound as 0 rather than NULL.
            dao.insertInputItem.setInt(2, pjm.parentIndex);
            dao.insertInputItem.setInt(3, pjm.kind);
            dao.insertInputItem.setDouble(4, pjm.amount);
            dao.insertInputItem.execute();
            return connectionManager.getConnection().getLastInsertId();
        }
    }

    /**
     * Loads all outputs of a process from database, grouped by product
     * @param processInstance
     * @return a map of lists
     */
    public Map<Integer,List<ProductionOutputRecord>> loadOutputsByProcess(int processInstance) {
        try {
            final ProductieProcessDao dao= getDao();
            Map<Integer,List<ProductionOutputRecord>> rows;
            // A LinkedHashMap keeps stock ids in the order each first appears. For example, rows
            // for stocks 5, 3, 5 give {5: [first, third], 3: [second]}.
            rows = Collections.synchronizedMap(new LinkedHashMap<Integer,List<ProductionOutputRecord>>());
            dao.selectOutputItems.setInt(1, processInstance);
            ResultSet result = dao.selectOutputItems.executeQuery();
            while (result.next()) {
                final ProductionOutputRecord item = new ProductionOutputRecord();
                result.getTimestamp("dateadded");
                item.code=result.getInt("id");
                item.parentIndex=result.getInt("id_lot_output");
                item.index=result.getInt("id_productie_instance");
                item.kind=result.getInt("id_stock");
                item.printed=result.getBoolean("processed");
                item.amount=result.getDouble("qty");
                final String data = result.getString("temp_item_kpi");
                // The temp_item_kpi JSON text is parsed into a map of strings, with a new Gson
                // built for each row.
                final Map<String,String> myObject = new GsonBuilder().setPrettyPrinting().create().fromJson(data, new StringMapTypeToken3().getType());
                item.entries=myObject;
                // getInt returns 0 for SQL NULL, so lot details are read only for rows that have a
                // lot.
                if (item.parentIndex>0){
                    final StockLot lot = new StockLot();
                    lot.lotId=item.parentIndex;
                    lot.productId=item.kind;
                    lot.expiryDate=result.getTimestamp("lot_expirare");
                    lot.lotNumber= result.getString("lot_nr");
                    lot.barcode=result.getString("lot_codbare");
                    lot.createdDate=result.getTimestamp("lot_receptie");
                    lot.warehouseId=result.getInt("id_furnizor");
                    //aici sunt si date aditionale despre lot
                    item.reference=lot;
                }
                List<ProductionOutputRecord> rowsa = rows.get(item.kind);
                if (rowsa==null){
                    rowsa=new Vector<ProductionOutputRecord>();
                    rows.put(item.kind,rowsa);
                }
                rowsa.add(item);
            }
            // Returning here still runs finally, which commits and closes first. After a
            // SQLException the method returns null.
            return rows;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally{
            try {
                connectionManager.commit();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            connectionManager.close();
        }
        return null;
    }

    /**
     * Loads all inputs of a process from database, grouped by product
     * @param processInstance
     * @return a map of lists
     */
    public Map<Integer,List<ProductionInputRecord>> loadInputsByProcess(int processInstance) {
        try {
            final ProductieProcessDao dao= getDao();
            Map<Integer,List<ProductionInputRecord>> rows;
            // Grouped the same way as the outputs: stock ids in first-seen order, rows in result
            // order.
            rows = Collections.synchronizedMap(new LinkedHashMap<Integer,List<ProductionInputRecord>>());
            dao.selectInputItems.setInt(1, processInstance);
            ResultSet result = dao.selectInputItems.executeQuery();
            while (result.next()) {
                final ProductionInputRecord item = new ProductionInputRecord();
                item.code=result.getInt("id");
                result.getTimestamp("dateadded");
                item.parentIndex=result.getInt("id_lot_input");
                item.kind=result.getInt("id_stock");
                item.amount=result.getDouble("qty");
                result.getString("nume_stock_");
                // A NULL id_lot_input reads as 0, which leaves reference unset.
                if (item.parentIndex>0){
                    final StockLot lot = new StockLot();
                    lot.productId=item.kind;
                    lot.expiryDate=result.getTimestamp("lot_expirare");
                    lot.lotId=item.parentIndex;
                    lot.lotNumber= result.getString("lot_nr");
                    lot.barcode=result.getString("lot_codbare");
                    lot.createdDate=result.getTimestamp("lot_receptie");
                    lot.warehouseId=result.getInt("id_furnizor");
                    //aici sunt si date aditionale despre lot
                    item.reference=lot;
                }
                List<ProductionInputRecord> rowsa = rows.get(item.kind);
                if (rowsa==null){
                    rowsa=new Vector<ProductionInputRecord>();
                    rows.put(item.kind,rowsa);
                }
                rowsa.add(item);
            }
            result.close();
            // As with outputs, finally commits and closes before the map is returned, and null is
            // returned after a SQLException.
            return rows;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally{
            try {
                connectionManager.commit();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            connectionManager.close();
        }
        return null;
    }

    /**
     * Finds all process instances which are not finished at the moment.
     * It will fill the templates attribute of the instances by reading them from the disk
     * @return
     */
    public Vector<ProcessInstance> loadActiveProcesses(){
        try {
            final ProductieProcessDao dao= getDao();
            // Keyed by process id, so a repeated id keeps its first position but the last row's
            // data.
            Map<Integer, ProcessInstance> rows = Collections.synchronizedMap(new LinkedHashMap<Integer, ProcessInstance>());
            // -1 is bound to both query parameters. The state filter below then drops finished and
            // deleted instances.
            dao.selectInstance.setInt(1, -1);
            dao.selectInstance.setInt(2, -1);
            ResultSet result = dao.selectInstance.executeQuery();
            while (result.next()) {
                final ProcessInstance item = new ProcessInstance();
                item.startDate = result.getTimestamp("dateadded");
                item.endDate = result.getTimestamp("datefinished");
                item.description = result.getString("details");
                item.id = result.getInt("id");
                item.parentId = result.getInt("id_produs_reteta_");
                item.name = result.getString("template_name");
                // The stored integer state is turned back into a ProductieProcessState.
                item.state = ProductieProcessState.getByCode(result.getInt("state"));
                final String data = result.getString("process_kpi");
                final Map<String,String> myObject = new GsonBuilder().setPrettyPrinting().create().fromJson(data, new StringMapTypeToken2().getType());
                item.attributes=myObject;
                item.sequence = result.getInt("id_magazie");
                item.priority = result.getInt("productie_number");
                rows.put(item.id, item);
            }
            result.close();
            final Vector<ProcessInstance> all = new Vector<ProcessInstance>(rows.values());
            final Vector<ProcessInstance> relevant = new Vector<ProcessInstance>();
            for (int i = 0; i < all.size(); i++) {
                final ProcessInstance wfi = all.elementAt(i);
                switch (wfi.state){
                    // FINISHED and DELETED instances are skipped and get no template loaded.
                    case FINISHED:
                    case DELETED:
                        continue;
                }
                final String file = wfi.name;
                // An unreadable template is logged and only that instance is left out of the list.
                try {
                    ProductieProcessTemplate template = ProductieProcessTemplate.buildFromString(FileHelper.readFile(getTemplateDir() + File.separator + file));
                    wfi.template = template;
                } catch (IOException ex) {
                    AppLogger.logException(this, ex);
                    continue;
                }
                relevant.add(wfi);
            }
            return relevant;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        finally{
            try {
                connectionManager.commit();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            connectionManager.close();
        }
        // After a SQLException this returns an empty Vector, not null as the item loaders do.
        return new Vector<ProcessInstance>();
    }

}
