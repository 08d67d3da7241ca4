/*
 * Handles a card read at the exit reader by removing the holder's access record. It returns true
 * whatever the lookup finds.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;

import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.SubscriptionManager;
import unnamed.DateFormats3;
import unnamed.ContractRecord;
import unnamed.AccessSyncService;

public class OutReader extends AccesInterface {
	public OutReader() {
	}

	public boolean getResponse(short cardFrame[]) {
		String cardNumber = LoggerFactory$1
				.getCardNumberOnline(cardFrame);
		System.out.println(DateFormats3.timeFormat.format(new Date())+" OutReader: receptionat card:"+cardNumber);

		// now look up the card number in the database, and delete the last
		// entry

                // First we check for user
                UserRecord userRecord=AuthService.getInstance().findUserByCard(cardNumber);
                // Staff users take precedence: a card matching a user deletes that user's record,
                // and contracts are never consulted.
                if (userRecord!=null){
                    AccessSyncService.getInstance().deleteRecord(userRecord.id);
                }else {
                    Vector contr=SubscriptionManager.getInstance().findContractsByCard(cardNumber);
                    // Only the first contract's client id is used. A card with no user and no
                    // contract changes nothing.
                    if (contr.size()>0){
                        ContractRecord sabo = (ContractRecord) contr.elementAt(0);
                        AccessSyncService.getInstance().clearRecord(sabo.clientId);
                    }
                }

		return true;
	}

	/**
	 * Left empty because exit handling does not filter by subscription type.
	 */
	public void setTipAbonamente(Vector<String> vectorAbonamente) {
	}
}
