/*
 * Popup-menu action that, when the report passes isCanManageEdit, hands every selected contract to
 * HrContractManager.startSuspension along with a GUI message interface and the current user.
 * Contracts returned as keys of the failed map are unflagged and removed from the report's
 * selection, and the selection table model is told its data changed. With an empty selection or
 * without rights it shows an error dialog instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class EndSuspensionAction implements ActionListener
{ private JPopupMenu menu;
  private ContractPopupMouseListener listener; 
  
  EndSuspensionAction( ContractPopupMouseListener l, JPopupMenu m)
  {   listener=l;
      menu=m;
  }
  
  @Override
  public final void  actionPerformed( ActionEvent e){
      	   if ( HrContracteMuncaReport.isCanManageEdit(listener.report) )
             {   
      		   if ( HrContracteMuncaReport.getSelectedContracts(listener.report).size() > 0 )
             	   {
      			       // Keys of the returned map are the contracts that failed; a null map leaves
      			       // the selection untouched.
      			       Map failed =  HrContractManager.getInstance().startSuspension(
      			    		   HrContracteMuncaReport.getSelectedContracts(listener.report).values(),
      			    		   LoggerFactory$1.buildStandardGuiInteractionInterface(
      			    				   listener.component), 
      			    				   AdministrationPanel.currentUser);
      			       if ( failed != null)
      			       {    HrContractMunca   crtOp = null;
      	 	         	    for ( Iterator iter = failed.keySet().iterator(); iter.hasNext();)
      	 	         	    {  
      	 	         	    	crtOp = (HrContractMunca) iter.next();
      	 	         	    	((HrContractMunca)HrContracteMuncaReport.getSelectedContracts(listener.report).get(crtOp.getId())).
      	 	         	    		setSelected(false);
      	 		         		HrContracteMuncaReport.getSelectedContracts(listener.report).remove(crtOp.getId());
      	 	         	    } 	
      	 	         	    // Redraws the table after the selected flags and the selection map
      	 	         	    // have changed.
      	 	         	    HrContracteMuncaReport.getTableModelForSelection(listener.report).fireTableDataChanged();
      			       }
            	   }    
             	   else { LoggerFactory$1.errorDialog( listener.component,
      			        AppUtils.formatMessage(InterfaceStrings.selectatiCelPutin1Linie, new String[0]), 
                          InterfaceStrings.nuPotContinua);      	
                       menu.setVisible(false);
      	        		return;}
             }
      	     else { LoggerFactory$1.errorDialog( listener.component,
    			      AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), 
    			         InterfaceStrings.nuPotContinua);
      	            // The rights error returns here without reaching the setVisible(false) call
      	            // below.
      	            return; }	
      	     menu.setVisible(false);
      }
}
