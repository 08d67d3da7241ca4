/*
 * Provides one shared service that loads the risk catalogue once, at construction, into a list and
 * an id index. It then reads and writes risk personalizations, risk details and instruction
 * settings through an SsmDao or the raw connection held by the DatabaseManager. Each database
 * method commits, rolls back on the write paths after an SQLException, and releases the connection
 * in finally, so every call is its own transaction. generateThematics joins instruction files
 * found on disk with the entries from loadEntries and renders general and per-value documents from
 * XML templates. SQLExceptions are logged and surface as empty, null or false results.
 */
package unnamed;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;
import ro.ixsanix.hrSSM.db.SsmDao;
import ro.ixsanix.utils.Client;

public final class SsmService
{
    /**
     * Shared by every database method, each of which calls release on it in a finally block.
     */
    private DatabaseManager          connectionManager;
    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static SsmService           instance;
    /**
     * Replaced in the constructor by the loaded catalogue; categoriesById is filled from it only
     * there, so later changes to this public list are not reflected in the index.
     */
    public Vector<RiskCategory>         categories = new Vector<>();
    /**
     * Id-to-category index used by loadPersonalizations and loadDetails; an id absent from the
     * catalogue loaded at startup resolves to null.
     */
    private Map<Integer, RiskCategory>  categoriesById;

