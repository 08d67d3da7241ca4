/*
 * Holds the prepared SQL statements for production process instances and for their input and
 * output stock items, all on one database connection. The constructor only stores the connection,
 * so buildPreparedStatements must run before any statement field is used; callers then bind
 * parameters and execute the public fields directly.
 */
package ro.ixsanix.productieprocess;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class ProductieProcessDao implements StatementHolder
{
	private DbConnection connection;
	public PreparedStatement insertInstance;
	public PreparedStatement updateInstance;
	public PreparedStatement insertInputItem;
	public PreparedStatement updateInputItem;
	public PreparedStatement selectInputItems;
	public PreparedStatement insertOutputItem;
	public PreparedStatement updateOutputItem;
	public PreparedStatement selectOutputItems;
	public PreparedStatement selectInstance;
	public PreparedStatement deleteInputItem;
	public PreparedStatement deleteOutputItem;
	public ProductieProcessDao(DbConnection connection)
	{
		this.connection = connection;
	}
	@Override
	public void buildPreparedStatements()
	{
		deleteInputItem=connection.prepare("delete from productie_process_input_items where id = ?");
		deleteOutputItem=connection.prepare("delete from productie_process_output_items where id = ?");
		// The ?::jsonb casts, which are PostgreSQL syntax, turn the bound KPI parameter into a
		// jsonb value when it is stored.
		insertInstance=connection.prepare("insert into productie_process_instance(template_name,details,process_kpi,state,id_produs_reteta,id_magazie, dateadded, productie_number) values (?,?,?::jsonb,?,?,?,?,?)");
		updateInstance=connection.prepare("update productie_process_instance set datefinished = ?, details = ?, process_kpi = ?::jsonb, state = ? , productie_number = ? where id = ?");
		// Binding -1 to both parameters returns every instance, and any other id returns only that
		// row; id_produs_reteta_ gives -1 where id_produs_reteta is null.
		selectInstance=connection.prepare("select *, coalesce(id_produs_reteta,-1) as id_produs_reteta_ from productie_process_instance where ( id = ? or ? = -1 )");
		insertInputItem=connection.prepare("insert into productie_process_input_items ( id_productie_instance, id_lot_input, id_stock, qty ) values ( ?, ?, ?, ?)");
		updateInputItem=connection.prepare("update productie_process_input_items set qty=? where id = ?");
		// The inner join on stocks leaves out items that have no matching stock row, while the
		// left join on loturi keeps items without a lot and gives them null lot columns.
		selectInputItems=connection.prepare("select ppii.*, stocks.label as nume_stock_ , loturi.lot_nr, loturi.lot_expirare, loturi.lot_codbare, loturi.lot_receptie, loturi.id_furnizor from productie_process_input_items ppii inner join stocks on ppii.id_stock = stocks.id left outer join loturi on ppii.id_lot_input = loturi.id where id_productie_instance = ?");
		insertOutputItem=connection.prepare("insert into productie_process_output_items (id_productie_instance, id_lot_output, temp_item_kpi, id_stock, qty) values (?,?,?::jsonb,?,?)");
		// Unlike input items, output item updates also rewrite the output lot and the processed
		// column.
		updateOutputItem=connection.prepare("update productie_process_output_items set temp_item_kpi = ?::jsonb, qty = ?, id_lot_output = ?, processed = ? where id = ?");
		selectOutputItems=connection.prepare("select ppoi.*, stocks.label as nume_stock_ , loturi.lot_nr, loturi.lot_expirare, loturi.lot_codbare, loturi.lot_receptie, loturi.id_furnizor  from productie_process_output_items ppoi inner join stocks on ppoi.id_stock = stocks.id left outer join loturi on ppoi.id_lot_output = loturi.id where id_productie_instance = ?");
		

	}
	

}
