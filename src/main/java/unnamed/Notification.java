package unnamed;

import javax.swing.ImageIcon;

/**
 * O notificare in diverse tipuri:
 *   - INFO
 *   - WARN
 *   - ALERT
 *  
 * Am nevoie de:
 *   - titlu
 *   - mesaj
 * 
 * si totodata sa putem adauga detalii optionale
 * 
 * @see InfoNotification
 * @see AlertNotification
 * @see WarningNotification
 * 
 *
 */
public interface Notification {
	
	/**
	 * Title and message are required; details may be null.
	 */
	public String getTitle();
	public String getMessage();
	
	/**
	 * Returneaza flag 'Permite dismiss notification'
	 * @return valoare boolean a flagului
	 */
	public Boolean isDismissible();
	
	/**
	 * The icon marks the level of the notification.
	 */
	public ImageIcon getIcon();
	
	public String getDetails();
}