    /**
     * Order matters: the index and connectionManager must exist before loadCategories runs,
     * because it calls getDao and commits and releases through connectionManager.
     */
    private SsmService()
    {
        categoriesById = (Map<Integer, RiskCategory>) Collections
                .synchronizedMap(new LinkedHashMap());
        connectionManager = DatabaseManager.getInstance();
        // If the query fails, loadCategories returns an empty vector, so the service still
        // constructs, with no categories.
        categories = loadCategories();
        // With duplicate ids, the later category overwrites the earlier one in the index.
        categories.stream().forEach(c -> categoriesById.put(c.id, c));
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; that first call also runs
     * the catalogue query.
     */
    public synchronized static SsmService getInstance()
    {
        if (instance == null)
        {
            instance = new SsmService();
        }
        return instance;
    }

    /**
     * Synchronized on the service; the loop has no retry limit, so it returns only once findDao
     * yields a DAO for the current connection info.
     */
    private synchronized SsmDao getDao()
    {
        DbConnection info = connectionManager.getConnectionInfo();
        SsmDao dao = null;
        // keep registering the DAO for this connection until it can be obtained
        while (dao == null)
        {
            dao = (SsmDao) connectionManager.findDao(SsmDao.class, info);
            if (dao == null)
            {
                connectionManager.registerDao(SsmDao.class.getName(),
                        info);
            }
        }
        return dao;
    }

    /**
     * Expects a ClientPersJuridica under Companie; without it company.getId throws
     * NullPointerException, which is not caught here, though the finally block still commits and
     * releases. If the grouping label is absent, a null group is passed to the DAO.
     */
    public final Vector<GroupedItem> loadEntries(Hashtable filters)
    {
        try
        {
            ClientPersJuridica company = (ClientPersJuridica) filters
                    .get("Companie");
            String group = (String) filters
                    .get(LabelConstants.groupingLabel);
            filters.get("Cod");
            SsmDao dao = getDao();
            int companyId = company.getId();
            // Codes always come from the SSM instruction folder, whatever template group the
            // caller is working with.
            Vector<Instruction> list = loadInstructions("SSM");
            Vector<String> codes = (Vector<String>) new Vector();
            list.stream().forEach(i -> codes.add(i.code));
            // Sorted as strings, so A10 comes before A2 because '1' is less than '2'.
            Collections.sort(codes);
            return dao.findInstructionsWithMonths(companyId, group, codes);
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
        }
        finally
        {
            // Runs after success and after a logged failure alike; a failing commit is only
            // logged, and release always follows.
            try
            {
                connectionManager.commit();
            }
            catch (SQLException sqle)
            {
                AppLogger.logException(this, sqle);
            }
            connectionManager.release();
        }
        // Reached only after an SQLException, giving callers an empty vector rather than null.
        return new Vector();
    }

    /**
     * Returns the company's Tematica plus templateGroup directory even when documents fail; each
     * failure is appended to errors, which callers must check.
     */
    public final String generateThematics(String templateGroup,
            Client clientObj, AppUser user, String selectedYear,
            StringBuffer errors)
    {
        String newLine = "\r\n";
        String param_anul = "an";
        String param_functie = "functie";
        ClientPersJuridica company = (ClientPersJuridica) clientObj;
        String targetDirectory = DocumentGenerator.getInstance()
                .getDocumentsDirectory("Tematica" + templateGroup, company);
        // Indexed by code so each generated list can show the instruction name beside its code.
        Vector<Instruction> instructions = loadInstructions(templateGroup);
        Map<String, Instruction> instructionsMap = Collections
                .synchronizedMap(new LinkedHashMap());
        instructions.stream()
                .forEach(i -> instructionsMap.put(i.code, i));
        Map<String, Map<String, List<String>>> idMap = Collections
                .synchronizedMap(new LinkedHashMap());
        Map<String, Map<String, String>> functiuniMumele = Collections
                .synchronizedMap(new LinkedHashMap());
        Map<String, String> valoriMumele = Collections
                .synchronizedMap(new LinkedHashMap());
        // Only the company is set, so loadEntries queries with a null group.
        Hashtable filters = new Hashtable();
        filters.put("Companie", clientObj);
        Vector<GroupedItem> data = loadEntries(filters);
        // Pivots the entries: idMap maps each group, then each value, to the keys listing that
        // value; an item with group G, key A1 and values v1 and v2 yields {G: {v1: [A1], v2:
        // [A1]}}.
        for (GroupedItem i : data)
        {
            String functie = i.group;
            String colectiv = i.key;
            List<String> intructiuni = i.getValues();
            Map<String, List<String>> map1 = idMap.get(functie);
            if (map1 == null)
            {
                map1 = Collections.synchronizedMap(new LinkedHashMap());
                idMap.put(functie, map1);
            }
            for (String ipssm : intructiuni)
            {
                List<String> functiiVector = map1.get(ipssm);
                if (functiiVector == null)
                {
                    functiiVector = new Vector();
                    map1.put(ipssm, functiiVector);
                }
                functiiVector.add(colectiv);
            }
            Map<String, String> map2 = functiuniMumele.get(functie);
            if (map2 == null)
            {
                map2 = Collections.synchronizedMap(new LinkedHashMap());
                functiuniMumele.put(functie, map2);
            }
            map2.put(colectiv, colectiv);
            // Only keys with at least one value enter the yearly list, kept in first-seen order.
            if (intructiuni.size() > 0)
            {
                valoriMumele.put(colectiv, colectiv);
            }
        }
        // Shared by every document generated below, exposing the company under the name Companie.
        Hashtable<String, DocGenDataSource> bigTable = new Hashtable<>();
        bigTable.put("Companie",
                new ClientCompanyDocGenDataSource(company));
        Map<String, Object> paramGen = Collections
                .synchronizedMap(new LinkedHashMap());
        paramGen.put(param_anul, selectedYear);
        StringBuilder detaliat = new StringBuilder();
        StringBuilder scurt = new StringBuilder();
        // Each collected key must be an instruction code of templateGroup: instructionsMap.get
        // returns null otherwise, and reading its code throws NullPointerException.
        valoriMumele.values().stream().forEach(v ->
        {
            scurt.append(v).append(", ");
            detaliat.append(instructionsMap.get(v).code).append(" (")
                    .append(instructionsMap.get(v).name).append("), ");
        });
        // Drops the trailing comma and space; with keys A1 and B2 the results are "A1 (name1), B2
        // (name2)" here and "A1, B2" below.
        if (detaliat.length() > 0)
        {
            detaliat.setLength(detaliat.length() - 2);
        }
        if (scurt.length() > 0)
        {
            scurt.setLength(scurt.length() - 2);
        }
        paramGen.put("IPSSMANUALDetaliat", detaliat.toString());
        paramGen.put("IPSSMANUALScurt", scurt.toString());
        // A relative path, resolved against the process working directory, unlike
        // loadInstructions, which starts from FileHelper.getUserDir.
        String templatesDirectory = "tematica_generala";
        String template = "conf" + File.separator + "templates" + File.separator
                + templateGroup + File.separator + templatesDirectory;
        File templatesDir = new File(template);
        // Both template folders must exist: listFiles returns null when a folder is missing, and
        // the loop over it would then throw NullPointerException.
        File[] templates = templatesDir.listFiles(new XmlTemplateFilter());
        for (File templateFile : templates)
        {
            String fileName = templateFile.getName();
            String filePath = templateFile.getAbsolutePath();
            // Every general template gets the same parameters and is written under the
            // tematica_generala subfolder as its base name plus .odt.
            String ret = generateDocument(
                    targetDirectory + File.separator + templatesDirectory,
                    user,
                    FileHelper.removeExtension(fileName) + ".odt", bigTable, paramGen, filePath,
                    fileName);
            // Null means generation returned null or hit an SQLException; the error is recorded
            // and the loop continues.
            if (ret == null)
            {
                errors.append("Nu s-a generat tematica generala cu template-ul ")
                        .append(filePath).append(" pt  anul ")
                        .append(selectedYear).append(newLine);
            }
        }

        templatesDirectory = "tematica_lunara";
        template = "conf" + File.separator + "templates" + File.separator
                + templateGroup + File.separator + templatesDirectory;
        templatesDir = new File(template);
        templates = templatesDir.listFiles(new XmlMonthlyFilter());
        for (File templateFile : templates)
        {
            String fileName = templateFile.getName();
            // The template's base name selects the group in idMap, so a monthly template produces
            // output only when its file name matches a group returned by the DAO.
            String functie = FileHelper.removeExtension(templateFile.getName());
            Map<String, List<String>> idsMap = idMap.get(functie);
            if (idsMap == null || idsMap.size() == 0)
            {
                errors.append("Nici o instructiune bifata pentru grupa de functii ")
                        .append(functie);
                continue;
            }
            // One document per value of the group, each with fresh parameters so lists from one
            // value never carry into the next.
            for (String luna : idsMap.keySet())
            {
                paramGen = Collections.synchronizedMap(new LinkedHashMap());
                ((Map) paramGen).put(param_anul, selectedYear);
                ((Map) paramGen).put(param_functie, functie);
                // Output goes to tematica_lunara/<year>/<value>/<group>.odt under the company
                // directory.
                String targetDir = targetDirectory + File.separator
                        + templatesDirectory + File.separator + selectedYear
                        + File.separator + luna;

                List<String> ids = idsMap.get(luna);
                // Lists built by the pivot above get their first key as soon as they are created,
                // so this skip never fires for them.
                if (ids == null || ids.size() == 0)
                {
                    continue;
                }
                StringBuilder detaliatLuna = new StringBuilder();
                StringBuilder scurtLuna = new StringBuilder();
                ids.stream().forEach(v ->
                {
                    scurtLuna.append(v).append(", ");
                    detaliatLuna.append(instructionsMap.get(v).code).append(" (")
                            .append(instructionsMap.get(v).name).append("), ");

                });
                if (detaliatLuna.length() > 0)
                {
                    detaliatLuna.setLength(detaliatLuna.length() - 1);
                }
                if (scurtLuna.length() > 0)
                {
                    scurtLuna.setLength(scurtLuna.length() - 1);
                }
                ((Map) paramGen).put("IPSSM" + luna + "Detaliat", detaliatLuna.toString());
                ((Map) paramGen).put("IPSSM" + luna + "Scurt", scurtLuna.toString());
                // The parameters set above are named after the value, for example IPSSMv1Detaliat
                // and IPSSMv1Scurt for value v1.
                String filePath = templateFile.getAbsolutePath();
                String ret = generateDocument(targetDir, user,
                        functie + ".odt", bigTable, paramGen,
                        filePath, fileName);
                if (ret == null)
                {
                    errors.append("Nu s-a generat tematica lunara cu template-ul ")
                            .append(filePath).append(" pt luna ").append(luna)
                            .append("/").append(selectedYear)
                            .append(newLine);
                }
            }
        }
        return targetDirectory;
    }

    /**
     * templateName is the output file name; filePath and fileName identify the template. Returns
     * what DocumentGenerator.generate returns once committed, or null after an SQLException, which
     * is logged and rolled back; release always runs, and other exceptions propagate.
     */
    private String generateDocument(String targetDirectory,
            AppUser user, String templateName,
            Map<String, DocGenDataSource> bigTable,
            Map<String, Object> paramGen, String filePath, String fileName)
    {
        String ret = null;
        try
        {
            ret = DocumentGenerator.getInstance().generate(filePath, fileName,
                    new DefaultDataMaps(),
                    user.id,
                    new DocumentContext(),
                    bigTable, paramGen, true, targetDirectory, templateName, null);
            // A failing commit also lands in the catch block, so ret can be non-null even though
            // the transaction was rolled back.
            connectionManager.commit();
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException e1)
            {
                e1.printStackTrace();
            }
        }
        finally
        {
            connectionManager.release();
        }
        return ret;
    }

