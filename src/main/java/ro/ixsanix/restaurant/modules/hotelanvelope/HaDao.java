/*
 * Wraps one DbConnection and a fixed set of prepared statements for the tyre hotel tables. The
 * constructor stores the connection and then prepares every statement once, so all later calls
 * rebind parameters on the same statement objects. readRecord, findIdByCode, insertItem and search
 * run their work here, while callers use the public statements directly. A record's tyres live in
 * hotel_anvelope_elemente keyed by id_fisa, which deleteItemsStatement clears as a whole.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.FisaRecord;
import unnamed.HotelAnvelopeRecord;
import unnamed.StatementHolder;

/**
 * Data access for the tyre hotel: tyre models (hotel_anvelope_modele), the tyres known by their
 * bar code (hotel_anvelope), the storage records of a client (hotel_anvelope_fise, with their
 * state and total) and the tyres stored on each record (hotel_anvelope_elemente).
 */
public class HaDao implements StatementHolder {

	/**
	 * buildPreparedStatements prepares every statement on this connection, so they all belong to
	 * it.
	 */
	public DbConnection connection;

	public PreparedStatement addModelStatement;
	public PreparedStatement insertAnvelopaStatement;
	public PreparedStatement updateAnvelopaStatement;
	public PreparedStatement selectAllStatement;
	public PreparedStatement selectByIdStatement;
	public PreparedStatement selectSpecsStatement;
	private PreparedStatement idByCodeStatement;

	public PreparedStatement insertFisaStatement;
	public PreparedStatement updateFisaStatement;
	public PreparedStatement updateStateStatement;
	public PreparedStatement updateTotalStatement;
	public PreparedStatement maxNumberStatement;
	private PreparedStatement searchStatement;

	private PreparedStatement insertItemStatement;
	public PreparedStatement deleteItemsStatement;
	public PreparedStatement selectItemsStatement;

