/*
 * Marks EcrManager as disabled, then, only when logOn is true, shows the text with a single
 * option; it returns 0 whatever the user picks.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public class MessageDialogs {
	public final int showMessage(String txt,boolean logOn){
			try{
				// If the manager instance is null, the NullPointerException is logged so the
				// message is still shown.
				EcrManager.getInstance().flagEnabled=false;
			}	catch (NullPointerException e) {
				AppLogger.logException(this, e);
			}
			String[] options={"Mai incearca"};
			if(logOn){				
			LoggerFactory$1.choiseDialog(SwingUtils.mainFrame, txt,"Atentie",options);
			}
			return 0;
	}
}
