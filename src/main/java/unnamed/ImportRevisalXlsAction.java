/*
 * Imports Revisal xls files chosen together in a single dialog. After warning that the run may
 * take long, each file is read by ContractImporter.readContracts, which also fills a per-file
 * allData map, and the result goes to importContracts together with the allData keys, the current
 * user and the file name. Progress and outcome of every file are written to one MessageReporter,
 * whose log file opens after the last file. Cancelling or choosing no file returns without hiding
 * the menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPopupMenu;

import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.BulkInfoType;

final class ImportRevisalXlsAction implements ActionListener
{
  private JPopupMenu menu;
  private ContractPopupMouseListener listener;
  
  ImportRevisalXlsAction( ContractPopupMouseListener l, JPopupMenu mn)
  {   listener=l;
  	  menu=mn;
  }
  
  @Override
  public final  void actionPerformed(ActionEvent e)
  {
      File[] file = LoggerFactory$1.getLoadDialogLocationMultipleFiles(listener.component, InterfaceStrings.alegetiFisierulSursa, "xls");
      if ( (file!= null) && ( file.length!=0 ))
      {
      	  LoggerFactory$1.okDialog(  listener.component, 
      			  "Operatia poate dura destul de mult ! Apasati OK pentru a incepe ! ", 
      			  InterfaceStrings.atentie);
     	  MessageReporter  mr= LoggerFactory$1.buildStandardGuiInteractionInterface( 
     		  			 listener.component);
     	  for (File f : file) 
         {          	  
         	  // A fresh map for each file, so keys collected while reading one file never reach
         	  // another file's import.
         	  Map allData = Collections.synchronizedMap(new LinkedHashMap() );
         	  
//          	 importa date revisal de aici
         	  mr.logMessage( BulkInfoType.INFO, "------------------------------------------"); 
         	  mr.logMessage( BulkInfoType.INFO , "Procesam fisierul "+ f.getAbsolutePath() );
         	  
         	  Map m = ContractImporter.getInstance().readContracts( f.getAbsolutePath(), allData );
         	  
         	  // A null result means the file could not be read: the user sees an error dialog, the
         	  // log receives the same text, and the loop continues with the next file.
         	  if (  m != null)
         	  {   
         		  if ( ContractImporter.getInstance().importContracts(m , mr, 
         				  AdministrationPanel.currentUser, allData.keySet(), f.getName()) )
         			  mr.logMessage( BulkInfoType.INFO , "Fisier importat OK : "+  f.getAbsolutePath() );
         		  else
         			  mr.logMessage( BulkInfoType.ERROR , 
         					  "Au fost erori la importul fisierului "+  f.getAbsolutePath() );
         	  }
         	  else
         	  {  String msg = "Date invalide pentru fisierul "+  f.getAbsolutePath() 
         	  							+ " Fisierul va fi ignorat ";
         	  	 	LoggerFactory$1.errorDialog( listener.component,
         	  						msg, InterfaceStrings.nuPotContinua);
         	  	 	mr.logMessage( BulkInfoType.ERROR , msg);
         	  }
         	  mr.logMessage( BulkInfoType.INFO , "Finalizat procesarea fisierului "+ f.getAbsolutePath() ); 
         	  mr.logMessage( BulkInfoType.INFO, "------------------------------------------");
         }
     	  mr.openLogFile(); 
      }
      else return;
      menu.setVisible(false);
    
  }
}
