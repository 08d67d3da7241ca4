/*
 * Answers the register's product requests and records sales and payments on the receipt from
 * getReceipt. handleMessage looks each requested code up through Receipt3.getProductData and
 * writes a framed ';'-separated product line back through the SerialWriter. When the lookup fails,
 * it falls back to a placeholder priced 0.00. finishRequest adds a pending message to the
 * receipt's items and clears request. Payments pass from the listener built by getPaymentListener
 * into Receipt3's payment methods.
 */
package unnamed;

public abstract class ReceiptProcessor {
    
    EcrFrameCodec codec;
    SerialWriter writer;

    /**
     * Last message handed to handleMessage; finishRequest sets it back to null.
     */
    MessageData request;
    
    /**
     * Single placeholder used for unknown codes; its code field is overwritten on every miss, so
     * it holds the latest missing code.
     */
    private RegisterProduct fakeProduct;

    /**
     * Two-state loop: state 0 moves to 2 and loops with the same message, and state 2 answers and
     * sets 0 before returning. Starting from 2, the first message is answered directly and the
     * next passes through 0 and is answered too, so each message in state 0 or 2 gets one product
     * line. Any other state returns without answering.
     */
    final void handleMessage(final MessageData mess) {
        MessageData message = mess;
        do {
            request = message;
            switch (state) {
                case 0:
                    state = 2;
                    break;

                case 2:{
                    final RegisterProduct product = lookupProduct(message);
                    final RegisterProduct originalProduct;
                    if (product == null) {
                        AppLogger.logWarning(this, "produs negasit pt codul " + message.code);
                        originalProduct = fakeProduct;
                        originalProduct.code = message.code;
                    } else
                        originalProduct = product;
                    // The price sent back is stored on the message, which addSoldItem later
                    // parses.
                    message.price = originalProduct.price;

                    // fields are separated by ';' and the line ends with ";;;"
                    final StringBuffer buffer = new StringBuffer();
                    buffer.append(';');
                    buffer.append(originalProduct.name);
                    buffer.append(';');
                    buffer.append(originalProduct.price);
                    buffer.append(';');
                    buffer.append(originalProduct.quantity);
                    buffer.append(';');
                    buffer.append(originalProduct.department);
                    buffer.append(';');
                    buffer.append(originalProduct.group);
                    buffer.append(';');
                    buffer.append(originalProduct.tvaGroup);
                    buffer.append(";;;");
                    // For the placeholder the text is ;Produs Inexistent;0.00;1000;1;1;1;;; before
                    // buildFrame wraps it.
                    final byte[] data = codec.buildFrame(buffer.toString());

                    AppLogger.logFine(this, "writing to ECR: " + originalProduct);
                    writer.write(data);
                    state = 0;
                    return;
                }

                default:
                    return;
            }
        } while(true);
    }
    
    /**
     * Any failure, including CodedException for an unknown code, is printed and turned into null,
     * which sends the caller to the placeholder.
     */
    private RegisterProduct lookupProduct(final MessageData message) {
        RegisterProduct myProduct = null;
        try {
            myProduct = getReceipt().getProductData(message.code, message.quantity, message.series);
        }
        catch (final Throwable t) {
            t.printStackTrace();
        }

        return myProduct;
    }
    

    /**
     * Turns a confirmed message into a ReceiptLine on the current receipt. If NumberParser.parse
     * or anything else throws, the stack trace is printed and no line is added.
     */
    final void addSoldItem(final MessageData message) {
        AppLogger.logFine(this, "ITEM SELLED: " + message);
        try {
            setup: {
                final Receipt3 receipt = getReceipt();
                final String code = message.code;
                final double quantity = message.quantity;
                NumberParser.parse(message.price);

                final ReceiptLine record = new ReceiptLine();
                String name = code;
                double bndQuantity = quantity;
                
                // A fost data o cantitate cantarita mai (probabil) avea alta structura decat codul de bare
                if (AppUtils.isValidPersonalId(code)) {
                    name = AppUtils.decodeField(code);
                    bndQuantity = AppUtils.parseAmountField(code);
                }

                record.text = name;
                record.quantity = bndQuantity;
                
         // Inregistreaza vanzarea
                receipt.items.add(record);
            }
        }
        catch (final Throwable t) {
            t.printStackTrace();
        }
    } 

    abstract public Receipt3 getReceipt();

    /**
     * The register answered after a product line was sent: the product counts as sold.
     */
    final void finishRequest(final MessageData pending) {
        if (pending != null) {
            addSoldItem(pending);
            request = null;
        }
    }

    /**
     * A product request from the register, by PLU code (TYPE_1) or by barcode (TYPE_7).
     */
    final void onData(final MessageData message) {
        handleMessage(message);
    }

    /**
     * Payments read from the register go to the receipt being built (cash = type 0, cheque =
     * type 1, ticket = type 2).
     */
    final PaymentListener getPaymentListener() {
        return new PaymentListener() {
            @Override
            public void onNumerar(double amount, double remaining) {
                getReceipt().addPaymentType0(amount, remaining);
            }

            @Override
            public void onCec(double amount, double remaining) {
                getReceipt().addPaymentType1(amount, remaining);
            }

            @Override
            public void onTicket(double amount, double remaining) {
                getReceipt().addPaymentType2(amount, remaining);
            }
        };
    }

    /**
     * Set to 2 by the constructor; handleMessage leaves it at 0 between messages.
     */
    int state;
    
    public ReceiptProcessor(SerialWriter writer) {
        codec = new EcrFrameCodec();
        this.state = 2;
        this.writer = writer;
        // Price 0.00, so an unknown code still gets a zero-priced line back instead of no answer.
        this.fakeProduct = new RegisterProduct("", "Produs Inexistent", "0.00", "1000", "1", "1", "1", 1);
    }
}
