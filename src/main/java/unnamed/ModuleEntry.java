/*
 * Pairs a Module with a name in two public fields; the constructor takes the module first.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.accesfilereadermaster.Module;

public final class ModuleEntry {
	public String name;
	public Module module;

	public ModuleEntry(Module module, String name) {
		this.module = module;
		this.name = name;
	}
}
