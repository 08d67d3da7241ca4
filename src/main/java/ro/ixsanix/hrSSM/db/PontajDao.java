/*
 * Stores and summarises clock punches per employment contract in hr_pontaj_punch. The constructor
 * prepares a delete of one contract's punches within a punch_in range and an insert of a single
 * punch, exposed as public fields for callers to bind. getPunchDurations builds a grouping query
 * that joins each contract's punches of one type into a single text, after idList has checked that
 * every requested id is a number.
 */
package ro.ixsanix.hrSSM.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

import unnamed.DbConnection;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

public class PontajDao implements StatementHolder {

    private DbConnection statementFactory;
    public PreparedStatement deletePunchStatement;
    public PreparedStatement insertPunchStatement;
    

    public PontajDao( DbConnection factory )
    {
        statementFactory = factory;
        buildPreparedStatements();
    }

    
    @Override
    public void buildPreparedStatements() {

        // Binds the contract id, then a start that punch_in must reach and a stop it must stay
        // below; this is the same half-open range that getPunchDurations uses.
        deletePunchStatement = statementFactory.prepareStatement( "delete from hr_pontaj_punch where id_cm = ? and punch_in >= ? and punch_in < ?" );
        // Five parameters, in column order: contract id, punch in, punch out, type code and parent
        // id.
        insertPunchStatement = statementFactory.prepareStatement( "insert into hr_pontaj_punch ( id_cm, punch_in, punch_out, type_ , id_parent ) values ( ? , ?, ?, ?, ? )" );
        
        statementFactory.prepareStatement( "select punch_out from hr_pontaj_punch where id_cm = ? and punch_out < ? order by punch_out desc limit 1" );
    }

    
    /**
     * Returns, for each contract id, a map from interval type to the aggregated text; contracts
     * with no punches in the range get no entry. Both map levels keep the query's order, contract
     * id and then type, and both are synchronized wrappers.
     */
    public final Map<Integer,Map<HrPontajIntervalType, String>> getPunchDurations( String idsToFind, Date startDate, Date stopDate ) throws SQLException
    {
        Map<Integer,Map<HrPontajIntervalType, String>> results = Collections.synchronizedMap( new LinkedHashMap<Integer,Map<HrPontajIntervalType, String>>() );
        
        String query = new StringBuilder( "select id_cm, type_, \n" ).
        append( "string_agg (  \n" ).
        append( "extract(day from punch_in) || '|' || extract(hour from punch_in) || ':' || extract(minute from punch_in) \n").
        append( "|| '|' || extract(hour from punch_out) || ':' || extract(minute from punch_out) \n" ).
        append( "|| '|' || (punch_out::timestamp - punch_in::timestamp)/60 , ';' order by punch_in ) as durata \n" ).
        append( "from  hr_pontaj_punch hrp \n" ).
        append( "where id_cm in " ).append( idList( idsToFind ) ).append( " and punch_in >= '" ).append( new Timestamp( startDate.getTime() ) ).
        append( "' and punch_in < '" ).append( new Timestamp( stopDate.getTime() ) ).
        append( "' group by id_cm, type_  order by id_cm, type_" ).toString();
        
        System.out.println( query );
        
        ResultSet rst = SqlUtils.query(query, statementFactory);
        
        while ( rst.next() )
        {
            Integer idCm = rst.getInt( "id_cm" );
            HrPontajIntervalType type = HrPontajIntervalType.getByCode( rst.getInt( "type_" ) );
            
            Map<HrPontajIntervalType, String> intervals = results.get( idCm );
            
            if ( intervals == null )
            {
                intervals = Collections.synchronizedMap( new LinkedHashMap<HrPontajIntervalType, String>() );
                results.put( idCm, intervals );
            }
            
            intervals.put( type, rst.getString( "durata" ) );
        }
        
        rst.close();
        
        return results;
    }

    
    /**
     * Accepts an optional outer pair of parentheses around comma-separated numbers and returns
     * them in a normal form: (3, 7,12) becomes (3, 7, 12). An empty list such as "" or "()" splits
     * into one empty part that fails to parse, so it throws SQLException, as does any non-numeric
     * part such as 3a.
     */
    private static String idList( String ids ) throws SQLException
    {
        String body = ids.trim();
        
        if ( body.startsWith( "(" ) && body.endsWith( ")" ) )
            body = body.substring( 1, body.length() - 1 );
        
        String[] parts = body.split( "," );
        StringBuilder list = new StringBuilder( "(" );
        
        for ( int i = 0; i < parts.length; i++ )
        {
            if ( i > 0 )
                list.append( ", " );
            
            try
            {
                list.append( Long.parseLong( parts[i].trim() ) );
            }
            catch ( NumberFormatException e )
            {
                throw new SQLException( "Invalid id list: " + ids );
            }
        }
        
        return list.append( ")" ).toString();
    }
    
}
