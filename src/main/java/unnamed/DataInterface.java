/*
 * Bundles the graph, the screen callbacks and the table-name data so one object can be handed to
 * every fig of a diagram.
 */
package unnamed;

import org.tigris.gef.graph.presentation.JGraph;

/**
 * What the figs of one diagram share: the graph they are drawn on, the callbacks of the screen
 * showing it, and the diagram's table names.
 */
public final class DataInterface {
	public final JGraph graph;
	public final DiagramCallbacks callbacks;
	public final DiagramData diagramData;

	public DataInterface(JGraph graph, DiagramCallbacks callbacks) {
		this.graph = graph;
		this.callbacks = callbacks;
		// Built last, so the reference it receives already has graph and callbacks set.
		this.diagramData = new DiagramData(this);
	}
}