    /**
     * Builds instructions from the option texts listed under
     * FileHelper.getUserDir()/conf/templates/<group>/instructions, split on hyphens: "A1 - General
     * rules.odt" gives code A1 and a name from "General rules.odt" passed through
     * FileHelper.removeExtension. Texts without a hyphen are skipped, and only the segment before
     * any second hyphen becomes the name, so "A1 - Fire-safety.odt" yields "Fire".
     */
    private static Vector<Instruction> loadInstructions(String group)
    {
        Vector<Instruction> instructions = new Vector();
        String path = FileHelper.getUserDir() + File.separator + "conf"
                + File.separator + "templates" + File.separator
                + group + File.separator + "instructions";
        List<ComboOption> options = DocumentGenerator.listTemplates(path);
        for (ComboOption c : options)
        {
            String[] pair = c.toString().split("-");
            if (pair.length > 1)
            {
                String code = pair[0].trim();
                String name = pair[1].trim();
                Instruction i = new Instruction();
                i.code = code;
                i.name = FileHelper.removeExtension(name);
                instructions.add(i);
            }
        }
        return instructions;
    }

    /**
     * Deletes the setting for these companyId, group, ipssm and functie values, then inserts it
     * again only when isSet is true, with one commit; a failure in either statement triggers
     * rollback before release.
     */
    public final void saveSettings(int companyId, String group,
            Boolean isSet, String ipssm, String functie)
    {
        try
        {
            SsmDao dao = getDao();
            // Unboxing makes a null isSet throw NullPointerException, which the SQLException
            // handler does not catch.
            boolean isSet2 = isSet;
            dao.deleteTopicStatement.setInt(1, companyId);
            dao.deleteTopicStatement.setString(2, group);
            dao.deleteTopicStatement.setString(3, ipssm);
            dao.deleteTopicStatement.setString(4, functie);
            dao.deleteTopicStatement.execute();
            if (isSet2)
            {
                dao.insertTopicStatement.setInt(1, companyId);
                dao.insertTopicStatement.setString(2, group);
                dao.insertTopicStatement.setString(3, ipssm);
                dao.insertTopicStatement.setString(4, functie);
                dao.insertTopicStatement.execute();
            }
            connectionManager.commit();
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException sqle2)
            {
                AppLogger.logException(this, sqle);
            }
        }
        finally
        {
            connectionManager.release();
        }
    }

    /**
     * Returns null when the query fails, or an empty vector when the company has no rows.
     */
    public final Vector<RiskPersonalization> loadPersonalizations(
            Hashtable filters)
    {
        Vector<RiskPersonalization> rp = null;
        try
        {
            // Ensures the DAO is registered for the current connection before its raw connection
            // is taken.
            getDao();
            Connection connection = connectionManager.getConnectionInfo()
                    .connection;
            Vector<RiskPersonalization> loaded = new Vector();
            ClientPersJuridica company = (ClientPersJuridica) filters
                    .get("Companie");
            ResultSet rs = SqlUtils.query(
                    "select * from ssm_personalizare_riscuri pr  where pr.id_client = "
                            + company.getId(), connection);
            while (rs.next())
            {
                RiskPersonalization p = new RiskPersonalization();
                p.id = rs.getInt("id");
                p.clientId = rs.getInt("id_client");
                p.active = rs.getBoolean("active");
                p.riskId = rs.getInt("id_risc");
                p.level = rs.getDouble("nivel");
                p.probability = rs.getDouble("probabilitate");
                loaded.add(p);
            }
            rs.close();
            // Assigned only after every row is read, so a failure mid-read returns null rather
            // than a partial list.
            rp = loaded;
            for (RiskPersonalization p : rp)
            {
                // Objects are attached after the result set is closed, with one ClientManager
                // lookup per row.
                p.client = (ClientPersJuridica) ClientManager.getInstance()
                        .getClientById(p.clientId);
                p.risk = categoriesById.get(p.riskId);
            }
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
        }
        finally
        {
            try
            {
                connectionManager.commit();
            }
            catch (SQLException e)
            {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return rp;
    }

    /**
     * Row reading is delegated to SsmDao.loadPreventionMeasures with the caller's filters; an
     * SQLException leaves the empty vector created first.
     */
    public final Vector<RiskDetail> loadDetails(Hashtable filters)
    {
        Vector<RiskDetail> d = new Vector();
        try
        {
            getDao();
            Connection connection = connectionManager.getConnectionInfo()
                    .connection;
            d = SsmDao.loadPreventionMeasures(filters, connection);
            for (RiskDetail r : d)
            {
                r.client = (ClientPersJuridica) ClientManager.getInstance()
                        .getClientById(r.clientId);
                r.category = categoriesById.get(r.categoryId);
            }
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
        }
        finally
        {
            try
            {
                connectionManager.commit();
            }
            catch (SQLException e)
            {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return d;
    }

    /**
     * Runs once, from the constructor; commits in finally even on success and returns an empty
     * vector if the query fails.
     */
    private Vector<RiskCategory> loadCategories()
    {
        try
        {

            SsmDao dao = getDao();
            Vector<RiskCategory> v = new Vector();
            dao.catalogStatement.setInt(1, -1);
            dao.catalogStatement.setInt(2, -1);

            ResultSet rs = dao.catalogStatement.executeQuery();
            while (rs.next())
            {
                RiskCategory r = new RiskCategory();
                r.id = rs.getInt("id");
                r.chapter = rs.getString("capitol");
                r.category = rs.getString("categorie");
                r.riskFactor = rs.getString("factor_risc");
                v.add(r);
            }
            rs.close();
            return v;
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
        }
        finally
        {
            try
            {
                connectionManager.commit();
            }
            catch (SQLException sqle)
            {
                AppLogger.logException(this, sqle);
            }
            connectionManager.release();
        }
        return new Vector();
    }

    /**
     * Binds the five data fields in order but not the id. A failing commit is caught too, so true
     * means the insert was committed.
     */
    public final boolean insertPersonalization(RiskPersonalization personalization)
    {
        try
        {
            SsmDao dao = getDao();
            dao.insertRiskStatement
                    .setInt(1, personalization.clientId);
            dao.insertRiskStatement
                    .setInt(2, personalization.riskId);
            dao.insertRiskStatement
                    .setBoolean(3, personalization.active);
            dao.insertRiskStatement
                    .setDouble(4, personalization.probability);
            dao.insertRiskStatement
                    .setDouble(5, personalization.level);
            dao.insertRiskStatement.execute();
            connectionManager.commit();
            return true;
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException rollbackError)
            {
                AppLogger.logException(this, sqle);
            }
        }
        finally
        {
            connectionManager.release();
        }
        return false;
    }

    /**
     * Same bindings as insertPersonalization plus the id as the sixth parameter; true is returned
     * whenever execution and commit succeed, even if no row has that id, since the execute result
     * is not checked.
     */
    public final boolean updatePersonalization(RiskPersonalization personalization)
    {
        try
        {
            SsmDao dao = getDao();
            dao.updateRiskStatement
                    .setInt(1, personalization.clientId);
            dao.updateRiskStatement
                    .setInt(2, personalization.riskId);
            dao.updateRiskStatement
                    .setBoolean(3, personalization.active);
            dao.updateRiskStatement
                    .setDouble(4, personalization.probability);
            dao.updateRiskStatement
                    .setDouble(5, personalization.level);
            dao.updateRiskStatement.setInt(6, personalization.id);
            dao.updateRiskStatement.execute();
            connectionManager.commit();
            return true;
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException rollbackError)
            {
                AppLogger.logException(this, sqle);
            }
        }
        finally
        {
            connectionManager.release();
        }
        return false;
    }

    /**
     * Only the ids and text fields are written; the client and category objects and riskId are not
     * bound.
     */
    public final boolean insertRiskDetail(RiskDetail detail)
    {
        try
        {
            SsmDao dao = getDao();
            RiskDetail item = detail;
            dao.insertMeasureStatement
                    .setInt(1, item.clientId);
            dao.insertMeasureStatement
                    .setInt(2, item.categoryId);
            dao.insertMeasureStatement
                    .setString(3, item.chapter);
            dao.insertMeasureStatement
                    .setString(4, item.factorName);
            dao.insertMeasureStatement
                    .setString(5, item.description);
            dao.insertMeasureStatement
                    .setString(6, item.remark);
            dao.insertMeasureStatement.execute();
            connectionManager.commit();
            return true;
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException rollbackError)
            {
                AppLogger.logException(this, sqle);
            }
        }
        finally
        {
            connectionManager.release();
        }
        return false;
    }

    /**
     * Binds the same six fields as insertRiskDetail plus riskId as the seventh parameter; true
     * follows any successful commit, since the execute result is not checked.
     */
    public final boolean updateRiskDetail(RiskDetail detail)
    {
        try
        {
            SsmDao dao = getDao();
            RiskDetail item = detail;
            dao.updateMeasureStatement
                    .setInt(1, item.clientId);
            dao.updateMeasureStatement
                    .setInt(2, item.categoryId);
            dao.updateMeasureStatement
                    .setString(3, item.chapter);
            dao.updateMeasureStatement
                    .setString(4, item.factorName);
            dao.updateMeasureStatement
                    .setString(5, item.description);
            dao.updateMeasureStatement
                    .setString(6, item.remark);

            dao.updateMeasureStatement
                    .setInt(7, item.riskId);

            dao.updateMeasureStatement.execute();
            connectionManager.commit();
            return true;
        }
        catch (SQLException sqle)
        {
            AppLogger.logException(this, sqle);
            try
            {
                connectionManager.rollback();
            }
            catch (SQLException rollbackError)
            {
                AppLogger.logException(this, sqle);
            }
        }
        finally
        {
            connectionManager.release();
        }
        return false;
    }

}
