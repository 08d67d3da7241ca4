/*
 * Abstract base adding no members; subclasses travel as QueueItem jobs.
 */
package unnamed;

/**
 * A job for the Mercury fiscal printer: a fiscal receipt or a report request.
 */
public abstract class FiscalBase extends QueueItem {

    private static final long serialVersionUID = 1L;
}
