package ro.prinezo.utils.noarch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class ValidatorsTest {

    @Test
    public void numbersAcceptOnlyWhatTheParsersRead() {
        assertTrue(Validators.correctDouble("12.50"));
        assertFalse(Validators.correctDouble("2,5"));
        assertFalse(Validators.correctDouble("1e3"));
        assertTrue(Validators.correctInteger("-42"));
        assertFalse(Validators.correctInteger(" 42"));
        assertFalse(Validators.correctInteger("99999999999"));
        assertFalse(Validators.correctString("   "));
    }

    @Test
    public void datesAreStrict() {
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
        assertTrue(Validators.correctDate("28.02.2021", f));
        assertFalse(Validators.correctDate("31.02.2021", f));
        assertFalse(Validators.correctDate("28.02.2021x", f));
    }

    @Test
    public void fiscalCodesAndAccountsCheckTheirCheckDigits() {
        assertTrue(Validators.correctCUI("RO14399840"));
        assertFalse(Validators.correctCUI("14399841"));
        assertTrue(Validators.correctCNP("1800101221144"));
        assertFalse(Validators.correctCNP("1800101221145"));
        assertTrue(Validators.correctIBAN("RO49 AAAA 1B31 0075 9384 0000"));
        assertFalse(Validators.correctIBAN("RO48AAAA1B31007593840000"));
        assertTrue(Validators.correctCodBare("5901234123457"));
        assertFalse(Validators.correctCodBare("5901234123458"));
    }
}
