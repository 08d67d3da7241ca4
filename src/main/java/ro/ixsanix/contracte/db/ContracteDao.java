/*
 * Keeps the SQL for the contracte and contracte_facturare tables ready as prepared statements on
 * one connection. The constructor builds them once, and callers then bind parameters and execute
 * them again and again. billableItemsToJson makes the JSON text that goes into the billable_items
 * parameter, which is cast to json.
 */
package ro.ixsanix.contracte.db;

import com.google.gson.Gson;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import ro.ixsanix.contracte.ContractBillableItem;
import ro.ixsanix.contracte.ContractStatus;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class ContracteDao implements StatementHolder {

  /**
   * Statements are prepared on this connection, so it has to be set before buildPreparedStatements
   * runs; the constructor sets it first for this reason.
   */
  public DbConnection connection;

  public PreparedStatement insertContractStatement;
  public PreparedStatement updateContractStatement;
  public PreparedStatement insertBillingStatement;

  private PreparedStatement updateStatusStatement;

  public ContracteDao(DbConnection conn) {
    connection = conn;
    buildPreparedStatements();
  }

  @Override
  public void buildPreparedStatements() {
    // Takes five parameters in column order, with the invoice id last.
    insertBillingStatement = connection
        .prepare("insert into contracte_facturare (id_contract, tip_invoice, invoice_period_start, invoice_period_end, id_factura ) values ( ?, ? , ? , ? , ?)");

    // Takes fifteen parameters; the thirteenth is the JSON text from billableItemsToJson, which
    // the database casts to json.
    insertContractStatement = connection
        .prepare("insert into contracte ( contract_type, id_furnizor, id_client, starts_at, expires_at, first_invoice, renew_days, template, tip_numar, numar_contract, contract_status, invoice_line2_format, billable_items, contract_details, nr_puncte_lucru) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, cast(? as json) , ?, ?)");

    // Has the same first fifteen parameters as the insert, with the contract id as the sixteenth.
    updateContractStatement = connection
        .prepare("update contracte set contract_type = ?, id_furnizor = ?, id_client = ?, starts_at = ?, expires_at = ?, first_invoice = ?, renew_days = ?, template = ?, tip_numar = ?, numar_contract = ?, contract_status = ?,invoice_line2_format = ?, billable_items = cast(? as json), contract_details = ?, nr_puncte_lucru = ? where id = ? ");

    updateStatusStatement = connection
        .prepare("update contracte set contract_Status = ? where id = ?");
  }

  /**
   * Writes the numeric code of the status to the row with this id; if no row matches, nothing
   * changes.
   */
  public final void updateStatus(ContractStatus stat, int id) throws SQLException {
    updateStatusStatement.setInt(1, stat.getCode());
    updateStatusStatement.setInt(2, id);
    updateStatusStatement.execute();
  }

  /**
   * Serializes the list with Gson, so an empty list gives "[]" and a null list gives "null".
   */
  public static String billableItemsToJson(List<ContractBillableItem> lines) {
    Gson gson = new Gson();
    return gson.toJson(lines);
  }

}
