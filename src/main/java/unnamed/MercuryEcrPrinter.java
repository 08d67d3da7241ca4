/*
 * Drives a fiscal cash register over a serial link. Each queued item (a fiscal receipt, a sales
 * list or a report request) is sent as request frames with retries, and each reply is checked
 * against the status flags the device returns. sendRequest resends a frame until a packed reply
 * arrives. sendVerified adds paper-end, general-error and per-item checks on top of that, and can
 * ask the operator to retry, continue or cancel. Before a receipt is opened, any receipt the
 * device reports as still open is closed. Logs are buffered per receipt in ReceiptLog, and
 * sequence bytes come from a file-backed SequenceCounter.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Vector;

import purejavacomm.SerialPort;

public final class MercuryEcrPrinter extends QueuedEcrPrinter {
    /**
     * Baud rates offered for detection, highest first.
     */
    private static final Integer[] BAUD_RATES =
            { 38400, 19200, 9600, 4800, 2400, 1200 };
    /**
     * Supplies the sequence byte for both detection probes and printing requests.
     */
    private SequenceCounter sequenceCounter;
    
    /**
     * With driversPath "0", every path below starts with driver, separator, mercury0, separator.
     * The sequence file is therefore _seq_ in that folder, and logs go in its logs subfolder. The
     * log-archiving thread starts as soon as the printer is built.
     */
    private MercuryEcrPrinter( String driversPath, Vector aports ) {
        super( "driver" + File.separator + "mercury" + driversPath + File.separator );
        availablePorts = aports;
        logger = new ReceiptLog( "driver" + File.separator + "mercury" + driversPath + File.separator );
        sequenceCounter = new SequenceCounter( "driver" + File.separator + "mercury" + driversPath + File.separator );
        dialogs = new RetryDialog();
        Thread t = new Thread( new LogArchiver( "driver" + File.separator + "mercury" + driversPath + File.separator + "logs" ) );
        t.setName( "MercuryEcrLogsArchivator" );
        t.start();
    }
    
    public MercuryEcrPrinter( Vector aports ) {
        this( "0", aports );
    }
    
    /**
     * Passed to every OpenFiscalReceiptCommand; nothing in this class changes it from 1.
     */
    private int printSequence = 1;
    /**
     * When true, printReceipt shows an error and prints nothing unless HddIdentifier accepts
     * licenseKey.
     */
    public boolean checkLicense = true;
    public String licenseKey;
    /**
     * When true, each SaleCommand is followed by a status query that checks whether the device's
     * item count grew.
     */
    public boolean verifyItems = true;
    /**
     * Number of sales confirmed in the current fiscal receipt. printItems resets it, and
     * sendVerified compares it with the device's numberOfItems.
     */
    private int itemCount;
    
    /**
     * Called once per sendRequest or detection probe, so every resend inside one call repeats the
     * same sequence byte.
     */
    private void stampSequence( MercuryRequest req ) {
        req.sequence = sequenceCounter.next();
    }
    
    // ---------------------------------------------------------------------------
    // online detection
    // ---------------------------------------------------------------------------
    @Override
    protected final Integer[] getBaudRates() {
        return BAUD_RATES;
    }
    
    @Override
    public final InputReader createReader( SerialPort sp, InputStream in ) {
        // Giving the reader the receipt logger puts its frame-level messages into the same
        // per-receipt log.
        MercuryResponseReader r = new MercuryResponseReader( in, sp );
        r.logger = logger;
        return r;
    }
    
    @Override
    public final MessageWriter createWriter( SerialPort sp, OutputStream out ) {
        MercuryRequestWriter w = new MercuryRequestWriter(out);
        w.errorHandler = logger;
        return w;
    }
    
    @Override
    public final boolean matches( InputReader r, MessageWriter w ) {
        AppLogger.logConfig( this, "\n\ndetectDevice");
        boolean found = false;
        try {
            // peek for detected port
            MercuryRequest req = new FiscalReceiptStatusRequest();
            Response2 resp = null;
            // All four probes share one sequence byte, and each waits up to 1000 ms for a reply.
            stampSequence( req );
            for( int i = 0; i < 4; i++ ) {
                w.write( req.toFrame() );
                resp = ( Response2 ) r.read( 1000 );
                if( resp != null ) {
                    break;
                }
            }
            // Only a packed reply counts. Any exception, including a failed cast to Response2,
            // leaves found false.
            found = resp != null
                    && resp.isPacked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.logConfig( this, "detected = " + found );
        return found;
    }
    
    /**
     * Sends up to ten times, waiting 1000 ms for each reply. Returns the last reply even when it
     * is null or not packed, so callers must check it themselves.
     */
    private Response2 sendRequest( MercuryRequest req ) throws ForcedTerminationException {
        Response2 resp = null;
        stampSequence( req );
        for( int j = 0; j < 10; j++ ) {
            log( "\nREQUEST: " + req );
            sendBytes( req.toFrame() );
            resp = ( Response2 ) readResponse( 1000 );
            if( resp != null && resp.isPacked() ) {
                break;
            }
        }
        return resp;
    }
    
    /**
     * Loops until the device gives an acceptable reply or the operator decides. Returns only a
     * non-null packed reply; otherwise it throws ForcedTerminationException,
     * ReceiptCancelledException or PaperEndException.
     */
    private Response2 sendVerified( MercuryRequest req ) throws ForcedTerminationException {
        // Set on a paper-end reply and kept across iterations, so the next accepted reply cancels
        // the receipt instead of being returned.
        boolean receiptEnd = false;
        while(true) {
            Response2 resp = sendRequest( req );
            boolean tryAgain = false;
            if( resp != null ) {
                if( resp.isPacked() ) {
                    EnumSet<FiscalError> status = resp.status;
                    // On paper end, the first button makes the loop resend the same request with a
                    // new sequence byte, without returning. The second button aborts the driver.
                    if( status.contains( FiscalError.PAPER_END ) ) {
                        receiptEnd = true;
                        String msg = "<html><font color=red size=5>Hartie s-a terminat! Schimbati hartie!</font>";
                        String[] btns = { "Am schimbat hartie", "Nu mai am hartie (se inchide driver)" };
                        String choise = LoggerFactory$1.choiseDialog( SwingUtils.mainFrame, msg, "Atentie", btns );
                        if( choise != null && choise.equals( btns[1] ) ) {
                            throw new ForcedTerminationException();
                        }
                    } else {
                        if( status.contains( FiscalError.GENERAL_ERROR ) ) {
                            // special case - general error
                            int choise = RetryDialog.askRetryChoice();
                            switch( choise ) {
                                case 1: break;
                                // Choice 1 leaves the switch and returns this reply. Choice 2
                                // cancels the receipt through a nested sendVerified and throws.
                                // Any other choice resends the request.
                                case 2: sendVerified( new CancelReceiptRequest() );
                                throw new ReceiptCancelledException();
                                default: continue;
                            }
                        } else if( verifyItems && req instanceof SaleCommand ) {
                            // success
                            log( "\n>>>>>>> VERIFYING each item" );
                            // Confirms the sale was registered. For example, itemCount 2 with the
                            // device reporting 3 items counts as success, and itemCount becomes 3.
                            FiscalReceiptStatusRequest rreq = new FiscalReceiptStatusRequest();
                            Response2 rresp;
                            // If the status query gets no matching reply, the sale is accepted
                            // without verification.
                            if( ( rresp = sendRequest( rreq ) ) != null && rresp.isReplyTo( rreq ) ) {
                                if( ( ( FiscalReceiptStatusResponse ) rresp ).numberOfItems > itemCount ) {
                                    itemCount++;
                                    log( ">>>>>>> verification SUCSESSFULL" );
                                } else {
                                    // The item count did not grow: choice 2 cancels the receipt, 1
                                    // accepts the sale without counting it, and anything else
                                    // resends the sale.
                                    log( ">>>>>>> verification FAILED, asking user what to do" );
                                    int choise = RetryDialog.askRetryChoice();
                                    if( choise == 2 ) {
                                        sendVerified( new CancelReceiptRequest() );
                                        throw new ReceiptCancelledException();
                                    }
                                    if( choise != 1 ) {
                                        continue;
                                    }
                                }
                            }
                        }
                        // A paper end seen earlier in this call cancels the whole receipt even
                        // though this request succeeded. printReceipt catches PaperEndException
                        // and reprints the receipt once.
                        if( receiptEnd ) {
                            sendVerified( new CancelReceiptRequest() );
                            throw new PaperEndException();
                        }
                        return resp;
                    }
                } else {
                    tryAgain = true;
                }
            } else {
                tryAgain = true;
            }
            // For a missing or unpacked reply, a true result from reconnect() ends the loop and
            // ForcedTerminationException is thrown; a false result resends the request.
            if( tryAgain && reconnect() ) {
                break;
            }
        }
        throw new ForcedTerminationException();
    }
    
    /**
     * If the device reports an open fiscal receipt, pays it when needed and closes it, repeating
     * until the close reply no longer shows OPEN_FISCAL_RECEIPT. Returns at once when no receipt
     * is open.
     */
    private void finishOpenReceipts() throws ForcedTerminationException {
        while(true) {
            // Drops stale bytes before each status query so an earlier reply is not taken as the
            // answer.
            reader.discardInput();
            FiscalReceiptStatusRequest isreq = new FiscalReceiptStatusRequest();
            Response2 isresp = sendVerified( isreq );
            if( isresp == null ) {
                return;
            }
            // A reply to some other request is discarded and the status query is repeated.
            if( !isresp.isReplyTo( isreq ) ) {
                reader.discardInput();
                continue;
            }
            FiscalReceiptStatusResponse rresp = ( FiscalReceiptStatusResponse ) isresp;
            if( rresp.isReceiptOpened ) {
                // close receipt first
                double total = rresp.total;
                double paid = rresp.paid;
                // Pays when nothing has been totalled yet or a balance is still unpaid. Total
                // 12.50 with 10.00 paid sends a PaymentRequest; 12.50 with 12.50 paid goes
                // straight to closing.
                if( total == 0 || total > paid ) {
                    sendVerified( new PaymentRequest() );
                }
                Response2 resp = sendVerified( new CloseFiscalReceiptCommand() );
                if( resp != null && resp.status.contains( FiscalError.OPEN_FISCAL_RECEIPT ) ) {
                    reader.discardInput();
                    continue;
                }
            }
            return;
        }
    }
    
    /**
     * Drops pending input, then sends CloseNonFiscalReceiptCommand once through sendRequest; the
     * reply is ignored.
     */
    private void openNonFiscalReceipt() throws ForcedTerminationException {
        reader.discardInput();
        // close the non-fiscal receipt
        sendRequest( new CloseNonFiscalReceiptCommand() );
    }

    // ---------------------------------------------------------------------------
    // tiparirea
    // ---------------------------------------------------------------------------
    @Override
    public final String getThreadName() {
        return "Mercury Ecr Printing Thread";
    }
    
    @Override
    protected final void printReceipt( QueueItem bon ) throws ForcedTerminationException {
        // Taken at the start and used to name the saved log file, whatever the outcome.
        Date d = new Date();
        try {
            // Empties the log buffer so this receipt's log starts clean.
            logger.noOp();
            log( "\n\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" );
            log( ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> NEW BON start <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + bon );
            if( checkLicense && !HddIdentifier.verifyLicense( licenseKey ) ) {
                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Mercury driver has no license!", InterfaceStrings.eroare );
                return;
            }
            
            if( bon == null ) {
                return;
            } else if( bon instanceof FiscalReceipt ) {
                try {
                    printFiscalReceipt( ( FiscalReceipt ) bon );
                } catch( PaperEndException ex ) {
                    // Second and final attempt after a paper-out cancel; another
                    // PaperEndException propagates.
                    printFiscalReceipt( ( FiscalReceipt ) bon );
                }
            } else if( bon instanceof SalesList ) {
                printSales( ( SalesList ) bon );
            } else if( bon instanceof ReportRequest ) {
                // Removed from the queue before the report command is sent.
                printQueue.removeItem( bon );
                sendVerified( new DailyReportCommand( ( ( ReportRequest ) bon ).type ) );
            } else {
                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Selling " + bon.getClass() + " is not Implemented", "Error" );
            }
        } finally {
            ( ( ReceiptLog ) logger ).saveLog( d );
        }
        log( ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> NEW BON stop <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" );
    }
    
    
    /**
     * Prints PlainTextCommand lines as a non-fiscal receipt: opens it, sends each line through
     * sendVerified, then closes it.
     */
    private void printSales( SalesList list ) throws ForcedTerminationException {
        // Works on a copy, so changes to list.sales during printing do not affect this run.
        Vector corp = ( Vector ) list.sales.clone();
        if( corp.size() <= 0 ) {
            return;
        }
        reader.discardInput();
        // open non-fiscal receipt
        while(true) {
            OpenNonFiscalReceiptRequest o = new OpenNonFiscalReceiptRequest();
            Response2 r = sendRequest( o );
            // On success, the log's receipt number is the device's count plus one with an n
            // suffix; for example, 41 receipts so far gives 42n.
            if( r != null && r.isReplyTo( o ) ) {
                EnumSet<FiscalError> f = r.status;
                // If the open is refused because another receipt is open, that receipt is closed
                // and the open retried; any other refusal throws RuntimeException.
                if( f.contains( FiscalError.GENERAL_ERROR ) && f.contains( FiscalError.COMMAND_EXECUTION_IS_NOT_PERMITTED ) ) {
                    if( f.contains( FiscalError.OPEN_FISCAL_RECEIPT ) ) {
                        finishOpenReceipts();
                        continue;
                    }
                    if( f.contains( FiscalError.OPEN_NON_FISCAL_RECEIPT ) ) {
                        openNonFiscalReceipt();
                        continue;
                    }
                    throw new RuntimeException();
                } else {
                    // set receipt number
                    OpenNonFiscalReceiptResponse resp = ( OpenNonFiscalReceiptResponse ) r;
                    ( ( ReceiptLog ) logger ).setReceiptNumber( ( resp.numberofFiscalAndNonFiscal + 1 ) + "n" );
                    break;
                }
            } else {
                // With no matching reply, the operator is warned but the lines are still sent.
                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Deschiderea bonului fiscal nu a reusit!", InterfaceStrings.eroare );
                break;
            }
        }
        // print items
        Iterator i = corp.iterator();
        while( i.hasNext() ) {
            Object o = i.next();
            // Every element must be a PlainTextCommand; any other type throws ClassCastException.
            Response2 pr = ( Response2 ) sendVerified( ( PlainTextCommand ) o );
            if( pr == null ) {
                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Cant print text", "Error" );
            }
        }
        // close
        openNonFiscalReceipt();
    }
    
    /**
     * Clears what an earlier attempt left on the device, then opens the receipt. It sends the
     * sales and comments, then the subtotals, then the payments, and lets finishOpenReceipts pay
     * any remaining balance and close the receipt.
     */
    private void printFiscalReceipt( FiscalReceipt r ) throws ForcedTerminationException {
        Vector corp = ( Vector ) r.salesAndComments.clone();
        Vector plati = ( Vector ) r.payments.clone();
        Vector sub = ( Vector ) r.subtotals.clone();
        if( corp.size() == 0 ) {
            return;
        }
        // printing is set and the queue persisted before the first attempt, so true here means an
        // attempt already began. A receipt the device still holds is cancelled if it has items;
        // otherwise it is closed as fiscal or non-fiscal according to the status flags.
        if( r.printing ) {
            MercuryEcrPrinter thiz = this;
            FiscalReceiptStatusRequest isreq = new FiscalReceiptStatusRequest();
            Response2 isresp;
            if( ( isresp = thiz.sendVerified( isreq ) ) != null && isresp.isReplyTo( isreq ) ) {
                FiscalReceiptStatusResponse resp = ( FiscalReceiptStatusResponse ) isresp;
                double total = resp.total;
                double paid = resp.paid;
                if( resp.isReceiptOpened ) {
                    if( resp.numberOfItems > 0 ) {
                        thiz.sendRequest( new CancelReceiptRequest() );
                    } else {
                        if( resp.status.contains( FiscalError.OPEN_FISCAL_RECEIPT ) ) {
                            thiz.sendRequest( new CloseFiscalReceiptCommand() );
                        } else if( resp.status.contains( FiscalError.OPEN_NON_FISCAL_RECEIPT ) ) {
                            thiz.sendRequest( new CloseNonFiscalReceiptCommand() );
                        }
                    }
                }
            }
        } else {
            // Set before any frame is sent, so the reprint after PaperEndException takes the
            // cleanup branch above.
            r.printing = true;
            printQueue.persist();
        }
        
        // fiscal receipt
        MercuryEcrPrinter thiz = this;
        // Each pass builds a new open command with a fresh sequence byte, and a NAK reply resends
        // it.
        while( true ) {
            thiz.reader.discardInput();
            OpenFiscalReceiptCommand o = new OpenFiscalReceiptCommand( printSequence );
            Response2 resp = thiz.sendRequest( o );
            if( resp != null && resp.type == FrameControl.NAK ) {
                continue;
            }
            // On success the receipt number becomes the device's fiscal count plus one with an f
            // suffix; for example, 106 gives 107f.
            if( resp != null && resp.isReplyTo( o ) ) {
                EnumSet<FiscalError> f = resp.status;
                if( f.contains( FiscalError.GENERAL_ERROR ) && f.contains( FiscalError.COMMAND_EXECUTION_IS_NOT_PERMITTED ) ) {
                    if( f.contains( FiscalError.OPEN_FISCAL_RECEIPT ) ) {
                        thiz.finishOpenReceipts();
                        continue;
                    }
                    if( f.contains( FiscalError.OPEN_NON_FISCAL_RECEIPT ) ) {
                        thiz.openNonFiscalReceipt();
                        continue;
                    }
                    throw new RuntimeException();
                } else {
                    // set receipt number
                    OpenFiscalReceiptResponse r2 = ( OpenFiscalReceiptResponse ) resp;
                    ( ( ReceiptLog ) logger ).setReceiptNumber( ( r2.numberofFiscal + 1 ) + "f" );
                }
            }
            // A missing or unrelated reply also ends the loop, and printing continues with the
            // items.
            break;
        }
        // print items
        printItems( corp );
        printSubtotals( sub );
        printPayments( plati );
        finishOpenReceipts();
    }
    
    /**
     * itemCount is reset first so sale verification counts only this receipt's items. Every
     * element must be a MercuryRequest.
     */
    private void printItems( Vector corp ) throws ForcedTerminationException {
        itemCount = 0;
        for( int i = 0; i < corp.size(); i++ ) {
            Object o = corp.get( i );
            MercuryRequest pr;
            if( o instanceof SaleCommand ) {
                pr = ( MercuryRequest ) o;
                if( sendVerified( pr ) == null ) {
                    LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Cant print text", "Error" );
                }
            } else {
                pr = ( MercuryRequest ) o;
                if( sendVerified( pr ) == null ) {
                    LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Cant print text", "Error" );
                }
            }
        }
    }
    
    private void printSubtotals( Vector corp ) throws ForcedTerminationException {
        for( int i = 0; i < corp.size(); i++ ) {
            Object o = corp.get( i );
            MercuryRequest pr = ( MercuryRequest ) o;
            if( sendVerified( pr ) == null ) {
                LoggerFactory$1.errorDialog( SwingUtils.mainFrame, "Cant print text", "Error" );
            }
        }
    }
    
    /**
     * Every entry must be a PaymentRequest; the verified reply is not inspected.
     */
    private void printPayments( Vector plati ) throws ForcedTerminationException {
        for( int i = 0; i < plati.size(); i++ ) {
            Object o = plati.get( i );
            PaymentRequest pr = ( PaymentRequest ) o;
            sendVerified( pr );
        }
    }
    
}
