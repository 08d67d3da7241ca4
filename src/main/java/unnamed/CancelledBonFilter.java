/*
 * Predicate for pruning a job queue: true only for gen3 Bon objects marked as cancelled.
 */
package unnamed;

/**
 * Selects the queued jobs to drop from a persistent queue: the device jobs (gen3 bons) that were
 * cancelled.
 */
public final class CancelledBonFilter {

    private CancelledBonFilter() {
    }

    /**
     * instanceof is false for null, so a null entry never matches.
     */
    public static boolean matches(Object queued) {
        return queued instanceof ro.prinezo.drivers.datecs.gen3.noarch.Bon
                && ((ro.prinezo.drivers.datecs.gen3.noarch.Bon) queued).isAnulat();
    }
}
