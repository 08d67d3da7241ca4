/*
 * Keeps subscription contracts (a client, a subscription type and a card), their dated periods and
 * payments in the database, and feeds changed clients and schedules to access-controller modules.
 * All work goes through one shared DatabaseManager session and the prepared statements of a
 * ContracteDao. Public wrappers call private helpers, then commit, roll back on SQLException where
 * they write, and release the session in finally; on failure they return an empty vector, null, -1
 * or false. computePeriodDates fills missing stop dates before updatePeriodState derives a
 * contract state from stop dates, warning and grace days and session limits. Sales insert a new
 * period, record the paid amount and recompute the contract; syncClients turns records changed
 * since the stored last-sync time into commands queued on each sync target.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.accesfilereadermaster.Module;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton reached through getInstance; several methods call getInstance() on themselves, which
 * returns this same object once it has been created.
 */
public final class SubscriptionManager extends ListenerRegistry {

	/**
	 * Price lookup by product id; computePeriodDates uses it to turn a prorated period's paid
	 * amount into covered days. No code in this class assigns it, so it must be set before periods
	 * flagged prorated are computed.
	 */
	public RateCache rateCache;
	/**
	 * Each entry's module and name pick a command queue from Module.getCommandQueues; syncClients
	 * appends one command per target, and with no entries it computes its maps but queues nothing.
	 */
	public Vector<ModuleEntry> syncTargets = new Vector<ModuleEntry>();

	/**
	 * Created on first use inside the class-locked getInstance.
	 */
	private static SubscriptionManager instance;	
	/**
	 * Taken once at construction; every transaction started here shares this session, so a commit
	 * or rollback in one method affects all statements run since the last one.
	 */
	public DatabaseManager session;

	private SubscriptionManager() {
		session = DatabaseManager.getInstance();
	}

	/**
	 * Asks the session for the DAO bound to the current connection and creates it on a miss,
	 * retrying until the lookup succeeds. It neither commits nor releases, so it can run inside a
	 * caller's transaction; being synchronized, concurrent first calls look up and create one at a
	 * time.
	 */
	public final synchronized ContracteDao getContracteDao() {
		DbConnection c = session.getConnection();
		ContracteDao dao = null;
		while (dao == null) {
			dao = (ContracteDao) session.getDao(
				ContracteDao.class,c);
			if (dao == null) {
				session.createDao(ContracteDao.class.getName(),c);
			}
		}
		return dao;
	}

	public static synchronized SubscriptionManager getInstance() {
		if (instance == null) {
			instance = new SubscriptionManager();
		}
		return instance;
	}	

	/**
	 * Sorts with SubscriptionType's own ordering. The finally block commits and releases even when
	 * the try returns, so the read never leaves an open transaction; on SQLException the method
	 * falls through and returns an empty vector.
	 */
	public final Vector<SubscriptionType> listSubscriptionTypes() {	
		try {
			ContracteDao dao = getContracteDao();
			Vector<SubscriptionType> ret = new Vector<SubscriptionType>();
			ResultSet rs = dao.selectActiveAbonamente.executeQuery();
			while (rs.next()) {
				ret.add(ContracteDao.mapAbonament(rs));
			}
			rs.close();			
			Collections.sort(ret);
			return ret;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			session.release();
		}
		return new Vector<SubscriptionType>();		
	}
	
	/**
	 * No commit or release here: it runs inside whichever transaction its caller holds.
	 */
	private SubscriptionType findSubscriptionType(int subId) throws SQLException {
		ContracteDao dao = getContracteDao();		
		return dao.findAbonamentById(subId);
	}
	
	/**
	 * The access schedule with the controller's time zone code, or null.
	 */
	private ScheduleRecord findScheduleByCode(String code) throws SQLException {
		ContracteDao dao = getContracteDao();
		ScheduleRecord schedule = null;
		dao.selectOrarByExternalId.setString(1,code);
		ResultSet rs = dao.selectOrarByExternalId.executeQuery();
		// Only the first matching row is mapped; any further rows with the same code are ignored.
		if (rs.next()) {
			schedule = ContracteDao.mapOrar(rs);
		}
		rs.close();
		return schedule;
	}

	/**
	 * Returns every subscription type bound to the schedule id planId; importUsersFromFiles uses
	 * only the first one.
	 */
	private Vector<SubscriptionType> listSubscriptionTypesByPlan(int planId) throws SQLException {
		ContracteDao dao = getContracteDao();
		Vector<SubscriptionType> ret = new Vector<SubscriptionType>();
		dao.selectAbonamenteByOrar.setInt(1,planId);
		ResultSet rs = dao.selectAbonamenteByOrar.executeQuery();
		while (rs.next()) {
			ret.add(ContracteDao.mapAbonament(rs));
		}
		rs.close();
		return ret;
	}
	
	/**
	 * Null both when the DAO finds no type and when the query throws; the read is committed and
	 * the session released either way.
	 */
	public final SubscriptionType getSubscriptionType(int id) {
		SubscriptionType sub = null;
		try {
			sub = findSubscriptionType(id);				
			return sub;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			session.release();
		}
		return null;		
	}

	/**
	 * committing is set only after commit returns, so a failing commit still triggers the
	 * rollback; a failed insert or commit yields -1 instead of the new contract id.
	 */
	public final int createPeriod(int clientId,int subscriptionTypeId,int productId,String card,String cardCode,boolean startTime,int followsOldPeriod) {
		boolean committing = false;
		int contractId = -1;
		try {
			contractId = insertPeriod(clientId, subscriptionTypeId, productId, card, cardCode, startTime, followsOldPeriod);		
			session.commit();
			committing = true;
			return contractId;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();
		}
		return -1;
	}
	
