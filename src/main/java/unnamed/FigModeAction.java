/*
 * Switches the diagram editor into a figure-creation mode chosen by the "desiredModeClass"
 * argument. It builds a HotelRoomFig, RectTextTypedMode or DefaultFigMode around the shared
 * DataInterface. The new mode is initialised with modeArgs and installed through Globals, sticky
 * only as the optional "shouldBeSticky" argument says.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Mode;
import org.tigris.gef.base.SetModeAction;

public final class FigModeAction extends SetModeAction {

	public FigModeAction(DataInterface dataInterface, Class modeClass, String name, Object arg, String key, ImageIcon i) {
		super(modeClass, name, arg, key, i);
		this.dataInterface = dataInterface;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		Class desCl = (Class) getArgument("desiredModeClass");

		Mode nextMode;
		try {
			// An unknown class, a null desCl (whose equals call throws) or a failing constructor
			// all return early and keep the current mode.
			if (desCl.equals(HotelRoomFig.class)) {
				System.out.println("SetModeActionRestaurant.actionPerformed(): desCl = ModeCreateFigCircleWithText.class");
				nextMode = new HotelRoomFig(dataInterface);
			} else if (desCl.equals(RectTextTypedMode.class)) {
				System.out.println("SetModeActionRestaurant.actionPerformed(): desCl = ModeCreateFigRectWithText.class");
				// In this branch the typed rectangle mode is always built with 1 as its second
				// argument.
				nextMode = new RectTextTypedMode(dataInterface, 1);
			} else if (desCl.equals(DefaultFigMode.class)) {
				System.out.println("SetModeActionRestaurant.actionPerformed(): desCl = ModeCreateFigCircleWithText.class");
				nextMode = new DefaultFigMode(dataInterface);
			} else {
				return;
			}
		} catch (Throwable t) {
			return;
		}
		nextMode.init(modeArgs);
		Boolean sticky = (Boolean) getArgument("shouldBeSticky");
		// Without the sticky argument, the one-argument Globals.mode call is used.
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
		if (args == null) return null;
		else return args.get(name);
	}
}
