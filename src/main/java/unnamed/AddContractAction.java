/*
 * Handles the add-contract action: shows a ContractMuncaPanel with operation type
 * HrTipOperatie.angajare inside a dialog, then, if the panel left a bean, saves it, generates the
 * hire document dated today for the current user and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class AddContractAction implements ActionListener
{   private HrContracteMuncaReport report;
	
	public AddContractAction(HrContracteMuncaReport motherReport)
	{   report=motherReport;
	}
	
	@Override
	public final void actionPerformed (ActionEvent e)
	{ 	 	
		 ContractMuncaPanel clp=new ContractMuncaPanel(null , HrTipOperatie.angajare);
		 JDialog dialog = LoggerFactory$1.getJDialog( clp, SwingUtils.mainFrame, "Adaugare contract munca",
			        									   2.0, true);
		 
		 clp.dialogInterface = new DialogCloser(dialog);
		 dialog.setVisible(true);
		 
		 // The bean is read only after setVisible returns; a null bean means nothing to save, and
		 // a save result of 0 or less skips both the document and the reload.
		 if (clp.bean!=null)
	     {  if (HrContractManager.getInstance().saveContract( clp.bean)>0)  
		    {   
	        	HrContractManager.getInstance().generateHireDocumentToday(clp.bean, 
	        								   AdministrationPanel.currentUser);
	        	report.loadReport();
		    }
	     }
		
	}

}
