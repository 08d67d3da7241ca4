/*
 * Base for cash-register drivers over a serial link. start launches a DetectionThread that loops
 * through SerialPortDetector until a connection is found or stop is called, then keeps that
 * connection's reader and writer. sendBytes and readResponse use them; on a failed write or an
 * IOException they call reconnect, which runs detection again. ForcedTerminationException is
 * thrown only when detection ends because running was cleared. The running flag and the
 * synchronized blocks link stop to the detection loop.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public abstract class EcrDriver implements StreamMatcher,StreamFactory{
	private String lastDetectedKey;
	public Vector availablePorts=new Vector();		
	public boolean showErrors;
	private boolean started=false;
	boolean running = true;
	private PortConnection connection;	
	public MessageDialogs dialogs;
	public InputReader reader;
	private MessageWriter writer;
	public EcrDriver(String persListKey){
		// A null key falls back to a fixed default; the key is passed to SerialPortDetector on
		// every detection attempt.
		lastDetectedKey=persListKey==null?"_last_detected_serial_driver_":persListKey;
		dialogs=new MessageDialogs();
	}
	public final void start(){
		// The check outside the lock skips locking once started is set. The check inside the lock
		// lets a concurrent stop win, so no thread is launched after stop.
		if(!started && running){
			synchronized (this) {
				if(running){
					this.started = true;		
					running = true;
					Thread t=new DetectionThread(this);
					t.setName(getThreadName());
					t.start();
				}
			}
		}
	}
	public String getThreadName(){
		return "Serial Driver Thread";
	}
	/**
	 * Synchronized with the detection loop's block, so stop waits for an attempt already in
	 * progress; clearing running ends the loop at its next check.
	 */
	public synchronized final void stop(){
		AppLogger.logConfig(this, ">>>>>>>>>>>>>> STOPING ECR <<<<<<<<<<<<");
		running=false;
		if(connection!=null)
			connection.close();
	}	
	public final boolean reconnect(){
		boolean result = detectDevice(false);  
		EcrManager.getInstance().flagEnabled=result;
		return result;
	}

	/**
	 * Closes any existing connection, then tries detection repeatedly until a port matches or
	 * running is cleared. Returns true only after storing a new connection, reader and writer.
	 * Between attempts it shows a message through dialogs, with one text on first detection and
	 * another on reconnection.
	 */
	final boolean detectDevice(boolean firstTime){
		if(connection!=null)
			connection.close();

		if(!firstTime){
			AppLogger.logConfig(this, "ECR INTERFACE: ecrRemoved()");
			dialogs.showMessage("<html><font color=red size=5>Casa este deconectata!</font><br>Verificati:<font color=blue>"
					+ "<br> 1)Casa este conectata cu calculator"
					+ "<br> 2)Casa este in modul Online(OFF 1 1 Total)"
					+ "<br> 3)Scoateti Z(golire)" + "</font></html>", showErrors);	
			AppLogger.logConfig(this, "ECR INTERFACE: user choose RETRY");
		}

		while(running){
			synchronized (this) {
				if(!running) return false;
				// The driver passes itself as both the StreamMatcher and the StreamFactory for the
				// detector.
				PortConnection conn=SerialPortDetector.detectCashRegister(getBaudRates(), lastDetectedKey, this,this,availablePorts);				
				if(conn!=null){				
					connection=conn;				
					writer=connection.writer;
					reader=connection.reader;
					return true;
				}					
			}
			// Pausing outside the synchronized block lets stop take the lock between attempts.
			SerialPortDetector.sleep(500L);
			if(!running) return false;			
			{
				AppLogger.logConfig(this, "ECR INTERFACE: ecrRemoved()");
				if (firstTime) {
					dialogs.showMessage("<html><font color=red size=5>Casa nu a fost detectata!</font><br>Verificati:<font color=blue>"
							+ "<br> 1)Casa este conectata cu calculator"
							+ "<br> 2)Casa este in modul Online(OFF 1 1 Total)"
							+ "<br> 3)Scoateti Z(golire)" + "</font></html>", showErrors);	
				}
				else{
					dialogs.showMessage("<html><font color=red size=5>Casa este deconectata!</font><br>Verificati:<font color=blue>"
							+ "<br> 1)Casa este conectata cu calculator"
							+ "<br> 2)Casa este in modul Online(OFF 1 1 Total)"
							+ "<br> 3)Scoateti Z(golire)" + "</font></html>", showErrors);	
				}
				AppLogger.logConfig(this, "ECR INTERFACE: user choose RETRY");				
			}			
		}
		return false;
	}
	/**Get driver startup speed **/
	protected abstract Integer[] getBaudRates();
	/**Called when serial port is detected**/
	protected abstract void onConnected(); 
	/**Write to portConn**/
	protected void sendBytes(byte[] bytes) throws ForcedTerminationException{
		// A failed write triggers reconnect; if reconnect returns false, the caller is aborted
		// with ForcedTerminationException.
		if(!writer.write(bytes))
			if(!reconnect()) throw new ForcedTerminationException(); 			
	}
	/**Read portConn response**/
	public final Object readResponse(int response_delay_time)throws ForcedTerminationException{
		Object result=null;		
		try {
			// Returns whatever the reader yields, including null on timeout; after an IOException
			// followed by a successful reconnect, it returns null.
			result=reader.read(response_delay_time);
		} catch (IOException e1) {			
			if(!reconnect()) throw new ForcedTerminationException(); 
		}
		return result;		
	}	
}
