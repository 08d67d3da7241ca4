/*
 * Drives a fiscal device through the ICFD_DUDE COM component over a serial port. tryConnect
 * releases any previous component and calls openRxtxPort, which creates the component, opens the
 * port, and turns failure codes into dialogs. On success it registers a shutdown hook that closes
 * the connection. writeCommand runs one command, keeping the answer text in responseData and the
 * accepted command in lastCommand; readResponse must follow it and combines that text with six
 * status bytes read bit by bit. The dude field is shared with the TcpProtocol subclass, which only
 * replaces how the connection is opened.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import com4j.ComException;
import com4j.Holder;

import java.util.Properties;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Total2018;
import ro.prinezo.fiscalwire.dude.ClassFactory;
import ro.prinezo.fiscalwire.dude.ICFD_DUDE;

public class DudeProtocol extends SerialEcrChannel{
	/**
	 * COM handle; null before connecting and after currentSequence, and reassigned by each open
	 * attempt.
	 */
	protected ICFD_DUDE dude;
	/**
	 * Filled by execute_Command with the device's answer text; a fresh holder is made for each
	 * command.
	 */
	private Holder<String> responseData;
	/**
	 * Set only when writeCommand keeps the command; null makes readResponse return null.
	 */
	private Command2018 lastCommand;
	
	public DudeProtocol(SerialConfig config, EcrEventListener listener, int sleepAfterWrite, double readRetryCount, int readBufferLength, Properties props) {
		super(config,listener,sleepAfterWrite,readRetryCount,readBufferLength,props);
	}
	
	@Override
	public final String getDeviceName(){
		return "DudeProtocolThread";
	}
		
	
	@Override
	public final boolean tryConnect() {
		// When reconnecting, the old component and port are released first, then there is a 5 s
		// wait before reopening; an interrupt only shortens the wait.
		if(dude!=null){
			currentSequence();
			try {Thread.sleep(5000);} catch (InterruptedException e) {}
		}
		// Only the DUDE library setting opens a port; any other value reports failure.
		switch(config.library){
			case DUDE:return openRxtxPort(config);			
			default: return false;				
		}
	}
	

	protected boolean openRxtxPort(SerialConfig config) {
		String aport = config.name;
		int aspeed = config.speed;
		// Port number for set_RS232: "COM3" gives "3" and then 3. A name that is not digits once
		// COM is removed makes parseInt throw NumberFormatException.
		String thirdParamConfig = aport.replace("COM","").trim();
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
		// The port list is read before opening so that a not-connected error can be split: a
		// listed port means it is busy, an unlisted one means a wrong port or the device is off.
		String availablePorts = dude.rs232_COMPortList();
		
		dude.set_RS232(Integer.parseInt(thirdParamConfig),aspeed);
		int result = dude.open_Connection();
		DeviceErrorCode de = DeviceErrorCode.fromCode(result);

		// fromCode may return null for a code with no constant; null differs from _0, and such a
		// code is handled by the default branch of the switch.
		if(de!=DeviceErrorCode._0){
			logger.addLog(de!=null ? "DudeError : "+de.name()+"="+de.en : "DudeError : "+result);
			
			switch(de!=null ? de : DeviceErrorCode._0){
				case _33022: //DEVICE not connected !
					Vector<String> availablePortsSplit=NumberParser.split(availablePorts,'\n');
					boolean found=false;
					for(String s:availablePortsSplit){
						// Each entry is normalised as the configured port was, e.g. "COM3\r"
						// becomes "3", and compared ignoring case.
						if(s.replace("\r","").replace("COM","").trim().equalsIgnoreCase(thirdParamConfig)){
							found = true;
							break;
						}
					}
					
					if(found){
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": port ocupat : \"" + aport + "\"\n" +
												   				" Verificati ce aplicatii folosesc portul sau daca FiscalWire e pornit de mai multe ori. \n" +
												   				"Inchideti manual DUDE din zona de iconite de langa Ceas/Data - iconita GRI (Device Dependent...) - click dr/exit\n" +
												   				"APOI Incercati mai tarziu SAU Restart !!",InterfaceStrings.nuPotContinua);
						currentSequence();//curatezi DUDE plus eliberezi portul
						return false;
					}else{
						LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": port incorect : \"" + aport + "\" SAU echipament oprit !\n" +
											   						"Verificati ca echipamentul este pornit !\n" +
											   						"Porturile active acum sunt : "+availablePorts +
											   						"Corectati si APOI apasati OK !!",InterfaceStrings.nuPotContinua);
						return false;
					}
					
				case _6: //timeout expired nu raspunde la nimic
					LoggerFactory$1.errorDialogForceShow(SwingUtils.mainFrame,appName + ": Nu am detectat echipamentul pe \"" + aport + "\" viteza " + aspeed+"!!\n" +
											   						"1) Verificati ca pe ecran scrie CONEXIUNE PC (OFF 6)\n" +
											   						"2) Verificati setarile din FiscalWire (port/viteza)\n" +
											   						"Corectati si APOI apasati OK !!",InterfaceStrings.nuPotContinua);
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
			logger.addLog("DUDE CONNECT OK on port "+aport+" speed "+aspeed);
		}
		
		// Each successful open adds a hook bound to this object; because currentSequence is
		// synchronized and clears dude, only the first hook to run closes the connection.
		if(result==0){
			Runtime.getRuntime().addShutdownHook(new DudeShutdownHook(this));
		}
		
		return result==0;
	}

	
	/**
	 * Closes the connection, logs the result, disposes the component and clears dude. It is
	 * synchronized, so the shutdown hook and a reconnect cannot close the same component twice. A
	 * close code with no constant leaves rec null; reading rec.en then throws inside the try, the
	 * exception is logged, and dispose still runs.
	 */
	public final synchronized void currentSequence(){
		logger.addLog("CloseDude method start");
		if (dude!=null){
			try{				
				int result1 = dude.close_Connection();
				DeviceErrorCode rec = DeviceErrorCode.fromCode(result1);
				logger.addLog("closeConnection result code "+result1+" name "+rec.en);
			}catch(Exception ioe){
				logger.addLog(ioe.getMessage());
				AppLogger.logThrowable(this,ioe);
			}
			dude.dispose();
			dude=null;
		}
	}
	
	/**
	 * Does nothing and always reports success.
	 */
	@Override
	public final boolean cleanPipe() {
		return true;
	}
	
	
	@Override
	public final void writeCommand(Command2018 command, int tryNumber) {
		// Cleared first so that a rejected command leaves readResponse returning null.
		lastCommand = null;
		responseData = new Holder<>();
		
		// The command data becomes a string using the platform default charset before it is passed
		// to the component.
		int result = dude.execute_Command(command.getCMD(), new String(command.buildData()), responseData);
			
		DeviceErrorCode de = DeviceErrorCode.fromCode(result);
	
		if(de!=null){
			if(de!=DeviceErrorCode._0){
				String errTxt = InterfaceStrings.eroare;
				String msg = "DudeError : "+de.name()+"="+de.en;
				EcrManager.getInstance();
				logger.addLog(msg);
			}
		}else{
			ErrorCode ec = ErrorCode.fromCode(String.valueOf(result));
			String errTxt = InterfaceStrings.eroare;
			String msg = "ErrorMessage : "+ec.name()+"="+ec.roText;
			
			// Only a Total2018 that fails with _111063 is also written to the file and on-screen
			// log.
			if(command instanceof Total2018 && ec==ErrorCode._111063){
				logger.addLogFileAndScreen(msg);
			}else{//default
				EcrManager.getInstance();
			}
			logger.addLog(msg);
			lastCommand = command;
		}
		// Success keeps the command for readResponse; a known non-zero code leaves lastCommand
		// null.
		if(result==0)lastCommand = command;
	}
	
	
	@Override
	public final Response2018 readResponse() {
		// Without a kept command there is nothing to read.
		if(lastCommand==null)return null;
		DudeProtocol comDudeError = this;
		
        // Six status bytes, each rebuilt from its eight bit states.
        byte[] bytes = new byte[6];
                
        // fiecare octet de stare se compune din bitii raportati de DUDE
        for (int i = 0; i < bytes.length; i++) {
        	int value = 0;
            for (int bit = 0; bit < 8; bit++) {
               if(comDudeError.dude.get_SBit_State((byte)i, (byte)bit)){
            	   // Bit b adds 2^b, e.g. bits 0 and 3 give 1 + 8 = 9; bit 7 adds 128, which the
            	   // byte cast turns into -128.
            	   int potenta = (int) Math.pow(2, bit);
            	   value+=potenta;
               }
            }
            bytes[i]=(byte) value;
            
        }
        
		// The answer text is turned back into bytes with the default charset and passed with the
		// status bytes and the command code.
		return new Response2018(responseData.value.getBytes(),bytes,lastCommand.getCMD());
	}


	
}
