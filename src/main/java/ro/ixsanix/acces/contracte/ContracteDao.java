package ro.ixsanix.acces.contracte;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.ClientPeriod;
import unnamed.ContractRecord;
import unnamed.DateUtils;
import unnamed.DbConnection;
import unnamed.PeriodRecord;
import unnamed.ScheduleRecord;
import unnamed.StatementHolder;
import unnamed.StringUtils;
import unnamed.SubscriptionType;

/**
 * Holds one prepared statement per query, all built once in the constructor; statements are
 * reused, so calls sharing one are not safe to run concurrently.
 */
public class ContracteDao implements StatementHolder {
	public PreparedStatement insertAbonament;
	public PreparedStatement updateAbonament;
	public PreparedStatement deactivateAbonament;
	public PreparedStatement selectActiveAbonamente;
	private PreparedStatement selectAbonamentById;
	public PreparedStatement selectAbonamenteByOrar;
	public PreparedStatement selectAbonamenteByNume;
	public PreparedStatement insertClient;
	public PreparedStatement searchContracts;
	public PreparedStatement updateClient;
	public PreparedStatement deactivateClient;
	public PreparedStatement updateClientStatus;
	private PreparedStatement selectContractsByCard;
	public PreparedStatement insertComment;
	public PreparedStatement selectComment;
	public PreparedStatement insertPeriod;
	public PreparedStatement updatePeriodForcedDays;
	public PreparedStatement insertPayment;
	private PreparedStatement selectActivePeriodsByClient;
	public PreparedStatement incrementSedinte;
	private PreparedStatement selectPaymentsSum;
	public PreparedStatement selectPeriodById;
	private PreparedStatement updatePeriodStatus;
	private PreparedStatement selectPeriodsOrdered;
	private PreparedStatement selectActiveContractDetails;
	public PreparedStatement updatePeriodStop;
	public PreparedStatement updatePeriodStart;
	public PreparedStatement selectClientIdByContract;
	public PreparedStatement updateClientCards;
	public PreparedStatement selectOrarByExternalId;
	public PreparedStatement selectOrarById;
	private PreparedStatement selectAllOrar;
	public PreparedStatement updateClientAbonament;
	private DbConnection connection;

	public ContracteDao(DbConnection connection) {
		this.connection = connection;
		buildPreparedStatements();
	}

	public static PeriodRecord mapPeriod(ResultSet resultSet) throws SQLException {
		PeriodRecord current = new PeriodRecord();
		current.id = resultSet.getInt("id");
		current.contractId = resultSet.getInt("id_abonamente_clients");
		current.start = resultSet.getTimestamp("start");
		current.stop = resultSet.getTimestamp("stop");
		current.sessionsUsed = resultSet.getInt("sedinte_consumate");
		// The forced_days column is read but not stored in the record.
		resultSet.getInt("forced_days");
		return current;
	}

	public final PeriodRecord findActivePeriod(int contractId) throws SQLException {
		PeriodRecord period = null;
		// Only the first row is used; the query orders by start, so the earliest period with
		// status 1 wins. Returns null when none exists.
		selectActivePeriodsByClient.setInt(1, contractId);
		ResultSet resultSet = selectActivePeriodsByClient.executeQuery();
		if (resultSet.next()) {
			period = mapPeriod(resultSet);
		}
		resultSet.close();
		return period;
	}

	public final double getPaymentsTotal(int periodId) throws SQLException {
		double total = 0;
		selectPaymentsSum.setInt(1, periodId);
		ResultSet resultSet = selectPaymentsSum.executeQuery();
		// SUM over no rows yields SQL NULL, which getDouble reads as 0, so a period without
		// payments totals 0.
		if (resultSet.next())
			total = resultSet.getDouble(1);
		resultSet.close();
		return total;
	}

	public final void setPeriodStatus(int periodId, int status) throws SQLException {
		updatePeriodStatus.setInt(1, status);
		updatePeriodStatus.setInt(2, periodId);
		updatePeriodStatus.execute();
	}

	public final Vector<PeriodRecord> listActivePeriods(int contractId) throws SQLException {
		Vector<PeriodRecord> list = new Vector<PeriodRecord>();
		selectPeriodsOrdered.setInt(1, contractId);
		ResultSet resultSet = selectPeriodsOrdered.executeQuery();

		// Only periods with status 1 or 6 are listed, in ascending start order.
		while (resultSet.next()) {
			list.add(mapPeriod(resultSet));
		}
		resultSet.close();
		return list;
	}

