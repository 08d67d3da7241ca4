/*
 * Adapts the driver's LogerInterface callbacks to this application. Log lines go to AppLogger
 * tagged with the parent SerialDriver's ECR number. User messages and questions go through that
 * driver's EcrEventListener, and printed-document feedback becomes sendSale or sendCancel calls.
 * Date replies update EcrManager, and tax registration replies set the static
 * CrcCalculator.registrationNumber. Callbacks with empty bodies ignore their data. Methods that
 * notify the user or report feedback call parentDriver.listener, which must not be null by then.
 */
package unnamed;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterface;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.ecr.noarch.RealPaymentBean;

//LOG LISTENER =========================================
final class DriverLogListener implements LogerInterface {
    private SerialDriver parentDriver;
    DriverLogListener(SerialDriver driver) {
        parentDriver = driver;
    }

    @Override
    public final void addLogFileAndScreen(String s) {
        addLog(s);
    }

    @Override
    public final void addLog(String s) {
        // Every log line carries the ECR number, so lines from several drivers can be told apart.
        AppLogger.logFine(this,"ECRID "+ parentDriver.ecrNumber +" "+s);
    }

    @Override
    public final String getInitialLogPath() {
        return null;
    }

    @Override
    public final void addLogAndNotifyUser(final FiscalMessage msg, String... parameters) {
        // msg.roText is a MessageFormat pattern: {0}, {1} and so on are filled from parameters in
        // order, and single quotes act as quoting. The formatted text is logged, then shown
        // through showError.
        MessageFormat format = new MessageFormat(msg.roText);
        String s = format.format(parameters).toString();
        AppLogger.logFine(this, s);
        parentDriver.listener.showError(s);
    }

    /** delegates to addLogAndNotifyUser */
    @Override
    public final void addLogAndNotifyUserNoLicenseCheck(final FiscalMessage msg, final String... parameters) {
        addLogAndNotifyUser(msg, parameters);
    }

    @Override
    public final void initializingSequenceOK() {

    }

    @Override
    public final boolean addLogAndASKUser(final FiscalMessage msg, String... parameters) {
        MessageFormat format = new MessageFormat(msg.roText);
        String s = format.format(parameters).toString();
        AppLogger.logFine(this, s);
        // The user's askConfirm answer is returned to the driver as the result.
        return parentDriver.listener.askConfirm(s);
    }

    @Override
    public final void translateItemReport(final ByteResponse itemReport) {

    }

    @Override
    public final String translateRaportRaspuns(final Raport raport) {
        return "";
    }

    @Override
    public final void translateInfoCurentReceipt(final CurrentReceiptInfo info) {
    }

    @Override
    public final void translateLastDocumentPrint(final PrintedDocumentInfo printedDocumentInfo,
                                           String orderKey,
                                           boolean isError,
                                           int typeOfReceipt,
                                           List<RealPaymentBean> paymentsList,
                                           boolean isCopy) {
        System.out.println("primit "+printedDocumentInfo.number+" for orderkey : "+orderKey);
        // A copy is reported as a cancel of orderKey. Otherwise sendSale gets the document number,
        // -1 as the second and third arguments, orderKey, 1 and the receipt type.
        if(isCopy) parentDriver.listener.sendCancel(orderKey);
        else parentDriver.listener.sendSale(printedDocumentInfo.number,-1,-1,orderKey,1,typeOfReceipt);

    }

    @Override
    public final void addFeedbackWithNrBon(String orderKey, int nrBon, int sumaTotala, boolean error, int firstPaymentType, List<RealPaymentBean> payments, boolean paymentFlag) {
        System.out.println("primit "+nrBon+" for orderkey : "+orderKey);
        // Here paymentFlag, not a copy flag, chooses the cancel path. Otherwise sendSale gets
        // nrBon, sumaTotala, -1, orderKey, 1 and firstPaymentType.
        if(paymentFlag) parentDriver.listener.sendCancel(orderKey);
        else parentDriver.listener.sendSale(nrBon,sumaTotala,-1,orderKey,1,firstPaymentType);
    }

    @Override
    public final void translateOpenNonFiscalReceipt(OpenNonFiscalResponse dataChecker) {
    }

    @Override
    public final void translateExplainErrResponse(ExplainErrorResponse dataChecker) {
    }
    @Override
    public final void translateCloseNonFiscalReceipt(CloseNonFiscalResponse dataChecker) {
    }

    @Override
    public final void translateDiagnostic(DiagnosticResponse dataChecker) {
    }

    @Override
    public final void translateDepartmentReport(DepartmentReportResponse dataChecker) {
    }

    @Override
    public final void translateTotal(TotalResponse dataChecker) {
    }

    @Override
    public final void translateSubtotal(ValueMapResponse dataChecker) {
    }

    @Override
    public final void translateClosingFiscalReceipt(FiscalReceiptResponse dataChecker) {
    }

    @Override
    public final void translateOpeningFiscalReceipt(ReceiptTotalResponse dataChecker) {
    }

    @Override
    public final void saveNewSpeedToFile(int newSpeed) {

    }

    @Override
    public final void translateTaxRateDruingPeriod(DateTimeResponse dataChecker) {

    }

    @Override
    public final void translateGetDateRaspuns(ReadingDateResponse dataChecker) {
        try {
            // Date and hour are joined with a space and parsed with the shared
            // BaseDriver.dateFormat. A text that does not match prints the stack trace and leaves
            // EcrManager's date unchanged.
            Date crtDate = BaseDriver.dateFormat.parse(dataChecker.getDate()+" "+dataChecker.getHour());
             EcrManager.getInstance().updateDate(crtDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void translateDebitingCrediting(DebitCreditResponse dataChecker) {
    }

    @Override
    public final String translateTaxRegistrationNumber(final TaxRegistrationNumber dataChecker) {
        String cui = dataChecker.getRegistrationNumber();
        // Removes every non-digit, so "RO 12345" becomes "12345". The digits go into a static
        // field and are also returned.
        cui = cui.replaceAll("[^\\d]","");
        //save this registration number in memory
        EcrManager.getInstance();
        CrcCalculator.registrationNumber = cui;
        return cui;
    }

    @Override
    public final void writeXZReportTextToDisk(String raw, Integer frameType, String context) {
    }

    @Override
    public final void connected(boolean newFlagValue) {
        //avem un update aici cu noul status
        EcrManager manager = EcrManager.getInstance();
        // When getInstance returns null, the new connection state is not recorded.
        if(manager!=null) manager.flagEnabled=newFlagValue;
    }
}
