/*
 * A Runnable that, when run, asks its LineGraphContainerPanel to update the line graphs for the
 * stored id.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

final public class GraphUpdateThread implements Runnable
{

	private final String id;

	private final LineGraphContainerPanel graphManager;

	GraphUpdateThread( final LineGraphContainerPanel graphManager, final String id )
	{
		this.id = id;
		this.graphManager = graphManager;
	}

	public void run()
	{
		graphManager.updateLineGraphs( id );
	}
}
