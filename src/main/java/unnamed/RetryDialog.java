/*
 * Asks the operator how to proceed after a failed print and returns 0 for retry, 1 for continue or
 * 2 for cancelling the whole receipt. A closed dialog or an unknown answer counts as retry.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public final class RetryDialog extends MessageDialogs {
    
    public static int askRetryChoice() {
        String msg = "<html><font color=red size=5>Printare nu a reusit!</font>";
        String[] btns = { "Mai Incearca", "Continua", "Anuleaza intregul bon" };
        String choice = LoggerFactory$1.choiseDialog( SwingUtils.mainFrame, msg, "Atentie", btns );
        if( choice == null ) {
            return 0;
        } else if( choice.equals( btns[0] ) ) {
            return 0;
        } else if( choice.equals( btns[1] ) ) {
            return 1;
        } else if( choice.equals( btns[2] ) ) {
            return 2;
        } else {
            return 0;
        }
    }
}
