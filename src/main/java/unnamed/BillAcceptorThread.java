package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public abstract class BillAcceptorThread 
// extends Thread ca sa mearga in background
	extends Thread {
	
	private static final String	TAG			= BillAcceptorThread.class.getSimpleName() + " : ";
	private long				timeoutMillis= 1000;
	private boolean				disconnecting;
	
	private Hashtable<Integer, Double> escrowValues = new Hashtable<Integer, Double>();

	private boolean				casetteOpened = false;

	/**
	 * stream de output pe portul serial
	 */
	public OutputStream			output;
	/**
	 * stream de input pe portul serial
	 */
	public InputStream			connect;
	/**
	 * listener pentru transmiterea catre ecrans a evenimentelor capturate pe
	 * seriala
	 */
	public EcrListener			listener;
	
	/**
	 * conecteaza portul serial
	 */
	public abstract void connect();
	
	/**
	 * deconecteaza portul serial
	 */
	public abstract void disconnect();
	
	/**
	 * 
	 * @param value
	 *            codul bancnotei
	 * @return valoarea bancnotei
	 */
	private Double getEscrowValue(int value) {
		return escrowValues.get(value);
	}

	/**
	 * 
	 * @param disconnecting
	 *            valoarea de la disconnecting
	 */
	public final synchronized void setDisconnecting(boolean disconnecting) {
		if (!disconnecting) {
			System.out.println("disconnecting");
		}
		this.disconnecting = disconnecting;
	}

	/**
	 * 
	 * @return valoarea de la disconnecting
	 */
	private synchronized boolean isDisconnecting() {
		return disconnecting;
	}

	/**
	 * functie care ne downloadeaza datele de pe seriala si le parseaza
	 * 
	 * @return Response
	 * @throws IOException
	 *             in caz ca nu putem sa lucram cu sstream de input
	 */
	private Response readResponse() throws IOException {
		return readResponseWithin(timeoutMillis);
	}

	/**
	 * readResponseWithin citeste declarativ datele (Response) care vin de pe
	 * seriala
	 * @param timeout
	 *            timeout-ul pentru citirea datelor
	 * @return
	 * @throws IOException
	 */
	private Response readResponseWithin(long timeout) throws IOException {
		byte data[] = new byte[65536];
		byte resp[] = null;
		boolean started = false;
		boolean finished = false;
		int pointer = 0;
		int dataLength = 0;
		while (!finished) {
			long tim = System.currentTimeMillis();
			while (connect.available() <= 0 && tim + timeout > System.currentTimeMillis()) {
				try {
					sleep(100); // waiting for data
				}
				catch (InterruptedException e) {
				
				}
			}
			if (connect.available() <= 0) { // timeout
				listener.addLog("TIMEOUT");
				return null;
			}
			int bufferInt = connect.read();
			if (started) {
				// byte 2 of the message holds its total length
				if (pointer == 2) {
					dataLength = bufferInt;
				}
				else if (pointer == dataLength - 1) {
					finished = true;
				}
				data[pointer++] = (byte) bufferInt;
			}
			else if (bufferInt == 0x02) { // STX
				data[pointer++] = (byte) bufferInt;
				started = true;
			}
			else {
				System.out.println("ignore : " + (char) bufferInt);
				// received rubbish, ignore it
			}
		}
		resp = new byte[dataLength];
		System.arraycopy(data, 0, resp, 0, dataLength);
		return new Response(resp);
	}

	/**
	 * implementeaza Runnable prin extinderea clasei Thread
	 */
	@Override
	public void run() {
		// initializam toate valorile numerice ale bancnotelor
		escrowValues.put(0, 1d);
		escrowValues.put(1, 5d);
		escrowValues.put(2, 10d);
		escrowValues.put(3, 50d);
		escrowValues.put(4, 100d);
		escrowValues.put(5, 200d);
		escrowValues.put(6, 500d);

		while (true) {
			try {
				connect();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			if (this.isDisconnecting()) {
				try {
					// MAIN PART OF THREAD
					int tries = 50;
					while (isDisconnecting()) {
						// send poll command and wait for status
						output.write(BillAcceptorCommand.POLL.code);
						output.flush();
						Response response;
						// read response from BA .
						response = readResponse();
						// no response: retry up to 50 times, then mark the port
						// as disconnected
						if (response == null) {
							tries--;
							try {
								sleep(100);
							}
							catch (InterruptedException e) {
							}
							if (tries <= 0) {
								setDisconnecting(false);
							}
							continue;
						}
						Status state = response.getStatus();
						if (state == null) {
							listener.handleCommand(response);
							continue;
						}
						byte tempByte[]; // place holder for the response data

						switch (state) {
						case ACCEPTING:
							listener.addLog("ACCEPTING");
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case RETURNING:
							listener.addLog("RETURNING");
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case STACKING:
							listener.addLog("STACKING");
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case ESCROW_POSITION_EVENT:
							tempByte = response.data;
							Double escrowValue = this.getEscrowValue(tempByte[4]);

							this.listener.addLog("ESCROW " + escrowValue + "");

							output.write(BillAcceptorCommand.ACK.code);
							output.flush();

							listener.setAmount(escrowValue);
							break;

						case BILL_STACKED_EVENT:
							tempByte = response.data;
							int b = tempByte[4];
							this.listener.addLog("//am depus bancnota " + this.getEscrowValue(b) + "");
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case BILL_RETURNED_EVENT:
							tempByte = response.data;
							int c = tempByte[4];
							this.listener.addLog("//am returnat bancnota " + this.getEscrowValue(c) + "");
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case HOLDING:
							this.listener.addLog("//am o bancnota inauntru");

							break;

						case CASETTE_OPENED_OR_REMOVED:
							if (!casetteOpened) {
								this.listener.onFinished();
								this.listener.addLogWithTitle(state.toString(), state.toString());
							}
							this.casetteOpened = true;
							break;
						case CASETTE_FULL:
						case CASETTE_JAMMED:
						case VALIDATOR_JAMMED:
							this.listener.showMessage(state.toString(), state.toString());
							break;
						case USER_CHEAT_ERROR:
							this.listener.addLogWithTitle(state.toString(), state.toString());
							break;
						case GENERIC_FAILURE_ERROR:
							tempByte = response.data;
							int failReason = tempByte[4];
							FailureReason fail = FailureReason.fromCode(failReason);
							this.listener.addLogWithTitle(state.toString(), fail.toString());
							break;
						case REJECTING_CODE:
							tempByte = response.data;
							int rejectReason = tempByte[4];
							RejectReason reject = RejectReason.fromCode(rejectReason);
							this.listener.addLogWithTitle(state.toString(), reject.toString());
							break;

						case POWER_UP:
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							output.write(BillAcceptorCommand.RESET.code);
							output.flush();
							break;

						case POWER_UP_WITH_BILL_IN_STACKER:
							output.write(BillAcceptorCommand.RESET.code);
							output.flush();
							break;

						case POWER_UP_WITH_BILL_IN_VALIDATOR:
							output.write(BillAcceptorCommand.RESET.code);
							output.flush();
							Response response2 = readResponse();
							this.listener.handleCommand(response2);
							break;

						case INITIALIZING:
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							break;

						case IDLING:
							output.write(BillAcceptorCommand.ACK.code);
							output.flush();
							if (casetteOpened) {
								casetteOpened = false;
							}
							this.listener.cancelOperation();
							break;

						case UNIT_DISABLED:
							//
							// Re-initialization sequence:
							//
							// ACK
							// Get Status
							// ACK
							// Get bill Table
							// ACK
							// Set Security
							// Request Identification
							// ACK
							// Enable bill types

							output.write(BillAcceptorCommand.ACK.code);
							
							output.flush();
							output.write(BillAcceptorCommand.GET_STATUS.code);
							
							output.flush();
							response2 = readResponse();
							this.listener.handleCommand(response2);
							
							output.write(BillAcceptorCommand.ACK.code);
							
							output.flush();
							output.write(BillAcceptorCommand.GET_BILL_TABLE.code);
							
							output.flush();
							Response response3 = readResponse();
							this.listener.handleCommand(response3);
							
							output.write(BillAcceptorCommand.ACK.code);
							
							output.flush();
							output.write(BillAcceptorCommand.SET_SECURITY.code);
							output.flush();
							
							response3 = readResponse();
							this.listener.handleCommand(response3);
							output.write(BillAcceptorCommand.IDENTIFICATION.code);
							
							output.flush();
							response3 = readResponse();
							this.listener.handleCommand(response3);
							output.write(BillAcceptorCommand.ACK.code);
							
							output.flush();
							output.write(BillAcceptorCommand.ENABLE_BILL_TYPES.code);
							
							output.flush();
							response3 = readResponse();
							this.listener.handleCommand(response3);
							
							break;

						case DEVICE_BUSY:
							tempByte = response.data;

							try {
								sleep(tempByte[4] * 100);
							}
							catch (InterruptedException e) {
							}
							break;

						case ALREADY_HAS_BILL_AND_NEW_BILL_INSERT_ERROR:
							listener.addLog("PAUSE - DEADLOCK - NEEDS RESET");
							output.write(BillAcceptorCommand.RESET.code);
							output.flush();
							break;

						default:
							System.out.println("NO STATE");

						}
						try {
							sleep(1000);
						}
						catch (InterruptedException e) {
						}
					}
				}
				catch (IOException e) {
					// If the device has been physically disconnected, an
					// exception will be thrown during an IO operation.
					// For example while an InputStream is being read. The
					// easiest behaviour is to close the connection for the
					// caller and wait for it to attach it again.
					this.disconnect();
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @return inseamna ca a inceput sa ia bancnota
	 */
	public final boolean stackBill() {
		return stackOrReturn(true);
	}

	/**
	 * 
	 * @return inseamna ca a inceput sa returneze bancnota
	 */
	public final boolean returnBill() {
		return stackOrReturn(false);
	}

	/**
	 * 
	 * @param stack
	 * @return ia sau returneza bancnota
	 */
	private boolean stackOrReturn(boolean stack) {
		try {
			// send stack command
			if (stack) {
				output.write(BillAcceptorCommand.STACK.code);
			}
			else {
				output.write(BillAcceptorCommand.RETURN.code);
			}
			
			// empty output buffer
			output.flush();
			// read the ACK from device
			Response response = readResponse();
			this.listener.handleCommand(response);
			return true;
		}
		// IO errors occurs if comm port has been disconnected or closed.
		catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
