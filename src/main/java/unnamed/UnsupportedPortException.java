/*
 * Carries one library's UnsupportedCommOperationException, from RXTX or purejavacomm, and forwards
 * getMessage and printStackTrace to it, using the RXTX one when it is set. With neither set, both
 * methods throw NullPointerException.
 */
package unnamed;

import gnu.io.UnsupportedCommOperationException;

public final class UnsupportedPortException
    extends Exception
{
    UnsupportedCommOperationException rxtxUnsupportedException;
    purejavacomm.UnsupportedCommOperationException pureJavaUnsupportedException;

    @Override
    public final String getMessage()
    {
        if (rxtxUnsupportedException != null)
        {
            return rxtxUnsupportedException.getMessage();
        }
        return pureJavaUnsupportedException.getMessage();
    }

    @Override
    public final void printStackTrace()
    {
        if (rxtxUnsupportedException != null)
        {
            rxtxUnsupportedException.printStackTrace();
        }
        else
        {
            pureJavaUnsupportedException.printStackTrace();
        }
    }
}
