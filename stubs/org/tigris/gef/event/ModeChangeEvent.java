// Stand-in for GEF's org.tigris.gef.event.ModeChangeEvent: the editor's mode changed.
package org.tigris.gef.event;

import java.util.EventObject;

public class ModeChangeEvent extends EventObject {
	public ModeChangeEvent(Object source) {
		super(source);
	}
}
