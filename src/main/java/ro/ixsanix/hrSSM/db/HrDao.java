/*
 * Reads and writes the HR tables for employment contracts, job titles, contract modulations and
 * the operation history over JDBC. An instance prepares its statements once through the
 * DbConnection it is given and exposes most of them as public fields, so callers bind parameters
 * and execute them directly. The static finders instead build SQL text from a Hashtable of
 * filters, adding each filter that is present as a condition, and then map the rows into
 * HrOperationRecord or HrContractMunca objects. History rows hold contract snapshots and fill-in
 * texts as JSON that is encrypted on insert and decrypted in SQL by no_crypt_value with the master
 * key.
 */
package ro.ixsanix.hrSSM.db;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.postgresql.util.Base64;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrFunctie;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.HrWorkShiftRule;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLauncher2;
import unnamed.DbConnection;
import unnamed.FillinTextsType;
import unnamed.LabelConstants;
import unnamed.HrOperationRecord;
import unnamed.SqlUtils;
import unnamed.StatementHolder;
import unnamed.StringUtils;
import unnamed.DatabaseManager;

/**
 * Each public statement field is set only once buildPreparedStatements has run, which the
 * constructor does. All callers of one instance share those statements and their bound parameters.
 */
public class HrDao implements StatementHolder {

    private DbConnection statementFactory;
    public PreparedStatement insertContractStatement;
    public PreparedStatement selectAllFunctiiStatement;
    public PreparedStatement selectFunctieByIdStatement;
    public PreparedStatement insertFunctieStatement;
    public PreparedStatement updateContractStatement;
    public PreparedStatement insertHistoryStatement;
    private PreparedStatement selectHistoryFileStatement;
    public PreparedStatement updateHistoryDocumentStatement;
    public PreparedStatement selectFunctieByNameStatement;
    public PreparedStatement insertModulationStatement;
    public PreparedStatement selectModulationsStatement;
    public PreparedStatement deleteHistoryStatement;
    // SQL expression that encrypts a bound parameter with the master key, bound as the next parameter
    private String cryptExpression = 
            " encrypt(? ::bytea, ? ::bytea, 'aes')::text ";

