/*
 * parseResponse, implemented by each subclass, reads the reply bytes, and decodeStatus turns the
 * status bytes into the errors, warnings and infos vectors. buildResponse then turns the parsed
 * fields into the answer object that matches cmd. The reader that fetched the reply sets the
 * timeout, NAK and CRC flags through their setters. The arrays and vectors start empty rather than
 * null.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;

import unnamed.BaseResponse;
import unnamed.CloseNonFiscalResponse;
import unnamed.CodeResponse;
import unnamed.DateTimeResponse;
import unnamed.DebitCreditResponse;
import unnamed.DepartmentReportResponse;
import unnamed.DiagnosticResponse;
import unnamed.ErrorMessage;
import unnamed.FiscalReceiptResponse;
import unnamed.OpenNonFiscalResponse;
import unnamed.ReceiptResponse;
import unnamed.ReceiptTotalResponse;
import unnamed.TotalResponse;
import unnamed.TypeResponse;
import unnamed.ValueMapResponse;
import unnamed.XmlReportType;

/**
 * A reply read from a Datecs fiscal device: its data bytes, its status bytes decoded into errors,
 * warnings and infos, and the flags the reader sets (timeout, NAK, CRC error).
 */
public abstract class Response {

    protected byte[] data = new byte[0];
    protected byte[] status = new byte[0];
    protected boolean corectResponse;
    /**
     * Selects the answer type in buildResponse. It stays 0 until a subclass sets it, and 0 falls
     * through to the default case.
     */
    protected int cmd;
    /**
     * Unlike the other arrays, this one starts null and has no getter.
     */
    protected byte[] responseArray;
    protected String[] responseStringArray = new String[0];
    protected Vector<ErrorMessage> errors = new Vector<ErrorMessage>();
    protected Vector<ErrorMessage> warnings = new Vector<ErrorMessage>();
    protected Vector<ErrorMessage> infos = new Vector<ErrorMessage>();
    private boolean timeout;
    private boolean nakResponse;
    private boolean crcError;

    public abstract byte[] buildData();

    protected abstract void parseResponse(byte[] response);

    protected abstract void decodeStatus(byte[] status);

    /**
     * Splits the data into its tab separated fields and builds the answer object of the command that
     * was replied to; the first field is the error code, "0" when the command succeeded.
     */
    public BaseResponse buildResponse(byte[] data) {
        // This call must come first, because the switch reads responseStringArray and
        // parseResponse is what has to fill it. The parameter hides the data field, so the bytes
        // passed here need not be the ones stored.
        parseResponse(data);
        String[] fields = responseStringArray;
        // An empty field array has no error code, so ok is false. For example, fields {"0", "12"}
        // give true and {"-1"} gives false.
        boolean ok = fields.length > 0 && "0".equals(fields[0]);
        // Several codes share one type. 31h, 3Ch and 53h all give CodeResponse, and 32h and 61h
        // both give DateTimeResponse. 80h to 82h all give ReceiptResponse, told apart by the
        // XmlReportType stage passed in.
        switch (cmd) {
            case 0x30: // open fiscal receipt
                return new ReceiptTotalResponse(fields, ok);
            case 0x31: // sale
            case 0x3C: // cancel receipt
            case 0x53: // set VAT rates
                return new CodeResponse(fields, ok);
            case 0x33: // subtotal
                return new ValueMapResponse(fields, ok);
            case 0x35: // total / payment
                return new TotalResponse(fields, ok);
            case 0x38: // close fiscal receipt
                return new FiscalReceiptResponse(fields, ok);
            case 0x3E: // read date and time
                return new ReadingDateResponse(fields, ok);
            case 0x45: // X / Z report
                return new Raport(fields, ok);
            case 0x32: // tax rates for a period
            case 0x61: // read VAT rates
                return new DateTimeResponse(fields, ok);
            case 0x63: // tax registration number
                return new TaxRegistrationNumber(fields, ok);
            case 0x26: // open non-fiscal receipt
                return new OpenNonFiscalResponse(fields, ok);
            case 0x27: // close non-fiscal receipt
                return new CloseNonFiscalResponse(fields, ok);
            case 0x46: // cash in / out
                return new DebitCreditResponse(fields, ok);
            case 0x5A: // diagnostic information
                return new DiagnosticResponse(fields, ok);
            case 0xA5: // department report
                return new DepartmentReportResponse(fields, ok);
            case 0xFF: // device parameter read / write
                return new TypeResponse(fields, ok);
            case 0x80: // XML report: prepare
                return new ReceiptResponse(XmlReportType.INIT, fields, ok);
            case 0x81: // XML report: next file header
                return new ReceiptResponse(XmlReportType.HEADER, fields, ok);
            case 0x82: // XML report: next chunk
                return new ReceiptResponse(XmlReportType.DOWNLOAD, fields, ok);
            default:
                // Any other code still returns an object carrying ok, so this method never returns
                // null.
                return new BaseResponse(ok);
        }
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getStatus() {
        return status;
    }

    public int getCmd() {
        return cmd;
    }

    public String[] getResponseStringArray() {
        return responseStringArray;
    }

    public boolean isCorectResponse() {
        return corectResponse;
    }

    public Vector<ErrorMessage> getErrors() {
        return errors;
    }

    public Vector<ErrorMessage> getWarnings() {
        return warnings;
    }

    public Vector<ErrorMessage> getInfos() {
        return infos;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        // buildResponse never reads these three flags, so a timed-out or NAK reply has to be
        // checked through its getter on its own.
        this.timeout = timeout;
    }

    public boolean isNakResponse() {
        return nakResponse;
    }

    public void setNakResponse(boolean nakResponse) {
        this.nakResponse = nakResponse;
    }

    public boolean isCrcError() {
        return crcError;
    }

    public void setCrcError(boolean crcError) {
        this.crcError = crcError;
    }
}
