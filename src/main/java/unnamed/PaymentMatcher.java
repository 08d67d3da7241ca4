/*
 * Matches imported bank movements to partners and issued invoices, and records the resulting cash
 * entries. findClient resolves a partner by IBAN or through a choice dialog, and can store the
 * IBAN on the chosen partner. processBean wraps matchBean in commit and rollback.
 * processPaymentGateway splits a gateway payment into per-invoice movements and runs matchBean on
 * each one not yet recorded. processSupplierPayment picks a supplier and opens a payment dialog.
 * findClient, processBean and processPaymentGateway end the shared transaction in finally blocks.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.extrascont.EuPlatescRoPaymentGatewayImpl;
import ro.ixsanix.contabilitate.extrascont.gui.FacturiFurnizoriReportExtrasCont;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class PaymentMatcher {

    /**
     * @param type client or furnizor
     * @param movement the object
     * @param clients list of candidates
     * @param parent parent component for dialogs
     * @return the client agent chosen from the list
     */
    public static Client findClient(final String type, final Movement movement,
            final List<FullNamed> clients, final Component parent) {

        // Stays null when no partner is found or chosen, and the caller then logs the movement for
        // manual processing.
        Client result = null;

        final String iban = movement.partnerIban;
        // The movement's partner name labels the choice dialog when it is a valid string.
        final String invoiceNumber = movement.partnerName;

        // With a valid IBAN, a lookup by it comes first and the dialog is only a fallback. With an
        // invalid IBAN the user picks from the list directly, and there is nothing to associate.
        if (Validators.correctIBAN(iban)) {

            do {
                // A hit on the IBAN lookup ends the loop at once with that partner.
                result = ClientManager.getInstance().findPersJuridicaByName(iban);

                if (result != null) {

                    break;
                }

                // The raw description is used when the partner name is not a valid string.
                final String name = Validators.correctString(invoiceNumber) ? invoiceNumber : movement.descriptionRaw;

                final Object chosen = SwingUtils.showChoiceDialog(clients, type, parent,
                        type + " (" + name + ") negasit dupa IBAN - Asociaza un " + type);

                if (chosen != null) {

                    // Choices are cast to ClientPersJuridica, so the candidate list must hold only
                    // that type; both callers build it by casting each element.
                    final ClientPersJuridica found = (ClientPersJuridica) chosen;

                    // ask to associate the IBAN with the chosen partner
                    final boolean confirm = LoggerFactory$1.confirmDialog(parent,
                            "Asociem IBAN " + iban + " la " + type + " " + found, InterfaceStrings.confirmare);

                    if (confirm) {

                        final ClientManager manager = ClientManager.getInstance();

                        try {
                            // The IBAN is appended to the stored comma-separated list; for
                            // example, stored "A" plus IBAN "B" becomes "A,B".
                            final String newBankIban = found.getBankIban() + ","
                                    + iban;

                            found.setBankIban(newBankIban);

                            ClientManager.getInstance().savePersJuridica(found);

                            // Commit here, rollback on SQLException and endTransaction in finally
                            // keep the shared session closed after the save.
                            manager.sessionManager.commitTransaction();


                        } catch (final SQLException ex) {

                            try {
                                manager.sessionManager.rollbackTransaction();
                            } catch (final SQLException ex2) {

                                AppLogger.logException(manager, ex2);
                            }

                        } finally {

                            manager.sessionManager.endTransaction();
                        }

                        // Accepting the association returns the chosen partner here. Declining it
                        // leaves result null, which leads to the retry question.
                        return found;
                    }
                }


            } while ((result == null) && (LoggerFactory$1.confirmDialog(parent,
                    "Nu ati ales un " + type + " Doriti sa reincercati ", InterfaceStrings.confirmare)));

        } else {

            final String description = movement.descriptionRaw;

            do {

                // The list dialog repeats while nothing is chosen and the user agrees to retry.
                result = (ClientPersJuridica) SwingUtils.showChoiceDialog(clients, type, parent,
                        type + " (" + description + ") negasit dupa IBAN - Asociaza un " + type);

            } while ((result == null) && (LoggerFactory$1.confirmDialog(parent,
                    "Nu ati ales un " + type + " Doriti sa reincercati ", InterfaceStrings.confirmare)));
        }

        return result;
    }


    /**
     * @param movement a movement ( payment or charge on a bank account)
     * @param reportLog collects the messages for manual processing
     * @param context the bank account context of the payment
     * @return true if payment is sucessfully processed
     */
    public final boolean processBean(final Movement movement, final List<String> reportLog,
            final KeyedLabel context) {

        boolean result;

        try {

            // matchBean does the database work. Its result stands only if the commit succeeds; any
            // SQLException turns it into false after a rollback attempt.
            result = matchBean(movement, reportLog, context);


            final DatabaseManager sessionManager = DatabaseManager.getInstance();

            sessionManager.commitTransaction();

        } catch (SQLException ex) {

            AppLogger.logException(this, ex);

            try {

                final DatabaseManager sessionManager = DatabaseManager.getInstance();

                sessionManager.rollbackTransaction();

                result = false;

            } catch (final SQLException ex2) {

                AppLogger.logException(this, ex2);

                result = false;
            }

        } finally {

            final DatabaseManager sessionManager = DatabaseManager.getInstance();
            // The transaction is ended on every path, including after a failed rollback.
            sessionManager.endTransaction();
        }


        return result;

    }


    /**
     * Match ONE bean to the imported source
     * 
     * @param movement a movement ( payment or charge on a bank account)
     * @param reportLog collects the messages for manual processing
     * @param context the bank account context of the payment
     * @return true if payment is successfully processed
     * @throws SQLException if there is an issue with the database
     */
    private boolean matchBean(final Movement movement, final List<String> reportLog,
            final KeyedLabel context) throws SQLException {

        final String iban = movement.partnerIban;

        final Vector<IssuedInvoice> validInvoices = new Vector<IssuedInvoice>();

        // code is a mismatch score that must reach zero or less. It starts at 2 and drops by one
        // each for finding exactly one invoice, a matching partner name, a matching IBAN and a
        // matching sum. So one invoice plus any one of the three checks is enough. For example:
        // one invoice (1), name wrong, IBAN wrong, sum equal (0) is accepted; with the sum also
        // wrong it stays 1 and is rejected.
        int code = 2;
        // Stays at Double.MAX_VALUE unless exactly one invoice is found, so the overpayment check
        // below cannot fail without an invoice.
        double invoiceAmount = Double.MAX_VALUE;

        Client client = null;
        IssuedInvoice invoice = null;

        final Vector<InvoicePaymentEntry> paymentEntry = new Vector<InvoicePaymentEntry>();

        final List<String> keys = movement.invoiceCodes;

        for (final String key : keys) {

            final Hashtable<String, Object> conditions = new Hashtable<String, Object>();
            conditions.put("Cod facturare", key);
            // Each invoice code is queried from the epoch timestamp to a future timestamp, with -1
            // given for client, agent and status.
            conditions.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
            conditions.put(LabelConstants.stopLabel, (DateUtils.futureTimestamp()));
            conditions.put(LabelConstants.clientLabel, -1);
            conditions.put("Agent", -1);
            conditions.put(LabelConstants.statusColumnLabel, -1);


            final List<IssuedInvoice> invoices = InvoiceLogic.getInstance().queryInvoices(conditions, 2);

            // only document types 3 and 4 are matched
            for (final IssuedInvoice aCurrentInvoiceHeader : invoices) {

                final IssuedInvoice aHeader = aCurrentInvoiceHeader;

                if ((aHeader.status == 3) || (aHeader.status == 4)) {

                    validInvoices.add(aHeader);
                }
            }
        }

        // Invoices from all codes are pooled, so two codes that each hit one invoice fall into the
        // duplicate branch.
        if (validInvoices.size() > 0) {

            if (validInvoices.size() == 1) {

                code--;

                invoice = validInvoices.get(0);
                final int clientId = invoice.getClientId();

                client = ClientManager.getInstance().getClient(clientId);

                final String partnerName = invoice.clientName;

                // Rounded to two decimals for the overpayment limit, while the sum check below
                // compares against the unrounded total.
                invoiceAmount = RoundingUtils.roundHalfUp(invoice.total, 2);

                final String beanPartnerName = movement != null ? movement.partnerName : null;

                if ((partnerName != null) && (beanPartnerName != null)) {

                    if ((partnerName.trim().equalsIgnoreCase(beanPartnerName.trim()))) {

                        code--;

                    } else {

                        AppLogger.logFine(
                                this,
                                "Cod facturare " + invoice.receiptCode + " factura " + invoice.getReceiptKey()
                                        + " Partener NAME checking FAILED");
                    }
                }

                if (iban != null) {

                    ClientPersJuridica juridica;

                    // The IBAN check passes only when the partner found by IBAN is the invoice's
                    // own client.
                    if (((juridica = ClientManager.getInstance().searchPersJuridicaByName(iban)) != null)
                            && (juridica.getId() == clientId)) {

                        code--;

                    } else {

                        AppLogger.logFine(
                                this,
                                "Cod facturare " + invoice.receiptCode + " factura " + invoice.getReceiptKey()
                                        + " Partener IBAN checking FAILED");
                    }
                }

                // Sum and total are compared by passing their difference to NumberParser.isZero.
                if (NumberParser.isZero(movement.sum - invoice.total)) {

                    code--;

                } else {

                    AppLogger.logFine(
                            this,
                            "Cod facturare " + invoice.receiptCode + " factura " + invoice.getReceiptKey()
                                    + " Value checking FAILED");
                }

                final InvoicePaymentEntry entry = new InvoicePaymentEntry();

                // The payment entry ties the movement's whole sum to the invoice id through the
                // count field.
                entry.count = invoice.id;
                entry.amount = movement.sum;
                entry.properties = new Hashtable<String, Object>();

                paymentEntry.add(entry);

            } else if (validInvoices.size() > 1) {

                // ERROR MESSAGE
                final String coduriFacturare = movement.invoiceCodes.stream().collect(Collectors.joining(","));

                final String message = "duplicated cod facturare " + coduriFacturare
                        + " found . Impossible due to db constraint !??! BEAN : " + movement
                        + " . PLEASE CHECK MANUALLY !!";

                AppLogger.logError(this, message);

                reportLog.add(message);

                // No later step lowers code, so 100 can never reach zero and a duplicate match is
                // never accepted.
                code = 100; // BIG TRESHOLD FOR ERROR
            }
        }

        // A sum above the rounded invoice total counts as an overpayment and is rejected even with
        // a passing score; for example, 100.01 against a total of 100.00.
        final boolean isBelowMaxCorect = movement.sum <= invoiceAmount;

        if (!isBelowMaxCorect) {

            AppLogger.logFine(this, "Cod facturare " + invoice.receiptCode + " factura " + invoice.getReceiptKey()
                    + " Achitat in plus");
        }

        if (code <= 0 && isBelowMaxCorect) {


            // A unique reference derived from the movement is stored with the cash entry.
            final String uniqueOurBankReference = LoggerFactory$1.getUniqueOurBankReference(movement);

            String value;
            String docs;

            value = invoice != null ? invoice.getReceiptKey() : "";

            // docs is the receipt key, a dash, and the sum in AppUtils fixed format.
            docs = value + "-" + AppUtils.formatFixed(movement.sum);

            String partnerName;

            partnerName = client != null ? client.toString() : "";

            final String ourBankReference = movement.ourReference;
            NirManager.getInstance().addCashEntry(movement.sum, ourBankReference, docs, partnerName, context.key,
                    movement.date, paymentEntry, uniqueOurBankReference);

            // GUI notification
            String text;
            text = ourBankReference + " (AUTOMATED)";

            final String date = DateFormats3.dashDateFormat.format(movement.date);

            final Map<String, Object> record = NirManager.getInstance().buildCashNodeMap(text, docs, date,
                    AppUtils.formatFixed(movement.sum), partnerName, "");

            int id;

            if (client != null) {

                id = client.getId();

            } else {

                id = -1;
            }

            // -1 is sent when no client was resolved.
            record.put("id_client_key", id);

            // Listeners registered for event 98 receive the map of the new cash row.
            SharedListenerRegistry.getInstance().notifyObjectListeners(98, record);

            return true;
        }

        return false;

    }


    /**
     * Handles a movement that wraps several gateway transactions. The gateway implementation
     * groups them by invoice code, then each transaction not yet recorded is matched, and
     * everything is committed together. Returns false when the grouping is null, the code is
     * invalid or absent from the map, or a database error occurs. A sum mismatch is only logged.
     */
    public final boolean processPaymentGateway(final Movement movement, final List<String> reportLog,
            final Component parent, final KeyedLabel label) {

        final EuPlatescRoPaymentGatewayImpl impl = new EuPlatescRoPaymentGatewayImpl();

        // 0. computing valid beans
        final Map<String, List<Movement>> support = impl.getMovementBeansForThisWrapperBean(movement, reportLog, parent);

        // A null map ends processing before the try block, so no endTransaction runs for it.
        if (support == null) {

            return false;

        } else {

            try {

                // 1. detecting invoice code
                final String invoiceCode = impl.detectInvoiceForCurrentPaymentBean(movement);

                if (Validators.correctString(invoiceCode)) {

                    // 2. verify sum
                    final List<Movement> beansForInvoice = support.get(invoiceCode);

                    // The detected code must be a key of the grouped map; otherwise the
                    // transaction is reported and skipped.
                    if (beansForInvoice == null) {

                        final String message = "PAYMENTGATEWAY : NUMAR FACTURA LIPSA, ignor tranzactia, reincercati!!";

                        reportLog.add(message);

                        return false;

                    } else {

                        boolean sumMatches;

                        sumMatches = impl.verifySumAgainstPaymentFile(movement, support, reportLog);


                        if (!sumMatches) {

                            final String message = "PAYMENTGATEWAY : WARNING SUMA ERONATA";

                            reportLog.add(message);

                        }

                        for (final Movement aMovement : beansForInvoice) {

                            final List<?> payments;

                            payments = NirManager.getInstance().findCashEntries(label.description, aMovement.ourReference,
                                    aMovement.type);

                            // A transaction is skipped when a cash entry already exists for this
                            // account description, reference and type, so importing the same file
                            // again adds no second entry for it.
                            if (payments.size() > 0) {

                                System.out.println("Deja exista o inregistrare cu acest unique ref ");

                            } else {

                                // matchBean runs directly inside this method's transaction, not
                                // through processBean, so all of the wrapper's transactions share
                                // one commit.
                                final boolean ok = matchBean(aMovement, reportLog, label);


                                if (!ok) {

                                    final String message = "PAYMENT GATEWAY : EROARE PROCESARE INCASARE : "
                                            + aMovement;

                                    reportLog.add(message);
                                }
                            }
                        }
                    }

                } else {

                    JOptionPane.showInputDialog(parent,
                            "Introduceti numarul facturii EXACT ca pe extras ( = cu nume sheet din fisier XLS", "");

                    return false;
                }

                final DatabaseManager sessionManager = DatabaseManager.getInstance();

                // The commit comes only after every transaction of the wrapper is processed, and a
                // SQLException from any of them rolls back the whole group.
                sessionManager.commitTransaction();

            }

            catch (SQLException ex) {


                AppLogger.logException(this, ex);

                try {

                    final DatabaseManager sessionManager = DatabaseManager.getInstance();

                    sessionManager.rollbackTransaction();

                    return false;

                } catch (final SQLException se) {

                    AppLogger.logException(this, se);

                    return false;
                }

            } finally {

                final DatabaseManager sessionManager = DatabaseManager.getInstance();
                sessionManager.endTransaction();
            }

        }

        return true;
    }


    /**
     * Resolves the supplier for an outgoing payment through findClient and opens a dialog for
     * adding the payment, or logs the movement for manual processing when no supplier is chosen.
     * Always returns true.
     */
    public static boolean processSupplierPayment(final Movement movement, final List<String> reportLog,
            final Component parent) {

        final Movement aBean = movement;

        final String partnerIban = aBean.partnerIban;

        List clients;

        // Candidates come from NirManager sorted by name, called with -1, and are cast to
        // ClientPersJuridica as findClient requires.
        final List<Client> juridicaClients = NirManager.getInstance().clientsSortedByName(-1);

        clients = new ArrayList<>();

        for (Client client : juridicaClients) {

            clients.add((ClientPersJuridica) client);
        }


        // DO GUI CONFIRM HERE!!!
        final Client client = PaymentMatcher.findClient("Furnizor", aBean, clients, parent);

        if (client != null) {

            FacturiFurnizoriReportExtrasCont fp;
            final JDialog dialog = LoggerFactory$1.getJDialog(fp = new FacturiFurnizoriReportExtrasCont(client, aBean),
                    SwingUtils.mainFrame, "Adauga plata furnizor", 1.1);

            // The report gets its dialog reference before doStuff runs and before the dialog
            // becomes visible.
            fp.parent = dialog;
            fp.doStuff();
            dialog.setVisible(true);

        } else {

            final String message = "Bean neprocesat ( IBAN " + partnerIban + " negasit ) "
                    + ", necesita procesare manuala : " + aBean;

            reportLog.add(message);
        }

        return true;
    }
}