	public final Vector<ClientPeriod> listContractsForClient(int clientId) throws SQLException {
		Vector<ClientPeriod> array = new Vector<ClientPeriod>();
		selectActiveContractDetails.setInt(1, clientId);
		ResultSet resultSet = selectActiveContractDetails.executeQuery();
		// The result set is not closed here, unlike the other list methods.
		while (resultSet.next()) {
			int usedEntries = resultSet.getInt("nr_intrari_folosite");
			int sedinte = resultSet.getInt("nr_intrari_totale");
			String numeAbonament = resultSet.getString("nume_abonament");
			Timestamp dataStart = resultSet.getTimestamp("data_start");
			Timestamp dataStop = resultSet.getTimestamp("data_stop");
			int contractId = resultSet.getInt("id_contract");
			int periodId = resultSet.getInt("id_perioada");
			int contractTypeId = resultSet.getInt("id_tip_contract");
			int platapartiala = resultSet.getInt("plata_partiala");
			resultSet.getInt("zile_plata_partiala");
			int status = resultSet.getInt("abonamente_perioade_status");
			int forceddays = resultSet.getInt("forced_days");
			// plata_partiala is stored as an int flag; only the value 1 maps to true.
			array.add(new ClientPeriod(usedEntries, sedinte, dataStart, dataStop, contractId, numeAbonament, periodId, contractTypeId, platapartiala == 1, status, forceddays));
		}
		return array;
	}

	public final Vector<ScheduleRecord> listOrare() throws SQLException {
		Vector<ScheduleRecord> array = new Vector<ScheduleRecord>();
		ResultSet resultSet = selectAllOrar.executeQuery();
		while (resultSet.next()) {
			array.add(mapOrar(resultSet));
		}
		resultSet.close();
		return array;
	}

	public static ScheduleRecord mapOrar(ResultSet resultSet) throws SQLException {
		ScheduleRecord curent = new ScheduleRecord();
		curent.externalId = resultSet.getString("external_id");
		curent.id = resultSet.getInt("id");
		curent.label = resultSet.getString("label");
		curent.definition = resultSet.getString("orar_def");
		curent.lastModified = resultSet.getTimestamp("last_modified");
		return curent;
	}

