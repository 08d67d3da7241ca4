/*
 * Implements the driver's logging callbacks for one SerialEcrChannel, and every callback ends in
 * addLog. addLog writes a fine-level line prefixed with the channel's ecrId. Message callbacks
 * format a FiscalMessage with MessageFormat and pass the text to the channel's listener, if there
 * is one. Receipt callbacks also fill the channel's feedback list. The channel's ecrId, listener
 * and feedbackList are read on every call, so a listener set later is picked up.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.List;

import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterface;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.ecr.noarch.RealPaymentBean;

/**
 * Log of a 2018 Datecs channel: lines go to the application log under the register id, messages and
 * questions to the channel's event listener, and each printed or cancelled receipt is kept in the
 * feedback list (order key, Z number, receipt number) and reported to the listener.
 */
final class EcrChannelLogger implements LogerInterface {

    private final SerialEcrChannel channel;

    EcrChannelLogger(SerialEcrChannel channel) {
        this.channel = channel;
    }

    /**
     * Fills the placeholders of the message's roText pattern in order. For example, the pattern
     * "Bon {0} suma {1}" with "12" and "5.00" gives "Bon 12 suma 5.00".
     */
    private String format(FiscalMessage msg, String... parameters) {
        return new MessageFormat(msg.roText).format(parameters);
    }

    @Override
    public void addLogFileAndScreen(String s) {
        // There is no separate screen output here; both kinds of line end in the same log.
        addLog(s);
    }

    @Override
    public void addLog(String s) {
        AppLogger.logFine(this, "ECRID " + channel.ecrId + " " + s);
    }

    @Override
    public String getInitialLogPath() {
        return null;
    }

    @Override
    public void addLogAndNotifyUser(FiscalMessage msg, String... parameters) {
        String s = format(msg, parameters);
        addLog(s);
        // Without a listener the message is only logged.
        if (channel.listener != null) {
            channel.listener.showError(s);
        }
    }

    @Override
    public void addLogAndNotifyUserNoLicenseCheck(FiscalMessage msg, String... parameters) {
        // Behaves exactly like addLogAndNotifyUser; no separate check is made here.
        addLogAndNotifyUser(msg, parameters);
    }

    @Override
    public void initializingSequenceOK() {
        addLog("Initializare casa de marcat OK");
    }

    @Override
    public boolean addLogAndASKUser(FiscalMessage msg, String... parameters) {
        String s = format(msg, parameters);
        addLog(s);
        // With no listener the answer is yes, so a channel without a user keeps going. Otherwise
        // the listener's answer decides.
        return channel.listener == null || channel.listener.askConfirm(s);
    }

    @Override
    public void translateItemReport(ByteResponse itemReport) {
        // The report's contents are not read, only whether the response is OK.
        addLog("Raport articole " + itemReport.isOk());
    }

    @Override
    public String translateRaportRaspuns(Raport raport) {
        // the 2018 answer gives the sums by tax letter, not their total
        Double total = raport.getTotalSum();
        // The tax sums are added only when no total came. For example, sums of 10.0 and 5.5 give
        // 15.5. If both are missing, the text shows "total null".
        if (total == null && raport.getSumsByTax() != null) {
            total = 0.0;
            for (Double sum : raport.getSumsByTax().values()) {
                total += sum;
            }
        }
        // The same text is logged and returned to the driver.
        String s = (raport.isX() ? "Raport X" : "Raport Z") + " nr " + raport.getClosure() + " total " + total;
        addLogFileAndScreen(s);
        return s;
    }

    @Override
    public void translateInfoCurentReceipt(CurrentReceiptInfo info) {
        addLog("Bon curent deschis " + info.open + " articole " + info.items + " suma " + info.amount);
    }

    @Override
    public void translateLastDocumentPrint(PrintedDocumentInfo printedDocumentInfo, String orderKey, boolean isError,
            int typeOfReceipt, List<RealPaymentBean> paymentsList, boolean isCopy) {
        addLog("Ultimul document " + printedDocumentInfo.number + " pentru " + orderKey);
    }

