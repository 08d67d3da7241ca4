/*
 * Popup-menu action that, when the report passes isCanManage, hands every selected contract to
 * HrContractManager.extendSuspension along with a GUI message interface and the current user.
 * Contracts returned as keys of the failed map are unflagged and dropped from the report's
 * selection, then the refresh table model is told its data changed. An empty selection or missing
 * rights shows an error dialog instead.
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

final class ExtendSuspensionAction implements ActionListener
{ private JPopupMenu menu;
  private ContractPopupMouseListener listener;
  
   ExtendSuspensionAction( ContractPopupMouseListener l, JPopupMenu m)
  {   listener=l;
      menu=m;
  }
   
   @Override
   public final void actionPerformed( ActionEvent e)
   {
   	  if ( HrContracteMuncaReport.isCanManage(listener.report) )
      {  
      	  if ( HrContracteMuncaReport.getSelectedContracts(listener.report).size() > 0 )
          {
      	       // Keys of the returned map are the contracts whose extension failed; a null map
      	       // keeps the whole selection.
      	       Map failed =  HrContractManager.getInstance().extendSuspension(
      			   		HrContracteMuncaReport.getSelectedContracts(listener.report).values(), 
      			   		LoggerFactory$1.buildStandardGuiInteractionInterface(
      			   				listener.component), 
      			   				AdministrationPanel.currentUser);
      	       if ( failed != null)
      	       {   HrContractMunca   crtOp = null;
      	   	       for ( Iterator iter = failed.keySet().iterator(); iter.hasNext();)
      	   	       {  
      	   	    	   // Selection entries are keyed by contract id; each failed contract is
      	   	    	   // unflagged and then removed, so a later bulk action no longer includes it.
      	   	    	   crtOp = (HrContractMunca) iter.next();
      	   	    	   ((HrContractMunca)HrContracteMuncaReport.getSelectedContracts(listener.report).get(crtOp.getId())).
      	   	    		   setSelected(false);
      	   		       HrContracteMuncaReport.getSelectedContracts(listener.report).remove(crtOp.getId());
      	       	   } 	
      	   	       // This action fires on getTableModelForRefresh, whereas ending a suspension
      	   	       // fires on getTableModelForSelection.
      	   	       HrContracteMuncaReport.getTableModelForRefresh(listener.report).fireTableDataChanged();
      	   }
          }
          else 
          { LoggerFactory$1.errorDialog( listener.component,
        		     AppUtils.formatMessage(InterfaceStrings.selectatiCelPutin1Linie, new String[0]), 
          				InterfaceStrings.nuPotContinua);       		   
        	menu.setVisible(false);
        	return; 
          }
      }
      else {    
      	       LoggerFactory$1.errorDialog( listener.component,
           		  		AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), 
        		 InterfaceStrings.nuPotContinua);    
      	       return;
      }	
      menu.setVisible(false);
    
   }
}
