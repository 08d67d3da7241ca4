/*
 * Decides whether a card read at the entry reader is admitted, returning true or false, and
 * records the outcome. Staff users are checked first. Other cards are matched against their
 * client's contracts, filtered by the configured subscription type names. Every branch that
 * touches the database works through the shared DatabaseManager: it commits on success, rolls back
 * on SQLException and always calls endTransaction. Client grants and denials are saved as
 * status-coded messages on one MessengerStore channel, and admitted users and clients are also
 * reported to the alert interface when one is set. setTipAbonamente must supply at least one type
 * name before any client can be admitted.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.AccessAlertInterface;
import ro.ixsanix.utils.Client;

import unnamed.ClientManager;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.DateUtils;
import unnamed.DatabaseManager;
import unnamed.AppConfig;
import unnamed.MessengerStore;
import unnamed.SubscriptionManager;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ContractRecord;
import unnamed.SubscriptionType;
import unnamed.AccessSyncService;

public class InReader extends AccesInterface {

	/**
	 * Shared DatabaseManager instance. Every result branch below ends its transaction here with
	 * commit or rollback and then endTransaction.
	 */
	private DatabaseManager transaction = null;
	/**
	 * Subscription type names that admit a client, compared case-insensitively. If this is null or
	 * empty, every non-user card is denied.
	 */
	private Vector<String>	tipAbonamente = new Vector<>();
	/**
	 * Optional. When it is null, admissions skip the logEntry call.
	 */
	private AccessAlertInterface alertInterface = null;
	private String readerName = null;
	/**
	 * Passed unchanged to SubscriptionManager.activateForClient for each admitted contract.
	 */
	private boolean validityFlag = false;		// cand punem valabil, ce scriem

	public InReader(String readerName, boolean validityFlag) {
		transaction = DatabaseManager.getInstance();
		this.readerName = readerName;
		this.validityFlag = validityFlag;
	}

	public AccessAlertInterface getAlertInterface() {
		return alertInterface;
	}

	public void setAlertInterface(AccessAlertInterface alertInterface) {
		this.alertInterface = alertInterface;
	}

	public void setTipAbonamente (Vector<String> vectorAbonamente){
		this.tipAbonamente = vectorAbonamente;
	}

	/**
	 * Returns true for a staff user, or for a client with a matching contract in status 1, 2 or 3.
	 * Returns false otherwise, or after any SQLException. The time argument is forwarded only to
	 * the alert interface.
	 */
	public boolean getResponse(String cardNumber, Date time){
		AppLogger.logFine(this,"receptionat card:" + cardNumber);
		// mai intai cautam in tabela de useri (angajati firma) . daca il gasim, ii dam acces
		// apoi cautam in tabela de abonamente. daca il gasim, ii dam acces
		UserRecord userRecord = AuthService.getInstance().findUserByCard(cardNumber);
		boolean retVal = true;
		if (userRecord != null) {
			AppLogger.logFine(this,"Gasit utilizator: " + userRecord.firstName + "");

			try {
				String punchDirection = "";

				// The empty punch direction is passed as is. A failure here or at commit is caught
				// below, rolled back and turned into false.
				AccessSyncService.getInstance().renameRecord(userRecord.id, punchDirection);
				transaction.commit();

				if (alertInterface != null) {
					alertInterface.logEntry(userRecord, readerName, time);
				}

				retVal = true;
			} catch (SQLException e) {

				AppLogger.logException(this,e);
				try {
					transaction.rollback();
					retVal = false;
				} catch (SQLException e1) {
					AppLogger.logException(this,e1);
					retVal = false;
				}
			} finally {
				transaction.endTransaction();
			}
			return retVal;
		}

		// Checked only after the user lookup, so staff are admitted even with no configured types.
		// This denial touches neither the database nor the message store.
		if (tipAbonamente == null || tipAbonamente.size() == 0) {
			AppLogger.logWarning(this, " Nici un tip de abonament configurat pentru clienti !! Nu dau acces !!");
			return false;
		}

		String timeNow = DateFormats3.isoDateMinuteFormat.format(new Date());
		// Expiry for the messages written below: the current time plus 60 × 24 = 1440 units of
		// DateUtils.minuteMillis.
		long validFor = DateUtils.currentMillis() + DateUtils.minuteMillis * 60l * 24l;


		Vector contracts = SubscriptionManager.getInstance().findContractsByCard(cardNumber);
		// Unknown card: it is logged with status 4 and no client id, committed, and denied.
		if (contracts.size() <= 0) {
			try {
				logInOut(4, timeNow + " Card necunoscut " + cardNumber,validFor,null);
				transaction.commit();
				retVal = false;
			} catch (SQLException e) {
				AppLogger.logException(this,e);
				try {
					transaction.rollback();
					retVal = false;
				} catch (SQLException e1) {
					AppLogger.logException(this,e1);
					retVal = false;
				}
			} finally {
				transaction.endTransaction();
			}
			return retVal;
		}
		// pastrez pt a primi eroare.
		int clientId = ((ContractRecord)contracts.get(0)).clientId;
		// pastrez contractul valid
		ContractRecord validContract = null;

		// Takes the first contract whose type name matches any configured name while its status is
		// 1, 2 or 3. For example, with types ["Fitness"], a contract of type "FITNESS" in status 2
		// is taken and later contracts are skipped.
		for (ContractRecord contract : (Vector<ContractRecord>) contracts) {
			AppLogger.logFine(this,"Analizez "+contract.subscriptionName+ " status : "+contract.status);
			boolean match = false;
			int subscriptionTypeId = contract.subscriptionTypeId;
			SubscriptionType subscriptionType = SubscriptionManager.getInstance().getSubscriptionType(subscriptionTypeId);
			AppLogger.logFine(this,"Tip contract : "+subscriptionType.name);

			// A name mismatch skips to the next configured name. A name match with another status
			// is logged as denied, and the loop still tries the remaining names.
			for (String contractName: tipAbonamente) {
				if (subscriptionType.name.equalsIgnoreCase(contractName)) {
					AppLogger.logFine(this,"Matching : contractname="+contractName+" , tip contract="+subscriptionType.name);
				}else{
					AppLogger.logFine(this,"Not matching : contractname="+contractName+" , tip contract="+subscriptionType.name);
					continue;
				}

				if (contract.status == 1 || contract.status == 2 || contract.status == 3) {
					// daca contractul e valid suntem ok
					AppLogger.logFine(this,"ACCES GRANTED");
					match = true;
					break;
				} else {
					AppLogger.logFine(this,"ACCES DENIED");
				}
			}
			if (match) {
				// ok, gasit un contract valid
				validContract = contract;
				break; // nu mai verificam alte contracte
			}
		}
		// No admissible contract was found. The denial names the client of the first contract
		// found, whose id was kept above for this message.
		if (validContract == null) {
			try {
				Client client = ClientManager.getInstance().getClient(clientId);
				logInOut(4, timeNow + " Nici un ab valid pt : " + client.toString() + " card : " + cardNumber,validFor, client);
				retVal = false;
				transaction.commit();
			} catch (SQLException e) {
				AppLogger.logException(this,e);

				try {
					transaction.rollback();
					retVal = false;
				} catch (SQLException e1) {
					AppLogger.logException(this,e1);
					retVal = false;
				}
			} finally {
				transaction.endTransaction();
			}
			return retVal;
		}

		retVal = true;
		AppLogger.logFine(this,"Gasit client: " + validContract.clientName + " status: " + validContract.statusLabel );
		int clientId_ = validContract.clientId;

		try {
			Client client = ClientManager.getInstance().getClient(clientId_);
			// The client's last punch time is handed to activateForClient along with the check-in
			// interval. It defaults to DateUtils.epochTimestamp when none exists.
			Timestamp lastCheckout = AccessSyncService.getInstance().queryLastPunch(clientId_);
			if (lastCheckout == null) {
				AppLogger.logWarning(this,"lastCheckin is null . Setting to start of days");
				lastCheckout = DateUtils.epochTimestamp();
			}
			AppLogger.logFine(this,"Gasit client by id: " + client.toString());
			// Read from configuration on every admission, under the key abonamenteCheckInSeconds.
			int sCheckinInSeconds = AppConfig.getInstance().getIntValue("abonamenteCheckInSeconds");

			// Each status is logged under its own code. The string returned by activateForClient
			// becomes the validity suffix of the message.
			switch (validContract.status) {
			case 1:
				logClientAccess(1, timeNow, client,SubscriptionManager.getInstance().activateForClient(validContract, client,lastCheckout, sCheckinInSeconds, cardNumber,validityFlag),validFor);
			break;
			case 2:
				logClientAccess(2, timeNow, client,SubscriptionManager.getInstance().activateForClient(validContract, client,lastCheckout, sCheckinInSeconds, cardNumber,validityFlag),validFor);
			break;
			case 3:
				logClientAccess(3, timeNow, client,SubscriptionManager.getInstance().activateForClient(validContract, client,lastCheckout, sCheckinInSeconds, cardNumber,validityFlag),validFor);
			break;
			case 4:
				logClientAccess(4, timeNow,client,null,validFor);
				retVal = false;
			break;
			}

			if (alertInterface != null) {
				alertInterface.logEntry(client, readerName, time);
			}
			// Commit comes after the activation and message writes, so an SQLException from either
			// rolls everything back and yields false.
			transaction.commit();

		} catch (SQLException e) {
			AppLogger.logException(this,e);

			try {
				transaction.rollback();
				retVal = false;
			} catch (SQLException e1) {
				AppLogger.logException(this,e1);
				retVal = false;
			}
		} finally {
			transaction.endTransaction();
		}
		return retVal;
	}

	/**
	 * Puts the status under key s and the message under key t, plus the client id under key u when
	 * a client is given. It serialises them with MessengerStore.mapToString and saves the result
	 * on the SOYAL_IN_OUT_READER channel, expiring at validFor.
	 */
	private static void logInOut(int status, String msg,long validFor, Client client) throws SQLException {
		Hashtable ht = new Hashtable();
		if (client != null) {
			ht.put("u", "" + client.getId());
		}
		ht.put("s", String.valueOf(status));
		ht.put("t", msg);
		String doneMsg = MessengerStore.mapToString(ht);
		MessengerStore.getInstance().saveMessage("SOYAL_IN_OUT_READER", doneMsg,validFor);

	}

	/**
	 * Appends the client's name and, only when validUntil is non-null, a validity note. For
	 * example, msg "T", client "Pop Ana" and validUntil "X" give "T Pop Ana (valabil X)".
	 */
	private static void logClientAccess(int status, String msg,
			Client client, String validUntil,long validFor ) throws SQLException {
		String parsedMsg = msg + " " + client.toString();
		if (validUntil != null) {
			parsedMsg += " (valabil " + validUntil + ")";
		}
		logInOut(status, parsedMsg,validFor, client);
	}

	/**
	 * Decodes the frame to a card number and evaluates it with the current time.
	 */
	public boolean getResponse(short cardFrame[]){
		String cardNumber = LoggerFactory$1.getCardNumberOnline(cardFrame);

		Date time = new Date();
		return getResponse(cardNumber,time);
	}
}
