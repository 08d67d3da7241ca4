/*
 * Supplies hours and minutes, which the periodic tasks convert into their refresh delay.
 */
package unnamed;

public abstract interface TimeSource
{
    public abstract int getMinutes();

    public abstract int getHours();
}
