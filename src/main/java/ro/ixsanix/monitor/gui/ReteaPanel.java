/*
 * A table of host, port and Monitor rows for network checks. Its structure mirrors DiskPanel, but
 * the rows come from config key 0 in CardAccess. One NetworkCheckTask serves both the verify
 * button and the background run started in the constructor. saveConfiguration passes the model's
 * row Vector unchanged, together with the time panel, to CardAccess.saveConfig.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.CardAccess;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.MonitorListener;
import unnamed.MonitorRow;
import unnamed.NetworkCellRenderer;
import unnamed.NetworkCheckTask;
import unnamed.NetworkRowListener;
import unnamed.TimePanel;
import unnamed.VerifyNetworkListener;

/**
 * Table interface that displays information about network hosts.
 * Tries to update on a given interval on the table.
 */
public class ReteaPanel extends AbstractListPanel implements MonitorListener{
	private static final String[] COLUMNS={"host","port","Monitor"};
	
	private NetworkCellRenderer renderer;
	public ReportTableModel2 model;
	public TimePanel timePanel;
	private boolean isEditMode=false;
	
	public ReteaPanel() {
		super();
		
		doStuff();
		
		JPanel bottom = new JPanel();
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		bottom.setLayout(new GridBagLayout());
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		JLabel label = new JLabel("Verifica ");
		bottom.add(label,c);

		c.gridx = 1;
		c.gridy = 0;		
		timePanel = new TimePanel();
		// The hour and minute come from config keys 1 and 2, defaulting to 1 and 0 when absent,
		// the same as in DiskPanel.
		Object objInt = CardAccess.getConfigValue(Integer.valueOf(1));
		int hour = objInt==null?1:((Integer)objInt).intValue();
		objInt = CardAccess.getConfigValue(Integer.valueOf(2));
		int min = objInt==null?0:((Integer)objInt).intValue();
		timePanel.setValues(hour,min);
		timePanel.setFieldsEditable(false);
		bottom.add(timePanel,c);
		
		c.gridx = 2;
		JButton verify = new JButton(InterfaceStrings.verifica);
		// A single checker instance is shared, so a button press and the periodic run act on the
		// same task object.
		NetworkCheckTask checker = new NetworkCheckTask(this);
		verify.addActionListener(new VerifyNetworkListener(checker));
		bottom.add(verify,c);				

		c.gridx = 0;
		c.gridy = 1;
		add(bottom,c);
		// The checker starts only after the table and the bottom bar are built, so it starts with
		// the rows already loaded.
		checker.start();
		setPreferredSize(new Dimension(200,100));
		setMinimumSize(getPreferredSize());
	}

	public final ReportTableModel2 createTableModel() {
		model = new ReportTableModel2(COLUMNS,new Class[]{String.class,String.class,Boolean.class}, new NetworkRowListener(this));
		renderer = new NetworkCellRenderer(model);
		return model;
	}

	public final JPanel createBottomPanel() {
		return null;
	}

	public final java.util.Vector createRows() {
		// Key 0 is expected to hold a Vector of MonitorRow, and any other type would throw
		// ClassCastException.
		Vector vect = (Vector)CardAccess.getConfigValue(Integer.valueOf(0));
		if(vect!=null){
			Iterator iter = vect.iterator();
			while(iter.hasNext()){
				MonitorRow row = (MonitorRow)iter.next();
				// reset the check state of saved rows
				row.setVerified(false);
				row.isUnknown = true;
			}
		}else{		
			vect = new Vector();
			// With no saved list, the table starts with two monitored rows on port 80.
			MonitorRow yahoo = new MonitorRow();
			yahoo.host = "yahoo.com";
			yahoo.port = "80";
			yahoo.monitor = true;
			yahoo.isUnknown = true;
			vect.add(yahoo);
			
			yahoo = new MonitorRow();
			yahoo.host = "vendor-site.example";
			yahoo.port = "80";
			yahoo.monitor = true;
			yahoo.isUnknown = true;
			vect.add(yahoo);
			
			// Adds blank editable rows for indexes 2 through 19, giving 20 rows in all, with the
			// two defaults at the top.
			for(int i=2;i<20;i++){
				MonitorRow other = new MonitorRow();
				other.host = "";
				other.port = "";
				other.isUnknown = true;
				vect.add(other);
			}
		}
		return vect;
	}
	
	/**
	 * Builds the table and sets the renderer on every column except Monitor.
	 */
	public void doStuff() {		
		buildTable(false);
		Enumeration enu = table.getColumnModel().getColumns();
		while(enu.hasMoreElements()){
			TableColumn tableColumn = (TableColumn)enu.nextElement();
			if(!tableColumn.getHeaderValue().equals("Monitor")){
				tableColumn.setCellRenderer(renderer);
			}
		}
	}
	
	public final void setEditMode(boolean b) {
		isEditMode = b;
		timePanel.setFieldsEditable(b);
	}
	
	public final void saveConfiguration() {
		// Unlike DiskPanel, the rows go to saveConfig as the model's own Vector, without being
		// keyed.
		CardAccess.saveConfig(model.data,timePanel);		
	}
	
	//---------------------------------------------------------------
	

	public static boolean isEditMode(ReteaPanel owner){
		return owner.isEditMode;
	}

	public static ReportTableModel2 getModel(ReteaPanel owner){
		return owner.tm;
	}
}
