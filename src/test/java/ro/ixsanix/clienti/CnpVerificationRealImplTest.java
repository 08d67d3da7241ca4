/*
 * verifyCNP returns null for an accepted CNP and a non-null value for a rejected one. The rejected
 * cases are a wrong last digit, month 13, twelve digits and a letter among the digits.
 */
package ro.ixsanix.clienti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The CNP check used when a natural person client is added: a CNP passes only with 13 digits, a
 * real birth month and day and the right control digit; the sex comes from the first digit.
 */
public class CnpVerificationRealImplTest {

  private final CnpVerificationRealImpl verifier = new CnpVerificationRealImpl();

  @Test
  public void validCnpPassesAndWrongControlDigitOrDateIsRejected() {
    assertNull(verifier.verifyCNP("1960523123457"));
    assertNull(verifier.verifyCNP("2801231467891"));
    assertNotNull(verifier.verifyCNP("1960523123458"));
    assertNotNull(verifier.verifyCNP("1961323123450"));
    assertNotNull(verifier.verifyCNP("196052312345"));
    assertNotNull(verifier.verifyCNP("19605231234a7"));
    // A leading 1 gives M and a leading 2 gives F.
    assertEquals("M", CnpVerificationRealImpl.getSex("1960523123457"));
    assertEquals("F", CnpVerificationRealImpl.getSex("2801231467891"));
  }
}