	@Override
	public void buildPreparedStatements() {
		updateClientAbonament = this.connection
				.prepare("update abonamente_clients set id_abonament = ? where id = ?");
		connection
				.prepare("update abonamente_orar set label = ?, external_id = ?, orar_def = ?, last_modified = CURRENT_TIMESTAMP where id = ?");
		connection
				.prepare("insert into abonamente_orar ( label, external_id, orar_def ) values ( ?,?,?)");
		// The shared base query lets the three orar selects map rows the same way through mapOrar.
		String statement = "select * from abonamente_orar";
		selectAllOrar = this.connection.prepare(statement);
		selectOrarById = this.connection.prepare(statement + " where id = ?");
		selectOrarByExternalId = this.connection.prepare(statement
				+ " where external_id = ?");
		updateClientCards = connection
				.prepare("update abonamente_clients set card = ?, card_temporar = ? where id_client = ?");
		selectClientIdByContract = connection
				.prepare("select id_client from abonamente_clients where id = ?");
		this.updatePeriodStop = connection
				.prepare("update abonamente_perioade set stop = ? where id = ?");
		updatePeriodStart = connection
				.prepare("update abonamente_perioade set start = ? where id = ?");
		// Picks periods with status 1, 6 or 2 on active contracts (activ = 1) only; the column
		// aliases must match the names read in listContractsForClient.
		selectActiveContractDetails = connection
				.prepare("select abonamente.nume as nume_abonament, abonamente_perioade.start as data_start, abonamente_perioade.stop as data_stop, abonamente_perioade.status as abonamente_perioade_status, abonamente_perioade.sedinte_consumate as"
						+ " nr_intrari_folosite, abonamente_perioade.forced_days as forced_days, abonamente.nr_sedinte "
						+ "as nr_intrari_totale, abonamente_clients.id as id_contract, abonamente_perioade.id as id_perioada, abonamente.id as id_tip_contract, abonamente_clients.plata_partiala, abonamente_clients.zile_plata_partiala from "
						+ "abonamente_clients inner join abonamente_perioade on abonamente_clients.id = abonamente_perioade.id_abonamente_clients inner join abonamente on abonamente_clients.id_abonament"
						+ " = abonamente.id where abonamente_clients.id_client = ? and abonamente_clients.activ = 1 and (abonamente_perioade.status = 1 or "
						+ "abonamente_perioade.status = 6 or abonamente_perioade.status = 2 )");
		selectPeriodsOrdered = connection
				.prepare("select * from abonamente_perioade where id_abonamente_clients = ? and ( abonamente_perioade.status = 1 or abonamente_perioade.status"
						+ " = 6 ) order by start");
		updatePeriodStatus = connection
				.prepare("update abonamente_perioade set status = ? where id = ?");
		selectPeriodById = connection
				.prepare("select * from abonamente_perioade where id = ?");
		selectPaymentsSum = connection
				.prepare("select sum(suma) from abonamente_payments where id_perioade = ?");
		incrementSedinte = connection
				.prepare("update abonamente_perioade set sedinte_Consumate = sedinte_consumate + 1 where id = ?");
		selectActivePeriodsByClient = connection
				.prepare("select * from abonamente_perioade where id_abonamente_clients = ? and status = 1 order by start");
		// New periods always start with status 6 and no start or stop set.
		insertPeriod = connection
				.prepare("insert into abonamente_perioade ( id_abonamente_clients, status) values ( ? , 6 ) ");
		updatePeriodForcedDays = connection
				.prepare("update abonamente_perioade set forced_days = ? where id = ?");
		insertPayment = connection
				.prepare("insert into abonamente_payments ( id_perioade, suma ) values ( ?, ? )");
		deactivateClient = connection
				.prepare("update abonamente_clients set activ = 0 where id = ?");
		selectComment = connection
				.prepare("select comment from comments_clienti where id_client = ?");
		insertComment = connection
				.prepare("insert into comments_clienti ( id_client, comment) values ( ? , ? )");
		updateClientStatus = connection
				.prepare("update abonamente_clients set status = ? where id = ?");
		connection.prepare("select zile_graced from abonamente where id = ?");
		connection.prepare("select zile_renew from abonamente where id = ?");
		connection
				.prepare("select zile_abonament from abonamente where id = ?");
		connection
				.prepare(
						"select dateadd from abonamente_payments inner join abonamente_perioade on ( abonamente_payments.id_perioade = abonamente_perioade.id and abonamente_perioade.status = 1 ) where abonamente_perioade.id_abonamente_clients = ?");
		updateClient = connection
				.prepare("update abonamente_clients set id_client = ?, id_abonament = ?, card = ?, card_temporar = ?, status = ? , id_promotie = ?, plata_partiala = ? , zile_plata_partiala = ? where id = ?");
		insertClient = connection
				.prepare("insert into abonamente_clients ( id_abonament, id_client, card, card_temporar, id_promotie, status, activ, plata_partiala, zile_plata_partiala ) values ( ?, ?, ?, ?, ?, 4, 1, ?, ? )");
		insertAbonament = connection
				.prepare("insert into abonamente ( nume, zile_abonament, id_produs, zile_renew, zile_graced, nr_sedinte, status ) values ( ?, ?, ?, ?, ?, ?, 1)");
		updateAbonament = connection
				.prepare("update abonamente set nume = ?, zile_abonament = ?, id_produs = ?, zile_renew = ?, zile_graced = ?, nr_sedinte = ? where id = ?");
		deactivateAbonament = connection
				.prepare("update abonamente set status = 2 where id = ?");
		selectActiveAbonamente = connection
				.prepare("select * from abonamente where status = 1");
		selectAbonamentById = connection
				.prepare("select * from abonamente where id = ?");
		selectAbonamenteByOrar = connection
				.prepare("select abonamente.* from abonamente inner join abonamente_orar on abonamente.id_orar = abonamente_orar.id where abonamente_orar.id = ?");
		// The lastpayment subquery takes the latest payment across all periods of the contract and
		// is NULL when there are none. id_promotie becomes -1 and promotie an empty string when no
		// promotion is joined.
		String selectContracts = "select  id_client, abonamente.nume as abonament, abonamente_clients.status as stare, card, card_temporar, abonamente_clients.id as id_abonament, coalesce(abonamente_clients.id_promotie, -1) as id_promotie, coalesce(promotions.label, '') as promotie, abonamente.zile_abonament, abonamente_clients.creationdate, abonamente.id as tip_abonament, abonamente_clients.plata_partiala, abonamente_clients.zile_plata_partiala, abonamente.nr_sedinte as nr_sedinte, ( "
				+ "select max(dateadd) from abonamente_payments inner join abonamente_perioade on abonamente_payments.id_perioade = abonamente_perioade.id where abonamente_clients.id = abonamente_perioade.id_abonamente_clients) as lastpayment from abonamente_clients inner join abonamente on abonamente_clients.id_abonament = abonamente.id left outer join promotions on abonamente_clients.id_promotie = promotions.id";
		selectAbonamenteByNume = connection
				.prepare("select * from abonamente where nume = ?");
		// Passing -1 to both placeholders of a pair disables that filter; for example, (7, 7, -1,
		// -1, 1, 1) lists active contracts of subscription 7 with status 1 for any client.
		searchContracts = connection.prepare(selectContracts
				+ " where abonamente_clients.activ = 1 and (id_abonament = ? or ? = -1 ) "
				+ " and (id_client = ? or ? = -1 ) " + " and (abonamente_clients.status = ? or ? = -1"
				+ " )");
		// The same card value must be bound to both placeholders so that either the permanent or
		// the temporary card matches.
		selectContractsByCard = connection.prepare(selectContracts
				+ " where abonamente_clients.activ = 1 and (card = ? or card_temporar = ?)");
	}

