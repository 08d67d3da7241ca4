/*
 * Serves one connected PDA over a socket using Java object serialization. The constructor builds
 * the object streams and starts the thread. run then reads one message at a time and writes back
 * one reply for each recognised message type, until the client disconnects or a stream error
 * closes everything. A login message sets authenticatedUserId and authenticatedSuperUser for the
 * connection, and mayActAs checks them before bill printing, payment and ordering requests are
 * carried out. Deserialization is limited to the classes isAcceptedClass lets through.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.android.foodpda.beans.BonMarcaj;
import ro.prinezo.android.foodpda.beans.Sale;
import ro.prinezo.android.foodpda.beans.TableStatus;
import ro.prinezo.android.foodpda.messages.AbstractMessage;
import ro.prinezo.android.foodpda.messages.IncasatMessage;
import ro.prinezo.android.foodpda.messages.IncasatReply;
import ro.prinezo.android.foodpda.messages.LoginMessage;
import ro.prinezo.android.foodpda.messages.LoginReply;
import ro.prinezo.android.foodpda.messages.MarcajMessage;
import ro.prinezo.android.foodpda.messages.MarcajReply;
import ro.prinezo.android.foodpda.messages.NotaMessage;
import ro.prinezo.android.foodpda.messages.NotaReply;
import ro.prinezo.android.foodpda.messages.NotificationsAcknoledgedMessage;
import ro.prinezo.android.foodpda.messages.NotificationsAcknoledgedReply;
import ro.prinezo.android.foodpda.messages.PingMessage;
import ro.prinezo.android.foodpda.messages.PingReply;
import ro.prinezo.android.foodpda.messages.ReadDataMessage;
import ro.prinezo.android.foodpda.messages.ReadDataReply;
import ro.prinezo.android.foodpda.messages.ReadNotificationsMessage;
import ro.prinezo.android.foodpda.messages.ReadNotificationsReply;
import ro.prinezo.android.foodpda.messages.RefreshTableMessage;
import ro.prinezo.android.foodpda.messages.RefreshTableReply;
import ro.prinezo.utils.noarch.Validators;

public final class ClientConnectionThread extends Thread {
	private Socket socket;

	/**
	 * Creates the streams and starts the thread itself, so callers only construct it and need not
	 * keep a reference. The filters and sections are stored before start is called because run can
	 * use them at once. If stream setup throws, the error is logged and the thread is never
	 * started.
	 */
	public ClientConnectionThread(Socket s, RecordFilter rule, ItemFilter filter, Vector<Sectie> meals)
	{
		super();
		this.meals = meals;
		deztable = rule;
		itemFilter = filter;
		socket = s;

		try
		{
			clientAddress = socket.getInetAddress()
					.getHostAddress();
			AppLogger.logInfo(this, (new StringBuilder()).append("New connection started by : ").append(clientAddress)
					.toString());

			// The output stream is created and flushed before the input stream because the
			// ObjectInputStream constructor blocks until it reads the peer's stream header. If
			// both ends opened their input first, each would wait for the other forever.
			OutputStream outputstream = socket.getOutputStream();

			output = new ObjectOutputStream(outputstream);
			output.flush();
			InputStream inputstream = socket.getInputStream();

			// Every class named in the incoming stream, including the types of nested fields, must
			// pass isAcceptedClass before it is loaded. A rejected class throws
			// InvalidClassException, which is an IOException, so run logs it and closes the
			// connection.
			input = new ObjectInputStream(inputstream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if(!isAcceptedClass(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in PDA message");
					}
					return super.resolveClass(desc);
				}
			};
			
			this.setName(getClass().getName());

			start();

		}
		catch(IOException ioexception)
		{
			AppLogger.logThrowable(this, ioexception);
		}
	}

	// Answers the PDA's messages until the connection ends
	public final void run()
	{
		// The outer loop repeats only through continue: after an unexpected Throwable, or after a
		// read timeout whose 100 ms wait is interrupted. A timeout whose wait completes, a
		// SocketException or EOFException (closed silently), and any other IOException (logged)
		// all fall through to closing the streams and socket.
		for(;;)
		{
			try
			{
				do
				{
					// Any object that is not an AbstractMessage causes a ClassCastException, which
					// is logged, and reading then goes on. The branches below are separate if
					// tests, and each writes exactly one reply and flushes it so the PDA is not
					// left waiting. A message of none of these types gets no reply.
					AbstractMessage msg = (AbstractMessage) input.readObject();

					AppLogger.logFine(this, "PDA5: Received message from " + clientAddress + " : " + msg.getClass()
							.getName() + " " + msg.toString());

					if(msg instanceof ReadDataMessage)
					{
						// The product export is filtered by the table filter, the item filter and
						// the section list given at construction, then encoded for transport as a
						// string.
						String export = FileHelper.encodeForTransport(OrderManager.getInstance().exportProductsXml(
								deztable, itemFilter, meals));

						ReadDataReply reply = new ReadDataReply(export);
						output.writeObject(reply);
						output.flush();
					}
					if(msg instanceof ReadNotificationsMessage)
					{
						ReadNotificationsMessage readMsg = (ReadNotificationsMessage) msg;
						// Notifications are stored under the key "pda_" plus the user id, so user
						// 12 reads "pda_12".
						Vector data = MessengerStore.getInstance()
								.findMessages((new StringBuilder()).append("pda_").append(readMsg.getIdUser())
										.toString());

						data = AppUtils.removeDuplicates(data);

						// Keys are joined with commas and no trailing comma, so keys a, b and c
						// give "a,b,c"; no messages give an empty string.
						StringBuffer formatedData = new StringBuffer();
						for(int index = 0; index < data.size(); index++)
						{
							formatedData.append(((MessengerMessage) data.elementAt(index)).key);
							if(index < data.size() - 1)
							{
								formatedData.append(',');
							}
						}

						ReadNotificationsReply reply = new ReadNotificationsReply(formatedData.toString());
						output.writeObject(reply);
						output.flush();
					}
					if(msg instanceof RefreshTableMessage)
					{
						Vector tableStates = new Vector();

						// Only open tables that the table filter accepts are reported.
						for(RestaurantTable table : OrderManager.getInstance().listOpenTables())
						{
							if(deztable.accepts(table))
							{
								Order2 order = OrderManager.getInstance().getFirstOrderSafe(table);
								// These defaults are sent for an accepted table that has no order:
								// waiter -1, an empty name and status -1.
								int waiterid = -1;
								String waiterName = "";
								int status = -1;
								if(order != null)
								{
									waiterid = order.user;
									status = order.status;

									waiterName = DiskLogic.escapeXml(AuthService.getInstance()
											.findUser(waiterid).displayName);
								}
								tableStates.add(new TableStatus(waiterid, table.id.intValue(), waiterName, status));
							}

						}

						RefreshTableReply reply = new RefreshTableReply(tableStates);
						output.writeObject(reply);
						output.flush();
					}
					if(msg instanceof NotificationsAcknoledgedMessage)
					{
						NotificationsAcknoledgedMessage notification = (NotificationsAcknoledgedMessage) msg;
						// The same "pda_" plus user id key is used here, so acknowledging removes
						// exactly the notifications that ReadNotifications lists.
						MessengerStore.getInstance().deleteMessagesWithPrefix(
								(new StringBuilder()).append("pda_").append(notification.getIdUser()).toString());

						NotificationsAcknoledgedReply reply = (new NotificationsAcknoledgedReply());
						output.writeObject(reply);
						output.flush();
					}
					if(msg instanceof LoginMessage)
					{
						final LoginMessage login = (LoginMessage) msg;
						// The password is masked in the log line; only the user name is written.
						AppLogger.logFine(
								this,
								(new StringBuilder()).append("Received login request : ").append(login.getUser())
										.append(" with password : ****").toString());

						final UserRecord user = AuthService.getInstance().authenticate(login.getUser(),
								login.getPassword());
						AppLogger.logFine(this, (new StringBuilder()).append("Found user : ").append(user).toString());
						// A failed login gives -1. Only values above 0 count as logged in, both
						// for the waiter list below and for mayActAs.
						int authenticateReturns = (user != null) ? user.id : -1;

						boolean superUser = false;
						if(user != null)
						{
							// A user is treated as a super user only when the configuration allows
							// it and the user is in group_bo_users; otherwise superUser stays
							// false.
							if(AppConfig3.getInstance().allowSuperUserOnPDA)
							{
								superUser = AuthService.getInstance().isInGroup(authenticateReturns, "group_bo_users");
							}
						}
						// The session state is overwritten on every login attempt, so a failed
						// attempt after a successful one leaves the connection logged out.
						authenticatedUserId = authenticateReturns;
						authenticatedSuperUser = superUser;

                        LoginReply loginReply;
                        loginReply = new LoginReply(authenticateReturns, superUser);
						// The list of front-office users is added only to a successful login
						// reply.
						if(authenticateReturns > 0)
                            for(UserRecord user1 : (Vector<UserRecord>) AuthService.getInstance().getUsersInGroup("group_fo_users"))
                            {
                                loginReply.addUser(user1.displayName, user1.id);
                            }


						AppLogger.logFine(this, (new StringBuilder()).append("LoginReply idWaiter: ")
								.append(loginReply.getIdWaiter()).toString());
						output.writeObject(loginReply);
						output.flush();
					}
					if(msg instanceof NotaMessage)
					{
						NotaMessage notaMsg = (NotaMessage) msg;

						NotaReply nrep;

						int idTable = notaMsg.getIdTable();

						RestaurantTable table = OrderManager.getInstance().findTableSafe(
								Integer.valueOf(notaMsg.getIdTable()));
						Order2 order = OrderManager.getInstance().getFirstOrderSafe(table);
						// The checks run in this order: login, then an existing order, then
						// ownership. Each failure produces a reply with false and a message
						// instead of an exception.
						if(!mayActAs(notaMsg.getIdUser()))
						{
							nrep = new NotaReply(false, "Autentificare necesara.");
						}
						else if(order != null)
						{
							UserRecord user = AuthService.getInstance().findUser(order.user);
							// The requested user id must own the order. mayActAs only lets a super
							// user speak for another id, so a super user can print a bill only by
							// naming the order's owner.
							if(order.user == notaMsg.getIdUser())
							{
								OrderManager.getInstance().printOrder(order, table, (AbstractPrinter) null);

								nrep = new NotaReply(true, user.displayName, idTable, order.status, order.user);
							}
							else
							{
								String error = (new StringBuilder()).append("Masa deschisa pe alt ospatar (")
										.append(user.displayName).append(").").toString();

								nrep = new NotaReply(false, error);
							}
						}
						else
						{
							String error = "Nici o nota deschisa la masa ceruta.";
							nrep = new NotaReply(false, error);
						}
						output.writeObject(nrep);
						output.flush();
					}
					if(msg instanceof IncasatMessage)
					{
						IncasatReply incasared;

						IncasatMessage incasatMsg = (IncasatMessage) msg;
						int idTable = incasatMsg.getIdTable();
						RestaurantTable table = OrderManager.getInstance().findTableSafe(
								Integer.valueOf(incasatMsg.getIdTable()));
						Order2 order = OrderManager.getInstance().getFirstOrderSafe(table);
						// Payment needs a login, an order owned by the requesting id, and a closed
						// order. Only after all three can a fiscal receipt be printed and the
						// order paid.
						if(!mayActAs(incasatMsg.getIdUser()))
						{
							incasared = new IncasatReply(false, "Autentificare necesara.");
						}
						else if((order != null) && (order.user == incasatMsg.getIdUser()))
						{
							if(order.isClosed())
							{
								if(incasatMsg.isFisc())
								{
									if(AppConfig3.getInstance().printFiscalFromPda)
									{

										int idTipPlata = incasatMsg.getIdTipPlata();

										// When the payment type id is above 0, one payment line
										// for the full order total is added before the fiscal
										// print. An id of 0 or less prints with the order's
										// existing lines.
										if(idTipPlata > 0)
										{

											PaymentType tpPlata = TipPlataService.getInstance().findById(idTipPlata);
											PaymentEntry2 pls = new PaymentEntry2(tpPlata.id,
													OrderManager.getInstance().getOrderTotal(order, -1), tpPlata.ecrMapping,
													tpPlata.label, "", 0);

											OrderManager.getInstance().addOrderLine(order, pls);

										}

										OrderManager.getInstance().printFiscalSeparated(order, true);
									}
								}
								// The order is paid whether or not a fiscal receipt was printed.
								OrderManager.getInstance().payOrderNow(order);
								incasared = new IncasatReply(true, -1, table.id.intValue());
							}
							else
							{
								incasared = new IncasatReply(false, "Emiteti nota de plata intai.");
							}
						}
						else if(order != null)
						{
							UserRecord user = AuthService.getInstance().findUser(order.user);
							String error = "Masa deschisa pe alt ospatar (" + user.displayName + ")";
							incasared = new IncasatReply(false, error);
						}
						else
						{
							// When the table has no order there is nothing to collect, so success
							// is returned with the table id.
							incasared = new IncasatReply(true, -1, table.id.intValue());
						}
						output.writeObject(incasared);
						output.flush();
					}
					if(msg instanceof MarcajMessage)
					{
						MarcajReply reply;

						MarcajMessage marc = (MarcajMessage) msg;
						BonMarcaj marcaj = marc.getBonMarcaj();
						// The waiter record is looked up from the request before the login check.
						// Its id and name are used in the success reply.
						UserRecord user = AuthService.getInstance().findUser(marcaj.getIdOspatar());
						// The request is logged only when it carries sales, which keeps empty
						// refresh requests out of the log.
						if(marcaj.getSales().size() > 0)
						{
							AppLogger.logFine(this, (new StringBuilder()).append("User: ").append(user.displayName)
									.append(" BonMarcaj: ").append(marc.toString()).toString());
						}
						int idTable = marcaj.getIdMasa();
						RestaurantTable table = OrderManager.getInstance().findTableSafe(idTable);
						Order2 order = OrderManager.getInstance().getFirstOrderSafe(table);
						if(!mayActAs(marcaj.getIdOspatar()))
						{
							reply = new MarcajReply(false, "Autentificare necesara.");
						}
						else if((order != null) && (order.user != marcaj.getIdOspatar()))
						{
							UserRecord user2 = AuthService.getInstance().findUser(order.user);
							String error = "Masa deschisa pe alt ospatar (" + user2.displayName + ")";

							reply = new MarcajReply(false, error);

							AppLogger.logFine(this, error);
						}
						else
						{
							if(order == null)
							{
								// When the table has no order yet, one is opened for the
								// requesting waiter. If that also yields null, an error reply is
								// sent.
								order = OrderManager.getInstance().openOrderForTable(table, marcaj.getIdOspatar());

							}
							if(order == null)
							{
								String error = (new StringBuilder()).append("Nu am putut deschide order la masa ")
										.append(marcaj.getIdMasa()).append(" pt ospatarul : ").append(marcaj.getIdOspatar())
										.toString();
								AppLogger.logFine(this, error);
								reply = new MarcajReply(false, error);
							}
							else
							{
								// New sales are added first, then the whole order is read back, so
								// the reply reflects every line on the order, not just this
								// request's.
								addSalesToOrder(marcaj.getSales(), order, table);
								int maxsortKey = 0;
								Sale sale;
								Vector sales = new Vector();
								if(order != null)
								{

									Vector items = OrderManager.getInstance().querySales(order.id, true, -1, new EmptyCallback());

									for(int i = 0; i < items.size(); i++)
									{
										PromoItem item = (PromoItem) items.elementAt(i);
										// Only lines whose discount field is above 0 are sent back
										// to the PDA.
										if(!(item.discount <= 0))
										{
											Vector serveOptions;
											CodeDescriptionPair bucket;

											String observatii = "";
											// A note is attached only for lines with a clientId
											// above 0. It is taken from the first serve option's
											// description, when that description passes
											// Validators.correctString.
											if(item.clientId > 0)
											{
												if(((serveOptions = OrderManager.getInstance().getServeOptions(
														item.clientId)).size() > 0)
														&& ((bucket = (CodeDescriptionPair) serveOptions.get(0)) != null)
														&& (Validators.correctString(bucket.description)))
												{
													observatii = bucket.description;
												}
											}
											sale = new Sale(item.type, item.productName, (float) item.unitPrice, (float) item.discount, item.sortKey,

											item.clientId, observatii);

											String preparare = item.description;
											if(Validators.correctString(preparare))
											{
												sale.setPreparare(preparare);
											}

											// This keeps the largest sortKey: lines with sortKeys
											// 1, 4 and 2 give 4, and no lines leave it at 0.
											if(item.sortKey > maxsortKey)
											{
												maxsortKey = item.sortKey;
											}
											sales.add(sale);
										}
									}
								}
								reply = new MarcajReply(true, sales, maxsortKey, table.id.intValue(), order.status, user.id,
										user.displayName);
							}
						}
						output.writeObject(reply);
						output.flush();
					}
					if(msg instanceof PingMessage)
					{
						// A ping is answered with a PingReply so the PDA can confirm the
						// connection is still alive.
						PingReply pong = new PingReply();
						output.writeObject(pong);
						output.flush();
					}
				}
				while(true);
			}
			catch(SocketTimeoutException socketexception)
			{
				try
				{
					// The thread waits 100 ms after a read timeout. If that wait completes,
					// control falls through to closing the connection; if it is interrupted,
					// reading resumes.
					Thread.sleep(100L);
				}
				catch(InterruptedException interruptedexception)
				{
					continue;
				}
			}
			catch(SocketException | EOFException socketexception7)
			{
			}
			catch(IOException ioexception)
			{
				AppLogger.logThrowable(this, ioexception);
			}
			catch(Throwable throwable)
			{
				// Any other error, such as a bad cast or a missing record, is logged and the same
				// streams go on being read.
				AppLogger.logThrowable(this, throwable);
				continue;
			}

			AppLogger.logInfo(this, (new StringBuilder()).append("Closing connection with : ").append(clientAddress)
					.toString());

			// Each close has its own try, so a failure closing one stream does not stop the other
			// stream or the socket from being closed.
			if (input != null) {
				try
				{
					input.close();
				}
				catch (IOException e)
				{
				}
			}
			if (output != null) {
				try
				{
					output.close();
				}
				catch (IOException e)
				{
				}
			}
			if (socket != null) {
				try
				{
					socket.close();
				}
				catch (IOException e)
				{
				}
			}
			AppLogger.logInfo(this, new StringBuilder("CLOSED connection with : ").append(clientAddress).append(" . Normal exit").toString());
			return;
		}
    }

    private ObjectOutputStream output;
    private ObjectInputStream input;
    /**
     * The table filter decides which tables RefreshTable reports, and together with itemFilter and
     * meals it shapes the product export.
     */
    private RecordFilter deztable;
    private ItemFilter itemFilter;
    private Vector<Sectie> meals;

	private String clientAddress;

	/**
	 * Holds -1 until a successful login. A later failed login resets it to -1.
	 */
	private int authenticatedUserId = -1;
	private boolean authenticatedSuperUser = false;

	/**
	 * Allows an action only after a successful login, and only for the logged-in id or for any id
	 * if that user is a super user. Logged in as 7 without super rights, mayActAs(7) is true and
	 * mayActAs(9) is false; before login it is always false.
	 */
	private boolean mayActAs(int idUser)
	{
		return authenticatedUserId > 0 && (idUser == authenticatedUserId || authenticatedSuperUser);
	}

	/**
	 * Counts and strips leading '[' array markers. "[I" has 1 marker followed by 'I', not 'L', so
	 * primitive arrays are accepted. "[Ljava.lang.String;" is reduced to "java.lang.String" by
	 * dropping the 'L' and the trailing ';'. The remaining name is accepted if it is anywhere
	 * under ro.prinezo.android.foodpda., or directly inside java.lang, java.util or java.math.
	 */
	private static boolean isAcceptedClass(String name)
	{
		int dims = 0;
		while(dims < name.length() && name.charAt(dims) == '[')
		{
			dims++;
		}
		if(dims > 0)
		{
			if(dims >= name.length() || name.charAt(dims) != 'L')
			{
				return true;
			}
			name = name.substring(dims + 1, name.length() - 1);
		}
		if(name.startsWith("ro.prinezo.android.foodpda."))
		{
			return true;
		}
		String[] basePackages = { "java.lang.", "java.util.", "java.math." };
		for(String pkg : basePackages)
		{
			// The name must contain no further dot after the package prefix. java.util.Vector
			// passes, java.util.concurrent.Foo is rejected, and a nested class such as
			// java.util.HashMap$Node passes.
			if(name.startsWith(pkg) && name.indexOf('.', pkg.length()) < 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns the PDA's sales into order lines, grouped by the section that each product's category
	 * maps to. Each section's group is then handed once to processSaleWithFlag together with the
	 * order and table.
	 */
	private static void addSalesToOrder(Vector<Sale> sales, Order2 order, RestaurantTable table)
	{
		// Returns without changes when there are no sales or the order is already closed.
		if((sales.size() <= 0) || order.isClosed())
		{
			return;
		}

		Hashtable salesByDept = new Hashtable();

		for(Sale sale : sales)
		{
			int idProduct = sale.getIdProduct();
			Product product = ProductCatalog.getInstance().findCachedProduct(idProduct);
			int idSection = product.getIdCategorie();
			Sectie section = ProductCatalog.getInstance().findSectionByKey(Integer.valueOf(idSection));
			Vector newSales = (Vector)salesByDept.get(section);
			if(newSales == null)
			{
				newSales = new Vector();
			}
			int idWaiter = sale.getIdServire();
			PromoItem line;
			double qty;
			// A line is created only when the new quantity is positive. It is stamped with the
			// current time, quantity code -1, sort key 0 and no promo lot.
			if((qty = sale.getCantitateNoua()) > 0)
			{
				long tms = System.currentTimeMillis();
				int idAgent = sale.getIdPlatou();
				String obs = sale.getPreparare();
				int qtyCode = -1;
				double unitPrice = sale.getPret();
				int sortKey = 0;
				StockLot promos = null;
				line = OrderManager.getInstance().addSaleItem(product, qty, obs, qtyCode, idAgent, idWaiter, tms, unitPrice,
						sortKey, promos);
				newSales.add(line);
			}
			// A section is stored only once it holds at least one line, so sections that received
			// only zero quantities are skipped.
			if(newSales.size() > 0)
			{
				salesByDept.put(section, newSales);
			}
		}

		new Vector(salesByDept.keySet()).size();

		// Hashtable iteration order is unspecified, so the order in which sections are processed
		// can vary from run to run.
		for(Sectie section : (Set<Sectie>) salesByDept.keySet())
		{
			Vector salesList =(Vector) salesByDept.get(section);
			OrderManager.getInstance().processSaleWithFlag(salesList, order, table, section, false, null);
		}
	}
}
