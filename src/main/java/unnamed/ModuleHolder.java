/*
 * Wraps one module reference in a public mutable field.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.userlogserial.Module;

public final class ModuleHolder {

	public Module module;

	public ModuleHolder(Module module) {
		this.module = module;
	}

}