    @Override
    public void addFeedbackWithNrBon(String orderKey, int nrBon, int sumaTotala, boolean error, int firstPaymentType,
            List<RealPaymentBean> payments, boolean paymentFlag) {
        // The sumaTotala argument is logged and stored as the Z value. A true paymentFlag marks
        // the receipt as cancelled.
        addLog("Bon " + orderKey + " nr " + nrBon + " Z " + sumaTotala + (paymentFlag ? " ANULAT" : ""));
        // Only receipts with a non-empty order key go into the feedback list. The listener below
        // is told either way.
        if (orderKey != null && orderKey.length() > 0) {
            ro.ixsanix.ecr.datecs.nativeImpl.Bon feedback = new ro.ixsanix.ecr.datecs.nativeImpl.Bon(orderKey, String.valueOf(nrBon));
            feedback.setCasaZ(String.valueOf(sumaTotala));
            // Cancelled receipts are stored as failed, and all others as sold normally.
            feedback.setCasaExplain(paymentFlag ? BonStatus.BON_FAILED : BonStatus.BON_SELLED_NORMALLY);
            channel.feedbackList.addOrder(feedback);
        }
        if (channel.listener != null) {
            if (paymentFlag) {
                channel.listener.sendCancel(orderKey);
            } else {
                // Maps onto the listener's sale as follows: receipt number, sumaTotala as the
                // total, -1 as the payment type, a count of 1, and the first payment type as the
                // payment code.
                channel.listener.sendSale(nrBon, sumaTotala, -1, orderKey, 1, firstPaymentType);
            }
        }
    }

    @Override
    public void translateOpenNonFiscalReceipt(OpenNonFiscalResponse dataChecker) {
        addLog("Bon nefiscal deschis " + dataChecker.number);
    }

    @Override
    public void translateExplainErrResponse(ExplainErrorResponse dataChecker) {
        addLog("Eroare " + dataChecker.errorCode + " " + dataChecker.text);
    }

    @Override
    public void translateCloseNonFiscalReceipt(CloseNonFiscalResponse dataChecker) {
        addLog("Bon nefiscal inchis " + dataChecker.number);
    }

    @Override
    public void translateDiagnostic(DiagnosticResponse dataChecker) {
        addLog("Modul fiscal " + dataChecker.fiscalModuleNumber + " firmware " + dataChecker.firmware);
    }

    @Override
    public void translateDepartmentReport(DepartmentReportResponse dataChecker) {
        addLog("Departament " + dataChecker.department + " " + dataChecker.name + " vanzari " + dataChecker.sales + " suma " + dataChecker.amount);
    }

    @Override
    public void translateTotal(TotalResponse dataChecker) {
        addLog("Total rest " + dataChecker.amount);
    }

    @Override
    public void translateSubtotal(ValueMapResponse dataChecker) {
        addLog("Subtotal " + dataChecker.isOk());
    }

    @Override
    public void translateClosingFiscalReceipt(FiscalReceiptResponse dataChecker) {
        addLog("Bon fiscal inchis " + dataChecker.approved);
    }

    @Override
    public void translateOpeningFiscalReceipt(ReceiptTotalResponse dataChecker) {
        addLog("Bon fiscal deschis " + dataChecker.number);
    }

    @Override
    public void saveNewSpeedToFile(int newSpeed) {
        addLog("Viteza noua " + newSpeed);
    }

    @Override
    public void translateTaxRateDruingPeriod(DateTimeResponse dataChecker) {
        addLog("Cote TVA " + dataChecker.rateValues);
    }

    @Override
    public void translateGetDateRaspuns(ReadingDateResponse dataChecker) {
        addLog("Data casei " + dataChecker.getDate() + " " + dataChecker.getHour());
    }

    @Override
    public void translateDebitingCrediting(DebitCreditResponse dataChecker) {
        // One of the few translations that uses the screen variant, which here produces the same
        // log line.
        addLogFileAndScreen("Numerar in casa " + dataChecker.cashSum);
    }

    @Override
    public String translateTaxRegistrationNumber(TaxRegistrationNumber dataChecker) {
        // Stores the number in a static field of CrcCalculator, shared by every channel, before
        // logging and returning it.
        CrcCalculator.registrationNumber = dataChecker.getRegistrationNumber();
        addLog("CUI " + dataChecker.getRegistrationNumber());
        return dataChecker.getRegistrationNumber();
    }

    @Override
    public void writeXZReportTextToDisk(String raw, Integer frameType, String context) {
        // The raw report text is logged after its context rather than written to a file.
        addLog(context + " " + raw);
    }

    @Override
    public void connected(boolean newFlagValue) {
        addLog("Conectat " + newFlagValue);
    }
}
