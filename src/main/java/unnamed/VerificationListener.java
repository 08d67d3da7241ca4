package unnamed;

/**
 * A party waiting for the reply to a legal person (CUI) check sent through RmiClient.
 * RmiClient keeps these in its listeners list; it has no reply handler yet, so no member is
 * called on them.
 */
public interface VerificationListener {
}
