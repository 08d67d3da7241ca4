/*
 * Builds the NativeOnline panel in doStuff. It prefixes the main window title with titlePrefix and
 * subscribes a log listener to ProductCache. It lays out a message area above two buttons, one for
 * reloading products and one for restarting communication. Listeners reach the message area
 * through the static getMessages accessor, and execute does nothing.
 */
package ro.ixsanix.restaurant.modules.nativeonline.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.Action;
import unnamed.ModulePanel;
import unnamed.NativeOnlineLogListener;
import unnamed.ProductCache;
import unnamed.ReloadProductsListener;
import unnamed.RestartCommunicationListener;
import unnamed.SwingUtils;

public class NativeOnlineMain extends ModulePanel implements Action {
	private JTextArea messages;
	private JButton reloadProduse, restartCom;
	public static String titlePrefix = "";
	
	@Override
	public void doStuff() {
		// Each doStuff call prepends the prefix again and adds another listener.
		SwingUtils.mainFrame.setTitle(titlePrefix + " = " + SwingUtils.mainFrame.getTitle());
		ProductCache.getInstance().addObjectListener(new NativeOnlineLogListener(this), 501);

		// The text area spans both columns with full weight to take spare space. weighty is then
		// reset to 0 so the button row keeps its preferred height.
		this.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.CENTER;
		gc.insets = new Insets(2,2,2,2);
		gc.weightx = 1;
		gc.weighty = 1;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		messages = new JTextArea(20, 120);
		this.add(new JScrollPane(messages), gc);
		gc.weighty = 0;
		gc.gridwidth = 1;
		
		gc.gridy++;
		gc.gridx = 0;
		reloadProduse = new JButton("Reincarca produse");
		reloadProduse.addActionListener(new ReloadProductsListener(this));
		this.add(reloadProduse, gc);		
		gc.gridx++;
		restartCom = new JButton("Restart com");
		restartCom.addActionListener(new RestartCommunicationListener(this));
		this.add(restartCom, gc);		
	}
	
	@Override
	public final void execute() {
	}
	
	public static JTextArea getMessages(NativeOnlineMain fm) { return fm.messages; }
}
