/*
 * Adds nothing to DialogReportSink; it only binds the inherited reporting to one printer.
 */
package unnamed;

/**
 * Register events of the MP55 family drivers, shown to the operator like every other driver's.
 */
public final class EcrEventAdapter extends DialogReportSink {

    public EcrEventAdapter(AbstractEcrPrinter printer) {
        super(printer);
    }
}
