/*
 * Serializable job record that carries only the order id; the fixed serialVersionUID keeps
 * serialized jobs readable while the class stays compatible.
 */
package unnamed;

import java.io.Serializable;

/**
 * A job waiting in a printer's persistent queue (a receipt, a report); idOrder is the order it
 * prints, 0 or less when it belongs to none.
 */
public class QueueItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int idOrder;
}
