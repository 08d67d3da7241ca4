/*
 * Builds a new selection from the report's contract rows and installs it, then updates the
 * selected-count label and redraws the table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

public final class SelectAllContractsAction implements ActionListener
{	private HrContracteMuncaReport report;
	
	public SelectAllContractsAction (HrContracteMuncaReport m )
	{ 	report=m;
	}
	  
	@Override
	public final void actionPerformed (ActionEvent e)
	{   Map selected = Collections.synchronizedMap( new LinkedHashMap());
		for (int i=0; i<HrContracteMuncaReport.getContractList(report).size(); i++ )
		{  HrContractMunca op = (HrContractMunca)HrContracteMuncaReport.getContractRows(report).elementAt(i);
		  op.setSelected(false);
		  //first see if already exists
		  int k = op.getId();
		  Object maux = HrContracteMuncaReport.getSelectedContracts(report).get(k);
		  // Rows already in the old selection stay cleared and are left out, so the action inverts
		  // the selection: with A selected and B not, the new map holds only B.
		  if ( maux ==null)
		  {   selected.put(k, op);
			  op.setSelected(true);
		  }
		}
		//updateSelected
		HrContracteMuncaReport.setSelectedContracts(report, selected);
		// The count is read back from the report after setSelectedContracts has replaced the map.
		HrContracteMuncaReport.getSelectateLabel(report).setText(HrContracteMuncaReport.getSelectedContracts(report).size()+"");
		HrContracteMuncaReport.getTableModel(report).fireTableDataChanged();
	}

}
