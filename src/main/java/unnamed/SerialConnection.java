/*
 * Holds a port's streams and handler. The constructor wraps them in a logging writer and a serial
 * response reader. setLogger then points both at one listener, and close releases the streams and
 * handler.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public final class SerialConnection {
	private InputStream input;
	private OutputStream output;
	 private SerialPortWrapper handler;
	LoggedOutputStream writer;
	ResponseReader reader;
	public SerialConnection(InputStream input, OutputStream output,
			SerialPortWrapper handler) {
		super();
		this.input = input;
		this.output = output;
		this.handler = handler;
		// Output goes through a logging wrapper; reads go through a serial response reader on the
		// same handler.
		this.writer = new LoggedOutputStream(output, (byte) 0);
		this.reader = new SerialResponseReader(input, handler);
	}
	/**
	 * Synchronized, so two threads cannot run the quiet close on the same resources at once.
	 */
	public final synchronized void close(){
		 // After closing, the stream and handler fields are null, so using the connection again is
		 // not possible.
		 ReceiptManager.closeQuietly(input, output, handler);
		 input=null;
		 output=null;
		 handler=null;
	}
	
	
	/**
	 * Sends what is written and read through the given log.
	 */
	public final void setLogger(ResponseListener log){
		writer.listener=log;
		reader.logger=log;
	}
}
