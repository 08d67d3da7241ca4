/*
 * Lays out one TimerPanel per table in a grid, with the jocuriMesePerLine setting controlling how
 * many panels share a row. Tables with a startTime other than -1 have their timer started. They
 * also get a TableTimerThread, stored in the service's shared timers map under the table id as a
 * string, so calling doStuff again does not start a second thread for the same table.
 */
package ro.ixsanix.jocuri.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.border.TitledBorder;

import unnamed.ModulePanel;
import unnamed.TableService;
import unnamed.AppConfig;
import unnamed.GameTableInfo;
import unnamed.TableTimerThread;
import unnamed.TimerPanel;

public class MeseGui extends ModulePanel{
	private TableService logic = TableService.getInstance();
	public void doStuff() {
		int perLine = AppConfig.getInstance().getIntSafe("jocuriMesePerLine");
		Vector tables = logic.getAllTables();
		setLayout(new GridBagLayout());
		
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(2, 2, 2, 2);
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 0;
		int i = 1;
		Iterator iter = tables.iterator();
		while(iter.hasNext()){
			GameTableInfo table = (GameTableInfo)iter.next();
			TimerPanel p = new TimerPanel(table);
			if(table.startTime!=-1){
				p.startTimer(table.startTime, table.lastUpdate, table.endTime);
				// one timer thread per running table
				if(logic.timers.get(String.valueOf(table.tableId))==null){
					TableTimerThread timer = new TableTimerThread(logic, table.tableId, p);
					timer.start();
					logic.timers.put(String.valueOf(table.tableId), timer);
				}
			}
			p.setBorder(new TitledBorder(table.tableName));
			add(p,c);
			c.gridx++;
			// Wraps after every perLine panels. With perLine 3, panels i=1,2,3 fill gridy 0 at x 0
			// to 2, and i=3 moves to gridy 1, x 0. If the setting is 0, i%perLine throws
			// ArithmeticException.
			if(i%perLine==0){
				c.gridy++;
				c.gridx=0;
			}
			i++;	
			
		}
		
	}
}
