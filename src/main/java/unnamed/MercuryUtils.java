/*
 * Checksum, status and log-file helpers shared by the protocol classes. The checksum is the sum of
 * the unsigned frame bytes after SOH, up to and including the 0x05 marker. It is kept to 16 bits
 * and sent as four ASCII digits. appendCrc writes it and verifyCrc checks a received frame body.
 * decodeStatus maps the six status bytes at the end of a reply payload to FiscalError flags.
 */
package unnamed;

import java.io.File;
import java.util.Date;
import java.util.EnumSet;

public class MercuryUtils {

    /**
     * len is the frame body length without SOH and ETX. The last four bytes are the check digits,
     * and every byte before them is summed. For example, a sum of 70000 becomes 70000 & 0xffff =
     * 4464 before the comparison.
     */
    public static boolean verifyCrc( byte[] payload, int len ) {
        int crc16 = 0;
        len -= 4;
        for( int i = 0; i < len; i++ ) {
            crc16 += HexUtils.unsignedValue( payload[i] );
        }
        crc16 = crc16 & 0xffff;
        
        // ascii crc
        String s1 = HexUtils.lowDigit( payload[len] );
        String s2 = HexUtils.lowDigit( payload[len + 1] );
        String s3 = HexUtils.lowDigit( payload[len + 2] );
        String s4 = HexUtils.lowDigit( payload[len + 3] );
        // The four digits are joined and parsed as hexadecimal; a string that is not valid hex
        // makes parseInt throw NumberFormatException to the caller.
        int fcrc = Integer.parseInt( s1 + s2 + s3 + s4, 16 );
        return fcrc == crc16;
    }
    // ---------------------------------------------------------------------------
    // skips the leading SOH byte
    // ---------------------------------------------------------------------------
    public static void appendCrc( byte[] payload, int len ) {
        int crc16 = 0;
        for( int i = 1; i < len; i++ ) {
            crc16 += HexUtils.unsignedValue( payload[i] );
        }
        // The cast to short keeps only the low 16 bits of the sum.
        byte[] val = HexUtils.shortToBytes( ( short ) crc16 );
        byte dd1 = ( byte ) ( HexUtils.highNibble( val[0] ) + 0b110000 );
        byte dd2 = ( byte ) ( HexUtils.lowNibble( val[0] ) + 0b110000 );
        byte dd3 = ( byte ) ( HexUtils.highNibble( val[1] ) + 0b110000 );
        byte dd4 = ( byte ) ( HexUtils.lowNibble( val[1] ) + 0b110000 );
        
        payload[len] = dd1;
        payload[len + 1] = dd2;
        payload[len + 2] = dd3;
        payload[len + 3] = dd4;
    }
    
    
    /**
     * Bits 0x20 down to 0x01 of each status byte map to the six flags passed, in that order; bits
     * 0x40 and 0x80 and null slots are ignored. For example, a first byte of 0x21 yields
     * GENERAL_ERROR and SYNTAX_ERROR. NONE stays only when no flag is set. A payload shorter than
     * six bytes makes indexing throw, which is caught and yields null.
     */
    public static EnumSet<FiscalError> decodeStatus( byte[] payload ) {
        if( payload == null ) {
            return null;
        }
        try {
            EnumSet<FiscalError> f = EnumSet.of( FiscalError.NONE );
            byte b1 = payload[payload.length -6];
            byte b2 = payload[payload.length -5];
            byte b3 = payload[payload.length -4];
            byte b4 = payload[payload.length -3];
            byte b5 = payload[payload.length -2];
            byte b6 = payload[payload.length -1];
            byte[] bb = { b1, b2, b3, b4, b5, b6 };
            addStatusBits( b1, f, FiscalError.GENERAL_ERROR,
                    FiscalError.PRINTING_MECHANISM_FAILURE,
                    null,
                    FiscalError.TIME_DATE_IS_NOT_SET,
                    FiscalError.INVALID_COMMAND_CODE,
                    FiscalError.SYNTAX_ERROR );
            addStatusBits( b2, f, FiscalError.THREE_CONSECUTIVE_WRONG_PASSWORDS,
                    null,
                    null,
                    FiscalError.RAM_RESET,
                    FiscalError.COMMAND_EXECUTION_IS_NOT_PERMITTED,
                    FiscalError.OVERFLOW );
            addStatusBits( b3, f, FiscalError.OPEN_NON_FISCAL_RECEIPT,
                    FiscalError.ELECTRONIC_JOURNAL_OVERFLOW,
                    FiscalError.OPEN_FISCAL_RECEIPT,
                    null,
                    null,
                    FiscalError.PAPER_END );
            addStatusBits( b4, f, null, null, null, null, null, null );
            addStatusBits( b5, f, FiscalError.GENERAL_FISCAL_FM_MEMORY_ERROR,
                    FiscalError.FULL_FISCAL_MEMORY,
                    FiscalError.LESS_THAN_60_FREE_RECORDS_IN_FM,
                    FiscalError.ERROR_RECORD_IN_FM,
                    null,
                    FiscalError.ERROR_WHEN_RECORDING_IN_FM );
            addStatusBits( b6, f, FiscalError.ECR_IDENTIFICATION_NUMBER_IS_RECORDED_IN_FM,
                    FiscalError.VAT_RATES_ASSIGNED_AT_LEAST_ONCE,
                    FiscalError.ECR_IS_FISCALIZED,
                    null,
                    null,
                    FiscalError.THE_FM_SET_IN_READONLY_MODE );
            if( f.size() > 1 ) {
                f.remove( FiscalError.NONE );
            }
            return f;
        } catch( Throwable t ) {
            t.printStackTrace();
        }
        return null;
    }
    
    private static void addStatusBits( byte b, EnumSet<FiscalError> f, FiscalError sb8, FiscalError sb7, FiscalError sb6, FiscalError sb5,
            FiscalError sb4, FiscalError sb3 ) {
        addStatusBit( b, ( byte ) 0b1, sb3, f );
        addStatusBit( b, ( byte ) 0b10, sb4, f );
        addStatusBit( b, ( byte ) 0b100, sb5, f );
        addStatusBit( b, ( byte ) 0b1000, sb6, f );
        addStatusBit( b, ( byte ) 0b10000, sb7, f );
        addStatusBit( b, ( byte ) 0b100000, sb8, f );
        addStatusBit( b, ( byte ) 0b1000000, null, f );
        addStatusBit( b, ( byte ) 0b10000000, null, f );
    }
    
    private static void addStatusBit( byte b, byte matcher, FiscalError status,
            EnumSet<FiscalError> f ) {
        if( status != null && ( b & matcher ) == matcher ) {
            f.add( status );
        }
        
    }
    
    public static void writeLog( String logDirectory, String receiptNumber, Date tstamp, String log ) {
        // The file name is the formatted timestamp, two underscores, the receipt number and .log.
        // Failures are only logged as warnings.
        String filename = DateFormats3.fileStampFormat.format( tstamp ) + "__" + receiptNumber + ".log";
        try {
            new File( logDirectory ).mkdirs();
            FileHelper.writeFileSafely( logDirectory + File.separator + filename, log );
        } catch( Exception e ) {
            AppLogger.logWarning( MercuryUtils.class.getName(), e.toString() );
        }
    }
}