	public final Vector<ContractRecord> findContractsByCard(String cardNumber) throws SQLException {
		Vector<ContractRecord> vector = new Vector<ContractRecord>();
		selectContractsByCard.setString(1, cardNumber);
		selectContractsByCard.setString(2, cardNumber);
		ResultSet resultSet = selectContractsByCard.executeQuery();
		while (resultSet.next()) {
			vector.add(mapContract(resultSet));
		}
		resultSet.close();
		return vector;
	}

	public static ContractRecord mapContract(ResultSet resultSet) throws SQLException {
		ContractRecord contract = new ContractRecord();
		contract.card = resultSet.getString("card");
		// id_abonament here is the alias for abonamente_clients.id, the contract id, while
		// tip_abonament holds the subscription type id.
		contract.subscriptionId = resultSet.getInt("id_abonament");
		contract.promotionId = resultSet.getInt("id_promotie");
		contract.promotionLabel = resultSet.getString("promotie");
		contract.clientId = resultSet.getInt("id_client");
		contract.subscriptionName = resultSet.getString("abonament");
		contract.status = resultSet.getInt("stare");
		contract.subscriptionTypeId = resultSet.getInt("tip_abonament");
		contract.temporaryCard = resultSet.getString("card_temporar");
		if (resultSet.getTimestamp("lastpayment") == null) {
			DateUtils.epochTimestamp();
		}
		contract.creationDate = resultSet.getTimestamp("creationdate");
		resultSet.getInt("zile_abonament");
		resultSet.getInt("nr_sedinte");
		contract.partialPayment = resultSet.getInt("plata_partiala") == 1;
		contract.partialPaymentDays = resultSet.getInt("zile_plata_partiala");
		// Status values outside 1 to 4 leave statusLabel unset.
		switch (contract.status) {
		case 1: {
			contract.statusLabel = "ACTIV";
			break;
		}
		case 2: {
			contract.statusLabel = "RENEW";
			break;
		}
		case 3: {
			contract.statusLabel = "GRACED";
			break;
		}
		case 4: {
			contract.statusLabel = "SUSPENDAT";
			break;
		}
		default:
			break;
		}
		long now = System.currentTimeMillis();
		// creationDate must be non-null, or getTime throws NullPointerException.
		DateUtils.formatElapsed(contract.creationDate.getTime(), now);
		return contract;
	}

	public final SubscriptionType findAbonamentById(int abonamentId) throws SQLException {
		SubscriptionType abonament = null;
		selectAbonamentById.setInt(1, abonamentId);
		ResultSet resultSet = selectAbonamentById.executeQuery();
		if (resultSet.next()) {
			abonament = mapAbonament(resultSet);
		}
		resultSet.close();
		return abonament;
	}

	public static SubscriptionType mapAbonament(ResultSet resultSet) throws SQLException {
		SubscriptionType curent = new SubscriptionType();
		curent.id = resultSet.getInt("id");
		curent.name = resultSet.getString("nume");
		curent.period = resultSet.getInt("zile_abonament");
		curent.renew = resultSet.getInt("zile_renew");
		curent.graced = resultSet.getInt("zile_graced");
		curent.productId = resultSet.getInt("id_produs");
		curent.sessions = resultSet.getInt("nr_sedinte");
		// Expects an id_orar column in every row passed in, as selected by the abonamente queries.
		curent.scheduleId = resultSet.getInt("id_orar");
		return curent;
	}
}
