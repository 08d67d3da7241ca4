// Stand-in for GEF's org.tigris.gef.event.ModeChangeListener.
package org.tigris.gef.event;

import java.util.EventListener;

public interface ModeChangeListener extends EventListener {
	void modeChange(ModeChangeEvent event);
}