	/**
	 * Binds the seven insertClient parameters in order: type, client, card, card code, product,
	 * started flag, followsOldPeriod. A productId of zero or less is stored as SQL NULL and
	 * startTime as 1 or 0. The id comes from lastInsertId on the same connection, so no other
	 * insert may run between execute and that read.
	 */
	private int insertPeriod(int clientId, int subscriptionTypeId,
			int productId, String card, String cardCode, boolean startTime,
			int followsOldPeriod) throws SQLException {
		int contractId;
		ContracteDao dao = getContracteDao();		
		dao.insertClient.setInt(1,subscriptionTypeId);
		dao.insertClient.setInt(2,clientId);
		dao.insertClient.setString(3,card);
		dao.insertClient.setString(4,cardCode);
		if (productId > 0) {
			dao.insertClient.setInt(5,productId);
		}
		else {
			dao.insertClient.setNull(5,Types.INTEGER);
		}
		dao.insertClient.setInt(6,startTime ? 1 : 0);
		dao.insertClient.setInt(7,followsOldPeriod);
		dao.insertClient.execute();
		DbConnection st = session.getConnection();
		contractId = st.lastInsertId();
		return contractId;
	}
	
	/**
	 * Deactivates by the record's subscriptionId, which is the contract row id; it does not
	 * commit, so the caller's transaction decides whether the change stays.
	 */
	public final void removeContract(ContractRecord contract) throws SQLException {
		ContracteDao dao = getContracteDao();
		int contodelete = contract.subscriptionId;
		dao.deactivateClient.setInt(1,contodelete);
		dao.deactivateClient.execute();		
	}

	/**
	 * Read-only wrapper around queryContracts; commits and releases in finally and gives an empty
	 * vector on SQLException.
	 */
	public final Vector<ContractRecord> findContracts(Hashtable filter) {
		try {
			return queryContracts(filter);
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			session.release();
		}
		return new Vector<ContractRecord>();
	}

	/**
	 * Filter values must be Integer objects, or the cast throws ClassCastException; an absent key
	 * becomes -1.
	 */
	private Vector<ContractRecord> queryContracts(Hashtable filter) throws SQLException {
		int tipAbonament = -1;
		Object tp = filter.get("Tip abonament");
		if (tp != null) {
			tipAbonament = ((Integer) tp).intValue();
		}
		int clientId = -1;
		Object cl = filter.get(LabelConstants.clientLabel);
		if (cl != null) {
			clientId = ((Integer) cl).intValue();
		}
		int status = -1;
		Object st = filter.get(LabelConstants.statusLabel);
		if (st != null) {
			status = ((Integer) st).intValue();
		}
		ContracteDao dao = getContracteDao();
		Vector<ContractRecord> ret = new Vector<ContractRecord>();
		// Each criterion fills two consecutive parameters of searchContracts. Example: a filter
		// holding only client 42 binds -1, -1, 42, 42, -1, -1.
		dao.searchContracts.setInt(1,tipAbonament);
		dao.searchContracts.setInt(2,tipAbonament);
		dao.searchContracts.setInt(3,clientId);
		dao.searchContracts.setInt(4,clientId);
		dao.searchContracts.setInt(5,status);
		dao.searchContracts.setInt(6,status);
		ResultSet rs = dao.searchContracts.executeQuery();
		while (rs.next()) {
			ContractRecord x = ContracteDao.mapContract(rs);
			ret.add(x);
		}
		return ret;
	}

	/**
	 * Errors are logged and swallowed, so callers cannot tell whether the period started.
	 */
	public final void startPeriod(int periodId) {
		boolean committing = false;
		try {
			markPeriodActive(periodId);
			session.commit();
			committing = true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();	
		}
	}

	// period status 1 = active
	private void markPeriodActive(int periodId) throws SQLException {
		// Start is stamped with the current time before the status changes; the stop date is left
		// alone and computePeriodDates later derives it from this start.
		ContracteDao dao = getContracteDao();
		Timestamp now = DateUtils.nowTimestamp();
		dao.updatePeriodStart.setTimestamp(1,now);
		dao.updatePeriodStart.setInt(2,periodId);
		dao.updatePeriodStart.execute();
		getContracteDao().setPeriodStatus(periodId, 1);
	}
	
	// period status 2 = expired
	private void markPeriodExpired(int periodId) throws SQLException {
		getContracteDao().setPeriodStatus(periodId,2);
	}
	
	/**
	 * Takes the contract id, type and client from the record and recomputes its state in the
	 * caller's transaction.
	 */
	private void recomputeContract(ContractRecord con) throws SQLException {		
		int subId = con.subscriptionTypeId;
		int clientId = con.clientId;
		updatePeriodState(con.subscriptionId, subId, clientId);		
	}
	
	/**
	 * Writes the contract's state from its active periods and expires periods that are used up or
	 * past their grace. It does not commit, so wrappers such as recomputePeriods and syncContract,
	 * or larger transactions, own the result.
	 */
	private void updatePeriodState(int contractId,int subId,int clientId)
			throws SQLException {
		// a period started since the last reading has no stop yet: fill it in first
		computePeriodDates(clientId);
		// renew and graced are day counts turned into milliseconds. Example: stop on day 10, renew
		// 3, graced 2 gives a warning from day 7 and expiry after day 12; on day 8 the state is 2,
		// on day 11 it is 3, and on day 13 it is 4 and the period is set expired.
		SubscriptionType tip = getContracteDao().findAbonamentById(subId);
		long grace = tip.graced * DateUtils.dayMillis;
		long warndays = tip.renew * DateUtils.dayMillis;
		// contract state: 1 active, 2 about to expire, 3 in grace period, 4 expired
		int state = 4;
		// A sessions value of -1 means no limit; otherwise a period whose sessionsUsed has reached
		// it is set to status 2 and skipped without touching the state.
		int maxaccess = tip.sessions;
		PeriodRecord activeclientperiod = null;
		boolean hasstop = false;
		// Periods are walked in the DAO's order, and the loop stops at the first one in its
		// warning or fully active window. With no periods, or only exhausted or expired ones, the
		// state stays 4.
		Vector periods = getContracteDao().listActivePeriods(contractId);
		for (int i=0;i<periods.size();i++) {
			PeriodRecord period = (PeriodRecord) periods.elementAt(i);
			if (maxaccess != -1) {
				if (period.sessionsUsed >= maxaccess) {
					getContracteDao().setPeriodStatus(period.id, 2);
					continue;
				}
			}			
			// A period without a start has not begun, and is only recorded through hasstop.
			if (period.start==null) {
				hasstop = true;
				continue;
			}
			Timestamp stopd = period.stop;
			long st = stopd.getTime();
			long warn = st - warndays;
			long expire = st + grace;
			long now = System.currentTimeMillis();
			if (now>expire) {
				state = 4;
				getContracteDao().setPeriodStatus(period.id, 2);
				continue;
			}
			else if (now>st) {
				// past the stop date but still in grace; a later period may take over
				state = 3;
				// Kept so that, if a later period turns out to be current, this grace period is
				// set expired below instead of staying active.
				activeclientperiod = period;
				continue;
			}
			else if (now>warn) {
				state = 2;
				if (activeclientperiod != null) 
					getContracteDao().setPeriodStatus(activeclientperiod.id, 2);
				break;
			}
			else {
				state = 1;
				if (activeclientperiod != null) 
					getContracteDao().setPeriodStatus(activeclientperiod.id, 2);
				break;
			}			
		}
		// a period that has not started yet keeps the contract active
		if (hasstop) {
			state = 1;
		}
		// State values 1 to 4 are written to the contract row through updateClientStatus.
		ContracteDao dao = getContracteDao();
		dao.updateClientStatus.setInt(1,state);
		dao.updateClientStatus.setInt(2,contractId);
		dao.updateClientStatus.execute();
		// Ends with ClientManager.deleteClientById on the contract's client, the same call
		// processPayment makes after a sale.
		ClientManager.getInstance().deleteClientById(clientId);
	}
	
