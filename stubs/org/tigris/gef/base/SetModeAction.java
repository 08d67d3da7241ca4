// Stand-in for GEF's org.tigris.gef.base.SetModeAction: a tool-bar action that switches the
// current editor to a new instance of the given mode class.
package org.tigris.gef.base;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class SetModeAction extends AbstractAction {
	protected Hashtable args = new Hashtable();
	protected Hashtable modeArgs = new Hashtable();

	public SetModeAction(Class modeClass, String name, Object arg, String key, ImageIcon icon) {
		super(key, icon);
		putValue(SHORT_DESCRIPTION, name);
		args.put("desiredModeClass", modeClass);
		if (arg != null)
			modeArgs.put("arg", arg);
	}

	public SetModeAction(Class modeClass, boolean sticky) {
		super(modeClass.getSimpleName());
		args.put("desiredModeClass", modeClass);
		args.put("shouldBeSticky", Boolean.valueOf(sticky));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		Class modeClass = (Class) args.get("desiredModeClass");
		Mode next;
		try {
			next = (Mode) modeClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		next.init(modeArgs);
		Boolean sticky = (Boolean) args.get("shouldBeSticky");
		Globals.mode(next, sticky != null && sticky.booleanValue());
	}
}
