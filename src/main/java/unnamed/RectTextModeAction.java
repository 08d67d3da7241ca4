/*
 * Switches the diagram editor into RectTextMode when the "desiredModeClass" argument names that
 * class, passing it the shared DataInterface. The mode is then installed through Globals with
 * modeArgs and the optional "shouldBeSticky" flag.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Mode;
import org.tigris.gef.base.SetModeAction;

public final class RectTextModeAction extends SetModeAction {

	public RectTextModeAction(DataInterface dataInterface, Class modeClass, String name, Object arg, String key, ImageIcon i) {
		super(modeClass, name, arg, key, i);
		this.dataInterface = dataInterface;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		Class desCl = (Class) getArgument("desiredModeClass");

		Mode nextMode;
		try {
			// Any other class, a null argument or a constructor failure returns early and leaves
			// the current mode as it is.
			if (desCl.equals(RectTextMode.class)) {
				System.out.println("SetModeActionRestaurant.actionPerformed(): desCl = ModeCreateFigRectWithText.class");
				nextMode = new RectTextMode(dataInterface);
			} else {
				return;
			}
		} catch (Throwable t) {
			return;
		}
		nextMode.init(modeArgs);
		Boolean sticky = (Boolean) getArgument("shouldBeSticky");
		if (sticky == null) {
			Globals.mode(nextMode);
		} else {
			Globals.mode(nextMode, sticky.booleanValue());
		}
	}

	protected DataInterface dataInterface;

	/** Returns the argument of the given name,
	  * or null if that is not a valid argument. */
	private Object getArgument(String name) {
		// With no argument table, every lookup yields null, which actionPerformed treats as a
		// missing argument.
		if (args == null) return null;
		else return args.get(name);
	}
}
