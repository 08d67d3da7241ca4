/*
 * Lets the driver report results without depending on how they are shown or stored: the driver
 * calls these methods and the implementation decides what to do with them. Most translate methods
 * take one of the answer objects that Response.buildResponse builds (Raport, ReadingDateResponse,
 * DiagnosticResponse and the like) and return nothing. translateRaportRaspuns and
 * translateTaxRegistrationNumber instead return text to the caller.
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import java.util.List;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.ecr.noarch.RealPaymentBean;

import unnamed.ByteResponse;
import unnamed.CloseNonFiscalResponse;
import unnamed.CurrentReceiptInfo;
import unnamed.DateTimeResponse;
import unnamed.DebitCreditResponse;
import unnamed.DepartmentReportResponse;
import unnamed.DiagnosticResponse;
import unnamed.ExplainErrorResponse;
import unnamed.FiscalMessage;
import unnamed.FiscalReceiptResponse;
import unnamed.OpenNonFiscalResponse;
import unnamed.PrintedDocumentInfo;
import unnamed.ReceiptTotalResponse;
import unnamed.TotalResponse;
import unnamed.ValueMapResponse;

/**
 * Where a fiscal device driver reports what happens: log lines, messages and questions for the user,
 * the answers of the device translated for the program, the numbers of printed receipts, and the
 * connection state.
 */
public interface LogerInterface {

    void addLogFileAndScreen(String s);

    void addLog(String s);

    String getInitialLogPath();

    void addLogAndNotifyUser(FiscalMessage msg, String... parameters);

    void addLogAndNotifyUserNoLicenseCheck(FiscalMessage msg, String... parameters);

    void initializingSequenceOK();

    /**
     * It is the only one of the three message methods that returns a value, so the caller gets the
     * user's answer back as a boolean.
     */
    boolean addLogAndASKUser(FiscalMessage msg, String... parameters);

    void translateItemReport(ByteResponse itemReport);

    String translateRaportRaspuns(Raport raport);

    void translateInfoCurentReceipt(CurrentReceiptInfo info);

    /**
     * Besides the device's document info, it takes the order key, the error flag, the receipt type
     * and the payments. The key has the same type as Bon.getKey, and paymentsList the same type as
     * Bon.getRealPayments, so the result can be matched to the job it came from.
     */
    void translateLastDocumentPrint(PrintedDocumentInfo printedDocumentInfo, String orderKey, boolean isError, int typeOfReceipt, List<RealPaymentBean> paymentsList, boolean isCopy);

    /**
     * Reports a receipt number against an order key. The number and sumaTotala are plain ints, and
     * the payments come with their own flag.
     */
    void addFeedbackWithNrBon(String orderKey, int nrBon, int sumaTotala, boolean error, int firstPaymentType, List<RealPaymentBean> payments, boolean paymentFlag);

    void translateOpenNonFiscalReceipt(OpenNonFiscalResponse dataChecker);

    void translateExplainErrResponse(ExplainErrorResponse dataChecker);

    void translateCloseNonFiscalReceipt(CloseNonFiscalResponse dataChecker);

    void translateDiagnostic(DiagnosticResponse dataChecker);

    void translateDepartmentReport(DepartmentReportResponse dataChecker);

    void translateTotal(TotalResponse dataChecker);

    void translateSubtotal(ValueMapResponse dataChecker);

    void translateClosingFiscalReceipt(FiscalReceiptResponse dataChecker);

    void translateOpeningFiscalReceipt(ReceiptTotalResponse dataChecker);

    void saveNewSpeedToFile(int newSpeed);

    void translateTaxRateDruingPeriod(DateTimeResponse dataChecker);

    void translateGetDateRaspuns(ReadingDateResponse dataChecker);

    void translateDebitingCrediting(DebitCreditResponse dataChecker);

    String translateTaxRegistrationNumber(TaxRegistrationNumber dataChecker);

    /**
     * frameType is an Integer rather than an int, so an implementation must allow for null.
     */
    void writeXZReportTextToDisk(String raw, Integer frameType, String context);

    /**
     * Called with the new value of the connection flag each time it changes state.
     */
    void connected(boolean newFlagValue);
}
