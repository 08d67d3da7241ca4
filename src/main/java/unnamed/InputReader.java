/*
 * Base for serial readers. It holds the input stream, a closed flag that PortConnection.close
 * sets, and a fair lock that subclasses hold while reading, so discardInput never runs during a
 * read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

import purejavacomm.SerialPort;

public abstract class InputReader {	
	protected InputStream stream;
	boolean closed=false;	
	public StdoutLogger logger ;
	public final void log(String message){
		if(logger==null)
		AppLogger.logConfig(this, message);
		else logger.print(message);
	}
	/**
	 * Fair ordering gives the lock to waiting threads in the order they arrived.
	 */
	protected final ReentrantLock lock=new ReentrantLock(true);		
	public final ReentrantLock getLock(){
		return lock;
	}
	public InputReader(InputStream stream,SerialPort port){
		// port is null-checked here but not stored.
		if(stream==null || port==null) throw new NullPointerException();
		this.stream=stream;
	}
	public abstract Object read(int waitTime) throws IOException;	
	/**
	 * Skips only the bytes available at this moment, so bytes that arrive later are kept; an
	 * IOException is logged, not thrown.
	 */
	public void discardInput(){
		lock.lock();
		try { 
			int ava;
			if(!closed){
				if((ava = stream.available()) > 0) stream.skip(ava);
			}
		}			
		catch(IOException e){
			if(logger==null)
				AppLogger.logConfig(this, "Exception: "+e.getMessage());
			else logger.logException(e);
		}
		finally{
			lock.unlock();
		}		
	}
}