    @Override
    public void buildPreparedStatements() {
        statementFactory.prepareStatement( "delete from hr_contracte_munca_modulations where id = ?" );
        statementFactory.prepareStatement( "update hr_contracte_munca_modulations set " +
                "details = ?, start_modulation = ?, end_modulation = ? where id = ?" );
        // Binds three parameters: the contract id, then two dates compared against
        // start_modulation and end_modulation, in that order.
        selectModulationsStatement = statementFactory.prepareStatement( 
        		"select * from hr_contracte_munca_modulations where id_cm = ? and ((start_modulation <=?) OR (end_modulation >= ?))" );
        // Five parameters, in column order: id_cm, modulatie, details, start_modulation,
        // end_modulation.
        insertModulationStatement = statementFactory.prepareStatement( "insert into hr_contracte_munca_modulations(id_cm,modulatie,details,start_modulation,end_modulation) values (?,?,?,?,?)" );
        updateHistoryDocumentStatement = statementFactory.prepareStatement( "update hr_history set id_document_generat = ? where id = ?" );
        // Takes twenty parameters in the listed column order. updateContractStatement below lists
        // the same twenty columns in the same order and adds the row id as parameter 21, so the
        // first twenty bindings are the same for both statements.
        insertContractStatement = statementFactory.prepareStatement( "insert into hr_contracte_munca " +
                "(id_angajat, id_companie, functie, ore, contract_tip, contract_status, " + 
                "tip_program, contract_start, contract_end, salariu_brut, locul_muncii, " +
                "id_titular, contract_numar, orar, articol_modificare, cerere_modificare, " +
                "modificare_start, modificare_stop, incepere_munca, orar_nou) " +
                "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        updateContractStatement = statementFactory.prepareStatement( "update hr_contracte_munca set id_angajat = ?, id_companie = ?, " + 
                "functie = ?, ore = ?, contract_tip = ?, contract_status = ?, tip_program = ?, contract_start = ?, contract_end = ?," + 
                "salariu_brut = ?, locul_muncii = ?, id_titular = ?, contract_numar = ?, " +
                "orar = ?, articol_modificare = ?, cerere_modificare = ?, modificare_start = ?, " +
                "modificare_stop = ?, incepere_munca = ? , orar_nou = ? where id = ?");
        // Two parameters: denumire, then cod_cor.
        insertFunctieStatement = statementFactory.prepareStatement( "insert into hr_functii (denumire,cod_cor) values ( ?, ? )" );
        // Each of the three job title selects adds denumire_fara_diacritice, the name with accents
        // removed by the PostgreSQL unaccent function, so a row from any of them has every column
        // readFunctie reads.
        selectAllFunctiiStatement = statementFactory.prepareStatement( "select *, unaccent(denumire) as denumire_fara_diacritice from hr_functii " );
        selectFunctieByIdStatement = statementFactory.prepareStatement( "select *, unaccent(denumire) as denumire_fara_diacritice from hr_functii where id = ?" );  
        // Both sides are lowercased, so a search for Abc also finds ABC; several rows can come
        // back if stored names differ only by case.
        selectFunctieByNameStatement = statementFactory.prepareStatement( "select *, unaccent(denumire) as denumire_fara_diacritice from hr_functii where lower(denumire) = lower(?)" );

        // Parameter order is id_cm, id_document_Generat, then a value and key pair for
        // old_contract (3, 4), new_contract (5, 6) and fillin_texts (7, 8), then operatie (9),
        // added_by (10) and dateadded (11). The crypt column is fixed to 'C' and use_base64 to
        // true; findHistory reads both flags back when it decodes these rows.
        insertHistoryStatement = statementFactory.prepareStatement( 
                new StringBuilder( "insert into hr_history (id_cm, id_document_Generat, old_contract, new_contract, fillin_texts, operatie, added_by, crypt, dateadded, use_base64) values " +
                        "(?, ?, " ).append( cryptExpression ).append( ", " ).append( cryptExpression ).append( ", " ).append( cryptExpression ).
                        append( ", ?, ?, 'C', ?, true )" ).toString() );
        deleteHistoryStatement = statementFactory.prepareStatement( "delete from hr_history where id = ?" );        
        // Used by getDocumentInfo; the inner join yields no row when the history entry has no
        // generated document.
        selectHistoryFileStatement = statementFactory.prepareStatement( "select files.id, files.title from files " +
                "inner join hr_history on hr_history.id_document_generat = files.id where hr_history.id = ?" );
        statementFactory.prepareStatement( "select coalesce(hr_history.id_document_generat, -1) as id_document_generat_, * from hr_history where id = ?" );
        
    }

    
    /**
     * The statements are prepared inside the constructor, so the factory must already be able to
     * prepare statements when an instance is created.
     */
    public HrDao( DbConnection factory )
    {
        statementFactory = factory;
        buildPreparedStatements();
    }
    
    
    /**
     * Recognised filter keys are Companie, the start and stop labels, Operatie, Template, document
     * ID and IdContractMunca. A missing key adds no condition, so an empty table returns every
     * history row. Values are cast to fixed types, so a value of the wrong type in the map throws
     * ClassCastException.
     */
    public static Vector<HrOperationRecord> findHistory( Hashtable filters, Connection connection ) throws SQLException
    {
        ClientPersJuridica company = (ClientPersJuridica)filters.get( "Companie" );
        Vector<HrOperationRecord> results = new Vector<HrOperationRecord>();
        
        // id_document_generat_ turns a missing document into -1, so the record gets -1 rather than
        // the 0 that getInt returns for SQL null. The three noCryptColumn items each add one ?
        // placeholder.
        String query = new StringBuilder( "select coalesce(hr_history.id_document_generat, -1) as id_document_generat_, " ).
                append( "hr_history.*,").
                append( noCryptColumn( "hr_history.old_contract", "old_contract_", "," ) ).
                append( noCryptColumn( "hr_history.new_contract", "new_contract_", "," ) ).
                append( noCryptColumn( "hr_history.fillin_texts", "fillin_texts_", "," ) ).
                append( " hr_history.use_base64,  files.title as filename_ from hr_history left outer join files on " +
                                    "hr_history.id_document_generat = files.id ").toString();
        
        // The contract table is joined only when filtering by company, because only the
        // cm.id_companie condition below needs it.
        if ( company != null )
            query = query + " inner join hr_contracte_munca cm on hr_history.id_cm = cm.id ";
        
        // The always-true condition lets every later filter begin with and, whichever filters are
        // present.
        query = query + " where 1 = 1 ";
        
        Date date = (Date)filters.get( LabelConstants.startLabel );
        
        if ( date != null )
        {
            // The start bound is inclusive and the stop bound exclusive, so a start at one
            // midnight and a stop at the next covers exactly that day. Timestamp.toString gives a
            // yyyy-mm-dd hh:mm:ss literal that PostgreSQL reads as a timestamp.
            query = query + " and dateadded >= '" + new Timestamp( date.getTime() ) + "'";
        }
        
        date = (Date)filters.get( LabelConstants.stopLabel );
        
        if ( date != null )
        {
            query = query + " and dateadded < '" + new Timestamp( date.getTime() ) + "'";
        }
        
        if ( company != null )
        	query = query + " and cm.id_companie = " + company.getIdPersJuridica();
        
        HrTipOperatie operation = (HrTipOperatie)filters.get( "Operatie" );
        
        if ( operation != null )
        	query = query + " and hr_history.operatie = '" + operation + "'";
        
        String template = (String)filters.get( "Template" );
        
        // Quotes are doubled for the SQL literal and the value is wrapped in %, so a Template of
        // offer matches any title that contains offer; % or _ typed in the value still act as
        // wildcards.
        if ( template != null )
            query = query + " and files.title like '%" + template.replace( "'", "''" ) + "%'";
        
        Integer documentId = (Integer)filters.get( "document ID" );
        
        if ( documentId != null )
        	query = query + " and hr_history.id = " + documentId;

        Integer contractMunca = (Integer)filters.get( "IdContractMunca" );
        
        if ( contractMunca != null )
        	query = query + " and hr_history.id_cm = " + contractMunca;
        
        PreparedStatement statement = connection.prepareStatement( query );
        // The three decrypted columns take the master key as parameters.
        for ( int i = 1; i <= 3; i++ )
            statement.setString( i, AppLauncher2.masterKeyValue );
        ResultSet rst = statement.executeQuery();
        
        while (rst.next()) {
            HrOperationRecord record = new HrOperationRecord();
            
            record.id = rst.getInt( "id" );
            record.idContractMunca = rst.getInt( "id_cm" );
            record.idDocumentGenerat = rst.getInt( "id_document_generat_" );
            record.dateadded = rst.getTimestamp( "dateadded" );
            boolean useBase64 = rst.getBoolean( "use_base64" );
            // A new Gson is built for each row. Its WorkShiftRuleDeserializer adapter sends any
            // HrWorkShiftRule inside the contract JSON through buildFromJsonObject, and dates in
            // the JSON are parsed with the underscore-separated pattern set here.
            Gson gson = new GsonBuilder()
            .registerTypeAdapter(Exception.class, new ExceptionSerializer())
            .registerTypeAdapter( Parameter.class, new ParameterSerializer() )                                       
            .setDateFormat( "yyyy_MM_dd_HH_mm_ss_SSS" )
            .registerTypeAdapter( HrWorkShiftRule.class, new WorkShiftRuleDeserializer() )
            .create();
            String data = rst.getString( "old_contract_" );
            HrContractMunca contract = null;
            
            // A value that Validators.correctString rejects leaves the snapshot null and is not
            // parsed.
            if ( Validators.correctString(data) )
            {
                // The text is decrypted in SQL first; when use_base64 is true, decodeContent then
                // decodes it from Base64 before Gson parses it.
                contract = gson.fromJson( decodeContent( useBase64, data ), HrContractMunca.class );
            }
            record.oldContract = contract;

            data = rst.getString( "new_contract_" );
            contract = null;
            
            if ( Validators.correctString(data) )
            {                       
                contract = gson.fromJson( decodeContent( useBase64, data ), HrContractMunca.class );
            }
            record.newContract = contract;

            // Fill-in texts are parsed with the generic map type from FillinTextsType rather than
            // a class, which yields a String to Object map.
            Type mapType = new FillinTextsType().getType();
            data = rst.getString( "fillin_texts_" );
            
            Map<String,Object> map = null;
            
            if ( Validators.correctString(data) ) {
                map = gson.fromJson( decodeContent( useBase64, data ), mapType );
            }
            
            record.fillinTexts = map;
            // valueOf throws IllegalArgumentException for a name that is not a constant and
            // NullPointerException for a null column; either one ends the whole search.
            record.operation = HrTipOperatie.valueOf( rst.getString( "operatie" ) );
            // filename_ comes from the left outer join, so it is null when the entry has no file.
            record.documentName = rst.getString( "filename_" );
            record.addedBy = rst.getString( "added_by" );
            
            results.add( record );
        }

        rst.close();

        return results;

    }

