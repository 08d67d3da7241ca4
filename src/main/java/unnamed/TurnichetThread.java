/*
 * Runs as its own thread. The constructor turns the reader list into one access rule and one relay
 * number per node. run opens the serial port, builds the output thread and starts one online-mode
 * poller per node, then reads frames until stopped. Each frame passes readFrame, then onFrame,
 * which asks the node's rule and queues an open command on the shared output thread. The pollers
 * are handed this thread, and stopRequested is the shared stop signal; a failed open or a read
 * error sets it.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.soyal.rules.FoReader;
import ro.ixsanix.acces.soyal.rules.InReader;
import ro.ixsanix.acces.soyal.rules.OutReader;
import ro.prinezo.utils.noarch.Validators;

/**
 * Drives the card readers of a turnstile / access controller on one serial port. The
 * configuration lists the readers as "nodeId=Rule=relay" separated by commas (e.g.
 * "1=InReader=0,1=OutReader=128"): each node is polled in online mode once a second
 * (OnlineModeThread), every card frame it sends is judged by its rule (InReader, OutReader,
 * FoReader) and an accepted card opens the node's relay. The rules stand in interfaces, keyed
 * "port:nodeId".
 */
public final class TurnichetThread extends Thread {

	/** Function code of the host command that pulses a door relay. */
	private static final short OPEN_RELAY = 0x21;
	/** Shortest frame that carries a card number (see LoggerFactory$1.getCardNumberOnline). */
	private static final int CARD_FRAME_LENGTH = 8;

	/** The rules of the readers, by "port:nodeId". */
	public Hashtable interfaces = new Hashtable();

	/**
	 * The name as configured. It prefixes the rule keys and is matched against the system port
	 * names in openPort.
	 */
	private final String portName;
	/** nodeId -> relay parameter of the open command. */
	private final Map<Integer, Integer> relays = new Hashtable<Integer, Integer>();
	/**
	 * Volatile, so a stop set from another thread through setStopRequested is seen by the read
	 * loop, which checks it only between frames.
	 */
	private volatile boolean stopRequested = false;
	private SerialPort serialPort;
	private SerialOutputThread output;

