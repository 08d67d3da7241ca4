/*
 * Drives a fiscal cash register over a byte stream. The `run` loop is a state machine over
 * `PrinterState` that connects, drains stale input, runs startup queries, prints queued bons and
 * reacts to device errors. Callers put `Bon` objects on the persistent `bonQueue`, either directly
 * through `queueReceipt` and `queueBon` or from the static and report factories. The loop peeks at
 * the head bon, copies its commands into `commandQueue` and sends them one by one through
 * `sendCommand`, which writes a framed packet, reads the framed reply and either passes it to a
 * `ResponseHandler` or throws `FiscalPrinterException` carrying the next state. XML report
 * downloads chain themselves by pushing follow-up requests onto the front of `commandQueue` from
 * `handleXmlResponse`, keeping per-file progress in fields until every expected file is written.
 * Subclasses supply the transport, the connection test and the SAX reader.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.prinezo.drivers.datecs.gen3.noarch.Bon;
import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterface;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportX2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportZ2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.CancelReceipt2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ClosingFiscalReceipt2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.DailyFiscalReportNeeded;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.DiagnosticInformation2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.DrawerKickout2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.InternalDebitingCrediting2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.OpenFiscalReceipt2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadIsVATRegistered;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadVAT2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadWriteConnectionType;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadWriteSerialSpeed;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.ReadingDate2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Sale2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.SetVATRates2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.TaxNumber2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Total2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.jereports.CopieBon2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.periodicreports.ReportFiscalMemoryByClosureNumber2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.periodicreports.ReportFiscalMemoryByDates2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports.XmlReportGetFileContentsRequest2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports.XmlReportGetFileHeaderRequest2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports.XmlReportInit;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports.XmlReportInitForFilenameRequest2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xreports.DepartmentReport2018;
import ro.prinezo.ecr.noarch.RealPaymentBean;
import ro.prinezo.utils.noarch.Validators;

public abstract class FiscalWireThread extends Thread {

	/**
	 * Wire sequence number in the range 1..127, advanced by `nextSequence` for each written
	 * command and compared by `readResponse` with the sequence byte of each reply.
	 */
	private  int sequence = 0;

	/**
	 * Quiet period for `cleanPipe`: draining stops only after this many milliseconds pass with no
	 * new byte.
	 */
	private long pipeCleanMillis = 1000;

	/**
	 * Current loop state; `sendCommand` also reads it so that a 24-hour Z demand is ignored while
	 * the startup tests run.
	 */
	PrinterState state = PrinterState.MUST_CONNECT;

	/**
	 * Cleared by `shutdown`; the loop tests it only at the top of each pass, so the current
	 * state's work finishes first.
	 */
	private boolean running = true;

	/**
	 * Set by `sendCommand` from every correct reply (true when the device reports an open fiscal
	 * receipt) and cleared by `resetReceiptState`; the READY and INITIAL_TESTS states go to
	 * RECOVERY while it is set.
	 */
	boolean recoveryRequested = false;

	/**
	 * Set when a reply carries the no-paper error and reset on each correct reply; while true, the
	 * top of the loop overrides any chosen state with NO_PAPER.
	 */
	private boolean noPaper = false;

	/**
	 * True while the latest correct reply reported the 24-hour-since-last-report error; guarded by
	 * `lock` because `createZReport` may read it from another thread to put the Z bon first in the
	 * queue.
	 */
	private boolean zReportPriority = false;

	private Object lock = new Object();

	/**
	 * Raw bytes of the reply being read, kept for the CRC check; `readResponse` rejects any data
	 * length that would not fit in the 65536 bytes together with the trailer.
	 */
	private byte [] responseBuffer = new byte[65536];

	/**
	 * Next write index into `responseBuffer`; `readResponse` resets it to 0 so each reply starts
	 * at the beginning.
	 */
	private int bufferPosition = 0;

	/**
	 * Set to false when `printBon` starts and to true by `resetReceiptState`; RECOVERY uses it to
	 * tell whether the current bon really reached the device and can be removed as printed.
	 */
	boolean insideBonPrinting = false;

	/**
	 * Keeps the manual Z-report warning from repeating; `sendCommand` clears it when a reply has
	 * errors but none of them is the 24-hour error.
	 */
	private boolean zReportWarningShown = false;

	/**
	 * Silent reconnects allowed before the user is told. With the reset value 1, the first loss
	 * drops it to 0 and reconnects quietly, and a second loss before READY is reached again drops
	 * it to -1 and notifies.
	 */
	private int connectionRetriesLeft = 1;

	/**
	 * Comma-separated index=rate pairs such as "1=19,2=9"; when set, the startup tests compare
	 * them with the device rates and may write them.
	 */
	public String vatRates;

	
	/**
	 * Runs the file upload and sync tasks so network work does not hold up the device thread.
	 */
	public final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Base directory; each report's results folder is created under it by `resolveLocalPath`.
	 */
	public String  xmlReportsFolder = "XMLREPORTS";

	/**
	 * Failed XML-report replies counted per command object; a bon retried after an error is
	 * printed again from the same command objects, so the same key keeps counting up to the limit
	 * of five.
	 */
	private Map<Command, Integer> commandErrorCounts = Collections.synchronizedMap(new LinkedHashMap<Command, Integer>());

	/**
	 * The file currently being downloaded: HEADER allocates the array and sets the name with
	 * offset 0, and each DOWNLOAD chunk advances the offset.
	 */
	private byte[] 		currentFileBytes = null;

	private Integer 	currentFileOffset = null;

	private String 		currentFileName   = null;

	/**
	 * Parameters of the XML report request, captured on the INIT reply and consumed, then set to
	 * null, once every expected file has arrived.
	 */
	private Map 		reportParams = null;

	/**
	 * Written into the copied list file name, the report parameters and the upload.
	 */
	String cui;

	String serialNumber;

	public String deviceName;

	/**
	 * When `departmentReports` is set, `value` gives how many department reports precede an X or Z
	 * report; a non-null holder also gates the end-of-download notices.
	 */
	public IntValueHolder departmentConfig;

	/**
	 * Files still to download according to the parsed list, decremented only for the progress
	 * message.
	 */
	private int remainingFiles;

	protected int maxCorrections = Total2018.MAX_CORRECTIONS_DEFAULT;

	double sentinelAmount = Double.MAX_VALUE;

	public LogerInterface 	logger;

	public InputStream 	input;
	public OutputStream		output;

	/**
	 * Pending bons; the loop only peeks at the head and removes a bon through `removeBonFromQueue`
	 * after it is finished or rejected, so an interrupted bon stays queued.
	 */
	public PersistentQueue bonQueue;
	/**
	 * Commands still to send for the bon being printed; `printBon` takes them from index 0, and
	 * XML handlers insert follow-up requests at index 0 so those go next.
	 */
	protected Vector<Command> commandQueue = new Vector<Command>();
	/**
	 * Bon the loop is working on; kept across errors so RECOVERY and SYNTAX_ERROR can decide
	 * whether to drop it.
	 */
	public Bon currentBon;
	/**
	 * Maps device file names, both with and without their path, to local names taken from the
	 * downloaded file list.
	 */
	private Map<String, String> fileNameMapping = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/**
	 * Device files still awaited for the current XML report, keyed by full device name; when it
	 * becomes empty the report is complete.
	 */
	private Map<String, String> expectedFiles   = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");

	/**
	 * When the device demands a Z report, true queues one automatically and false only warns the
	 * user.
	 */
	public boolean reportZAutomatic = true;

	/**
	 * When true, receipts with a non-empty CUI get an electronic-journal copy queued after they
	 * print.
	 */
	public boolean copyReceipts = false;

	public boolean departmentReports = false;

	/**
	 * Collects text for the SHOW_ERROR states, which display it and then empty it.
	 */
	private StringBuffer errorMessages = new StringBuffer();

	/**
	 * Cleared before the speed query; the speed handler fills it and it is then looked up in
	 * `serialSpeeds` to choose a new speed.
	 */
	String serialSpeedKey = null;

	/**
	 * Idle time in READY with both queues empty before a date read is sent to check the link.
	 */
	protected long keepAliveMillis = 1000 * 60; // 60 seconds
	
	/**
	 * Wait after a failed connect attempt before trying again.
	 */
	protected long connectRetryMillis = 20000;

	/**
	 * Maps the device's current speed key to the speed setting that should replace it; null leaves
	 * the speed unchanged.
	 */
	public Map< String, String> serialSpeeds = null;

	/**
	 * Used by the MUST_CONNECT state; true moves the loop on to draining the input.
	 */
	public abstract boolean tryConnect();

	public abstract boolean checkStatus();

	public abstract String getDeviceName();

	public abstract void notifyStatus(String message);

	public abstract double getMaxAmount();

	/**
	 * Main device loop. Each pass does the work of the current state and picks the next one; a
	 * `FiscalPrinterException` from any step sets `state` to the exception's `newState`, and an
	 * `IOException` forces a reconnect. Errors therefore turn into state changes instead of
	 * leaving the thread.
	 */
	@Override
	public void run() {
		// Names the thread after the device so its stack traces and thread dumps can be told
		// apart.
		setName(getDeviceName());
		state = PrinterState.MUST_CONNECT;
		boolean connected = false;
		Vector notPrintedCommands = null;
		// Time of the last activity: every pass outside READY refreshes it, and so does each
		// keep-alive, so a keep-alive is sent only after `keepAliveMillis` spent idle in READY.
		long lastLoop = System.currentTimeMillis();
		while (running) {
			if (state != PrinterState.READY) {
				lastLoop = System.currentTimeMillis();
			}
			try {
				// A no-paper report from the last reply overrides whatever state was chosen.
				if (noPaper) {
					state = PrinterState.NO_PAPER;
				}
				switch (state) {
				case MUST_CONNECT:
					// The connected flag is reported to the logger whether the attempt succeeded
					// or failed.
					connected = tryConnect();
					setConnected(connected);
					if (connected) {
						state = PrinterState.MUST_CLEAN_PIPE;
						logMessage("Connected to device !");
					} else {
						logger.addLogAndNotifyUserNoLicenseCheck(FiscalMessage.CONFIGURARE_ERONATA_SAU_PORT_INDISPONIBIL);
						state = PrinterState.MUST_CONNECT;
						try {
							Thread.sleep(connectRetryMillis);
						} catch (InterruptedException e) {
						}
					}
					break;

				case MUST_CLEAN_PIPE:
					// Stale bytes from an earlier exchange would break the sequence check, so the
					// input is drained before any command is sent.
					if (cleanPipe()) {
						state = PrinterState.INITIAL_TESTS;
					} else {
						state = PrinterState.MUST_CONNECT;
					}
					break;

				case INITIAL_TESTS:
					// Drops commands left over from an interrupted bon; `printBon` reloads them
					// from the bon itself later.
					commandQueue.clear();

					// The VAT handler fills both maps; `originalTaxRates` keeps the device's
					// values for comparison after `taxrates` is rebuilt from configuration.
					Map taxrates = Collections.synchronizedMap(new LinkedHashMap());
					Map originalTaxRates = Collections.synchronizedMap(new LinkedHashMap());

					sendCommand(new ReadVAT2018(), new TaxRatesHandler(this,taxrates,originalTaxRates));

					sendCommand(new TaxNumber2018(), new TaxRegistrationHandler(this));

					sendCommand(new DiagnosticInformation2018(), new FiscalModuleResponseHandler(this));

					sendCommand(new ReadingDate2018(), new ReadingDateResponseHandler(this));

					sendCommand(new ReadWriteConnectionType(null), new ConnectionTypeResponseHandler(this));

					serialSpeedKey = null;

					sendCommand(new ReadWriteSerialSpeed(null), new CurrentSpeedResponseHandler(this)); // sets serialspeedkey

					// A speed change is sent only when the current speed has an entry in
					// `serialSpeeds`.
					String serialSpeed = null;
					if (serialSpeedKey != null && serialSpeeds != null &&
							(serialSpeed = serialSpeeds.get(serialSpeedKey)) != null) {
						sendCommand(new ReadWriteSerialSpeed(serialSpeed), new SetSpeedResponseHandler(this, serialSpeed));
					}

					// Rates are compared only when a configuration string is present and the
					// device answers that it is VAT registered.
					if (Validators.correctString(vatRates)) {
						final StringBuffer isVatRegistered = new StringBuffer();
						sendCommand(new ReadIsVATRegistered(), new VatRegisteredCallback(this, isVatRegistered));
						if (isVatRegistered.toString().trim().equalsIgnoreCase("true")) { // read original settings, make new ones

							// Rebuilt from `vatRates`; pairs that do not split into exactly two
							// parts, or whose parts do not parse, are skipped. For example "2=9"
							// becomes key 2 with value 9.0.
							taxrates = Collections.synchronizedMap(new LinkedHashMap());

							for (final String ratesString : NumberParser.split(vatRates, ',')) {
								Vector values = NumberParser.split(ratesString, '=');
								if (values.size() == 2) {
									String intString = (String) values.get(0);
									String valoareString = (String) values.get(1);
									if (Validators.correctInteger(intString) && Validators.correctDouble(valoareString)) {
										double taxrateDouble = RoundingUtils.roundHalfUp(Double.valueOf(valoareString), 2);
										taxrates.put(Integer.parseInt(intString), Double.valueOf(taxrateDouble));
									}
								}
							}

							// compare in order to decide if we need to set vat rates
							boolean ratesDifferent = false;
							// Any configured index whose rate differs from the device's marks a
							// change.
							for (final Integer key : (Set<Integer>) taxrates.keySet()) {
								if (((Double)originalTaxRates.get(key)).doubleValue() != ((Double)taxrates.get(key)).doubleValue()) {
									ratesDifferent = true;
								}
							}
							if (ratesDifferent) {
								final StringBuffer isDailyClosureReportNeeded = new StringBuffer();
								// When the device reports that a daily closure is needed, the
								// exception sends the loop to Z_REPORT_REQUIRED and the rates are
								// not written on this pass.
								sendCommand(new DailyFiscalReportNeeded(), new DailyReportCallback(this, isDailyClosureReportNeeded));
								if (isDailyClosureReportNeeded.toString().trim().equalsIgnoreCase("true")) {
									throw new FiscalPrinterException(PrinterState.Z_REPORT_REQUIRED);
								}

								// Rates are written only after the user confirms; refusing just
								// logs a notice, and the next attempt comes with the next startup
								// sequence.
								if (logger.addLogAndASKUser(FiscalMessage.CONFIRMARE_SCHIMBARE_COTE_TVA)) {
									sendCommand(new SetVATRates2018(taxrates), new SetVatRatesCallback(this));
								} else {
									logger.addLogFileAndScreen("Schimbarea cotelor TVA este recomandata conform policitilor companiei !! Pt a reincerca reporniti FiscalWire !! ");
								}
							}
						}
					}
					logger.initializingSequenceOK();

					// Goes to RECOVERY when a reply reported an open receipt or a bon was
					// interrupted, so the device is closed or cancelled before new printing.
					if (this.recoveryRequested || currentBon != null) {  // goto state recovery
						state = PrinterState.RECOVERY;
					} else {
						state = PrinterState.READY;
						connectionRetriesLeft = 1;
					}
					break;

				case RECOVERY:
					final StringBuffer cancelledReceipt = new StringBuffer();
					// `closeOpenReceipt` is true when the close command's handler confirmed a
					// receipt was open. A non-report bon is then treated as printed only if its
					// receipt was opened (`insideBonPrinting`); otherwise it stays queued and is
					// printed again.
					if (closeOpenReceipt()) {
						if (currentBon != null) {
							if (!currentBon.getRole().equals("Report")) {
								if (insideBonPrinting) {
									final String reason = "ForceCloseFiscalReceipt OK - Removing Bon from Queue";
									logMessage(reason);
									removeBonFromQueue(currentBon, reason, false);
									currentBon = null;
								} else {
									logMessage("ForceCloseFiscalReceipt insideBonPrinting is false, so currentBon was actually NOT sent to device . ");
								}
							}
						} else {
							logMessage("ForceCloseFiscalReceipt OK - currentBon is null or reallyThereIsAnOpenReceipt=false ");
						}
						logMessage("ForceCloseFiscalReceipt OK - Exit recoveryFromError()");
					} else {
						try {								
							// When closing fails three times, the receipt is cancelled instead. If
							// a bon is pending and the cancel fails on the connection, the bon is
							// released and the error rethrown; without a bon the error is
							// swallowed, and the empty buffer then leads to MUST_UNLOCK_MANUALLY.
							sendCommand(new CancelReceipt2018(), new CancelReceiptCallback(this, cancelledReceipt));
						} catch (final FiscalPrinterException | IOException e) {
							if (currentBon != null) {
								if (e instanceof FiscalPrinterException) {
									FiscalPrinterException pe = (FiscalPrinterException)e;
									switch (pe.newState) {
									case MUST_CONNECT:
									case MUST_CLEAN_PIPE:
									case CONNECTION_LOST:
										currentBon = null;
										break;
									}
								} else if (e instanceof IOException) {
									currentBon = null;
								}
								throw e;
							}
						}
						if (cancelledReceipt.length() == 0) {
							throw new FiscalPrinterException(PrinterState.MUST_UNLOCK_MANUALLY);
						}
					}
					state = PrinterState.READY;
					break;


				// The commands listed here come from the exception caught on the previous pass;
				// the SYNTAX_ERROR state then removes or retries the bon.
				case SALES_NOTPRINTED:
					logMessage("Produse netiparite : ");

					if (notPrintedCommands != null) {
						logger.addLogAndNotifyUser(FiscalMessage.BON_CURENT_ERORI_SINTAXA_TVA_GRESIT);
						for (final Command2018 c : (Vector<Command2018>) notPrintedCommands) {
							logMessage("Comanda neexecutata de EF : " + c.toString());
						}
					} 
					state = PrinterState.SYNTAX_ERROR;
					break;

				case PLATI_NOTPRINTED:
					logMessage("Plati netiparite : ");

					if (notPrintedCommands != null) {
						logger.addLogAndNotifyUser(FiscalMessage.BON_CURENT_ERORI_SINTAXA_TIP_PLATA_GRESIT);
						for (final Command2018 c : (Vector<Command2018>) notPrintedCommands) {
							logMessage("Comanda neexecutata de EF : " + c.toString());
						}
					}
					state = PrinterState.SYNTAX_ERROR;
					break;

				case READY:
					// Without the receipt-printing feature the loop just idles in 100 ms steps.
					if (FeatureManager.getInstance().hasFeature(Feature2.printBonFiscal)) {
						if (recoveryRequested) {
							state = PrinterState.RECOVERY;
							recoveryRequested = false;
						} else if (bonQueue.size() > 0) {
							// Peek, not poll: the bon leaves the persistent queue only through
							// `removeBonFromQueue`.
							currentBon = (Bon)bonQueue.peek();
							if (currentBon.isAnulat()) {
								removeBonFromQueue(currentBon, "ANULAT", false);
								currentBon = null;
							} else {
								// A bon that already has errors is not sent again; it is removed
								// with the error flag, which reports it as cancelled.
								boolean printed = !hasErrors(currentBon) && printBon(currentBon);
								if (printed) {
									removeBonFromQueue(currentBon, "Printed OK", false);
									currentBon = null;
								} else {
									if (hasErrors(currentBon)) {
										removeBonFromQueue(currentBon, "SYNTAX ERROR", true);
										currentBon = null;
									}
									// A failed print may have left a receipt open, so RECOVERY
									// closes or cancels it before the bon is tried again.
									state = PrinterState.RECOVERY;
								}
							}
						} else if (commandQueue.size() == 0) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
							if (lastLoop + keepAliveMillis < System.currentTimeMillis()) {
								logger.addLog("KeepAlive with reading date");
								try {
									sendCommand(new ReadingDate2018(), new KeepAliveCallback(this));
								} catch (FiscalPrinterException e) {
									e.printStackTrace();
									// Turns a lost link during keep-alive into a direct reconnect,
									// so it does not go through CONNECTION_LOST and use up
									// `connectionRetriesLeft` or notify the user.
									if (e.newState == PrinterState.CONNECTION_LOST) {
										e.newState = PrinterState.MUST_CONNECT;
									}
									logger.addLog("Trying to reconnect because connection lost in KeepAlive");
									throw e;
								}
								lastLoop = System.currentTimeMillis();
							}
						}
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
					break;

				case CONNECTION_LOST:
					logMessage(" > CONNECTION LOST ");
					// Counts down toward the user notice; a successful startup sequence resets the
					// counter to 1.
					connectionRetriesLeft--;
					if (connectionRetriesLeft < 0) {
						logger.addLogAndNotifyUserNoLicenseCheck(FiscalMessage.CASA_NECONECTATA_SAU_INCORECT_CONFIGURATA_SAU_MOD_LUCRU_INCORECT);
					} else { // silent reconnect
						logger.addLog("Silent reconnect , retries left before message to user : " + connectionRetriesLeft);
					}
					state = PrinterState.MUST_CONNECT;
					break;

				case Z_REPORT_REQUIRED:

					if (reportZAutomatic) {
						logger.addLogAndNotifyUser(FiscalMessage.DEPASIRE_24H_EFECTUEZ_RAPORT_Z_AUTOMAT_VERIFICA_HARTIA);
						// `createZReport` marks the bon as priority while the 24-hour flag is set,
						// so `queueBon` puts it ahead of waiting receipts.
						queueBon(createZReport());
						state = PrinterState.READY;
					} else {
						state = PrinterState.READY;
						// State returns to READY either way, so the manual warning is shown once
						// per Z demand until a reply without the 24-hour error clears the flag.
						if (!zReportWarningShown) {
							logger.addLogAndNotifyUser(FiscalMessage.DEPASIRE_24H_NECESAR_RAPORT_Z_MANUAL);
							zReportWarningShown = true;
						} else {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
					}
					break;

				// NO_PAPER and AFTER_NO_PAPER alternate: the diagnostic query in AFTER_NO_PAPER
				// throws NO_PAPER again while paper is still missing, so the user is reminded
				// until paper is back.
				case NO_PAPER:
					logger.addLogAndNotifyUser(FiscalMessage.LIPSA_HARTIE);
					state = PrinterState.AFTER_NO_PAPER;
					noPaper = false;
					break;

				case AFTER_NO_PAPER:
					sendCommand(new DiagnosticInformation2018(), new NoOpResponseHandler(this));
					// After paper returns, the input is drained and the whole startup sequence
					// runs again.
					state = PrinterState.MUST_CLEAN_PIPE;
					noPaper = false;
					break;    												

				case INVALID_FISCAL_MODE:
					logger.addLogAndNotifyUser(FiscalMessage.MOD_FISCAL_INCORECT);
					state = PrinterState.READY;
					break;

				case MUST_UNLOCK_MANUALLY:
					logger.addLogAndNotifyUser(FiscalMessage.NECESAR_DEBLOCARE_MANUALA_CASA_MARCAT);
					state = PrinterState.READY;
					break;

				case FISCAL_RECEIPT_COULD_NOT_BE_OPENED:
					logger.addLogAndNotifyUser(FiscalMessage.NU_AM_PUTUT_DESCHIDE_BON_FISCAL);
					state = PrinterState.READY;
					break;

				case SHOW_ERROR_TO_USER_WITH_RETRY:
					logger.addLogAndNotifyUser(FiscalMessage.PARAMS_ONLY_TEXT, errorMessages.toString());
					errorMessages.setLength(0);
					state = PrinterState.READY;
					break;

				case SHOW_ERROR_TO_USER_AND_CANCEL_BON:
					logger.addLogAndNotifyUser(FiscalMessage.PARAMS_ONLY_TEXT, errorMessages.toString());
					errorMessages.setLength(0);
					// The maximum error count makes `hasErrors` true, so READY removes the bon as
					// a syntax error instead of retrying it.
					currentBon.setErrorCount(Integer.MAX_VALUE);
					state = PrinterState.READY;
					break;

				case SYNTAX_ERROR :
					// A bon with counted errors is dropped before recovery; a bon without them
					// stays queued and is printed again after recovery.
					if (currentBon != null) {
						if (hasErrors(currentBon)) {
							removeBonFromQueue(currentBon, "SYNTAX ERROR", true);
							currentBon = null;
							state = PrinterState.RECOVERY;
						} else {
							state = PrinterState.RECOVERY;
						}
					}
					break;
				}
			} catch (final FiscalPrinterException e) {
				e.printStackTrace();
				state = e.newState;
				notPrintedCommands = e.notPrintedCommands;
			} catch (final IOException e) {
				e.printStackTrace();
				state = PrinterState.MUST_CONNECT;
			}
		}
	}

	/**
	 * Reports a bon's outcome to the logger and removes it from the persistent queue. For a
	 * success, it passes the bon's Z number, its number within the Z and its absolute number, and
	 * queues a journal copy at the tail when one is needed. With `error` set, the numbers stay -1,
	 * the payment list stays empty and the bon is reported as cancelled. The flag `bonQueue.size()
	 * <= 1` tells the logger whether this was the last pending bon.
	 */
	private void removeBonFromQueue(Bon bon, String reason, boolean error) {
		if (bon != null) {
			boolean anulat = bon.isAnulat();
			int bonNumber = -1;
			int reportNumber = -1;
			int absoluteNumber = -1;
			List<RealPaymentBean> realPayments = new Vector<RealPaymentBean>();
			if (!error) {
				bonNumber = bon.getNrBonWithinCurrentZ();
				reportNumber = bon.getNrZ();
				absoluteNumber = bon.getNrBonFiscal();
				if (!bon.isAnulat() && bon.isNeedsCopy()) {
					//append command copy
					PersistentQueue queue = bonQueue;
					// The copy is its own bon, so it prints through the normal loop after any bons
					// already queued.
					Bon bonDuplicat = new Bon("DuplicatDinJE_" + new Date(), "Comanda");
					CopieBon2018 c = new CopieBon2018(reportNumber, bonNumber, 0, absoluteNumber);
					c.setLast(true);
					bonDuplicat.addCommand(c);
					queue.add(bonDuplicat);
				}

				realPayments = bon.getRealPayments();
			} else {
				anulat = true;
			}
			logger.addFeedbackWithNrBon(bon.getKey(), absoluteNumber, reportNumber, bonQueue.size() <= 1, bonNumber, realPayments, anulat);
			bonQueue.remove(bon);
		}
		// Logs even when `bon` is null; no removal happens in that case.
		logMessage("Bon removed from queue : error : " + error + " reason : " + reason + " bon content follows : " + bon);
	}

	/**
	 * Sends the close command up to three times, stopping as soon as the handler writes into the
	 * buffer to confirm an open receipt. The do/while runs with retry at 3, 2 and 1, so three
	 * sends at most; false after all three fail.
	 */
	final boolean closeOpenReceipt() throws IOException, FiscalPrinterException {
		int retry = 3;
		do {
			final StringBuffer reallyThereIsAnOpenReceipt = new StringBuffer();
			sendCommand(new ClosingFiscalReceipt2018(), new CloseReceiptCallback(this, reallyThereIsAnOpenReceipt));
			if (reallyThereIsAnOpenReceipt.length() > 0) {
				return true;
			}
		} while (--retry > 0);
		return false;
	}

	/**
	 * Sends one bon's commands in order and returns true once all are sent. The `sales` and
	 * `totals` lists are handed to `FiscalResponseHandler` with every send; any sale still in
	 * `sales` when a Total comes up, or any nonzero total still in `totals` when the closing
	 * command comes up, counts as not printed and ends the bon with an exception. A command whose
	 * error count is already above zero stops the bon with false.
	 */
	private synchronized boolean printBon(Bon bon) throws IOException, FiscalPrinterException {
		this.commandQueue.clear();
		commandQueue.addAll(bon.getBonVector());
		// Cleared here and set only when a receipt is actually opened, so RECOVERY can tell
		// whether the device saw this bon.
		insideBonPrinting = false;
		Vector<Sale2018> sales = new Vector<Sale2018>();
		Vector<Total2018> totals = new Vector<Total2018>();

		int i = 0;
		int j = 0;
		for (final Command com : commandQueue) {
			final Command2018 com2018 = (Command2018)com;
			if (com2018 instanceof Sale2018) {
				final Sale2018 sale2018 = (Sale2018)com2018;
				// Positions count sales and totals separately in order of appearance; for sale,
				// sale, total the sales get 0 and 1 and the total gets 0.
				sale2018.setPositionForCompare(i++);
				sales.add(sale2018);
			} else if (com2018 instanceof Total2018) {
				final Total2018 total2018 = (Total2018)com2018;
				total2018.setPositionForCompare(j++);
				totals.add(total2018);
			}
		}

		while (commandQueue.size() > 0) {
			final Command2018 nextCommand = (Command2018) commandQueue.remove(0);
			// a command that already failed stops printing of this bon
			if (nextCommand.getErrCount() > 0) {
				bon.increaseErrCount();
				return false;
			} else {
				if (nextCommand instanceof Sale2018) {
					System.out.println("Sale line");
				} else if (nextCommand instanceof Total2018) {
					if (sales.size() > 0) {
						FiscalPrinterException pe = new FiscalPrinterException(PrinterState.SALES_NOTPRINTED);
						for (final Sale2018 sale : sales) {
							pe.addNotPrintedCommand(sale);
						}
						if (pe.notPrintedCommands.size() > 0) {
							bon.increaseErrCount();
							throw pe;
						}
					}
				} else if (nextCommand instanceof ClosingFiscalReceipt2018) {
					if (totals.size() > 0) {
						FiscalPrinterException pe = new FiscalPrinterException(PrinterState.PLATI_NOTPRINTED);
						for (Total2018 t : totals) {
							// Zero-amount payments still listed are ignored; only a nonzero
							// unconfirmed payment blocks the closing of the receipt.
							if (NumberParser.isNonZero(t.getSumAmount().doubleValue())) {
								pe.addNotPrintedCommand(t);
							}
						}
						if (pe.notPrintedCommands.size() > 0) {
							bon.increaseErrCount();
							throw pe;
						}
					}
				}
				sendCommand(nextCommand, new FiscalResponseHandler(this, totals, sales));
				System.out.println("Commands to execute : " + commandQueue.size());
			}
		}
		return true;
	}

	/**
	 * Advances an XML report download by one step from a parsed reply. On success, INIT queues a
	 * header request, HEADER allocates the file buffer and queues a contents request, and each
	 * DOWNLOAD chunk either queues the next contents request or writes the finished file. Requests
	 * go to index 0 of `commandQueue` so they are sent before the rest of the bon. Any non-zero
	 * code counts as a failure and is retried up to five times.
	 */
	public final void handleXmlResponse(ReceiptResponse rr, final Command currentCommand) throws FiscalPrinterException {
		final String code = rr.code;
		if (code.equals("0")) {
			final XmlReportType xmlReportType = rr.type;
			switch (xmlReportType) {
			case INIT:

				XmlReportGetFileHeaderRequest2018 command2018 = new XmlReportGetFileHeaderRequest2018(); 
				command2018.setResultsFolder(currentCommand.getResultsFolder());
				commandQueue.add(0, command2018);
				// Kept until the last file arrives, when the parameters are written to params.json
				// and possibly uploaded.
				Map params = currentCommand.getParams();
				if (params != null) {
					reportParams = params;
				}
				break;

			case DOWNLOAD:
				final String encodedData = rr.content;
				final String resultsFolder = currentCommand.getResultsFolder();
				// Returns -1 when the chunk cannot be decoded or does not fit, which shows an
				// error and restarts the current file.
				int bytesWritten = decodeFileChunk(currentFileBytes, encodedData, currentFileOffset.intValue());
				if (bytesWritten < 0) {
					errorMessages.append("Eroare la scriere chunk . Voi relua de la inceput fisierul curent ( " + currentFileName + " ) . Daca eroarea persista contactati suportul tehnic "); 
					throw new FiscalPrinterException(PrinterState.SHOW_ERROR_TO_USER_WITH_RETRY);
				}
				// For example, a 10000-byte file sent in 4000-byte chunks takes three DOWNLOAD
				// replies: the offset goes to 4000 and 8000, each followed by another request, and
				// at 10000 the file is complete.
				currentFileOffset = Integer.valueOf(currentFileOffset.intValue() + bytesWritten);
				if (currentFileOffset.intValue() < currentFileBytes.length) {
					final XmlReportGetFileContentsRequest2018 contentsRequest = new XmlReportGetFileContentsRequest2018();
					contentsRequest.setResultsFolder(resultsFolder);
					commandQueue.add(0, contentsRequest);
					return;
				}
				final String fileLocalAbsolutePath = resolveLocalPath(currentFileName, resultsFolder, fileNameMapping , xmlReportsFolder);
				String copiedTo      = null;
				logMessage("XMLREPORT FINISHED DOWNLOADING FILE : " + currentFileName);

				// The pre-decrement lowers the counter as the message is built, so the count shown
				// excludes this file.
				logger.addLogFileAndScreen("Fisier descarcat : " + currentFileName + " . Au ramas " + (--remainingFiles));

				FileOutputStream fileOutput = null;

				try {
					fileOutput = new FileOutputStream(fileLocalAbsolutePath, false);
					fileOutput.write(currentFileBytes);
					fileOutput.flush();

					fileOutput.close();
					logMessage("XMLREPORT SUCCESSFULLY WRITTEN FILE " + fileLocalAbsolutePath);
					// A name containing "list" marks the file list: both maps are rebuilt from it,
					// and one Report bon is queued per listed file. Each entry is mapped under its
					// stripped name too, so `resolveLocalPath` can match either form.
					if (currentFileName.toLowerCase(). contains("list")) {
						fileNameMapping.clear();
						expectedFiles.clear();
						final Vector<NameValuePair> files = parseFileList(fileLocalAbsolutePath);
						remainingFiles = files.size();
						for (final Iterator iter =files.iterator(); iter.hasNext();) {
							final NameValuePair nv = (NameValuePair) iter.next();
							final String key 	= stripPath(nv.key);
							final String value 	= nv.value;

							fileNameMapping.put(key, value);
							fileNameMapping.put(nv.key, value);

							expectedFiles.put(nv.key, nv.value);

							logMessage("XMLREPORT Fisier de descarcat : " + nv.key + " de salvat ca " + nv.value);
						}
						fileNameMapping.put("ada_raportare.xml", "Perioada_raportare.p7b");
						fileNameMapping.put("erioada_raportare.p7b", "Perioada_raportare.p7b");
						final Iterator iter = expectedFiles.keySet().iterator();
						while (iter.hasNext()) {
							final String sourceFileName = (String) iter.next();
							final Command2018 fileRequest = new XmlReportInitForFilenameRequest2018(sourceFileName);
							fileRequest.setResultsFolder(resultsFolder);
							final Bon bon = new Bon("XML_FILE_" + sourceFileName +"_"  + new Date(), "Report");
							bon.addCommand(fileRequest);
							fileRequest.setLast(true);
							queueBon(bon);
						}
					} else {
						// Any other file is taken off the expected list by suffix match, since the
						// device name may carry a path.
						removeExpectedFile(currentFileName);
					}
					logMessage("XMLREPORT STILL EXPECTING " + expectedFiles.size() + " FILES");
					if (expectedFiles.size() == 0) {
						final String downloadReportDirectory  = xmlReportsFolder + File.separator + currentCommand.getResultsFolder();
						

						// The list's p7b file is copied to a name built from the CUI, the serial
						// number and the current month and year; if the copy fails it is only
						// logged, `copied` stays false and the notices use the original file.
						final String downloadListP7B = downloadReportDirectory + File.separator + "Perioada_raportare.p7b";
						final String copiedListP7B = downloadReportDirectory + File.separator + "OPIS_fiscalwire_" + cui + "_" + serialNumber + "_" + DateFormats3.monthYearDashFormat.format(new Date()) + ".xml";

						FileInputStream fis = null;
						FileOutputStream fos = null;
						boolean copied = false;

						try {
							fis = new FileInputStream(downloadListP7B);
							fos = new FileOutputStream(copiedListP7B);
							FileHelper.copyStream(fis, fos);
							copied = true;
							logMessage("XMLREPORT Copied file " + downloadListP7B + " TO " + copiedListP7B);
						} catch (final IOException e1) {
							e1.printStackTrace();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
							} catch (final IOException e2) {
								// ignoring 
							}
							try {
								if (fos != null) {
									fos.close();
								}
							} catch (final IOException e2) {
								// ignoring 
							}
						}
						logMessage("XMLREPORT All XML files downloaded in " + '"' + downloadReportDirectory + '"');
						// `copiedTo` is set only here, so the copied list is synced only when the
						// notices are enabled and the copy succeeded.
						if (departmentConfig != null) {
							final FiscalMessage finishedMessage = FiscalMessage.RAPORT_XML_FINALIZAT;
							final String[] finishedParams = { downloadReportDirectory };
							UserNotifier.notifyUser();
							final String fileNameWithoutFolder = (copied ? new File(copiedListP7B) : new File(downloadListP7B)).getName();
							final FiscalMessage finishedDukMessage = FiscalMessage.RAPORT_XML_FINALIZAT_DUK;
							final String[] finishedDukParams = { fileNameWithoutFolder, downloadReportDirectory };
							UserNotifier.notifyUser();
							copiedTo = copied ? copiedListP7B : null;
						}
						if (reportParams != null) {

							reportParams.put("serie_echipament", serialNumber);
							reportParams.put("cui", cui);
							// The password is taken out of the map before it is serialized, so
							// params.json does not contain it, and it is passed to the upload
							// separately.
							final String uploadPassword = (String)reportParams.remove("XML_REPORT_PASSWORD");
							// Controls how any Date values in the parameters are written to JSON.
							final Gson gson = new GsonBuilder().setDateFormat("MMM d, yyyy hh:mm:ss aaa").create();
							final String paramsJson = gson.toJson(reportParams);
							final String paramsFile = downloadReportDirectory + File.separator + "params.json";
							FileHelper.writeFileSafely(paramsFile, paramsJson);

							final String emailTo  = (String)reportParams.get("XML_REPORT_DESTINATION_EMAIL");
							final String soapUrl = (String)reportParams.get("XML_REPORT_URL");
							final String uploadRequested = (String)reportParams.get("XML_REPORT_UPLOAD_REQUESTED");
							final boolean uploadRequestedBoolean = Boolean.parseBoolean(uploadRequested);
							// `Boolean.parseBoolean` accepts "true" in any letter case; any other
							// value, or a missing URL, skips the upload.
							if (uploadRequestedBoolean && StringUtils.isNotEmpty(soapUrl)) {
								// The server's reply text is used as the code shown to the user in
								// the message below.
								final String uploadId = uploadToServer(soapUrl,emailTo,cui,serialNumber,downloadReportDirectory,paramsFile,uploadPassword);
								final StringBuilder uploadMessage = new StringBuilder();
								uploadMessage.append("1. NOTATI CODUL pentru orice eventualitate : ");
								uploadMessage.append(uploadId);
								uploadMessage.append("\n");
								uploadMessage.append("2. Emailul va fi trimis catre contabilitate (\"");
								uploadMessage.append(emailTo);
								uploadMessage.append("\") de pe adresa 'reports@mail.example'\n");
								uploadMessage.append("       Daca cumva ajunge in Spam rugati contabila/contabilul dvs sa adauge adresa in addressbook si sa o marcheze 'not spam'");
								uploadMessage.append("\n");
								uploadMessage.append("3. Daca emailul nu ajunge , trimiteti codul prin SMS");
								uploadMessage.append("\n");
								uploadMessage.append("4. Codul va trebui introdus in aplicatia easyAnaf , disponibila pe www.reports-portal.example");
								uploadMessage.append("\n");
								if (departmentConfig != null) {
									final FiscalMessage uploadNotice = FiscalMessage.PARAMS_ONLY_TEXT;
									final String[] uploadParams = { uploadMessage.toString() };
									UserNotifier.notifyUser();
								} 
							} 
							// Cleared so that leftover parameters cannot attach to the next
							// report; a new INIT reply sets them again.
							reportParams = null;
							if (FeatureManager.getInstance().hasFeature(Feature2.xmlReportsSambaFtp)) {
								executor.submit(new ParamsFileUploadTask(this, paramsFile, resultsFolder));
							}
						}
					}

					// Each finished file is uploaded as soon as it is written, not only the last
					// one.
					if (FeatureManager.getInstance().hasFeature(Feature2.xmlReportsSambaFtp)) {
						executor.submit(new FileUploadTask(this,fileLocalAbsolutePath, resultsFolder));
						if (copiedTo != null) {
							executor.submit(new FileSyncTask(this,copiedTo, resultsFolder));
						}
					}
				} catch (final IOException e) {
					e.printStackTrace();
					logMessage("XMLREPORT ERROR WRITING FILE " + fileLocalAbsolutePath);			
				} finally {
					// The stream was already closed in the try block; this close covers a write
					// that threw before that point.
					try {
						if (fileOutput != null) {
							fileOutput.close();
						}
					} catch (final IOException e2) {
						// ignoring 
					}
				}
				break;

			case HEADER:
				// A negative size is rejected before the buffer is allocated; a size of 0 gives an
				// empty buffer.
				final int size = rr.size;
				logMessage("XMLREPORT Received file header : " + rr.fileName + " size : " + size);
				if (size < 0) {
					errorMessages.append("Dimensiune invalida pentru fisierul " + rr.fileName + " : " + size + " . Daca eroarea persista contactati suportul tehnic ");
					throw new FiscalPrinterException(PrinterState.SHOW_ERROR_TO_USER_WITH_RETRY);
				}
				currentFileName = rr.fileName;
				currentFileOffset = Integer.valueOf(0);
				currentFileBytes = new byte[size];

				final XmlReportGetFileContentsRequest2018 command2018_2 = new XmlReportGetFileContentsRequest2018();
				command2018_2.setResultsFolder(currentCommand.getResultsFolder());
				commandQueue.add(0, command2018_2);
				break;
			}
		} else {
			// Failures are counted per command object. For example, the first four failures add a
			// retry message and go to SHOW_ERROR_TO_USER_WITH_RETRY, which keeps the bon; the
			// fifth cancels the bon.
			AppLogger.logFine(this, "Err XmlReportResponse : tostring : " + rr.toString());
			Integer errorCountHits = commandErrorCounts.get(currentCommand);
			if (errorCountHits == null) {
				errorCountHits = Integer.valueOf(0);
			}
			Integer newCount = Integer.valueOf(errorCountHits.intValue() + 1);

			ErrorCode errorCode = ErrorCode.find(code);

			commandErrorCounts.put(currentCommand, newCount);
			if (newCount.intValue() < 5) {
				errorMessages.append("Eroare : "  + code + (errorCode != null ? " Adica " + errorCode.roText : "") + ". Incercare " +  newCount + " din 5 . Apasa OK pt continuare ."); 
				throw new FiscalPrinterException(PrinterState.SHOW_ERROR_TO_USER_WITH_RETRY);
			}  
			errorMessages.append("Eroare : "  + code + (errorCode != null ? " Adica " + errorCode.roText : "") + " . Am incercat de 5");
			// A file that cannot be requested is taken off the expected list, so the other files
			// can still complete the report.
			if (currentCommand instanceof XmlReportInitForFilenameRequest2018) {
				final XmlReportInitForFilenameRequest2018 commandFileInit = (XmlReportInitForFilenameRequest2018) currentCommand;
				final String fileName = commandFileInit.getFilename();
				logMessage("XMLREPORT Removing file " + fileName + " from expected file map");
				removeExpectedFile(fileName);
			}
			throw new FiscalPrinterException(PrinterState.SHOW_ERROR_TO_USER_AND_CANCEL_BON);
		}
	}

	/**
	 * Sends one command and reads its reply. A missing or timed-out reply raises CONNECTION_LOST.
	 * A NAK is only logged, without calling the handler or throwing, and a reply that is neither
	 * NAK nor correct is ignored. For a correct reply, the infos, warnings and errors set the
	 * controller's flags and choose a next state, and the handler runs only when no state was
	 * chosen. Later checks override earlier ones in the order no paper, Z required, invalid fiscal
	 * mode, syntax error: a reply with both no paper and a syntax error throws SYNTAX_ERROR, but
	 * `noPaper` stays set, so the loop's top check still moves to NO_PAPER.
	 */
	private synchronized void sendCommand(final Command2018 command, final ResponseHandler responseHandler) throws IOException, FiscalPrinterException {
		writeCommand(command, nextSequence());
		final Response2018 response = readResponse();
		if (response == null || response.isTimeout()) {
			throw new FiscalPrinterException(PrinterState.CONNECTION_LOST);
		} 
		
		final Response2018 response2 = response;
		if (response2.isNakResponse()) {
			responseHandler.controller.logMessage("NACK !!");
		} else if (response2.isCorectResponse()) {
			PrinterState nextState = null;
			boolean syntaxError = false;
			boolean invalidFiscalMode = false;
			final Vector<ErrorMessage> errors = response2.getErrors();
			final Vector<ErrorMessage> infos = response2.getInfos();
			final Vector<ErrorMessage> warnings = response2.getWarnings();
			// Each correct reply clears the no-paper flag first, so it reflects only the latest
			// reply.
			responseHandler.controller.noPaper = false;
			// A local flag, copied to the controller after the loop, so a reply without the
			// open-receipt info clears an earlier request.
			boolean recoveryRequested = false;
			if (infos.size() > 0) {
				for (final ErrorMessage error : infos) {
					responseHandler.controller.logMessage("INFO : " + error);
					recoveryRequested = (error == ErrorMessage.msg23_FISCAL_RECEIPT_OPEN || recoveryRequested);
				}
			}
			responseHandler.controller.recoveryRequested = recoveryRequested; //global, read by main loop in run()
			if (warnings.size() > 0) {
				for (final ErrorMessage error : warnings) {
					responseHandler.controller.logMessage("WARNING : " + error);
				}
			}
			synchronized (responseHandler.controller.lock) {
				responseHandler.controller.zReportPriority = false;
				if (errors.size() > 0) {
					for (final ErrorMessage error : errors) {
						responseHandler.controller.logMessage("ERROR : " + error);
						invalidFiscalMode = (error == ErrorMessage.msg11_COMMAND_NOT_ALLOWED_IN_CURRENT_FISCAL_MODE || invalidFiscalMode);
						responseHandler.controller.noPaper = (error == ErrorMessage.msg20_NO_PAPER || responseHandler.controller.noPaper);
						responseHandler.controller.zReportPriority = (error == ErrorMessage.msg12_24_hours_since_last_report || responseHandler.controller.zReportPriority);
						syntaxError = (error == ErrorMessage.msg00_SYNTAX_ERROR || syntaxError);
					}
					if (responseHandler.controller.noPaper) {
						nextState = PrinterState.NO_PAPER;
					}
				}
			}
			if (errors.size() > 0) {
				// A Z or X report is itself the answer to the 24-hour error, so it must not be
				// interrupted by it.
				if (responseHandler.controller.zReportPriority) {
					if (command instanceof RaportZ2018) {
						responseHandler.controller.logMessage("Z command already in process, ignoring 24h error !");
					} else if (command instanceof RaportX2018) {
						responseHandler.controller.logMessage("X command already processed, ignoring 24h error !");
					} else {
						if (responseHandler.controller.state == PrinterState.INITIAL_TESTS) {
							responseHandler.controller.logMessage("Ignoring Z Report required in state INITIAL_TESTS");
						} else {
							nextState = PrinterState.Z_REPORT_REQUIRED;
						}
					}
				} else {
					responseHandler.controller.zReportWarningShown = false;  // allow warning shown again if needed
				}
				if (invalidFiscalMode) {
					nextState = PrinterState.INVALID_FISCAL_MODE;
				}
				if (syntaxError) {
					// Counting the error on the command stops `printBon` at this command if the
					// bon is sent again.
					command.increaseErrCount();
					nextState = PrinterState.SYNTAX_ERROR;
				}
			}
			if (nextState != null) {
				throw new FiscalPrinterException(nextState);
			}
			responseHandler.processResponse(response2, response2.buildResponse(response2.getData()),command);
		}
	}
	
	/**
	 * Builds a Report bon with one department report per configured department, numbered from 1,
	 * when `departmentReports` is set, and ends it with the X report as the last command.
	 */
	public final Bon createXReport() {
		final Bon bon = new Bon("X_" + new Date(), "Report");
		if (departmentReports ) {
			for (int i=1;i<=departmentConfig.value;i++) {
				bon.addCommand(new DepartmentReport2018(i));
			}
		}
		final Command2018 command = new RaportX2018();
		bon.addCommand(command);
		command.setLast(true);
		return bon;
	}

	/**
	 * Same layout as the X report, ending with a Z report; while the 24-hour flag is set, the bon
	 * is marked priority so `queueBon` puts it first.
	 */
	public final Bon createZReport() {
		final Bon bon = new Bon("Z_" + new Date(), "Report");
		if (departmentReports) {
			for (int i=1;i<=departmentConfig.value;i++) {
				bon.addCommand(new DepartmentReport2018(i));
			}
		}
		final Command2018 command = new RaportZ2018();
		bon.addCommand(command);
		command.setLast(true);
		synchronized (lock) {
			if (zReportPriority) {
				bon.setPriority(true);
			}
		}
		return bon;
	}

	/**
	 * The request map goes onto the init command as its params, so the INIT reply can store it in
	 * `reportParams`; its report_results_folder value names the local output folder.
	 */
	public static Bon createXmlReportBon(final Map map) {
		Command2018 command = XmlReportInit.getInitCommand(map);
		String resultsFolder = (String) map.get("report_results_folder");
		command.setResultsFolder(resultsFolder);
		final Bon bon = new Bon("XML_" + new Date(),"Report");
		bon.addCommand(command);
		command.setLast(true);
		command.setParams(map);
		return bon;
	}

	/**
	 * A date range takes precedence; the Z-number range is used only when one of the dates is
	 * missing.
	 */
	public static Bon createFiscalMemoryReportBon(final Map params) {
		Command2018 command = null;
		final PrintMode pm = (PrintMode)params.get("tip_raport");
		final Object dateStart = params.get("date_start");
		final Object dateStop = params.get("date_stop");
		if (dateStart != null && dateStop != null) {
			command = new ReportFiscalMemoryByDates2018((Date)dateStart, (Date)dateStop, pm);
		} else {
			final Object zStart = params.get("z_start");
			final Object zStop = params.get("z_stop");
			if (zStart != null && zStop != null) {
				command = new ReportFiscalMemoryByClosureNumber2018(((Integer)zStart).intValue(), ((Integer)zStop).intValue(), pm);
			}
		}

		String resultsFolder = (String) params.get("report_results_folder");
		command.setResultsFolder(resultsFolder);
		final Bon bon = new Bon("Report_" + new Date(),"Report");
		bon.addCommand(command);
		command.setLast(true);
		return bon;
	}

	/**
	 * Same as `queueReceipt`; both are synchronized on this object.
	 */
	public final synchronized void printReceipt(Vector<Command2018> commands, String receiptNumber, String cui, boolean surplusCopy, Vector<RealPaymentBean> payments) {
		queueReceipt(commands, receiptNumber, cui, surplusCopy, payments);
	}

	/**
	 * Queues a receipt as one bon: an open-receipt command, the caller's commands, then a closing
	 * command marked last, followed by a separate bon that opens the cash drawer. A journal copy
	 * is requested when `surplusCopy` is set, or when `copyReceipts` is on and the CUI is not
	 * empty. Both bons go to the tail, even while a Z report has priority.
	 */
	public final synchronized void queueReceipt(Vector<Command2018> commands, String receiptNumber, String cui, boolean surplusCopy, Vector<RealPaymentBean> payments) {
		Bon bon = new Bon(receiptNumber, "Comanda");
		boolean copy = (surplusCopy || (this.copyReceipts && cui.length() > 0));
		bon.setNeedsCopy(copy);
		bon.setRealPayments(payments);
		final boolean hasCui = StringUtils.isNotEmpty(cui);
		bon.addCommand(new OpenFiscalReceipt2018(1, "0001", 1, hasCui, cui,""));
		for (Command2018 command:commands) {
			bon.addCommand(command);
		}
		final ClosingFiscalReceipt2018 command = new ClosingFiscalReceipt2018();
		command.setLast(true);
		bon.addCommand(command);
		bonQueue.add(bon);

		Bon cashDrawerKickout = new Bon("", "Comanda");
		DrawerKickout2018 kickoutCommand = new DrawerKickout2018(500);
		kickoutCommand.setLast(true);
		cashDrawerKickout.addCommand(kickoutCommand);
		bonQueue.add(cashDrawerKickout);
	}

	/**
	 * Wraps a single internal debit or credit of the given amount in a bon of its own.
	 */
	public static Bon createDebitCreditBon(double sumaIncasaDouble) {
		Bon bon = new Bon("Credit/Debit " + sumaIncasaDouble + " " + new Date(), "Comanda");
		Command2018 c = new InternalDebitingCrediting2018(sumaIncasaDouble);
		bon.addCommand(c);
		c.setLast(true);
		return bon;
	}

	/**
	 * Prefixing the state makes it possible to follow each log line through the loop's
	 * transitions.
	 */
	public final void logMessage(final String message) {
		logger.addLog(state + ": " + message);
	}

	/**
	 * The loop ends after finishing its current pass; a sleep in progress is not interrupted.
	 */
	public final void shutdown() {
		setConnected(false);
		running = false;
	}

	/**
	 * Priority bons go to the head of the queue; the loop still finishes the bon it is working on
	 * before taking the next one.
	 */
	public final synchronized void queueBon(Bon bon) {
		if (bon.isPriority()) {
			bonQueue.addFirst(bon);
		} else {
			bonQueue.add(bon);
		}
	}

	/**
	 * Polls every 100 ms for up to 10 seconds until at least `expected` bytes are available. It
	 * returns the last count, which may be below `expected` on timeout, so callers compare the
	 * result themselves.
	 */
	private static int readAvailable(final InputStream stream, final int expected) throws IOException {
		long timeout = System.currentTimeMillis();
		int available = -1;
		while (timeout + 10000 > System.currentTimeMillis() && (available = stream.available()) < expected) {
			try { 
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		return available;
	}

	private void setConnected(boolean connected) {
		logMessage("SET CONNECTED TO : " + connected);
		logger.connected(connected);
	}

	/**
	 * Reads and discards input, logging it as hex; the timer restarts after each read, so with
	 * 1000 ms it returns only after one full second of silence. Returns false only when reading
	 * throws.
	 */
	public boolean cleanPipe() {
		final StringBuilder sb = new StringBuilder();		
		try {
			long timeout = System.currentTimeMillis();
			while (timeout + pipeCleanMillis > System.currentTimeMillis()) {
				int available;
				if((available = input.available()) > 0) {
					timeout = System.currentTimeMillis();	
					final byte[] buffer = new byte[available];
					final int bytesRead = input.read(buffer);
					for (int i = 0; i < bytesRead; i++) {
						sb.append(Integer.toHexString(buffer[i])).append(" ");
					}
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			}
			logMessage("PipeCleaned [" + sb.toString() + " ]");	
			return true;
		} catch (Exception e) {
			logMessage(e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads four ASCII digits, subtracts 48 from each and joins them as hex nibbles; bytes 30 30
	 * 33 35 give 0, 0, 3, 5 and the value 0x35, or 53. It returns a timed-out `Response2018`
	 * instead of an Integer when four bytes do not arrive.
	 */
	private Object readResponseLength(InputStream input, StringBuilder sb) throws IOException {
		int available = readAvailable(input, 4);
		if (4 > available) {
			logMessage("TIMEOUT READING LENGTH : Expected to read 4 but found " + available);
			Response2018 response = new Response2018();
			response.setTimeout(true);
			return response;
		}
		final byte[] byteBuffer = new byte[4];
		input.read(byteBuffer);
		// The raw bytes are also appended to `responseBuffer` because the CRC covers the whole
		// reply.
		System.arraycopy(byteBuffer, 0, responseBuffer, bufferPosition, 4);
		bufferPosition += 4;
		int value = 0;
		for (int i = 0; i < 4; i++) {
			final int b = byteBuffer[i] - 48;
			sb.append(Integer.toHexString(b)).append("=").append(Integer.toHexString(byteBuffer[i])).append(" ");
			value = (value << 4) + b;
		}
		return new Integer(value);
	}

    /**
     * Decodes the reply's command code with the same four-nibble scheme as the length and the same
     * timeout marker.
     */
    private Object readCommandCode(InputStream input, StringBuilder sb) throws IOException {
        int available = readAvailable(input, 4);
        if (4 > available) {
            logMessage("TIMEOUT READING CMD : Expected to read 4 but found " + available);
            Response2018 response = new Response2018();
            response.setTimeout(true);
            return response;
        }
        final byte[] byteBuffer = new byte[4];
        input.read(byteBuffer);
        System.arraycopy(byteBuffer, 0, responseBuffer, bufferPosition, 4);
        bufferPosition += 4;
        int value = 0;
        for (int i = 0; i < 4; i++) {
            final int b = byteBuffer[i] - 48;
            sb.append(Integer.toHexString(b)).append("=").append(Integer.toHexString(byteBuffer[i])).append(" ");
            value = (value << 4) + b;
        }
        return new Integer(value);
    }

	/**
	 * Counts 1..127 and wraps back to 1: from 127 the increment gives 128, which resets to 1; the
	 * first call after construction returns 1.
	 */
	private synchronized int nextSequence() {
		if (++sequence >= 128) {
			sequence = 1;
		}
		return sequence;
	}

	private synchronized int currentSequence() {
		return sequence;
	}

	/**
	 * A receipt was opened on the device: from here on the current bon counts as sent, and a
	 * pending recovery request is dropped.
	 */
	static void resetReceiptState(final FiscalWireThread printer) {
		printer.insideBonPrinting = true;
		printer.recoveryRequested = false;
	}

	/** The fiscal module number is checked once it is known. */
	final boolean isVerificationRequired() {
		return serialNumber != null && serialNumber.length() > 0;
	}

	/**
	 * Only logs; it does not compare anything.
	 */
	static void verifyFiscalModule() {
		AppLogger.logInfo("FiscalWireThread", "Fiscal module read from device");
	}

	/**
	 * The device is connected by a link whose speed must be chosen by hand (connection types 0 and
	 * 1): the operator is told to set it in the configuration.
	 */
	static void promptAndChooseSpeed() {
		AppLogger.logWarning("FiscalWireThread", "Setati viteza de comunicatie a casei de marcat in configurare (ecrSpeed)");
	}

	/**
	 * Bits per second of a device speed setting: 0=1200, 1=2400, 2=4800, 3=9600, 4=19200, 5=38400,
	 * 6=57600, 7=115200; -1 for anything else.
	 */
	static int toBitsPerSecond(final String speedSetting) {
		final int[] speeds = {1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};
		try {
			// The setting is trimmed, so " 7 " gives 115200; a null or non-numeric setting throws
			// inside the try and gives -1.
			final int index = Integer.parseInt(speedSetting.trim());
			return index >= 0 && index < speeds.length ? speeds[index] : -1;
		} catch (final RuntimeException e) {
			return -1;
		}
	}

	/**
	 * Serializes the command with the given sequence number and writes it in one call. The log
	 * line shows the frame minus its first 4 and last 6 bytes as the parameters; a 30-byte frame
	 * logs bytes 4 through 23.
	 */
	public void writeCommand(final Command2018 command, final int seq) throws IOException {
		final byte[] preparedBytes = command.getBytes(seq);
		final byte[] logParameters = new byte[preparedBytes.length - 10];
		System.arraycopy(preparedBytes, 4, logParameters, 0, logParameters.length);

		final StringBuilder sb = new StringBuilder();
		final String paramsSend = NumberParser.toHex(logParameters);
		sb.append("(send cmd) >> " + command.getClass().getSimpleName() + " (parameters send) > " + paramsSend + " [");
		for (byte b:preparedBytes) {
			sb.append(Integer.toHexString(b)).append(" ");
		}
		sb.append("]\n\n");
		logMessage(sb.toString());
		output.write(preparedBytes, 0, preparedBytes.length);
		output.flush();
	}

	/**
	 * Reads one framed reply: byte 1, a four-digit length, a sequence byte offset by 32, a
	 * four-digit command code, the data, separator 4, eight status bytes, postamble 5, four CRC
	 * bytes and terminator 3. A wrong separator, postamble or terminator is only logged. A first
	 * byte of 0x15 returns a NAK marker and 0x16 makes it read again without logging; any other
	 * first byte, or a timeout after the command code, returns null, which `sendCommand` treats as
	 * a lost connection.
	 */
	public Response2018 readResponse() throws IOException, FiscalPrinterException {
		Response2018 result = null;
		boolean retransmit = false;
		bufferPosition = 0;
		do {
			final StringBuilder sb = new StringBuilder();
			retransmit = false;
			sb.append(" (response) << ");
			int available = -1;
			if ((available = readAvailable(input, 1)) <= 0) {
				logMessage("TIMEOUT FIRST BYTE : Expected to read 1 but found " + available);
				result = new Response2018();
				result.setTimeout(true);
			} else {
				final int first = input.read();
				switch (first) {
					case 1:  // response detected
						responseBuffer[bufferPosition++] = (byte)first;
						sb.append(Integer.toHexString(first)).append(" ");
					
						Object responseLength = readResponseLength(input, sb);
						if (responseLength instanceof Response2018) {
							result = (Response2018) responseLength;
							break;
						}
						Integer intResponseLength = (Integer) responseLength;
		
						// read sequence and command code
						int sequence = input.read();
						// The device adds 32 to the sequence byte; it is removed before the
						// comparison.
						responseBuffer[bufferPosition++] = (byte)sequence;
						sequence -= 32;
						sb.append(Integer.toHexString(sequence + 32)).append(" ");
		
						int ecrSequence = currentSequence();
						// A reply to a different command means the streams are out of step, so the
						// loop drains the input and reruns the startup tests.
						if (sequence != ecrSequence) {
							logMessage("OUT OF SEQUENCE !!! ( our sequence : " + ecrSequence + " ecr sequence : " + sequence + " )");
							throw new FiscalPrinterException(PrinterState.MUST_CLEAN_PIPE);
						}
		
						Object commandCode = readCommandCode(input, sb);
						if (commandCode instanceof Response2018) {
							result = (Response2018) commandCode;
							break;
						}
						Integer intCommand = (Integer) commandCode;
		
						logMessage("REPLY COMMAND CODE : " + intCommand);
		
						// read data if any
						int dataLength = intResponseLength.intValue() - 32 - 8 - 11;
						// Data length is the length field minus 51, so a field value of 61 gives
						// 10 data bytes. The 15-byte reserve covers the separator, status,
						// postamble and CRC bytes still to be stored, plus the one extra byte
						// copied for the CRC check.
						if (dataLength < 0 || dataLength > responseBuffer.length - bufferPosition - 15) {
							logMessage("INVALID PACKAGE LENGTH : " + intResponseLength + " ( data length : " + dataLength + " )");
							throw new FiscalPrinterException(PrinterState.MUST_CLEAN_PIPE);
						}
						available = -1;
		
						if ((available = readAvailable(input, dataLength)) < dataLength) {
							logMessage("TIMEOUT PACKAGE BYTES : Expected to read " + dataLength + " but found " + available);
							new Response2018().setTimeout(true);
							// Leaving the result null makes `sendCommand` raise CONNECTION_LOST.
							result = null;
							break;
						} 
						final byte[] dataBytes = new byte[dataLength];
						input.read(dataBytes);
						System.arraycopy(dataBytes, 0, responseBuffer, bufferPosition, dataLength);
						bufferPosition += dataLength;
						for (final byte b : dataBytes) {
							sb.append(Integer.toHexString(b)).append(" ");
						}
		
						// read separator
						available = -1;
						if ((available = readAvailable(input, 1)) <= 0) {
							logMessage("TIMEOUT SEPARATOR : Expected to read 1 but found " + available);
							new Response2018().setTimeout(true);
							result = null;
							break;
						}
		
						int separator = input.read();
						responseBuffer[bufferPosition++] = (byte)separator;
		
						// A wrong separator does not stop parsing; the CRC check is what flags a
						// damaged frame.
						if (separator != 0x04) {
							logMessage("SEPARATOR : Expected to read 4 but found " + separator);
						}
						sb.append(Integer.toHexString(separator)).append(" ");
		
						// read status
						available = -1;
						if ((available = readAvailable(input, 8)) < 8) { 
							logMessage("TIMEOUT STATUS BYTES : Expected to read 8 but found " + available);
							new Response2018().setTimeout(true);
							result = null;
							break;
						} 					
						final byte[] statusBytes = new byte[8];
						input.read(statusBytes, 0, 8);
						System.arraycopy(statusBytes, 0, responseBuffer, bufferPosition, 8);
						bufferPosition += 8;
		
						for (final byte b : statusBytes) {
							sb.append(Integer.toHexString(b));
							sb.delete(sb.length() - 8, sb.length() - 2);
							sb.append(" ");
						}
		
						// read postamble
						available = -1;
						if ((available = readAvailable(input, 1)) <= 0) {
							logMessage("TIMEOUT POSTAMBLE : Expected to read 1 but found " + available);
							new Response2018().setTimeout(true);
							result = null;
							break;
						}
						int postAmble = input.read();
						responseBuffer[bufferPosition++] = (byte)postAmble;
		
						if (postAmble != 5) {
							logMessage("POSTAMBLE : Expected to read 5 but found " + postAmble);
						}
						sb.append(Integer.toHexString(postAmble)).append(" ");
		
						// read crc
						available = -1;
						if ((available = readAvailable(input, 4)) < 4) {
							logMessage("TIMEOUT CRC BYTES : Expected to read 4 but found " + available);
							new Response2018().setTimeout(true);
							result = null;
							break;
						} 
						final byte[] crcBytes = new byte[4];
						input.read(crcBytes);
						System.arraycopy(crcBytes, 0, responseBuffer, bufferPosition, 4);
						bufferPosition += 4;
		
						for (final byte b : crcBytes) {
							sb.append(Integer.toHexString(b)).append(" ");
						}
		
						// read terminator
						available = -1;
						if ((available = readAvailable(input, 1)) <= 0) {
							logMessage("TIMEOUT END SEPARATOR : Expected to read 1 but found " + available);
							new Response2018().setTimeout(true);
							result = null;
							break;
						} 
						int end;
						if ((end = input.read()) != 3) {
							logMessage("TERMINATOR : Expected to read 3 but found " + end);
						}
						sb.append(Integer.toHexString(end));
		
						// generate response object
						result = new Response2018(dataBytes, statusBytes, intCommand.intValue());
						// check CRC
						byte[] responseBytesForCRC = new byte[bufferPosition + 1];
						System.arraycopy(responseBuffer, 0, responseBytesForCRC, 0, responseBytesForCRC.length);
						byte[] calculatedCRC = CrcCalculator.compute(responseBytesForCRC);
						boolean crcCorrect = CrcCalculator.verify(calculatedCRC, crcBytes);
						// A CRC mismatch is only flagged on the result; the reply is still
						// returned and processed.
						if (!crcCorrect) {
							logMessage("WARNING : CRC ERROR");
							result.setCrcError(true);
						}
						break;
					case 0x15: //NAK
						sb.append(" NAK ");
						result = new Response2018();
						result.setNakResponse(true);
						break;
		
					// Loops to read a fresh first byte; the log line is skipped so the wait does
					// not fill the log.
					case 0x16: //SYN
						retransmit = true;
						break;
		
					default : 
						result =	 null; // unsupported code
						break;									
				}
			}
			sb.append("\n");
			if (!retransmit) {
				logMessage(sb.toString());
			}
		} while (retransmit);
		return result;
	}
	
	/**
	 * Any error count above zero, including the maximum set when a bon is cancelled.
	 */
	private static boolean hasErrors(Bon bon) {
		if (bon.getErrorCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Base64-decodes one chunk and copies it into `fileBytes` at `offset`, returning the number of
	 * decoded bytes. Any exception gives -1, including a chunk that overruns the buffer: with a
	 * 100-byte buffer, offset 90 and 20 decoded bytes, the copy throws and the caller restarts the
	 * file.
	 */
	private  int decodeFileChunk(final byte[] fileBytes ,final String encodedData, final int offset) {
		byte[] decoded = null;

		try {
			final byte[] encodedDataBytes = encodedData.getBytes();
			Base64Util.initialize();
			decoded = Base64Util.decode(encodedDataBytes);
			System.arraycopy(decoded, 0, fileBytes, offset, decoded.length);
			return decoded.length;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(" currentFileBytes = " + fileBytes + " contents base 64 " + encodedData + " decoded size = " + decoded + " startat : " + offset);
			logMessage("Exception : " + e.getMessage() + " currentFileBytes size = " + fileBytes.length + " contents base64 " + encodedData + " decoded size = " + (decoded != null ? String.valueOf(decoded.length) : "null") + " startAt = " + offset);
			AppLogger.logException(this, e);
		}
		return -1;
	}

	/**
	 * Finds the local name for a device file: an exact key in the mapping, otherwise the value of
	 * a mapping key ending with the name (the last such key met wins), otherwise the name itself.
	 * It strips the path and creates the results folder. A name equal to list_file.xml in any
	 * letter case is saved as List_file, so "x/List_File.xml" with no mapping ends up as
	 * folder/results/List_file.
	 */
	private String resolveLocalPath(final String key, final String resultsFolder, final Map<String, String> fileNameMapping, 
			final String folder) {
		String suffix = key;
		if (fileNameMapping.get(key) != null) {
			suffix = fileNameMapping.get(key);
		} else {
			for (final Iterator iterator = fileNameMapping.keySet().iterator(); iterator.hasNext();) {
				String key2 = (String) iterator.next();
				if (key2.endsWith(key)) {
					suffix = fileNameMapping.get(key2);
				}
			}
		}
		final String baseName =  stripPath(suffix);
		final String directory = folder + "/" + resultsFolder;
		File d = new File(directory);
		d.mkdirs();
		// When the folder cannot be created, the user is told and the path is still returned; the
		// write then fails and is only logged.
		if (!d.exists()) {
			logger.addLogAndNotifyUser(FiscalMessage.NU_POT_CREA_DIRECTORUL_TREBUIE_CREAT_MANUAL, directory);
		}
		String baseName2;
		if (baseName.equalsIgnoreCase("list_file.xml")) {
			baseName2 = "List_file";
		} else {
			baseName2 = baseName;
		}
		final String FileName = directory + "/" + baseName2;
		File f = new File(FileName);
		return f.getAbsolutePath();
	}

	/**
	 * Returns the part after the last '/'; a slash only at index 0 is kept, so "x/y/z.xml" gives
	 * "z.xml" while "/a" stays "/a".
	 */
	static String stripPath(final String key) {
		String value;
		final int del = key.lastIndexOf("/");
		if (del > 0) {
			value = key.substring(del + 1, key.length());
		} else {
			value = key;
		}
		return value;
	}

	/**
	 * Parses the downloaded list file with SAX, collecting device-name/local-name pairs through
	 * `XmlFileHandler`; parse or I/O errors are logged and whatever was collected up to that point
	 * is returned.
	 */
	private Vector<NameValuePair> parseFileList(final String fileLocalAbsolutePath) {
		final File xmlFileResult = new File(fileLocalAbsolutePath);
		final URI u = xmlFileResult.toURI();
		final Vector<NameValuePair> files = new Vector<NameValuePair>();
		try {
			final XMLReader xmlReader = createXmlReader();
			final XmlFileHandler handler = new XmlFileHandler(this,files);
			xmlReader.setContentHandler(handler);
			xmlReader.setErrorHandler(handler);
			final String fileURI = u.toASCIIString();
			logger.addLog("Parsing Absolute Path : " + fileLocalAbsolutePath + " with URI(ascii) " + '"' + fileURI + '"');
			xmlReader.parse(fileURI);
		} catch (final IOException e) {
			AppLogger.logException(this, e);
		} catch (final SAXException e) {
			AppLogger.logException(this, e);
		}
		return files;
	}

	/**
	 * Called once for each parsed list file; `parseFileList` installs its own content and error
	 * handlers on the reader.
	 */
	public abstract XMLReader createXmlReader();

	/**
	 * Removes every expected key ending with the given name; matches are collected first and
	 * removed afterwards, because removing while iterating the key set would throw
	 * `ConcurrentModificationException`.
	 */
	private void removeExpectedFile(final String key) {
		final Vector keysToRemove = new Vector();
		for (final Iterator keys = expectedFiles.keySet().iterator(); keys.hasNext();) {
			final String kx = (String) keys.next();
			if (kx.endsWith(key)) {
				keysToRemove.add(kx);
			}
		}
		for (final Iterator k2 = keysToRemove.iterator(); k2.hasNext();) {
			String key2 = (String) k2.next();
			expectedFiles.remove(key2);
		}
	}

	/**
	 * Zips the entries of the report folder into a temporary file named with the CUI, the serial
	 * number and a time stamp. It then posts a multipart request with the recipient, the password,
	 * the zip and the params file, and returns the server's reply lines joined by newlines. On an
	 * `IOException` it returns whatever was read so far, possibly an empty string.
	 */
	static private String uploadToServer(String url, String emails, final String cui, String serieEF, String  folder, String params, String password) {
		String charset = "UTF-8";
		String requestURL = url;
		StringBuffer sb = new StringBuffer();
		StringBuilder allFilesZipFile = new StringBuilder();
		allFilesZipFile.append(FileHelper.getTempDir());
		final File tmpDir = new File(allFilesZipFile.toString());
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		allFilesZipFile.append(File.separator).append("easyAnaf_").append(cui).append("_").append(serieEF).append("_").append(DateFormats3.fileStampFormat.format(new Date())).append(".zip");
		String resultFile = allFilesZipFile.toString();
		try {
			File[] files = new File(folder).listFiles();
		
			LoggerFactory$1.zipCreateRecursive(files, resultFile); // zip XML files, P7B file, params json file

			MultipartUpload multipart = new MultipartUpload(requestURL, charset);

			multipart.addHeader("User-Agent", "Fiscalwire Agent");
			multipart.addHeader("Test-Header", "Header-Value");

			multipart.addFormField("recipient", emails);
			multipart.addFormField("password", password);

			multipart.addFilePart("file", new File(resultFile));
			multipart.addFilePart("params", new File(params));

			List<String> response = multipart.finishRequest();

			System.out.println("SERVER REPLIED:");

			for (String line : response) {
				System.out.println(line);
				sb.append(line + "\n");
			}
		} catch (IOException ex) {
			AppLogger.logException("UploadFilesToEasyAnafServer", ex);
		}
		return sb.toString();
	}
}
