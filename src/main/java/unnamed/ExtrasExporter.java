/*
 * Imports a bank statement file into the books. exportFile parses the file only when its
 * lower-cased name contains "otp". It then retypes movements whose partner IBAN is in an
 * internal-account list, sorts the movements oldest first, and passes each one not already
 * recorded as a cash entry to the caller's PaymentBeanHandler. Errors from the parser, the handler
 * and the file-name check are collected in one Vector and written to a log in the temp directory
 * through SwingUtils.saveAndOpenLog, whose result exportFile returns.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class ExtrasExporter {

    private static ExtrasExporter instance;

    private ExtrasExporter() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExtrasExporter getInstance() {
        if (instance == null) {
            instance = new ExtrasExporter();
        }
        return instance;
    }

    public static boolean exportFile(File file, KeyedLabel keyedLabel, PaymentBeanHandler paymentBeanHandler) {
        Vector errors = new Vector();
        ExtrasContainer container = null;
        // The bank is recognised by file name alone: any other name leaves container null, adds
        // one error line, and the loop below runs over an empty list.
        if (file.getName().toLowerCase().contains("otp")) {
            container = new BankStatementParser().parse(file, errors, keyedLabel.description);
        }
        if (container != null) {
            markInternalTransfers(container, new Vector());
        } else {
            errors.add("EROARE : fisierul " + file.getName() + " nu este un extras de cont OTP");
        }
        List movements = container != null ? container.movements : new Vector();
        // Sorts the container's own list in place, so the handler receives movements oldest first.
        Collections.sort(movements, new MovementDateComparator());
        for (Movement paymentBean : (List<Movement>) movements) {
            List values = null;
            // The duplicate lookup runs only when the label's description is a valid IBAN;
            // otherwise values stays null and every movement is handled.
            if (Validators.correctIBAN(keyedLabel.description)) {
                values = NirManager.getInstance().findCashEntries(keyedLabel.description, (paymentBean).ourReference,
                        (paymentBean).type
                );
            }
            // movements already recorded for this account are skipped
            if (values == null || values.size() == 0) {
                paymentBeanHandler.handleBean(paymentBean, errors);
            }
        }
        // The log name is "erori_extras_cont_" plus the statement's file name passed through
        // FileHelper.removeExtension, with a .txt suffix.
        String message = "erori_extras_cont_" + FileHelper.removeExtension(file.getName()) + ".txt";
        String filename = FileHelper.getTempDir() + File.separator + message;
        return SwingUtils.saveAndOpenLog(errors, filename, "Export efectuat fara erori sau avertizari !");
    }

    /**
     * Changes movements in place and always returns true. For a partner IBAN found in
     * internalAccounts, it maps the four order-payment types (incoming, incoming fee, outgoing,
     * outgoing fee) to their internal-transfer counterparts. Any other type finds no case, so the
     * variable stays null and the type is kept.
     */
    private static boolean markInternalTransfers(ExtrasContainer movementContainerBean, List<String> internalAccounts) {
        for (Movement movement : movementContainerBean.movements) {
            List accounts = internalAccounts;
            Movement movementBean = movement;
            if (accounts.contains(movementBean.partnerIban)) {
                MovementType incomingFomOtherBanks = null;
                switch (movementBean.type) {
                    case INCASARE_OP:
                        incomingFomOtherBanks = MovementType.INTERNAL_TRANSFER_INCOMING_FROM_OTHER_BANKS;
                        break;
                    case COMISION_INCASARE_OP:
                        incomingFomOtherBanks = MovementType.COMISION_INTERNAL_TRANSFER_INCOMING_FROM_OTHER_BANKS;
                        break;
                    case PLATA_OP:
                        incomingFomOtherBanks = MovementType.INTERNAL_TRANSFER_OUTGOING_TO_OTHER_BANKS;
                        break;
                    case COMISION_PLATA_OP:
                        incomingFomOtherBanks = MovementType.COMISION_INTERNAL_TRANSFER_OUTGOING_TO_OTHER_BANKS;
                }

                if (incomingFomOtherBanks != null) {
                    movementBean.type = incomingFomOtherBanks;
                }
            }
        }
        return true;
    }
}
