/*
 * Buffers one receipt's log lines in memory and writes them to a timestamped file in the logs
 * subfolder when saveLog runs. noOp empties the buffer, and the printer calls it before each
 * receipt.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReceiptLog extends StdoutLogger {
    private StringBuilder logBuffer = new StringBuilder();
    /**
     * Kept from one receipt to the next, so a receipt that never sets its number is saved under
     * the previous one.
     */
    private String receiptNumber = "0";
    private String logDirectory;
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss:SSSS" );
    
    public ReceiptLog( String driversPath ) {
        logDirectory = driversPath;
    }

    @Override
    public final void print( String msg ) {
        // Each entry is CRLF, the message, two tabs and the current time including milliseconds.
        String s = "\r\n" + msg + "\t\t" + dateFormat.format( new Date() );
        logBuffer.append( s );
    }
    
    @Override
    public final void noOp() {
        logBuffer.delete( 0, logBuffer.length() );
    }
    
    public final void setReceiptNumber( String num ) {
        if( num != null ) {
            receiptNumber = num;
        }
    }
    
    public final void saveLog( Date tstamp ) {
        String log = logBuffer.toString();
        noOp();
        MercuryUtils.writeLog( logDirectory + File.separator + "logs", receiptNumber + "", tstamp, log );
    }
    
}
