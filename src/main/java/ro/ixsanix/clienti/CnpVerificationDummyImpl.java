/*
 * Accepts every CNP, null and empty input included, by always returning null, the valid result.
 */
package ro.ixsanix.clienti;

/**
 * CNP check used when CNP validation is turned off: every CNP passes.
 */
public class CnpVerificationDummyImpl implements CnpVerificationInterface {

    public String verifyCNP(String cnp) {
        return null;
    }
}
