/*
 * Callback receiving a numeric status with text, and free-form messages.
 */
package unnamed;

public interface StatusListener
{
    public abstract void onStatusChanged(int v, String txt);
    public abstract void onMessage(String msg);
}
