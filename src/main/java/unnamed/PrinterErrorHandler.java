/*
 * Reacts to cash register failures for one register id. Each check first clears EcrManager's
 * flagEnabled, logging rather than failing if getInstance() yields null. When interactive, it
 * shows choice dialogs over SwingUtils.mainFrame; otherwise it returns codes without asking,
 * writing print errors to errors.txt. enableEcr sets the flag back.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.IOException;

public final class PrinterErrorHandler {	
	
	private int registerId;
	/**
	 * Defaults to false, so no dialog appears unless a caller sets it.
	 */
	public boolean interactive;

	
	/**
	 * Returns 0 in every case; when interactive, the message with registerId is first shown
	 * through showError.
	 */
	public final int checkRegister(){		
		try{
			EcrManager.getInstance().flagEnabled=false;			
		}catch (NullPointerException e){
			AppLogger.logException(this, e);			
		}		
		
		if (interactive){
			String msg="<html><font color=red size=5>Casa cu id-ul "+registerId+" nu a fost detectata!</font><br>"+
					"Verificati:<font color=blue><br>" +
					"1) Casa este conectata la calculator<br>" +
					"2) Casa este in modul vanzare<br>" +							
					"3) Scoateti Z (golire)</font></html>";					
			return showError(msg);								
		}else{
			return 0;
		}
	}
	
	
	/**
	 * The first, second and third dialog choices map to 0, 2 and 1. A dismissed dialog or an
	 * unmatched answer gives 0. Without interaction, the message is appended through FileHelper
	 * and 1 is returned, the same code as the third choice.
	 */
	public final int reportPrintError(OrderItem vinclus){		
		
		String msg="<html><font color=red size=4>Produsul "+
		"</font><font color=blue>" +
		vinclus+"</font><font color=red size=4> nu a fost tiparit.</font>" +
				"<br>Cauze posibile:<br>1) format incorect<br>" +
				"2) Z nu a fost scos</html>";		
		
		if (interactive){		
			String[] choise={"Retipareste produs", "Continua fara acest produs","Anuleaza intregul bon" };
			String rez=LoggerFactory$1.choiseDialog(SwingUtils.mainFrame, msg, "Atentie",choise);
			if (rez==null){
				return 0;
			}
			if (rez.equals(choise[0])){
				return 0;
			}else if (rez.equals(choise[1])){
				return 2;
			}else if (rez.equals(choise[2])){
				return 1;
			}		
			return 0;	
		}else{
			try{
				FileHelper.writeFileSafely("errors.txt", msg);
			} catch (IOException e) {
				AppLogger.logException(this, e);
			}
			return 1;
		}
	}


	/**
	 * Like checkRegister but with a message naming no register id; always returns 0.
	 */
	public final int checkDisconnected(){		
		try{
			EcrManager.getInstance().flagEnabled=false;			
		}catch (NullPointerException e){
			AppLogger.logException(this, e);
		}
		
		
		String msg="<html><font color=red size=5>Casa este deconectata!</font><br>" +				
			"Verificati:<font color=blue><br>" +
			"1) Casa este conectata la calculator<br>" +
			"2) Casa este in modul vanzare<br>" +							
			"3) Scoateti Z (golire)</font></html>";			
		
		if (interactive){
			return showError(msg);				
		}else{
			return 0;
		}
		
		
	}
	
	
	/**
	 * Marks the register as enabled again once a connection was found.
	 */
	public final void enableEcr(){
		EcrManager.getInstance().flagEnabled=true;
	}

	public PrinterErrorHandler(int registerId){
		this.registerId=registerId;
	}
	
	
	/**
	 * Clears the flag again and, when interactive, blocks on a one-button dialog. It returns 0 on
	 * both paths.
	 */
	private int showError( String msg){
		
		try{
			EcrManager.getInstance().flagEnabled=false;			
		}catch (NullPointerException e){
			AppLogger.logException(this, e);
		}
		
		if (interactive){		
			String[] choise={"Incearca din nou"};
			LoggerFactory$1.choiseDialog(SwingUtils.mainFrame, msg, "Atentie",choise);				
			return 0;					
		}else{
			return 0;
		}
	}
}
