/*
 * Bundles an open serial port with its streams and settings, plus the reader and writer made by
 * the StreamFactory. close marks the reader closed and releases the port through
 * SerialPortDetector using the reader's lock.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

import purejavacomm.SerialPort;

public final class PortConnection {
	PortSettings settings;
	private InputStream input;
	private OutputStream output;
	private SerialPort port;
	MessageWriter writer;
	InputReader reader;
	public PortConnection(InputStream input,OutputStream output,SerialPort port,PortSettings settings,StreamFactory factory){
		if(input==null || output==null || port==null || settings==null)
			throw new NullPointerException();
		
		this.input=input;
		this.output=output;
		this.port=port;
		this.settings=settings;		
		// With a null factory, reader and writer stay null.
		if(factory!=null){
			writer=factory.createWriter(port,output);
			reader=factory.createReader(port, input);
		}
	}
	/**
	 * Synchronized so concurrent closes run one at a time; any call after the first passes null
	 * streams, port and lock to closePort.
	 */
	public final synchronized void close(){
		ReentrantLock lock=null; 
		if(reader!=null){
			// Setting closed first makes a reader's loop throw IOException at its next check
			// instead of reading.
			reader.closed=true;
			lock=reader.getLock();
			reader=null;
		}
		if(writer!=null){
			writer=null;
		}		
		SerialPortDetector.closePort(input, output, port, lock);
		input=null;
		output=null;
		port=null;
	}	
}