	/**
	 * @param tipAbonamente the subscription types the entry readers accept, comma separated
	 */
	public TurnichetThread(String port, String config, String tipAbonamente) {
		super("Turnichet " + port);
		this.portName = port;
		Vector<String> types = new Vector<String>();
		// When Validators.correctString rejects the text the vector stays empty; each type name is
		// trimmed.
		if (Validators.correctString(tipAbonamente)) {
			for (String t : tipAbonamente.split(",")) {
				types.add(t.trim());
			}
		}
		// config must not be null, since split is called on it directly; each entry is trimmed
		// before it is split on '='.
		for (String entry : config.split(",")) {
			String[] parts = entry.trim().split("=");
			// An entry without '=' is logged and skipped, so the other entries still load.
			if (parts.length < 2) {
				AppLogger.logWarning(this, "Configuratie cititor incorecta: " + entry);
				continue;
			}
			// A non-numeric node id or relay throws NumberFormatException out of the constructor,
			// unlike the logged skips.
			int nodeId = Integer.parseInt(parts[0].trim());
			String rule = parts[1].trim();
			// The relay part is optional: "3=FoReader" gives relay 0.
			int relay = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
			AccesInterface reader;
			if ("InReader".equals(rule)) {
				// Only the entry rule gets the "port:nodeId" key and a false flag; the other rules
				// take no arguments.
				reader = new InReader(port + ":" + nodeId, false);
			} else if ("OutReader".equals(rule)) {
				reader = new OutReader();
			} else if ("FoReader".equals(rule)) {
				reader = new FoReader();
			} else {
				AppLogger.logWarning(this, "Regula necunoscuta: " + rule);
				continue;
			}
			reader.setTipAbonamente(types);
			// Both maps are keyed by node, so a later entry with the same node id replaces the
			// earlier rule and relay.
			interfaces.put(port + ":" + nodeId, reader);
			relays.put(nodeId, relay);
		}
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	@Override
	public void run() {
		// The flag is set so isStopRequested reports the thread as finished; no poller or output
		// thread is built.
		if (!openPort()) {
			stopRequested = true;
			return;
		}
		// Must exist before the first frame, because onFrame queues open commands on it.
		output = new SerialOutputThread(serialPort, this);
		// One poller per configured node. The pollers are started and not kept in a field.
		for (Integer nodeId : relays.keySet()) {
			new OnlineModeThread(nodeId, this, output).start();
		}
		try {
			InputStream in = serialPort.getInputStream();
			while (!stopRequested) {
				// A null frame is skipped, and the stop flag is checked again.
				short[] frame = readFrame(in);
				if (frame != null) {
					onFrame(frame);
				}
			}
		} catch (Exception e) {
			// Any read or handling error ends the loop and sets the flag. finally closes the port
			// on both paths.
			AppLogger.logException(this, e);
			stopRequested = true;
		} finally {
			serialPort.close();
		}
	}

	/**
	 * Reads one frame: 7Eh, the length of the rest, then the rest. Null when no frame header
	 * arrived (the port's read timeout passed).
	 */
	private short[] readFrame(InputStream in) throws java.io.IOException {
		// Any other byte is consumed and dropped, -1 included, so the reader falls back into step
		// at the next header byte.
		int b = in.read();
		if (b != 0x7E) {
			return null;
		}
		int len = in.read();
		if (len < 0) {
			return null;
		}
		// Example: a length byte of 6 gives an 8-element frame: header, length and six data bytes.
		short[] frame = new short[len + 2];
		frame[0] = 0x7E;
		frame[1] = (short) len;
		for (int i = 0; i < len; i++) {
			int v = in.read();
			// A frame that is cut short returns null, and the bytes already read are lost.
			if (v < 0) {
				return null;
			}
			frame[2 + i] = (short) v;
		}
		return frame;
	}

	/** A card frame goes to the rules of its node; an accepted card opens the node's relay. */
	private void onFrame(short[] frame) {
		// Frames shorter than 8 elements, or without a card number as
		// LoggerFactory$1.getCardNumberOnline judges, are ignored.
		if (frame.length < CARD_FRAME_LENGTH || LoggerFactory$1.getCardNumberOnline(frame) == null) {
			return;
		}
		// The first byte after the length is taken as the node id; a node with no rule drops the
		// frame.
		int nodeId = frame[2];
		Object reader = interfaces.get(portName + ":" + nodeId);
		if (reader == null) {
			return;
		}
		boolean accepted;
		try {
			// A rule that throws counts as a refusal, so it never queues an open command.
			accepted = ((AccesInterface) reader).getResponse(frame);
		} catch (Exception e) {
			AppLogger.logException(this, e);
			accepted = false;
		}
		if (accepted) {
			Integer relay = relays.get(nodeId);
			// Two values, the function code and the node's relay, which LoggerFactory$1.wrapData
			// frames for that node before they are queued.
			short[] command = { OPEN_RELAY, (short) (relay == null ? 0 : relay.intValue()) };
			output.enqueue(LoggerFactory$1.wrapData(command, nodeId, 2));
		}
	}

	private boolean openPort() {
		if (portName == null) {
			AppLogger.logError(this, "Turnichet: lipseste portul serial");
			return false;
		}
		try {
			// Example: "/dev/ttyUSB0" also matches a port listed as "ttyUSB0". Matching ignores
			// case, and the first match is opened.
			String shortName = portName.replace("/dev/", "");
			for (Enumeration ids = CommPortIdentifier.getPortIdentifiers(); ids.hasMoreElements();) {
				CommPortIdentifier id = (CommPortIdentifier) ids.nextElement();
				if (id.getName().equalsIgnoreCase(portName) || id.getName().equalsIgnoreCase(shortName)) {
					// Waits up to 2000 ms for the port, then sets 9600 baud, 8N1 and a 1000 ms
					// receive timeout that bounds each read.
					serialPort = (SerialPort) id.open("Turnichet", 2000);
					serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
					serialPort.enableReceiveTimeout(1000);
					return true;
				}
			}
			// Reached when no listed port matches. Exceptions from open or setup are logged and
			// also give false.
			AppLogger.logError(this, "Turnichet: port incorect : \"" + portName + "\"");
		} catch (Exception e) {
			AppLogger.logException(this, e);
		}
		return false;
	}

}