	/**
	 * Transactional wrapper around updatePeriodState for callers that have ids rather than a
	 * ContractRecord; errors are logged and lead to a rollback.
	 */
	public final void recomputePeriods(int contractId,int subId,int clientId) {
		boolean committing = false;
		try {
			updatePeriodState(contractId, subId, clientId);
			session.commit();			
			committing = true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();			
		}		
	}

	/**
	 * Same as recomputePeriods, but taking the ids from a ContractRecord.
	 */
	public final void syncContract(ContractRecord contract) {
		boolean committing = false;
		try {			
			recomputeContract(contract);
			session.commit();			
			committing = true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();			
		}		
	}

	/**
	 * computePeriodDates writes the stop dates it fills in, so this read path commits those writes
	 * in finally.
	 */
	public final Vector<ClientPeriod> getClientPeriods(int clientId) {		
		try {
			return computePeriodDates(clientId);
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}			
			session.release();			
		}
		return new Vector<ClientPeriod>();
	}
		
	/**
	 * Errors are logged and rolled back; the caller gets no result.
	 */
	public final void setCardStatus(String domain,int status) {
		boolean committing = false;
		try {
			updateCardStatus(domain, status);
			session.commit();
			committing = true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();			
		}		
	}

	/**
	 * Binds the int as the first and the text as the second insertComment parameter.
	 * loadTagSubscription and processPayment pass a timestamped payment note as the text and a
	 * client id as the int.
	 */
	private void updateCardStatus(String domain, int status) throws SQLException {
		ContracteDao dao = getContracteDao();
		dao.insertComment.setInt(1,status);
		dao.insertComment.setString(2,domain);
		dao.insertComment.execute();
	}

	/**
	 * Returns column 1 of every selectComment row for the given id; empty on error.
	 */
	public final Vector listCardNumbers(int id) {
		try {
			ContracteDao dao = getContracteDao();
			Vector ret = new Vector();
			dao.selectComment.setInt(1,id);
			ResultSet rs = dao.selectComment.executeQuery();
			while (rs.next()) {
				ret.add(rs.getString(1));
			}
			rs.close();
			return ret;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			session.release();
		}
		return new Vector();
	}
	
	/**
	 * Read-only wrapper; empty vector on SQLException.
	 */
	public final Vector<ContractRecord> findContractsByCard(String card) {
		try {
			return queryContractsByCard(card);
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			session.release();			
		}
		return new Vector<ContractRecord>();
	}

	private Vector<ContractRecord> queryContractsByCard(String card)
			throws SQLException {
		return getContracteDao().findContractsByCard(card);
	}
	
		/**
		 * One entry per contract of the client, so a client with two contracts of the same type
		 * gets that type twice. On SQLException the types collected so far are returned.
		 */
		public final Vector<SubscriptionType> getClientSubscriptionTypes(int clientdId) {
			Vector<SubscriptionType> all = new Vector<SubscriptionType>();
			try {
				Hashtable filter = new Hashtable();
				filter.put(LabelConstants.clientLabel,new Integer(clientdId));
				Vector<ContractRecord> contracts = queryContracts(filter);				
				for (ContractRecord contract : contracts) {
					SubscriptionType type = findSubscriptionType(contract.subscriptionTypeId);
					all.add(type);					
				}
				return all;
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
			finally {
				try {
					session.commit();				
				} catch (SQLException e) {
					AppLogger.logException(this,e);
				}
				session.release();			
			}
			return all;
		}	
	
	/**
	 * Compares the two lists with equals, through Vector.contains. Example: older {A, B} and newer
	 * {B, C} add a contract of type C for client selected with card tag2 and code tag, deactivate
	 * every contract on card tag2 of type A, and return true. Identical lists change nothing and
	 * return false, as does any SQLException after rollback.
	 */
	public final boolean syncSubscriptionTypes(int selected,Vector<SubscriptionType> older,Vector<SubscriptionType> newer,String tag2,String tag) {
		boolean committing = false;
		try {
			Vector<SubscriptionType> toadd = new Vector<SubscriptionType>();
			Vector<SubscriptionType> todelete = new Vector<SubscriptionType>();
			for (SubscriptionType t : older) {
				if (!newer.contains(t)) {
					todelete.add(t);
				}
			}
			for (SubscriptionType t2 : newer) {
				if (!older.contains(t2)) {
					toadd.add(t2);
				}
			}			
			if (toadd.size()>0) {
				for (SubscriptionType t3 : toadd) {
					insertPeriod(selected, t3.id, -1,tag2,tag,false,-1);					
				}
			}
			if (todelete.size()>0) {
				for (SubscriptionType t4 : todelete) {
					// The lookup runs inside this method's transaction, between its deletes.
					Vector<ContractRecord> target = queryContractsByCard(tag2);
					for (ContractRecord tar : target) {
						if (tar.subscriptionTypeId == t4.id) {
							removeContract(tar);
						}
					}
				}
			}
			session.commit();
			committing = true;
			return (todelete.size()>0) || (toadd.size()>0);
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e);
				}
			}
		}
		finally {
			session.release();			
		}
		return false;
	}

	/**
	 * Stores a day count on the period through updatePeriodForcedDays, without committing.
	 */
	public final void assignPeriod(int days,int periodId) throws SQLException {
		ContracteDao dao = getContracteDao();
		dao.updatePeriodForcedDays.setInt(1,days);
		dao.updatePeriodForcedDays.setInt(2,periodId);
		dao.updatePeriodForcedDays.execute();
	}
	
	/**
	 * Splits a period at end: the old period is expired and stopped at end, and the days
	 * DateUtils.listDaysBetween counts from the start of end's day to the old stop are given to a
	 * new period on the same contract. All four steps share one transaction.
	 */
	public final boolean registerPeriod(ClientPeriod per,Timestamp end) {
		boolean committing = false;
		try {
			markPeriodExpired(per.id);
			setPeriodStop(per.id, end);			
			int days = DateUtils.listDaysBetween(DateUtils.startOfDay(end), per.stop).size();			
			int curper = insertAndGetId(per.contractId);
			assignPeriod(days, curper);
			session.commit();
			committing = true;
			return true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e);
				}
			}
		}
		finally {
			session.release();			
		}
		return false;
	}
	
	/**
	 * Passes its argument to findActivePeriod, which the callers in this class give a contract id;
	 * null when there is none or the query fails.
	 */
	public final PeriodRecord getPeriod(int periodId) {
		try {
			return queryPeriod(periodId);
		} catch (SQLException e) {
			AppLogger.logException(this,e);			
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}			
			session.release();			
		}
		return null;
	}
	
	private PeriodRecord queryPeriod(int periodId) throws SQLException {
		ContracteDao dao = getContracteDao();
		return dao.findActivePeriod(periodId);
	}
	
		/**
		 * Records one payment row for the period; computePeriodDates and processPayment sum these
		 * rows through getPaymentsTotal.
		 */
		private void updatePeriodAmount(PeriodRecord per,double addedValue) throws SQLException {
			ContracteDao dao = getContracteDao();
			dao.insertPayment.setInt(1,per.id);
			dao.insertPayment.setDouble(2,addedValue);
			dao.insertPayment.execute();
		}
	
		/**
		 * Handles one card read for a contract. Reads within interval seconds of localstart count
		 * as duplicates and return null. Example: interval 30 and localstart 10 seconds ago put
		 * maxtime 20 seconds ahead, so nothing is done. An interval of zero or less never counts
		 * as a duplicate. It returns the active period's stop date in dot format, or null.
		 */
		public final String activateForClient(ContractRecord contract,Client client,Timestamp localstart,int interval,String tag,boolean broadcast) throws SQLException {						
			String dateStop = null;
			int contractId = contract.subscriptionId;
			Timestamp maxtime = new Timestamp(localstart.getTime()+interval*DateUtils.secondMillis);
			Timestamp sysnow = new Timestamp(System.currentTimeMillis());
			if (maxtime.before(sysnow) || interval<=0) {					
				int i = 1;
				PeriodRecord up = queryPeriod(contractId);
				// i starts at 1, so at most one attempt is made to start a waiting period.
				while (up==null && i>0) {
					AppLogger.logFine(this,"Perioada ACTIVA NEGASITA pt client "+client+" card : "+tag);									
					Vector closedperiods = new Vector();
					Vector<ClientPeriod> periods = computePeriodDates(client.getId());
					for (ClientPeriod per : periods) {
						// Only the client's periods of this contract's subscription type are
						// candidates, in the order computePeriodDates sorted them.
						if (per.typeId == contract.subscriptionTypeId) {
							closedperiods.add(per);
						}
					}
					if (closedperiods.size()>0) {						
						// activate the first period of this subscription type
						ClientPeriod per = (ClientPeriod) closedperiods.get(0);
						// startPeriod commits and releases the session itself, so work done
						// earlier in this call is committed here too.
						startPeriod(per.id);
						AppLogger.logFine(this,"Gasit perioada libera cu id "+per.id+", am activat perioada !!");
					}
					else {
						AppLogger.logFine(this,"Perioada for client "+client+" card : "+tag);										
					}
					up = queryPeriod(contractId);
					i--;
				}
				if (up!=null) {
					AppLogger.logFine(this,"Perioada CURENTA pt client "+client+" card : "+tag);
					// When broadcast is set, resetPeriodFlag runs incrementSedinte on the active
					// period before the access rule is inserted and the contract recomputed.
					if (broadcast) {
						resetPeriodFlag(contractId);
					}
					AccessSyncService.getInstance().insertRule(client.getId(), contractId, contract.subscriptionName);
					recomputeContract(contract);
					Timestamp d = up.stop;
					if (d!=null) {
						dateStop = DateFormats3.dotDateFormat.format(d);
					}
				}			
			}
			else {
				AppLogger.logFine(this,"DUBLARE in interval de "+interval+" secunde pt client "+client+" card : "+tag);
			}
			return dateStop;
		}
	
	/**
	 * Counts the client's entries (presence records) that started inside the contract's active
	 * period; 0 when there is none or the query fails.
	 */
	public final int countUsedSessions(int contractId) {
		try {
			// Presence rows are tied to the contract through its client. Only rows starting at or
			// after the active period's start, and not after its stop when a stop exists, are
			// counted. The statement is prepared and closed on every call.
			PreparedStatement st = session.getConnection().prepare("select count(*) from pontaj_prezente p"
					+ " inner join abonamente_clients c on c.id_client = p.id_user"
					+ " inner join abonamente_perioade ap on ap.id_abonamente_clients = c.id"
					+ " where c.id = ? and ap.status = 1 and ap.start is not null and p.start >= ap.start"
					+ " and (ap.stop is null or p.start <= ap.stop)");
			st.setInt(1, contractId);
			ResultSet rs = st.executeQuery();
			int count = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			st.close();
			return count;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return 0;
		} finally {
			try {
				session.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			session.release();
		}
	}

	/** Stores the used-session count on the active period of the contract, when it is of type typeId. */
	public final void updateUsedSessions(int contractId, int typeId, int sessions) {
		try {
			// The subquery makes the update match only when the contract's subscription type
			// equals typeId; otherwise no row changes and the commit still runs.
			PreparedStatement st = session.getConnection().prepare("update abonamente_perioade set sedinte_consumate = ?"
					+ " where id_abonamente_clients = ? and status = 1"
					+ " and id_abonamente_clients in (select id from abonamente_clients where id_abonament = ?)");
			st.setInt(1, sessions);
			st.setInt(2, contractId);
			st.setInt(3, typeId);
			st.execute();
			st.close();
			session.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				session.rollback();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
		} finally {
			session.release();
		}
	}

	/**
	 * Looks up the contract's active period and runs incrementSedinte on it; nothing happens when
	 * there is none. It does not commit.
	 */
	public final void resetPeriodFlag(int contrId) throws SQLException {		
		PeriodRecord per = null;
		if ((per = getContracteDao().findActivePeriod(contrId)) != null) {
			int perId = per.id;
			ContracteDao dao = getContracteDao();
			dao.incrementSedinte.setInt(1,perId);
			dao.incrementSedinte.execute();			
		}
	}
		
	/**
	 * Finds a period by its own id through selectPeriodById; null when no row matches.
	 */
	private PeriodRecord loadPeriodRecord(int perId) throws SQLException {
		ContracteDao dao = getContracteDao();
		PeriodRecord per = null;
		dao.selectPeriodById.setInt(1,perId);
		ResultSet rs = dao.selectPeriodById.executeQuery();
		if (rs.next()) {
			per = ContracteDao.mapPeriod(rs);					
		}
		rs.close();
		return per;
	}	
	
	/**
	 * Writes only the stop column; the caller's transaction commits it.
	 */
	public final void setPeriodStop(int periodId,Timestamp end) throws SQLException {
		ContracteDao dao = getContracteDao();
		dao.updatePeriodStop.setTimestamp(1,end);
		dao.updatePeriodStop.setInt(2,periodId);
		dao.updatePeriodStop.execute();
	}
	
	// fills in missing stop dates and, for prorated periods, the paid amount and the paid-until date
		private Vector<ClientPeriod> computePeriodDates(int clientId) throws SQLException {
			Vector<ClientPeriod> all = new Vector<ClientPeriod>();
			all = getContracteDao().listContractsForClient(clientId);
			for (int i=0;i<all.size();i++) {
				ClientPeriod clientperiod = all.elementAt(i);					
				if (clientperiod.start != null) {						
					if (clientperiod.stop==null) {
						// Stop is start plus the type's period in days, or start plus lockedDays
						// when that is positive, and it is written back at once. Example: a 30-day
						// type gives a stop 30 days after start; lockedDays 12 gives 12 days.
						SubscriptionType type = findSubscriptionType(clientperiod.typeId);
						int days = type.period;		
						Date start = new Date(clientperiod.start.getTime());							
						Date stop = DateUtils.addDays(start, days);
						Timestamp t = new Timestamp(stop.getTime());
						if (clientperiod.lockedDays>0) {
							Date stop2 = DateUtils.addDays(start, clientperiod.lockedDays);	
							t = new Timestamp(stop2.getTime());									
						}
						clientperiod.stop = t;
						setPeriodStop(clientperiod.id, t);	
					}
				}
				if (clientperiod.prorated) {
					// The amount is the sum of the period's payment rows and is set even when the
					// period has not started.
					double amount = getContracteDao().getPaymentsTotal(clientperiod.id);
					clientperiod.amount = amount;
					Timestamp localstart = clientperiod.start;
					if (localstart!=null) {							
						SubscriptionType type = findSubscriptionType(clientperiod.typeId);
						int days = type.period;
						int productId = type.productId;
						double productrate = rateCache.priceFor(productId);
						// days covered by the amount paid, proportional to the full price
						double incluzive = days * amount / productrate;
						// The fractional day count is truncated by the int cast. Example: period
						// 30, price 100 and paid 50 give 15 days, so paidUntil is start plus 15
						// days; 14.9 days would give 14.
						Date end = DateUtils.addDays(localstart, (int) incluzive);
						Timestamp endtime = new Timestamp(end.getTime());
						clientperiod.paidUntil = endtime;
					}
				}
			}
			// Sorted with ClientPeriod's own ordering, which decides which period
			// activateForClient treats as first.
			Collections.sort(all);
			return all;
		}

	/**
	 * -1 when the contract has no row or the query throws.
	 */
	public final int getClientIdByContract(int contrId) {
		try {
			ContracteDao dao = getContracteDao();
			dao.selectClientIdByContract.setInt(1,contrId);
			int clientId = -1;
			ResultSet rs = dao.selectClientIdByContract.executeQuery();
			if (rs.next()) {
				clientId = rs.getInt("id_client");
			}
			rs.close();
			return clientId;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
		}
		finally {
			try {
				session.commit();				
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}			
			session.release();			
		}
		return -1;
	}
	
	/**
	 * Sells the configured subscription to a card in one transaction: pick the type named in
	 * accesIncarcaTagTipAbonament, the payment type from accesTipPlataDefault, check the card,
	 * find or create the contract, add the sale, open a paid period and note the payment. Each
	 * configuration or card error shows a dialog and returns false before anything is written.
	 */
	public final boolean loadTagSubscription(String tag,Component parent,int guests,Vector<Locatie> pri) {
		boolean committing = false;
		try {
			String sub = AppConfig3.getInstance().accesIncarcaTagTipAbonament;
			// The setting is a comma-separated list of type names; with one name it is used
			// directly, with more the user picks from a chooser dialog.
			Vector<String> subs = NumberParser.split(sub, ',');
			if (subs.size()<=0) {
				LoggerFactory$1.errorDialog(parent, "accesIncarcaTagTipAbonament"+" : necompletat", InterfaceStrings.nuPotContinua);
				return false;
			}
			String code = subs.get(0);
			if (subs.size()>1) {
				SubscriptionChooserDialog dg = new SubscriptionChooserDialog(subs);
				code = (String) dg.selected;
			}
			SubscriptionType subscription = null;
			ContracteDao dao = getContracteDao();
			dao.selectAbonamenteByNume.setString(1,code);
			ResultSet rs = dao.selectAbonamenteByNume.executeQuery();
			if (rs.next()) {
				subscription = ContracteDao.mapAbonament(rs);
			}			
			rs.close();			
			if (subscription == null) {
				LoggerFactory$1.errorDialog(parent, "accesIncarcaTagTipAbonament : \""+sub+"\" negasit in baza !!", InterfaceStrings.nuPotContinua);
				return false;
			}			
			String s = AppConfig3.getInstance().accesTipPlataDefault;			
			PaymentType plata = TipPlataService.getInstance().queryByCode(s);
			if (plata==null) {
				LoggerFactory$1.errorDialog(parent, "accesTipPlataDefault "+"\""+s+"\""+" negasit in baza !!", InterfaceStrings.nuPotContinua);							
				return false;
			}
			if (!Validators.correctString(tag)) {
				LoggerFactory$1.errorDialog(parent, "Card incorect", InterfaceStrings.nuPotContinua);
				return false;
			}
			Product pro = ProductCatalog.getInstance().getCachedProduct(subscription.productId);
			double buyPrice = OrderManager.getInstance().priceFor(pro.getId());		
			ContractRecord contr = null;
			RestaurantTable table = OrderManager.getInstance().findOrCreateTableSafe(pri);
			// find the contract for this card, creating the client and the contract when missing
			while (contr==null) {
				// Each pass looks for a contract on this card with the chosen type; on a miss it
				// reuses or creates the person client keyed by the tag and inserts the contract,
				// and the next pass finds it.
				Vector<ContractRecord> cardContracts = getContracteDao().findContractsByCard(tag);					
				for (int i=0;i<cardContracts.size();i++) {
					ContractRecord candidate = cardContracts.elementAt(i);					
					if (candidate.subscriptionTypeId == subscription.id) {
						contr = candidate;
						break;
					}
				}
				if (contr == null) {				
					ClientPersFizica f = ClientManager.getInstance().findPersFizica(tag);
					int clientid = -1;
					if (f == null) {
						clientid = ClientManager.getInstance().addPersFizicaAndNotify(tag, "Piscina", "", 1,"",-1,-1,-1,"","","","","","","","",new Date(),null,"",new Date(),"",1);
					}
					else {
						clientid = f.getId();
					}
					insertPeriod(clientid, subscription.id, -1,tag,tag,false,-1);
				}
			}
			// The sale goes through OrderManager with the current price of the type's product, at
			// the table OrderManager found or created for pri.
			OrderManager.getInstance().addProductToOrderInternal(pro.getId(), buyPrice, table, guests, contr.clientId, plata, contr.promotionId);
			//mark the amount on the period and recompute
			int uperiod = getInstance().insertAndGetId(contr.subscriptionId);
			PeriodRecord cperiod = getInstance().loadPeriodRecord(uperiod);
			DateUtils.nowTimestamp();
			getInstance().updatePeriodAmount(cperiod, buyPrice);
			getInstance().recomputeContract(contr);
			String info = "Plata "+contr.subscriptionName+" ="+AppUtils.formatFixed(buyPrice);
			getInstance().updateCardStatus(DateFormats3.isoDateMinuteFormat.format(new Date())+": "+info, contr.clientId);
			session.commit();
			committing = true;
			return true;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e);
				}
			}
		}
		finally {
			session.release();			
		}
		return false;
	}

	/**
	 * Inserts a period for the contract and returns its id from lastInsertId on the same
	 * connection, so nothing may insert in between.
	 */
	private int insertAndGetId(int id) throws SQLException {
		int uperiod = -1;
		ContracteDao dao = getContracteDao();
		dao.insertPeriod.setInt(1,id);
		dao.insertPeriod.execute();
		DbConnection st = session.getConnection();
		uperiod = st.lastInsertId();
		return uperiod;
	}
	
	/**
	 * Returns null on success or the SQLException message after rollback. The sync time is saved
	 * and committed only when the whole run succeeds.
	 */
	public final String syncClients() {		
		String lastSync = null;
		try {
			Vector<ClientPersFizica> clients = ClientManager.getInstance().getFizeClientsRefreshed();
			String syncPeriods = null;	
			syncPeriods = AppConfig.getInstance().getStringWithDefault("accesLastSyncTime", null);
			// When accesLastSyncTime is missing or unparsable, lastSyncDate is the current time,
			// so only records stamped later than this moment count as changed.
			Date lastSyncDate = new Date();
			if (Validators.correctDate(syncPeriods, DateFormats3.isoMillisFormat)) {				
				try {
					lastSyncDate = DateFormats3.isoMillisFormat.parse(syncPeriods);		
				} catch (ParseException ex) {}
			}
			// plans changed since the last sync
			Hashtable periods = new Hashtable();
			Vector<ScheduleRecord> plans = getContracteDao().listOrare();
			for (ScheduleRecord ep : plans) {
				if (ep.lastModified.after(lastSyncDate)) {					
					periods.put(ep.externalId, ep.definition);
				}
			}
			if (periods.size()>0) {
				for (ModuleEntry target : syncTargets) {					
					LoggerFactory$1 m = Module.buildTimezoneCommand(periods);
					Vector computed = (Vector) Module.getCommandQueues(target.module).get(target.name);
					computed.add(m);							
				}
			}
			Vector<ClientPersFizica> fizeSync = new Vector<ClientPersFizica>();
			for (ClientPersFizica c : clients) {
				if (c.getLastUpdated().after(lastSyncDate)) {
					fizeSync.add(c);
				}
			}			
			Map<String,String> groupstoadd = new Hashtable<String,String>();
			Map<String,DiskLogic> clienttime = new Hashtable<String,DiskLogic>();
			// For each changed client, only the first contract's card is used: its contract, its
			// type's schedule and its active period decide the data sent.
			for (ClientPersFizica c : fizeSync) {
				Vector adiziuniclient = buildClientContracts(c.getId());
				if (adiziuniclient.size()==0) {
					continue;
				}
				ClientContract adiz = (ClientContract) adiziuniclient.get(0);
				String domain = adiz.key;
				ContractRecord contract = queryContractsByCard(domain).get(0);
				if (contract == null) {
					continue;
				}
				int planId = findSubscriptionType(contract.subscriptionTypeId).scheduleId;
				ContracteDao dao = getContracteDao();
				ScheduleRecord plan = null;
				dao.selectOrarById.setInt(1,planId);
				ResultSet rs = dao.selectOrarById.executeQuery();
				if (rs.next()) {
					plan = ContracteDao.mapOrar(rs);
				}
				rs.close();
				String grupCode = plan.externalId;
				String fidelis = ""+c.getExternalId();
				// assign the next free external id to clients that have none
				if (!Validators.correctInteger(fidelis)||(fidelis.equals("0"))) {
					ClientiDao clientiDao = ClientManager.getInstance().getDao();
					int lastId = 0;
					ResultSet rs2 = clientiDao.maxExternalId.executeQuery();
					if (rs2.next()) {
						lastId = rs2.getInt(1);
					}
					rs2.close();
					int targetId = lastId + 1;
					c.setExternalId(targetId);
					ClientManager.getInstance().updateClientRelation(c.getIdPersFizica(), targetId);
					fidelis = String.valueOf(targetId);
				}
				// Both maps are keyed by the client's external id: the group map holds the
				// schedule's external id, the time map the card with a start and end date.
				groupstoadd.put(fidelis, grupCode);
				DiskLogic depends = new DiskLogic();
				depends.label = domain;
				PeriodRecord current = queryPeriod(contract.subscriptionId);
				if (current == null) {
					// With no active period the window runs from two days ago to yesterday, so it
					// has already ended.
					depends.startDate = DateUtils.addDays(new Date(), -2);
					depends.endDate = DateUtils.addDays(new Date(), -1);
				}
				else {
					depends.startDate = current.start;
					depends.endDate = current.stop;
				}
				clienttime.put(fidelis, depends);
			}
			if (clienttime.size()>0) {
				for (ModuleEntry target : syncTargets) {
					// The users command goes out before the authorization command, each built once
					// per target from the full map.
					LoggerFactory$1 m = Module.buildUsersCommand((Hashtable) clienttime);
					Vector computed = (Vector) Module.getCommandQueues(target.module).get(target.name);
					computed.add(m);
				}
			}			
			if (groupstoadd.size()>0) {
				for (ModuleEntry target : syncTargets) {
					LoggerFactory$1 m = Module.buildAuthCommand((Hashtable) groupstoadd);
					Vector computed = (Vector) Module.getCommandQueues(target.module).get(target.name);
					computed.add(m);
				}
			}
			Date now = new Date();
			lastSync = DateFormats3.isoMillisFormat.format(now);			
			AppConfig.getInstance().updateConfigValue("accesLastSyncTime", lastSync);
			session.commit();
			return null;
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			try {
				session.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this,e);
			}
			return e.getMessage();
		}
		finally {
			session.release();			
		}
	}
	
	/**
	 * One entry per contract, in queryContracts order: key is the card, value the temporary card,
	 * text the subscription name.
	 */
	private Vector<ClientContract> buildClientContracts(int clientId) throws SQLException {
		Hashtable filter = new Hashtable();
		filter.put(LabelConstants.clientLabel,new Integer(clientId));
		Vector<ContractRecord> contracts = queryContracts(filter);			
		Vector adiziuniclient = new Vector();
		for (int i=0;i<contracts.size();i++) {
			ContractRecord contract = contracts.elementAt(i);
			ClientContract ntii = new ClientContract();
			ntii.key = contract.card;
			ntii.value = contract.temporaryCard;
			ntii.text = contract.subscriptionName;
			adiziuniclient.add(ntii);									
		}
		return adiziuniclient;
	}

	/**
	 * Rolls back on any exception, including non-SQL ones, and gives an empty vector; on success
	 * nothing is committed here, only released.
	 */
	public final Vector<ClientContract> getClientContracts(int id) {
		try {
			return buildClientContracts(id);
		}
		catch (Exception e) {
			AppLogger.logException(this,e);
			try {
				session.rollback();
			} catch (SQLException se) {
				AppLogger.logException(this,e);
			}
		}
		finally {
			session.release();			
		}	
		return new Vector<ClientContract>();
	}

	/**
	 * Imports users keyed by pin from four files: schedule code, expiry, name and card, whose
	 * length comes from codFidelitateLength (default 10). The whole import is one transaction, so
	 * any exception rolls back every user and returns false. The picture is pictDir plus the card
	 * and .jpg, or null when absent.
	 */
	public final boolean importUsersFromFiles(String auth,String expire,String pin,String uconf,String pictDir,Component component) {
		int length = AppConfig.getInstance().getInt("codFidelitateLength", 10);
		try {
			Map<String,String> list = LoggerFactory$1.processAuth(new File(auth),component);
			Map<String,Date> expcache = LoggerFactory$1.getExpiryForUsers(new File(expire));
			Map<String,String> users = LoggerFactory$1.getUsersNames(new File(pin));
			Map<String,String> cards = LoggerFactory$1.getUsersCards(new File(uconf), length);
			for (String p : list.keySet()) {
				ScheduleRecord cod = findScheduleByCode(list.get(p));
				Date stop = expcache.get(p);
				String name = users.get(p);
				String card = cards.get(p);
				String pictu = pictDir+File.separator+card+".jpg";
				if (!new File(pictu).exists()) {
					AppLogger.logFine(this,"Picture missing at pin : "+p+" card : "+card);
					pictu = null;
				}
				int px = ClientManager.getInstance().addPersFizicaAndNotify(name, "", "", 1,"",-1,-1,-1,"","","","","","","","",new Date(),pictu,"",new Date(),"",1);
				ClientManager.getInstance().setClientGroups(px, "2");
				ClientPersFizica f = (ClientPersFizica) ClientManager.getInstance().getClient(px);
				// The pin parsed as an integer becomes the client's external id, so a non-numeric
				// pin aborts the import.
				ClientManager.getInstance().updateClientRelation(f.getIdPersFizica(), Integer.parseInt(p));
				Vector<SubscriptionType> types = getInstance().listSubscriptionTypesByPlan(cod.id);
				SubscriptionType use = null;
				if (types.size()>0) {
					use = types.get(0);
				}
				if (use == null) {
					LoggerFactory$1.errorDialog(component, "Tip Abonament negasit pentru plan orar : "+cod.externalId+" "+cod.label, InterfaceStrings.nuPotContinua);				
				}
				// The card is stored as both card and card code, and the new contract gets a
				// single period whose stop is the file's expiry.
				int newContractId = insertPeriod(px, use.id, -1, card, card, false, -1);
				if (p.startsWith("747")) {
					System.out.println("Found 747");
				}
				int perId = insertAndGetId(newContractId);
				setPeriodStop(perId, new Timestamp(stop.getTime()));
				// An expiry already past leaves the period expired; otherwise it becomes active,
				// which also stamps its start with the current time.
				if (stop.before(DateUtils.nowTimestamp())) {
					markPeriodExpired(perId);
					AppLogger.logFine(this,"Perioada dezactivata : "+p+" card : "+card+" stop = "+DateFormats3.dotDateFormat.format(stop));
				}
				else {
					markPeriodActive(perId);
					AppLogger.logFine(this,"Perioada ACTIVA : "+p+" card : "+card+" stop = "+DateFormats3.dotDateFormat.format(stop));
				}
				ContractRecord r = queryContractsByCard(card).get(0);
				recomputeContract(r);
			}
			Date now = new Date();
			String lastSync = DateFormats3.isoMillisFormat.format(now);			
			AppConfig.getInstance().updateConfigValue("accesLastSyncTime", lastSync);
			session.commit();
		} catch (Exception e) {
			AppLogger.logException(this,e);
			try {
				session.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this,e);
			}
			return false;
		}
		finally {
			session.release();			
		}
		return true;		
	}
	
	/**
	 * Takes one payment for a contract in one transaction and returns whether it was made. A
	 * missing payment type, a declined advance or a non-numeric amount sets success to false; the
	 * commit still runs and false is returned.
	 */
	public final boolean processPayment(ContractRecord selected,int guests,RestaurantTable table,Component parent) {
		boolean committing = false;
		boolean success = true;
		try {
			PaymentType plata = null;
			Vector<PaymentType> plati = TipPlataService.getInstance().queryAll();
			if (plati.size()>0) {
				SelectionDialog c = new SelectionDialog(plati);
				plata = c.selected;				
			}			
			if (plata == null) {
				LoggerFactory$1.errorDialog(parent, "Tip de plata nesetat. Plata neefectuata.", InterfaceStrings.nuPotContinua);
				success = false;
			}
			if (success) {
				int newsales = 1;
				SubscriptionType type = findSubscriptionType(selected.subscriptionTypeId);	
				int productId = type.productId;
				double buyPrice = OrderManager.getInstance().priceFor(productId);
				double payAmoutn = buyPrice;
				PeriodRecord uperiod = null;
				String info = "";
				// prorated contracts are charged by days
				if (selected.partialPayment) {
					double leval = selected.partialPaymentDays;
					double proratedAmount = buyPrice * leval / (double) type.period;
					payAmoutn = proratedAmount;
					// top up the first period paid below the full price, otherwise a new period is paid in advance
					Vector clientperiods = getInstance().getContracteDao().listActivePeriods(selected.subscriptionId);
					if (clientperiods.size()>0) {
						boolean foundmin = false;
						for (int i=0;i<clientperiods.size();i++) {
							uperiod = (PeriodRecord) clientperiods.elementAt(i);
							double available = getInstance().getContracteDao().getPaymentsTotal(uperiod.id);
							// The first active period paid below full price is topped up with the
							// remainder, capped at the prorated charge once the remainder reaches
							// twice that charge. Example: paid 30 leaves 70, which is at least 40,
							// so 20 is charged; paid 85 leaves 15, so 15 is charged. Topping up
							// creates no new period.
							if (buyPrice > available) {
								payAmoutn = buyPrice - available;
								if (payAmoutn >= proratedAmount * 2) {
									payAmoutn = proratedAmount;
								}
								foundmin = true;
								break;
							}
						}
						if (foundmin) {
							newsales = 0;
						}
						else if (!LoggerFactory$1.confirmDialog(parent, "Platim in avans", InterfaceStrings.confirmare)) {
							success = false;
						}
						else {
							payAmoutn = proratedAmount;
						}
					}
					else {
						payAmoutn = proratedAmount;
					}
					if (success) {
						// The suggested amount can be edited, and the entered value is what gets
						// charged.
						String val = JOptionPane.showInputDialog(parent,"Introduceti suma de plata",AppUtils.formatFixed(payAmoutn));
						if (!Validators.correctDouble(val)) {
							LoggerFactory$1.errorDialog(parent,"Valoarea trebuie sa fie un numar",InterfaceStrings.nuPotContinua);
							success = false;
						}
						payAmoutn = NumberParser.parse(val);
						info = "Plata "+selected.subscriptionName+" ="+AppUtils.formatFixed(payAmoutn);
					}
				}
				else {
					payAmoutn = buyPrice;
					info = "Plata "+selected.subscriptionName+" ="+AppUtils.formatFixed(payAmoutn);
				}
				if (success) {
					info = info + " Plata prin: "+plata.label;
					OrderManager.getInstance().addProductToOrderInternal(productId, payAmoutn, table, guests, selected.clientId, plata, selected.promotionId);					
					ClientManager.getInstance().deleteClientById(selected.clientId);
					// newsales stays 1 unless an existing period was topped up, so the payment
					// goes either to a fresh period or to the one found above.
					if (newsales==1) {
						int newcycle = getInstance().insertAndGetId(selected.subscriptionId);
						uperiod = getInstance().loadPeriodRecord(newcycle);
					}
					Timestamp stop = DateUtils.nowTimestamp();
					getInstance().updatePeriodAmount(uperiod, payAmoutn);
					getInstance().recomputeContract(selected);
					getInstance().updateCardStatus(DateFormats3.isoDateMinuteFormat.format(new Date())+": "+info, selected.clientId);
				}
			}
			session.commit();
			committing = true;
			return success;			
		} catch (SQLException e) {
			AppLogger.logException(this,e);
			if (!committing) {
				try {
					session.rollback();
				} catch (SQLException e2) {
					AppLogger.logException(this,e2);
				}
			}
		}
		finally {
			session.release();			
		}
		return false;
	}
	
}
