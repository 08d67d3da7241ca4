/*
 * Opens the DUDE component over TCP/IP instead of a serial port and keeps DudeProtocol's command,
 * response and close handling. The host and port come from the configured port name split on '='.
 * Connection results are mapped to dialogs as in the serial version, and success registers a
 * TcpShutdownHook that closes the connection at exit.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import com4j.ComException;

import java.util.Properties;
import java.util.Vector;

import ro.prinezo.fiscalwire.dude.ClassFactory;
import ro.prinezo.utils.noarch.Validators;

public final class TcpProtocol extends DudeProtocol{
	
	
	public TcpProtocol(SerialConfig config, EcrEventListener listener, int sleepAfterWrite, double readRetryCount, int readBufferLength, Properties props) {
		super(config,listener,sleepAfterWrite,readRetryCount,readBufferLength,props);
	}
	
	@Override
	protected final boolean openRxtxPort(SerialConfig config) {
		// Reads the config field, not the parameter, which shadows it. The name splits into
		// prefix, host and port; any parts after the third are ignored.
		Vector<String> split = NumberParser.split(this.config.name,'=');
		
		//TCPIP=10.0.0.250=3000
		if(!(split.size()>=3 && Validators.correctString(split.get(1)) && Validators.correctInteger(split.get(2)))){
			// Needs at least three parts, a host accepted by correctString and an integer port.
			// Otherwise the failure is only logged, with no dialog.
			AppLogger.logError(this,"Configurare incorecta port ("+this.config.name+") . Eroare fatala!!");
			return false;
		}else{
			String ip = split.get(1);
			int port = Integer.parseInt(split.get(2));
			
			dude=null;
			try {
				dude = ClassFactory.createCFD_DUDE();
			} catch (ComException e1) {
				AppLogger.logException(this, e1);
			}
			if(dude==null){
				LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": Eroare Initializare Engine DUDE\n" +
												   		"Cel mai probabil DUDE nu este instalat corespunzator\n" +
												   		"Verificati instalarea corecta a acestuia si apoi apasati OK sau Restart FiscalWire !!",InterfaceStrings.nuPotContinua);
				return false;
			}
		
			// The port is narrowed to short: values up to 32767 pass unchanged, but 40000 becomes
			// -25536.
			dude.set_TCPIP(ip, (short) port);
			int result = dude.open_Connection();
			DeviceErrorCode de = DeviceErrorCode.fromCode(result);
			
			// As in DudeProtocol, a code with no constant gives null here, and such a code is
			// handled by the default branch of the switch.
			if(de!=DeviceErrorCode._0){
				logger.addLog(de!=null ? "DudeError : "+de.name()+"="+de.en : "DudeError : "+result);
				
				// Unlike the serial version, not-connected and timeout show the same dialog, and
				// busy (_5) has its own case that releases the component.
				switch(de!=null ? de : DeviceErrorCode._0){
					case _33022: //not connected !
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": Nu am detectat echipamentul pe \"" + ip + " port " + port + " !!\n" +
												   						"1) Verificati ca pe ecran scrie CONEXIUNE PC (OFF 6)\n" +
												   						"2) Verificati ca echipamentul raspunde la \"ping "+ip+"\" respectiv la \"telnet "+ip+" "+port+"\""+
												   						"3) Verificati setarile din FiscalWire \n" +
												   						"Corectati si APOI apasati OK !!",InterfaceStrings.nuPotContinua);
						return false;
				
					case _6: //timeout expired nu raspunde la nimic 
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": Nu am detectat echipamentul pe \"" + ip + " port " + port + " !!\n" +
												   						"1) Verificati ca pe ecran scrie CONEXIUNE PC (OFF 6)\n" +
												   						"2) Verificati ca echipamentul raspunde la \"ping "+ip+"\" respectiv la \"telnet "+ip+" "+port+"\""+
												   						"3) Verificati setarile din FiscalWire \n" +
												   						"Corectati si APOI apasati OK !!",InterfaceStrings.nuPotContinua);
						return false;
						
					case _5: // echipament ocupat (device or resource busy)
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": Echipament ocupat : \"" + ip + " port " + port + "\"\n" +
												   								" Verificati ce aplicatii folosesc echipamentul sau daca FiscalWire e pornit de mai multe ori. \n" +
												   								"Inchideti manual DUDE din zona de iconite de langa Ceas/Data - iconita GRI (Device Dependent...) - click dr/exit\n" +
												   								"APOI Incercati mai tarziu SAU Restart !!",InterfaceStrings.nuPotContinua);
						currentSequence();//curatezi DUDE plus eliberezi portul
						return false;
					
					default:
						DeviceErrorCode dec = DeviceErrorCode.fromCode(result);
						String msg;
						
						if(dec!=null){
							msg = "DudeError : "+dec.name()+"="+dec.en;
						}else{
							ErrorCode ec = ErrorCode.fromCode(String.valueOf(result));
							msg = ec!=null ? "ErrorMessage : "+ec.name()+"="+ec.roText : "DudeError : "+result;
						}
						
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": " + msg,InterfaceStrings.nuPotContinua);
						return false;
				}												   	
				
			}else{
				logger.addLog("DUDE CONNECT OK on IP "+ip+" port "+port);
			}
			
			// The hook is a TcpShutdownHook bound to this object; each successful open adds one.
			if(result==0){
				Runtime.getRuntime().addShutdownHook(new TcpShutdownHook(this));
			}
			
			return result==0;
		}
	}
	

		


	
}
