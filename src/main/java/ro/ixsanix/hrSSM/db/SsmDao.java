/*
 * Reads and writes a client's workplace-safety data: risk customisations, prevention measures, the
 * risk catalogue and the periodic instruction schedule. The constructor prepares seven reusable
 * statements through the supplied DbConnection, and callers bind and execute them through the
 * public fields. The two query methods instead build SQL text and run it through SqlUtils.query:
 * one collects the scheduled months for each instruction code, the other maps a client's
 * prevention measures into RiskDetail objects.
 */
package ro.ixsanix.hrSSM.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLauncher2;
import unnamed.DbConnection;
import unnamed.GroupedItem;
import unnamed.RiskDetail;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

public class SsmDao implements StatementHolder{

	private DbConnection connectionFactory;
	
	//SSM
	public PreparedStatement catalogStatement;
	public PreparedStatement insertRiskStatement;
	public PreparedStatement insertMeasureStatement;
	public PreparedStatement updateRiskStatement;
	public PreparedStatement updateMeasureStatement;
	public PreparedStatement insertTopicStatement;
	public PreparedStatement deleteTopicStatement;

	public SsmDao(DbConnection connectionFactory) {
		// encryption fragment; built but not kept
		new StringBuilder(" encrypt(? ::bytea, '").append(AppLauncher2.masterKeyValue).append("', 'aes')::text ");
		// Must be assigned before buildPreparedStatements runs, because that method prepares every
		// statement through this field.
		this.connectionFactory = connectionFactory;

		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements(){
		// Parameters bind in column order with the row id last: client, risk, active, probability,
		// level, then id at position 6.
		updateRiskStatement = connectionFactory.prepareStatement("update ssm_personalizare_riscuri set id_client = ?, id_risc = ?, active = ?, " 
				+ "probabilitate = ?, nivel  = ? where id = ?");
		// Seven parameters: client, risk, measure type, needed actions, deadline, responsible
		// person, and the row id at position 7.
		updateMeasureStatement = connectionFactory.prepareStatement("update ssm_masuri_preventie set id_client = ?, id_risc = ?, tip_masura = ?, " +
				"actiuni_necesare = ?, termen_realizare = ?, persoana_responsabila = ? where id = ?"); 
		
		insertRiskStatement = connectionFactory.prepareStatement("insert into ssm_personalizare_riscuri ( "
				+ "id_client, id_risc, active, probabilitate, nivel ) values ( ? , ? ,? ,? ,?)");
		insertMeasureStatement = connectionFactory.prepareStatement("insert into ssm_masuri_preventie ( "
				+ "id_client, id_risc, tip_masura, actiuni_necesare, termen_realizare, persoana_responsabila ) values ( ? , ? ,? ,? ,?, ?)");
		// Both placeholders take the same value: binding 5 to each returns only row 5, while
		// binding -1 to each makes the second test true and returns the whole catalogue.
		catalogStatement = connectionFactory.prepareStatement("select * from ssm_catalog_riscuri where (id = ? or ? = -1)");
		insertTopicStatement = connectionFactory.prepareStatement("insert into ssm_tematica_periodica (id_client, month, instruction_code, grupa) values (?,?,?, ?)");
		// A row is deleted only when all four columns filled by insertTopicStatement match, so a
		// delete bound with the same four values undoes that insert.
		deleteTopicStatement = connectionFactory.prepareStatement("delete from ssm_tematica_periodica " +
				"where id_client = ? and month = ? and instruction_code = ? and grupa = ?");
	}

	// SSM ***************************************************************************************************************************************************************
	
	public final Vector<GroupedItem> findInstructionsWithMonths(int clientId, String grupa, Vector<String> instructionRows) throws SQLException{
		//values ('M1'),('M2')
		StringBuilder values = new StringBuilder();
		// Each code becomes a one-row VALUES tuple with embedded quotes doubled; rows M1 and O'K
		// give ('M1'),('O''K'), and the trailing comma is cut below.
		instructionRows.stream().forEach( row ->{
			values.append(new StringBuilder("('").append(String.valueOf(row).replace("'", "''")).append("'),"));
		});
		String inClause = values.toString();
		// Every tuple adds at least five characters, so the trim is skipped only when
		// instructionRows is empty.
		if(values.length() > 1){
			inClause = inClause.substring( 0 , inClause.length() -1 );
		}
		// The VALUES list drives a left outer join, so each requested code yields a row even
		// without schedule entries, with its months comma-joined or an empty string. When grupa
		// passes Validators.correctString and is not "All" in any case, only groups containing it
		// as a substring are joined. Grouping also uses the group, so a code with entries in
		// several groups yields several rows.
		StringBuilder query = new StringBuilder("select cod, coalesce(string_agg(month, ',') , '')  as luni_bifate , coalesce(grupa, '') as grupa_ from ")
				.append("(select cod from (values ").append(inClause)
				.append(") AS t(cod) )  ss_  left outer join ssm_tematica_periodica stp on (stp.instruction_code = ss_.cod and stp.id_client = ")
				.append(clientId)
				.append(Validators.correctString(grupa) && !grupa.equalsIgnoreCase("All") ? " and grupa like '%" + grupa.replace("'", "''") + "%'" : "")
				.append(") where 1=1")
				.append(" group by cod, id_Client, grupa_ order by cod");
		
		String sStmt = query.toString();
		System.out.println(sStmt);
		Vector<GroupedItem> ret = new Vector<>();
		ResultSet r = SqlUtils.query(sStmt, connectionFactory);
		while(r.next()){
			GroupedItem item = new GroupedItem();
			item.key = r.getString("cod");
			item.priority = clientId;
			item.group = r.getString("grupa_");
			String monthString = null;
			// Months become a presence map with each month as both key and value: "M1,M3" gives
			// {M1=M1, M3=M3}.
			if(Validators.correctString(monthString = r.getString("luni_bifate"))){
				String [] monthArray = monthString.split(",");
				for(String m : monthArray){
					item.values.put(m, m);
				}
			}
			ret.add(item);
		}
		r.close();
		return ret;
	}

	public static Vector<RiskDetail> loadPreventionMeasures(Hashtable criteria, Connection connection) throws SQLException {
		Vector<RiskDetail> ret = new Vector<>();
		// Requires a ClientPersJuridica under "Companie"; with no entry getId throws
		// NullPointerException, and another type fails the cast.
		ClientPersJuridica selectedCompany = (ClientPersJuridica) criteria.get( "Companie") ;
		StringBuilder baseQuery = new StringBuilder("select * from ssm_masuri_preventie mp ") 
				.append(" where mp.id_client = ").append(selectedCompany.getId());
		String query = baseQuery.toString();
		ResultSet r = SqlUtils.query(query, connection);
		while(r.next()){
			// Columns land in RiskDetail fields with other names: id to riskId, id_risc to
			// categoryId, actions to factorName, responsible person to remark, deadline to
			// description, measure type to chapter.
			RiskDetail detail = new RiskDetail();
			detail.riskId = r.getInt("id");
			detail.clientId = r.getInt("id_client");
			detail.categoryId = r.getInt("id_risc");
			detail.factorName = r.getString("actiuni_necesare");
			detail.remark = r.getString("persoana_responsabila");
			detail.description = r.getString("termen_realizare"); 
			detail.chapter = r.getString("tip_masura");
			ret.add(detail);
		}
		r.close();
		
		return ret;
	}

}
