/*
 * Lazily creates one shared instance; getInstance is synchronized, so concurrent first calls still
 * create only one.
 */
package unnamed;

public final class SingletonHolder
{
    private static SingletonHolder instance = null;

    private SingletonHolder ()
    {}

    public synchronized static SingletonHolder getInstance ()
    {
        if (instance == null)
            instance = new SingletonHolder ();
        return instance;
    }
}
