/*
 * Unchecked exception carrying a message and, optionally, the cause, so callers need not declare
 * it.
 */
package unnamed;

/**
 * Thrown by a module whose start-up cannot be completed; the launcher logs it and goes on with the
 * other modules.
 */
public class ModuleLoadException extends RuntimeException {
	public ModuleLoadException(final String message) {
		super(message);
	}

	public ModuleLoadException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
