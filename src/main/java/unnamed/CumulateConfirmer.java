/*
 * StringMatcher that matches a product name only when the user confirms the cumulation prompt for
 * that product, shown over the stored component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

final class CumulateConfirmer implements StringMatcher {

	private Component component;

	CumulateConfirmer(Component component) {
		this.component = component;
	}

	@Override
	public final boolean matches(String name) {
		boolean confirm = LoggerFactory$1.confirmDialog(component, "Cumulam toate CAZARILE pe produsul \"" + name + "\"", InterfaceStrings.confirmare);
		return confirm;
	}

}
