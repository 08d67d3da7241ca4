/*
 * Turns raw bytes from a serial input stream into whole objects. Subclasses parse the bytes in
 * onBytes and pass finished objects to pushback, which queues them in pending. read(millis)
 * returns the oldest queued object, or null once the timeout runs out. Each stream read is done
 * while holding the shared lock, so discardInput cannot skip bytes in the middle of a read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import purejavacomm.SerialPort;

public abstract class BufferedInputReader extends InputReader{
	private byte[] buffer = new byte[0x2800];
	private Vector pending = new Vector();
	public BufferedInputReader(InputStream stream,SerialPort port){
		super(stream,port);
		try{
			// A short receive timeout keeps each stream.read from blocking for long, so
			// readWithTimeout rechecks pending and its deadline often; if the call fails,
			// construction fails too.
			port.enableReceiveTimeout(5);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException();
		}
	}
	
	protected abstract void onBytes(byte[] buffer, int lenght);
	
	/**
	 * Each pass returns a queued object if there is one, returns null once timeoutMs has passed,
	 * or else reads a chunk and feeds it to onBytes. For example, with timeoutMs 100 started at
	 * t=0 and nothing queued, the pass at t>=100 returns null.
	 */
	private Object readWithTimeout(int timeoutMs) throws IOException {
		long startTime = System.currentTimeMillis();
		for(;;) {
			if(closed) throw new IOException();
			Object obj = null;
			if(pending.size() > 0) obj = pending.remove(0);
			if(obj != null || startTime + timeoutMs - System.currentTimeMillis() <= 0) return obj;
			
			int k = 0;
			lock.lock();
			try {								
				// closed is checked again after the lock is taken, because a close can happen
				// while this thread waits for the lock.
				if(closed) throw new IOException();
				k = stream.read(buffer);
			}
			finally {
				lock.unlock();
			}
			// A -1 read sets closed, so the next pass throws IOException instead of reading again.
			if(k > 0) onBytes(buffer, k);
			else if(k == -1) closed = true;
		}
	}
	
	public final void pushback(Object obj) {
		if(obj != null) {
			pending.add(obj);
		}
	}
	
	@Override
	public Object read(int millis) throws IOException {
		return readWithTimeout(millis);
	}
	@Override
	public void discardInput(){
		super.discardInput();
		pending.clear();
	}
}
