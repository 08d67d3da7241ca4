/*
 * Checks option lookup over an argument array: a value is the word right after an exactly matching
 * name, and lookupOrDefault returns its third argument whenever plain lookup would give null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AppUtilsTest {

	@Test
	public void optionValueIsTheWordAfterItsExactName() {
		String[] args = { "-name", "pos1", "-port", "5432", "-section" };
		assertEquals("pos1", AppUtils.lookupOrNull("-name", args));
		assertEquals("5432", AppUtils.lookupOrDefault("-port", args, "1527"));
		// an option given last has no value, a misspelt one is not found: both take the default
		assertNull(AppUtils.lookupOrNull("-section", args));
		assertEquals("fo", AppUtils.lookupOrDefault("-section", args, "fo"));
		assertEquals("1527", AppUtils.lookupOrDefault("-Port", args, "1527"));
	}
}