    /**
     * new String decodes the bytes with the platform default charset, so non-ASCII text comes back
     * intact only if that charset matches the one used to encode it.
     */
    private static String decodeContent(boolean use_base64, String data) {
        if ( use_base64 ) {
            return new String( Base64.decode( data ) );
        } else {
            return data;
        }
    }

    
    /**
     * Expects a row from one of the hr_functii selects, because denumire_fara_diacritice exists
     * only there, as a computed column.
     */
    public static HrFunctie readFunctie( ResultSet rst ) throws SQLException
    {
        HrFunctie result = new HrFunctie();
        
        result.setId( rst.getInt( "id" ) );
        result.setNume( rst.getString( "denumire" ) );
        result.setDenumireFaraDiacritice( rst.getString( "denumire_fara_diacritice" ) );
        result.setCodCOR( rst.getString( "cod_cor" ) );

        return result;
    }

    
    /**
     * Recognised keys are Companie, Functie, StatusContract, TipContract, IdContractMunca,
     * NumarContract, TipProgram, the two hour bounds and the two salary bounds; keys that are
     * absent add no condition. Unlike findHistory, this method takes its connection from the
     * DatabaseManager session.
     */
    public static Vector<HrContractMunca> findContracts( Hashtable filters ) throws SQLException
    {
        Vector<HrContractMunca> results = new Vector<HrContractMunca>();
        
        // Deleted contracts are always excluded. Even a StatusContract filter of DELETED therefore
        // returns an empty list, since the query then asks for a status that is both not in the
        // DELETED code and equal to it.
        String query = new StringBuilder( "select * from hr_contracte_munca where contract_status not in ( " ).
                append( HrStatusContract.DELETED.getCod() ).append( ") ").toString();
        
        ClientPersJuridica company = (ClientPersJuridica)filters.get( "Companie" );
        
        if ( company != null )
        {
        	query = query + " and hr_contracte_munca.id_companie = " + company.getIdPersJuridica();
        }

        HrFunctie functie = (HrFunctie)filters.get( "Functie" );
        
        if ( functie != null )
        {
        	query = query + " and functie = " + functie.getId();
        }

        HrStatusContract status = (HrStatusContract)filters.get( "StatusContract" );
        
        if ( status != null )
        {
        	query = query + " and contract_status = " + status.getCod();
        }

        HrTipContract type = (HrTipContract)filters.get( "TipContract" );
        
        if ( type != null )
        {
        	query = query + " and contract_tip = " + type.getCod();
        }

        Integer idContract = (Integer)filters.get( "IdContractMunca" );
        
        if ( idContract != null )
        {
        	query = query + " and id = " + idContract;
        }
        
        String contractNumar = (String)filters.get( "NumarContract" );
        
        if ( contractNumar != null )
        {
        	// The column is lowercased before the substring match and the filter's quotes are
        	// doubled; the filter text is otherwise used as given.
        	query = query + " and lower(contract_numar) like '%" + contractNumar.replace( "'", "''" ) + "%'";
        }
        
        HrTipProgram tipProgram = (HrTipProgram)filters.get( "TipProgram" );
        
        if ( tipProgram != null )
        {
        	query = query + " and tip_program = " + tipProgram.getCod();
        }
        
        Double min = (Double)filters.get( "Ore minim" );
        
        // Lower bounds are inclusive and upper bounds exclusive, for hours and salary alike: a
        // minimum of 4 and a maximum of 8 keeps contracts with at least 4 but fewer than 8 hours.
        if ( min != null )
        	query = query + " and ore >= " + StringUtils.formatDouble( min );

        Double max = (Double)filters.get( "Ore maxim" );
        
        if ( max != null )
        	query = query + " and ore < " + StringUtils.formatDouble( max );
        
        min = (Double)filters.get( "Salariu mai mare de" );
        
        if ( min != null )
        	query = query + " and salariu_brut >= " + StringUtils.formatDouble( min );

        max = (Double)filters.get( "Salariu mai mic de" );
        
        if ( max != null )
        	query = query + " and salariu_brut < " + StringUtils.formatDouble( max );
        
        
        query = query + " order by contract_start";

        ResultSet rst = SqlUtils.query(query, DatabaseManager.getInstance().getSession().connection);

        while (rst.next()) {
            HrContractMunca contract = new HrContractMunca();
            
            // getInt returns 0 for a SQL null, so a missing id_titular or other id shows up as 0
            // rather than null.
            contract.setIdTitular( rst.getInt( "id_titular" ) );
            contract.setIdAngajat( rst.getInt( "id_angajat" ) );
            contract.setIdCompanie( rst.getInt( "id_companie" ) );
            contract.setIdFunctie( rst.getInt( "functie" ) );
            contract.setStatusContract( HrStatusContract.getByCode( rst.getInt( "contract_status" ) ) );
            contract.setSalariuBrut( rst.getDouble( "salariu_brut" ) );
            contract.setOre( rst.getDouble( "ore" ) );
            contract.setNumarContract( rst.getString( "contract_numar" ) );
            contract.setLoculMuncii( rst.getString( "locul_muncii" ) );
            contract.setTipProgram( HrTipProgram.getByCode( rst.getInt( "tip_program" ) ) );
            contract.setTipContract( HrTipContract.getByCode( rst.getInt( "contract_tip" ) ) );
            // The orar column is parsed into an HrWorkShiftRule here, while orar_nou is kept as
            // its raw string.
            contract.setProgramPeOre(HrWorkShiftRule.buildFromString( rst.getString( "orar" ) ) );
            contract.setProgramPeOreNEWString(rst.getString("orar_nou" ));
            contract.setDataStart( rst.getDate( "contract_start" ) );
            contract.setDataStop( rst.getDate( "contract_end" ) );
            contract.setDataIncepere( rst.getDate( "incepere_munca" ) );
            contract.setArticolModificare( rst.getString( "articol_modificare" ) );
            contract.setDataStopModificare( rst.getTimestamp( "modificare_stop" ) );
            contract.setDataStartModificare( rst.getTimestamp( "modificare_start" ) );
            contract.setId( rst.getInt( "id" ) );
            
            results.add( contract );
        }

        rst.close();

        return results;

    }

    
    /**
     * Returns an empty table when the history entry has no generated document. If several rows
     * matched, the id and title of the last row would remain.
     */
    public final Hashtable getDocumentInfo( int idHistory ) throws SQLException
    {
        selectHistoryFileStatement.setInt( 1, idHistory );
        
        Hashtable info = new Hashtable();
        
        ResultSet rst = selectHistoryFileStatement.executeQuery();
        
        while ( rst.next() )
        {
            int idDocument = rst.getInt( "id" );
            String title = rst.getString( "title" );
            
            info.put( "id", idDocument );
            info.put( "title", title );
        }
        
        return info;
    }

    
    /**
     * Builds a select item that decrypts column with the master key, a parameter, according to the
     * row's crypt flag; tail is appended as given.
     */
    private static String noCryptColumn( String column, String alias, String tail )
    {
        StringBuilder result = new StringBuilder( " no_crypt_value( " );
        
        // For hr_history.new_contract with alias new_contract_ and a comma as tail, this yields
        // no_crypt_value( hr_history.new_contract, crypt, ?)  as new_contract_, where the
        // unqualified crypt is the row's flag and the ? takes the key.
        result.append( column ).append( ", crypt, ?) " );
        result.append( " as " ).append( alias );
        result.append( tail );

        return result.toString();
        
    }
    
}
