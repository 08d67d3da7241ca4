/*
 * A table of DiskInfo rows from DiskLogic.getDisks, with a renderer on every column except the
 * Boolean Monitor checkbox. The constructor builds the table, then a bottom bar with a TimePanel
 * and a verify button, and starts a DiskTask last, once the model and timePanel exist. setEditMode
 * unlocks the time fields. saveConfiguration sends the rows and the time to DiskLogic.saveConfig.
 * The static accessors give listeners access to the edit flag and the model.
 */
package ro.ixsanix.monitor.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.DiskLogic;
import unnamed.ReportTableModel2;
import unnamed.DiskInfo;
import unnamed.DiskRowListener;
import unnamed.DiskTask;
import unnamed.InterfaceStrings;
import unnamed.MonitorCellRenderer;
import unnamed.MonitorListener;
import unnamed.TimePanel;
import unnamed.VerifyDiskListener;

/**
 * Table interface that displays information about local disks.
 * Tries to update on a given interval on the table.
 */
public class DiskPanel extends AbstractListPanel implements MonitorListener{
	/**
	 * The header text "Monitor" must match the check in doStuff, or that column would also get the
	 * custom renderer.
	 */
	private static final String[] COLUMNS={"Nume","Liber","Warning(MB)","Critical(MB)","Monitor"};
	
	private MonitorCellRenderer renderer;
	public ReportTableModel2 model;
	public TimePanel timePanel;
	
	private boolean isEditMode=false;

	
	public DiskPanel() {
		super();
		doStuff();

		/*bottom part of this panel is a timer panel for running the verifyability
		 */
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
		// Config keys 1 and 2 hold the hour and minute. A missing value defaults to 1 hour 0
		// minutes, and a non-Integer value would throw ClassCastException.
		Object objInt = DiskLogic.getConfigValue(Integer.valueOf(1));
		int hour = objInt==null?1:((Integer)objInt).intValue();
		objInt = DiskLogic.getConfigValue(Integer.valueOf(2));
		int min = objInt==null?0:((Integer)objInt).intValue();
		timePanel.setValues(hour,min);
		timePanel.setFieldsEditable(false);
		bottom.add(timePanel,c);
		
		c.gridx = 2;
		JButton verify = new JButton(InterfaceStrings.verifica);
		verify.addActionListener(new VerifyDiskListener(this));
		bottom.add(verify,c);

		
		c.gridx = 0;
		c.gridy = 1;
		// The bottom bar goes into this panel with the constraints last set to gridx 0, gridy 1,
		// below the table.
		add(bottom,c);
		setPreferredSize(new Dimension(350,140));
		setMinimumSize(getPreferredSize());
		new DiskTask(this).start();
	}

	public final ReportTableModel2 createTableModel() {
		// The model and the renderer are assigned together here, and doStuff reads renderer
		// afterwards. If this has not run, the columns receive a null renderer.
		model = new ReportTableModel2(COLUMNS,new Class[]{String.class,String.class,Integer.class,Integer.class,Boolean.class}, new DiskRowListener(this));
		renderer = new MonitorCellRenderer(model);
		return model;
	}

	public final JPanel createBottomPanel() {
		return null;
	}

	public final java.util.Vector createRows() {
		return DiskLogic.getDisks();
	}
	
	/**
	 * Builds the table and sets the renderer on every column except Monitor.
	 */
	public void doStuff() {
		buildTable(false);
		Enumeration enu = table.getColumnModel().getColumns();
		while(enu.hasMoreElements()){
			TableColumn col = (TableColumn)enu.nextElement();
			if(!col.getHeaderValue().equals("Monitor")){
				col.setCellRenderer(renderer);
			}
		}
	}
	
	public final void setEditMode(boolean b) {
		isEditMode = b;
		timePanel.setFieldsEditable(b);
	}
	
	/**
	 * Collects the rows into a Hashtable keyed by label. If two disks share a label, the later row
	 * replaces the earlier one.
	 */
	public final void saveConfiguration() {
		Vector disks = model.data;
		Hashtable table = new Hashtable();
		for(int i=0;i<disks.size();i++){
			DiskInfo disk = (DiskInfo)disks.get(i);
			table.put(disk.label,disk);
		}
		DiskLogic.saveConfig(table,timePanel);		
	}
	
	//---------------------------------------------------------------
	

	public static boolean isEditMode(DiskPanel owner){
		return owner.isEditMode;
	}

	public static ReportTableModel2 getModel(DiskPanel owner){
		return owner.tm;
	}
}
