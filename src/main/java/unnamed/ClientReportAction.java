/*
 * Generates a company report for the client picked in the report's company combo, refusing to
 * start unless anythingButAllSelected accepts that combo. It asks for two dates: the end of the
 * previous period, defaulting to the start of the current month, and the end of the current
 * period, defaulting to one month after the first date. The report is generated only when the
 * first date is set and the combo item is a ClientPersJuridica; every other path ends in an error
 * dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ClientReportAction implements ActionListener
{ 	private Component component;
	  private HrContracteMuncaReport report;
	  
  	  public ClientReportAction(HrContracteMuncaReport motherReport, Component mainComp)
  	  {   report=motherReport;
  	  	  component=mainComp;
  	  }
  	
  	  @Override
  	  public final void actionPerformed (ActionEvent e)
  	  {   if (  ! LoggerFactory$1.anythingButAllSelected( HrContracteMuncaReport.getCompaniiCombo(report)  )  )
        	   LoggerFactory$1.errorDialog(component, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
  	      else
          {   
  		   Date prevEnd=LoggerFactory$1.getDateInputDialog( component,
  		   								"Introduceti data finala a perioadei raportului precedent", 
  		   								LoggerFactory$1.getStartOfDay( 
  		   										LoggerFactory$1.getStartOfMonth(new Date() ) ) 
  		   											);
  		   // Example: a previous end of 1 March suggests 1 April as the end of the current period,
  		   // which the user may still change.
  		   Date viitorStart=LoggerFactory$1.addMonthsToDate(prevEnd, 1);
  		   Date viitorEnd=LoggerFactory$1.getDateInputDialog( component,
  												  "Introduceti data finala a raportului curent", viitorStart);
  		   
  		   if (prevEnd!=null)
  		   {  //generate post-facto/corent report
  		   	
  		   	   	Object generatingObj=HrContracteMuncaReport.getCompaniiCombo(report).getSelectedItem();
           	   	// The combo can hold items that are not a ClientPersJuridica, so the type is
           	   	// checked again before the cast even after the earlier selection test.
           	   	if (generatingObj instanceof ClientPersJuridica)
           	   	{   ClientPersJuridica src=(ClientPersJuridica) generatingObj;   
           	   		HrContractManager.getInstance().generateCompanyReport(
           	   							src,  
           	   							AdministrationPanel.currentUser, prevEnd, viitorEnd);
           	   	 
           	   	}
           	   	else 
           		LoggerFactory$1.errorDialog(component, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
  		   }
  		   else 
  		   	   LoggerFactory$1.errorDialog( component, InterfaceStrings.nuPotContinua, InterfaceStrings.operatieEsuata );
  		   
  	     }
  	  }
	  
}
