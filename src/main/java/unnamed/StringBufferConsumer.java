/*
 * Turns each received object into text through the shared StringBuffer, clearing it first, and
 * passes the text to the panel's setPassword. A null object becomes the text null, and the buffer
 * keeps the last value.
 */
package unnamed;

public final class StringBufferConsumer implements Callback {
    private StringBuffer buffer;
    private OutputPanel owner;

    public StringBufferConsumer(final OutputPanel panel, final StringBuffer buf) {
        owner = panel;
        buffer = buf;
    }

    public final void handle(final Object o) {
        this.buffer.setLength(0);
        this.buffer.append(o);
        String s = this.buffer.toString();
        this.owner.setPassword(s);
    }
}