	public HaDao(DbConnection connection) {
		// The connection must be assigned before buildPreparedStatements runs, because that method
		// prepares every statement on it.
		this.connection = connection;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// The column order in each statement fixes the parameter indexes that callers bind; in the
		// tyre update, for example, the bar code is parameter 1 and the id is parameter 7.
		addModelStatement = connection.prepare("insert into hotel_anvelope_modele (indice_viteza, producator, profil, indice_incarcare) values (?, ?, ?, ?)");
		insertAnvelopaStatement = connection.prepare("insert into hotel_anvelope (codbare, id_model, latime, inaltime, diametru, dot) values (?, ?, ?, ?, ?, ?)");
		updateAnvelopaStatement = connection.prepare("update hotel_anvelope set codbare = ?, id_model = ?, latime = ?, inaltime = ?, diametru = ?, dot = ? where id = ?");
		// The tyre models (the model combo); by id, the model of the tyre with that id.
		selectAllStatement = connection.prepare("select * from hotel_anvelope_modele order by producator, profil");
		selectByIdStatement = connection.prepare("select hotel_anvelope_modele.* from hotel_anvelope"
				+ " inner join hotel_anvelope_modele on hotel_anvelope_modele.id = hotel_anvelope.id_model where hotel_anvelope.id = ?");
		selectSpecsStatement = connection.prepare("select id, latime, inaltime, diametru, dot from hotel_anvelope where id = ?");
		idByCodeStatement = connection.prepare("select id from hotel_anvelope where codbare = ? order by id desc");

		// New records start as temporary (state 1) with a zero total.
		insertFisaStatement = connection.prepare("insert into hotel_anvelope_fise (id_client, nr_auto, data_start, km, data_stop, stare, total)"
				+ " values (?, ?, ?, ?, ?, 1, 0)");
		// The record update leaves stare and total untouched; in this class those change only
		// through updateStateStatement and updateTotalStatement.
		updateFisaStatement = connection.prepare("update hotel_anvelope_fise set id_client = ?, nr_auto = ?, data_start = ?, km = ?, data_stop = ? where id = ?");
		updateStateStatement = connection.prepare("update hotel_anvelope_fise set stare = ? where id = ?");
		updateTotalStatement = connection.prepare("update hotel_anvelope_fise set total = ? where id = ?");
		// coalesce turns the maximum into 0 on an empty table instead of null.
		maxNumberStatement = connection.prepare("select coalesce(max(id), 0) from hotel_anvelope_fise");
		// -1 (or an empty plate) turns a filter off; the period is matched on the start date.
		searchStatement = connection.prepare("select * from hotel_anvelope_fise where (id = ? or ? = -1) and (id_client = ? or ? = -1)"
				+ " and (stare = ? or ? = -1) and (? = '' or lower(coalesce(nr_auto, '')) like ?) and data_start >= ? and data_start <= ?"
				+ " order by id desc");

		// Twelve parameters, in the order insertItem binds them.
		insertItemStatement = connection.prepare("insert into hotel_anvelope_elemente (id_anvelopa, uzura, observatii, id_fisa, pozitia_depozit,"
				+ " pozitia_masina, id_product, are_janta, detalii_janta, ppu, discount, id_promotion) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		deleteItemsStatement = connection.prepare("delete from hotel_anvelope_elemente where id_fisa = ?");
		// The inner join drops items whose tyre row is missing, while the left join keeps tyres
		// without a model. For those tyres the concatenated maker and profile is null, and
		// coalesce turns it into an empty string. Rows come in item id order.
		selectItemsStatement = connection.prepare("select hotel_anvelope_elemente.*, hotel_anvelope.codbare, hotel_anvelope.diametru, hotel_anvelope.dot,"
				+ " hotel_anvelope.id_model, hotel_anvelope.inaltime, hotel_anvelope.latime,"
				+ " coalesce(hotel_anvelope_modele.producator || ' ' || hotel_anvelope_modele.profil, '') as model"
				+ " from hotel_anvelope_elemente inner join hotel_anvelope on hotel_anvelope.id = hotel_anvelope_elemente.id_anvelopa"
				+ " left outer join hotel_anvelope_modele on hotel_anvelope_modele.id = hotel_anvelope.id_model"
				+ " where hotel_anvelope_elemente.id_fisa = ? order by hotel_anvelope_elemente.id");
	}

	/**
	 * A tyre model: code is the load index and size the speed index (printed as "Indici: code/size"),
	 * brand the maker and model the profile; shown as e.g. "Michelin Alpin 91H".
	 */
	public static HotelAnvelopeRecord readRecord(ResultSet rs) throws SQLException {
		String code = rs.getString("indice_incarcare");
		String size = rs.getString("indice_viteza");
		String brand = rs.getString("producator");
		String model = rs.getString("profil");
		// HotelAnvelopeRecord receives the id, the load index, the speed index, the display text,
		// the maker and the profile, in that order.
		return new HotelAnvelopeRecord(rs.getInt("id"), code, size, brand + " " + model + " " + code + size, brand, model);
	}

	/**
	 * The id of the tyre with this bar code (the latest one when repeated), or -1.
	 */
	public final int findIdByCode(String code) throws SQLException {
		idByCodeStatement.setString(1, code);
		ResultSet rs = idByCodeStatement.executeQuery();
		// Reading only the first row of the descending list picks the highest id.
		int id = rs.next() ? rs.getInt(1) : -1;
		rs.close();
		return id;
	}

	public final void insertItem(int tyreId, double wear, String remarks, int fisaId, String warehousePosition,
			String carPosition, int productId, boolean hasRim, String rimDetails, double price, double discount,
			int promotionId) throws SQLException {
		insertItemStatement.setInt(1, tyreId);
		insertItemStatement.setDouble(2, wear);
		insertItemStatement.setString(3, remarks);
		insertItemStatement.setInt(4, fisaId);
		insertItemStatement.setString(5, warehousePosition);
		insertItemStatement.setString(6, carPosition);
		insertItemStatement.setInt(7, productId);
		// The rim flag is stored as 1 or 0.
		insertItemStatement.setInt(8, hasRim ? 1 : 0);
		insertItemStatement.setString(9, rimDetails);
		insertItemStatement.setDouble(10, price);
		insertItemStatement.setDouble(11, discount);
		insertItemStatement.setInt(12, promotionId);
		insertItemStatement.execute();
	}

	/**
	 * Storage records started in the period; a number, client or state of -1 and an empty plate
	 * number match all. Each row holds the record's number in index, the client in count, the
	 * state in code, the plate in identifier, the kilometres in status and quantity, the start and stop dates and
	 * the total in weight.
	 */
	public final Vector<FisaRecord> search(int fisaNumber, int clientId, int state, String carNumber, Timestamp from,
			Timestamp to) throws SQLException {
		// A null plate counts as empty. Otherwise the plate is trimmed and lower-cased to match
		// lower(nr_auto): " B12XYZ " becomes "b12xyz" and is searched as "%b12xyz%".
		String plate = carNumber == null ? "" : carNumber.trim().toLowerCase();
		// Each filter value is bound twice because the query reads "column = ? or ? = -1". For
		// clientId -1 the second test is true and every client matches; for clientId 5 only the
		// records of client 5 match.
		searchStatement.setInt(1, fisaNumber);
		searchStatement.setInt(2, fisaNumber);
		searchStatement.setInt(3, clientId);
		searchStatement.setInt(4, clientId);
		searchStatement.setInt(5, state);
		searchStatement.setInt(6, state);
		searchStatement.setString(7, plate);
		searchStatement.setString(8, "%" + plate + "%");
		// Both period bounds are inclusive and are compared with data_start only, so a record
		// started before from is left out even if its stop date falls inside the period.
		searchStatement.setTimestamp(9, from);
		searchStatement.setTimestamp(10, to);
		Vector<FisaRecord> result = new Vector<FisaRecord>();
		ResultSet rs = searchStatement.executeQuery();
		while (rs.next()) {
			FisaRecord record = new FisaRecord();
			record.index = rs.getInt("id");
			record.count = rs.getInt("id_client");
			record.code = rs.getInt("stare");
			record.identifier = rs.getString("nr_auto");
			record.createdAt = rs.getTimestamp("data_start");
			record.updatedAt = rs.getTimestamp("data_stop");
			// The kilometres go into both status and quantity.
			record.status = record.quantity = rs.getInt("km");
			record.weight = rs.getDouble("total");
			result.add(record);
		}
		rs.close();
		return result;
	}
}
