/*
 * Both methods log the text at fine level and then write it through the owning port's writer;
 * sendText discards the writer's boolean result, while sendTextChecked returns it.
 */
package unnamed;

// trimite text prin writer-ul portului si il logheaza.



public final class DisplayWrapper
{
    private  SerialPortImpl parent;

    public final void sendText(String text)
    {
        AppLogger.logFine(this, text);
        parent.writer.sendTextChecked(text);
    }
    public final boolean sendTextChecked(String text)
    {
        AppLogger.logFine(this, text);
        return parent.writer.sendTextChecked(text);
    }
    DisplayWrapper(SerialPortImpl parent)
    {
        this.parent=parent;
    }
}
