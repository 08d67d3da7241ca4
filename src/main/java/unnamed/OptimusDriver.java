/*
 * Drives a fiscal cash register over a serial port. It probes the port with a single control byte,
 * then prints each queued receipt by exchanging control bytes and fixed 69-byte frames from
 * PrinterCommands, reading a reply after most sends. printReceipt opens a session, checks status,
 * and sends sale lines with optional per-line and receipt-level markups or discounts. It then
 * sends comments and a totals frame and closes the session. ERROR replies trigger recovery
 * sequences, and one case asks the operator for a Z report and retries the line; every exchange
 * goes to a FileLogger flushed once per receipt.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import purejavacomm.SerialPort;

public final class OptimusDriver extends QueuedEcrPrinter {
    /**
     * Frame builder; it owns a single Checksum that appendChecksum resets and reuses, so frames
     * must be built one after another.
     */
    private PrinterCommands printer = new PrinterCommands();

    /**
     * Settings live under driver/optimus plus the model, and logs go under its logs subfolder;
     * creating the FileLogger starts its archive thread. dialogs must be a DialogState because
     * printReceipt casts it for the Z-report retry count.
     */
    public OptimusDriver(String model, Vector availablePorts) {
        super("driver" + File.separator + "optimus" + model + File.separator);
        this.availablePorts = availablePorts;
        this.logger = new FileLogger("driver" + File.separator + "optimus" + model + File.separator + "logs");
        this.dialogs = new DialogState();
    }

    @Override
    public final InputReader createReader(SerialPort port, InputStream inputStream) {
        // RTS is raised on the port before the stream is handed to the reader; createWriter does
        // the same, so either can be created first.
        port.setRTS(true);
        return new FramedSerialReader(inputStream, port);
    }

    @Override
    public final MessageWriter createWriter(SerialPort port, OutputStream outputStream) {
        port.setRTS(true);
        // This writer's own log method does nothing; outgoing bytes are logged by sendBytes
        // instead.
        return new SilentOutputStream(outputStream);
    }

    @Override
    protected final Integer[] getBaudRates() {
        return new Integer[0];
    }

    /**
     * Waits with a 3000 timeout in the base class and casts to OptimusResponse, so every reply
     * read during printing is logged with a << prefix.
     */
    private OptimusResponse readResponse() throws ForcedTerminationException {
        OptimusResponse response = (OptimusResponse) super.readResponse(3000);
        log("<< " + response);
        return response;
    }

    /**
     * Goes through sendBytes, so the byte is logged once raw and once more by name: 4 as END, 5 as
     * ENQUIRE.
     */
    private void sendControlByte(byte byteToWrite) throws ForcedTerminationException {
        sendBytes(new byte[]{byteToWrite});
        switch (byteToWrite) {
            case 4:
                log(">> END");
                return;
            case 5:
                log(">> ENQUIRE");
                return;
            case 6:
                log("");
                return;
            default:
                log(">> " + HexUtils.toHex(byteToWrite));
                return;
        }
    }

    @Override
    protected final void sendBytes(byte[] bytesToWrite) throws ForcedTerminationException {
        // Logging comes after the base send, so a send that throws is not logged here.
        super.sendBytes(bytesToWrite);
        log(">> " + new String(bytesToWrite) + " " + HexUtils.toHexString(bytesToWrite));
    }

    @Override
    public final boolean matches(InputReader inputReader, MessageWriter messageWriter) {
        try {
            byte[] dataToSend = new byte[]{5};
            AppLogger.logConfig(this, "writing : " + HexUtils.toHexString(dataToSend));
            messageWriter.write(dataToSend);
            OptimusResponse response = (OptimusResponse) inputReader.read(3000);
            AppLogger.logConfig(this, "reading : " + response);
            if (response.status != ControlCode.ACK) {
                return false;
            }
            inputReader.logger = this.logger;
            messageWriter.errorHandler = this.logger;
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    protected final void printReceipt(QueueItem receipt) throws ForcedTerminationException {
        try {
            ((FileLogger) this.logger).date = new Date();
            this.logger.print(receipt.toString());
            Receipt2 receipt2 = (Receipt2) receipt;
            Vector produse = receipt2.produse;
            // Drops any stale bytes so the first reply read belongs to this receipt's handshake.
            this.reader.discardInput();
            // Opening handshake: byte 5, an empty send, then a status frame, each followed by one
            // reply read.
            sendControlByte((byte) 5);
            readResponse();
            sendBytes(PrinterCommands.EMPTY);
            readResponse();
            sendBytes(this.printer.buildStatus());
            OptimusResponse response = readResponse();
            // On ERROR the session is closed with 4, acknowledged twice with 6 and closed again
            // with 4 before it is reopened below. On ACK it is closed with a single 4, and any
            // other status sends nothing here.
            if (response.status == ControlCode.ERROR) {
                sendControlByte((byte) 4);
                readResponse();
                sendControlByte((byte) 6);
                readResponse();
                sendControlByte((byte) 6);
                readResponse();
                sendControlByte((byte) 4);
            } else if (response.status == ControlCode.ACK) {
                sendControlByte((byte) 4);
                readResponse();
            }
            // Reopens the session for the sale lines.
            sendControlByte((byte) 5);
            readResponse();
            sendBytes(PrinterCommands.EMPTY);
            readResponse();
            // Sum of the line values the register accepted, plus line markups and discounts; it
            // becomes the base of the total sent in the totals frame.
            double totalValue = 0.0d;
            for (int i = 0; i < produse.size(); i++) {
                Product5 p = (Product5) produse.get(i);
                // Price and quantity are rounded to three places and the line value to two, and
                // each change is logged. For example 2.5 × 1.25 = 3.125 differs from its two-place
                // rounding, so a ROUNDED VALUE line is logged.
                double price = RoundingUtils.roundHalfUp(p.price, 3);
                if (p.price != price) {
                    log("!!ROUNDED PRICE : " + p.price + "" + price);
                }
                double quantity = RoundingUtils.roundHalfUp(p.quantity, 3);
                if (p.quantity != quantity) {
                    log("!!ROUNDED QTY : " + p.quantity + "" + quantity);
                }
                double value = RoundingUtils.roundHalfUp(price * quantity, 2);
                if (value != price * quantity) {
                    log("!!ROUNDED VALUE : " + (price * quantity) + "" + value);
                }
                // sale line: name (max 18 chars), VAT code, price, quantity and value right-aligned in their fields
                byte[] productCommand = new byte[69];
                Arrays.fill(productCommand, (byte) 32);
                productCommand[0] = 2;
                productCommand[1] = 68;
                productCommand[2] = 113;
                productCommand[3] = 49;
                String name = p.name;
                // Truncation keeps the name inside bytes 4 to 21, before the VAT code at byte 22.
                if (name.length() > 18) {
                    name = name.substring(0, 18);
                }
                System.arraycopy(name.getBytes(), 0, productCommand, 4, name.length());
                // The VAT code goes in as its raw numeric value, not as text.
                productCommand[22] = (byte) p.codTva;
                // Numbers are formatted, the decimal point is dropped, and the digits are
                // right-aligned so the fields end at bytes 32, 42 and 52. If formatCurrency gives
                // 12.50, the digits 1250 occupy bytes 29 to 32.
                String priceText = AppUtils.formatCurrency(price).replace(".", "");
                System.arraycopy(priceText.getBytes(), 0, productCommand, 33 - priceText.length(), priceText.length());
                String quantityText = AppUtils.formatFractional(quantity).replace(".", "");
                System.arraycopy(quantityText.getBytes(), 0, productCommand, 43 - quantityText.length(), quantityText.length());
                String valueText = AppUtils.formatCurrency(value).replace(".", "");
                System.arraycopy(valueText.getBytes(), 0, productCommand, 53 - valueText.length(), valueText.length());
                productCommand[64] = 3;
                // The checksum must be appended last, after every body byte is in place, because
                // it covers bytes 1 to 64.
                this.printer.appendChecksum(productCommand);
                sendBytes(productCommand);
                // Only an ACKed line adds its value to the total. NOTHING warns the operator that
                // the register is disconnected and goes on without the line's value, while ERROR
                // starts recovery.
                ControlCode status = readResponse().status;
                if (status == ControlCode.ACK) {
                    totalValue += value;
                } else if (status == ControlCode.NOTHING) {
                    this.dialogs.showMessage("<html><font color=red size=5>Casa este deconectata!</font><br>Verificati:<font color=blue><br> 1)Casa este conectata cu calculator<br> 2)Casa este in modul Online(OFF 1 1 Total)<br> 3)Scoateti Z(golire)</font></html>", this.showErrors);
                } else if (status == ControlCode.ERROR) {
                    // Recovery: close, acknowledge twice, close, then reopen and request status
                    // again to see whether the error persists.
                    sendControlByte((byte) 4);
                    readResponse();
                    sendControlByte((byte) 6);
                    readResponse();
                    sendControlByte((byte) 6);
                    readResponse();
                    sendControlByte((byte) 4);
                    sendControlByte((byte) 5);
                    readResponse();
                    sendBytes(PrinterCommands.EMPTY);
                    readResponse();
                    sendBytes(this.printer.buildStatus());
                    if (readResponse().status == ControlCode.ERROR) {
                        sendControlByte((byte) 4);
                        // Z-report prompt only when status is still ERROR and the register answers
                        // the close with ENQUIRE; every other combination ends the receipt at the
                        // return below.
                        if (readResponse().status == ControlCode.ENQUIRE) {
                            sendControlByte((byte) 6);
                            readResponse();
                            sendControlByte((byte) 6);
                            readResponse();
                            sendControlByte((byte) 4);
                            // ask the operator for the daily Z report, at most twice for the same receipt, then retry the line
                            DialogState bean = (DialogState) this.dialogs;
                            boolean retry = true;
                            // Trace: a new receipt sets count to 2. The first prompt leaves 1 and
                            // the second leaves 0, so a third ERROR on the same receipt finds
                            // count 0 and returns.
                            if (bean.lastReceipt == receipt2) {
                                if (bean.count <= 0) {
                                    retry = false;
                                }
                            } else {
                                bean.count = 2;
                            }
                            if (retry) {
                                LoggerFactory$1.choiseDialog(SwingUtils.mainFrame, "<html><font color=red size=5>Emiteti Raport Zilnic Z din casa de marcat!</font><font color=green size=4><br>Apasati: '3' 'S.TOTAL' parola 'OK' 'OK' (raport casa)<br> asteptati...</tr><br>Apasati: '1' 'S.TOTAL' (revenire mod vanzare)</font>", "Atentie", new String[]{"am facut"});
                                bean.lastReceipt = receipt2;
                                bean.count--;
                                // After the operator confirms, stale input is dropped and the
                                // session is closed and reopened. Then i-- with continue resends
                                // the same product line.
                                this.reader.discardInput();
                                SerialPortDetector.sleep(1000L);
                                sendControlByte((byte) 4);
                                readResponse();
                                sendControlByte((byte) 5);
                                readResponse();
                                sendBytes(PrinterCommands.EMPTY);
                                readResponse();
                                i--;
                                continue;
                            }
                        }
                    }
                    // Returning here skips the remaining lines, comments and totals; the finally
                    // block still flushes the log.
                    return;
                }
                // adaos is a percentage of the line value. A positive value sends a markup frame,
                // and a negative one sends a discount frame with the absolute amount,
                // right-aligned to end at byte 13; their replies are read but not checked.
                if (p.adaos != 0.0d) {
                    if (p.adaos > 0.0d) {
                        byte[] adaosCommand = new byte[69];
                        Arrays.fill(adaosCommand, (byte) 32);
                        adaosCommand[0] = 2;
                        adaosCommand[1] = 68;
                        adaosCommand[2] = 113;
                        adaosCommand[3] = 57;
                        String adaosText = AppUtils.formatCurrency(p.adaos).replace(".", "");
                        System.arraycopy(adaosText.getBytes(), 0, adaosCommand, 14 - adaosText.length(), adaosText.length());
                        adaosCommand[64] = 3;
                        this.printer.appendChecksum(adaosCommand);
                        sendBytes(adaosCommand);
                        readResponse();
                    } else if (p.adaos < 0.0d) {
                        byte[] discountCommand = new byte[69];
                        Arrays.fill(discountCommand, (byte) 32);
                        discountCommand[0] = 2;
                        discountCommand[1] = 68;
                        discountCommand[2] = 113;
                        discountCommand[3] = 53;
                        String discountText = AppUtils.formatCurrency(-p.adaos).replace(".", "");
                        System.arraycopy(discountText.getBytes(), 0, discountCommand, 14 - discountText.length(), discountText.length());
                        discountCommand[64] = 3;
                        this.printer.appendChecksum(discountCommand);
                        sendBytes(discountCommand);
                        readResponse();
                    }
                    // For example a 10.00 line with adaos -5 lowers the total by 0.50.
                    totalValue += value * (p.adaos / 100.0d);
                }
            }
            // Line sum kept separately so the receipt-level percentage applies to it: lines
            // totalling 100.00 with adaosTotal 10 give 110.00.
            double totalValue2 = totalValue;
            if (receipt2.adaosTotal != 0.0d) {
                if (receipt2.adaosTotal > 0.0d) {
                    byte[] allAdaosCommand = new byte[69];
                    Arrays.fill(allAdaosCommand, (byte) 32);
                    allAdaosCommand[0] = 2;
                    allAdaosCommand[1] = 68;
                    allAdaosCommand[2] = 113;
                    allAdaosCommand[3] = 65;
                    String adaosText = AppUtils.formatCurrency(receipt2.adaosTotal).replace(".", "");
                    System.arraycopy(adaosText.getBytes(), 0, allAdaosCommand, 14 - adaosText.length(), adaosText.length());
                    allAdaosCommand[64] = 3;
                    this.printer.appendChecksum(allAdaosCommand);
                    sendBytes(allAdaosCommand);
                } else {
                    byte[] allDiscountCommand = new byte[69];
                    Arrays.fill(allDiscountCommand, (byte) 32);
                    allDiscountCommand[0] = 2;
                    allDiscountCommand[1] = 68;
                    allDiscountCommand[2] = 113;
                    allDiscountCommand[3] = 54;
                    String discountText = AppUtils.formatCurrency(-receipt2.adaosTotal).replace(".", "");
                    System.arraycopy(discountText.getBytes(), 0, allDiscountCommand, 14 - discountText.length(), discountText.length());
                    allDiscountCommand[64] = 3;
                    this.printer.appendChecksum(allDiscountCommand);
                    sendBytes(allDiscountCommand);
                }
                // Only this receipt-level frame's reply is checked. On ERROR the session is
                // recovered if the register then enquires, and the receipt ends without comments
                // or totals.
                if (readResponse().status == ControlCode.ERROR) {
                    sendControlByte((byte) 4);
                    if (readResponse().status == ControlCode.ENQUIRE) {
                        sendControlByte((byte) 6);
                        readResponse();
                        sendControlByte((byte) 6);
                        readResponse();
                        sendControlByte((byte) 4);
                        sendControlByte((byte) 5);
                        readResponse();
                        sendBytes(PrinterCommands.EMPTY);
                        readResponse();
                        sendBytes(this.printer.buildStatus());
                        readResponse();
                        sendControlByte((byte) 4);
                        readResponse();
                    }
                    return;
                }
                totalValue2 += totalValue2 * (receipt2.adaosTotal / 100.0d);
            }
            Vector comentarii = receipt2.comentarii;
            // Each comment is cut to 18 characters and placed at bytes 4 to 21, as product names
            // are.
            for (int i2 = 0; i2 < comentarii.size(); i2++) {
                String comment = (String) comentarii.get(i2);
                byte[] commentCommand = new byte[69];
                Arrays.fill(commentCommand, (byte) 32);
                commentCommand[0] = 2;
                commentCommand[1] = 68;
                commentCommand[2] = 113;
                commentCommand[3] = 69;
                if (comment.length() > 18) {
                    comment = comment.substring(0, 18);
                }
                System.arraycopy(comment.getBytes(), 0, commentCommand, 4, comment.length());
                commentCommand[64] = 3;
                this.printer.appendChecksum(commentCommand);
                sendBytes(commentCommand);
                readResponse();
            }
            // The totals frame carries the adjusted total and the payments; PrinterCommands puts
            // any uncovered remainder into cash.
            sendBytes(this.printer.buildTotals(totalValue2, receipt2.payments));
            if (readResponse().status == ControlCode.ERROR) {
                sendControlByte((byte) 4);
                if (readResponse().status == ControlCode.ENQUIRE) {
                    sendControlByte((byte) 6);
                    readResponse();
                    sendControlByte((byte) 6);
                    readResponse();
                    sendControlByte((byte) 4);
                    sendControlByte((byte) 5);
                    readResponse();
                    sendBytes(PrinterCommands.EMPTY);
                    readResponse();
                    sendBytes(this.printer.buildStatus());
                    readResponse();
                    sendControlByte((byte) 4);
                    readResponse();
                }
                return;
            }
            // Normal end: closes the session with byte 4 and reads the final reply.
            sendControlByte((byte) 4);
            readResponse();
        } finally {
            // Runs on every exit, including the early returns. It separates receipts in the log,
            // writes this receipt's log file and then sleeps 3000 before the next receipt.
            this.logger.print("\n\n");
            ((FileLogger) this.logger).flush();
            SerialPortDetector.sleep(3000L);
        }
    }
}
