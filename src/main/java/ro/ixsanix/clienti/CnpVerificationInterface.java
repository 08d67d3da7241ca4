package ro.ixsanix.clienti;

/**
 * Checks a personal numeric code (CNP) of a natural person client.
 */
public interface CnpVerificationInterface {

    /**
     * Returns null when the CNP is valid, otherwise a message saying what is wrong with it.
     */
    String verifyCNP(String cnp);
}
