/*
 * Checks that TurnichetThread turns a reader configuration string into one access rule per node,
 * keyed by port and node, and leaves out rule names it does not know.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.acces.soyal.rules.InReader;
import ro.ixsanix.acces.soyal.rules.OutReader;

/**
 * The turnstile's reader configuration ("node=Rule=relay,...", as the turnichet module passes
 * -soyalconfig) gives one access rule per node, keyed "port:node"; unknown rules are left out.
 */
public class TurnichetThreadTest {

	@BeforeClass
	public static void openLog() throws Exception {
		// The log is opened on a temporary file before any thread is built.
		AppLogger.open(6, java.io.File.createTempFile("turnichet", ".log").getPath());
	}

	@Test
	public void eachConfiguredNodeGetsItsRule() {
		// Three nodes are configured, but the third names no known rule.
		TurnichetThread thread = new TurnichetThread("/dev/ttyS9", "1=InReader=0,2=OutReader=128,3=NoSuchReader=0", "A,B");

		// Only two rules remain, because NoSuchReader is left out.
		assertEquals(2, thread.interfaces.size());
		assertTrue(thread.interfaces.get("/dev/ttyS9:1") instanceof InReader);
		assertTrue(thread.interfaces.get("/dev/ttyS9:2") instanceof OutReader);
	}
}
