/*
 * Once the user confirms the expected sheet layout, asks for an xls file, reads it with
 * ContractImporter.readIntegerTable into a map and passes that map to
 * HrContractManager.importRegisterNumbers with a GUI message interface. The popup is hidden
 * whether or not the user confirmed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JPopupMenu;

final class ImportNumberBookAction implements ActionListener
{
  private JPopupMenu menu;
  private ContractPopupMouseListener listener;
  
   ImportNumberBookAction( ContractPopupMouseListener l, JPopupMenu m)
  {   listener=l;
      menu=m;
  }
  
  @Override
  public final  void actionPerformed(ActionEvent e)
  {
	  // The prompt gives the layout: sheet HR or SSM, first column the CUI, second column the last
	  // number used.
	  if ( LoggerFactory$1.confirmDialog( listener.component,
			 "Sheet = HR sau SSM ; col1 = CUI , col2 = ultimul numar folosit . Confirmati",
	  		  InterfaceStrings.confirmare) )
	  {   String filePath = LoggerFactory$1.getLoadDialogLocation(listener.component, 
			  					InterfaceStrings.alegetiFisierulSursa, "xls");
	      Map crtOp = ContractImporter.getInstance().readIntegerTable( filePath );
	      HrContractManager.getInstance().importRegisterNumbers( crtOp , 
	    		  LoggerFactory$1.buildStandardGuiInteractionInterface(listener.component ) );
	  }
      menu.setVisible(false);
  }
  
}
