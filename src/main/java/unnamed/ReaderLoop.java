/*
 * Polls the card reader's received bytes forever and acts on each one: 35 queues byte 253 back to
 * the port, 42 saves a message for every known user, and any value of 48 or more is looked up as a
 * one-character card key. Each message is keyed "pda_" plus the user id, carries the reader's user
 * code and is committed on its own.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

final class ReaderLoop extends Thread {

	private CardReader reader;

	ReaderLoop(CardReader Reader) {
		reader = Reader;
	}

	@Override
	public final void run() {
		do {
			Vector<ReceivedByte> readBytes = reader.drainReceived();

			if (readBytes.size() > 0) {
				for (int i = 0; i < readBytes.size(); i++) {
					ReceivedByte b = readBytes.elementAt(i);
					
					AppLogger.logFine(this, "received: " + b);
					
					int r = (int) b.value;
					
					if (r == 35) {
						AppLogger.logFine(this, "oprim soneria: 253");
						reader.queueWrite(253);
						continue;
					}
					
					if (r == 42) {
						Iterator iC = reader.users.values().iterator();
						
						while (iC.hasNext()) {
							UserRecord user = (UserRecord) iC.next();
							
							String key = "pda_" + user.id;

							// 1800000 ms is 30 minutes, so the message expires half an hour after
							// the byte is handled.
							long expirationTime = System.currentTimeMillis() + 1800000L;

							try {
								// Each user's save is its own transaction, so one failure rolls
								// back only that user's message and the loop goes on to the next.
								MessengerStore.getInstance().saveMessage(key, reader.userCode, expirationTime);
								reader.database.commit();
							} catch (SQLException sql_e) {
								AppLogger.logException(reader, sql_e);
								try {
									reader.database.rollback();
								} catch (SQLException sql_e1) {
									AppLogger.logException(reader, sql_e1);
								}
							} finally {
								reader.database.endTransaction();
							}
						}
						continue;
					}
					
					if ((r >= 48)) {
						String cartela = "" + (char) r;
						
						// Only single-character card keys can match, since the key is built from
						// one byte; an unknown card is skipped silently.
						UserRecord user = (UserRecord) reader.users.get(cartela);
						if (user == null)
							continue;
						
						String key = "pda_" + user.id;
						long expirationTime = System.currentTimeMillis() + 1800000L;

						try {
							MessengerStore.getInstance().saveMessage(key, reader.userCode, expirationTime);
							reader.database.commit();
						} catch (SQLException sql_e) {
							AppLogger.logException(reader, sql_e);
							try {
								reader.database.rollback();
							} catch (SQLException sql_e1) {
								AppLogger.logException(reader, sql_e1);
							}
						} finally {
							reader.database.endTransaction();
						}
						continue;
					}
				}

			} else {
				try {
					// Sleeps only when the drained batch is empty, so queued bytes are handled
					// without delay.
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					// ignored
				}
			}
		} while (true);
	}

}
