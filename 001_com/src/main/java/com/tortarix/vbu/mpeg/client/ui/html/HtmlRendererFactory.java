package com.tortarix.vbu.mpeg.client.ui.html;

import javax.swing.JScrollPane;

/**
 * Factory class that constructs HTML renderers and scroll panes which may be
 * used with HTML renderers.
 * 
 * <p>
 * To use a different renderer to the one supplied by default construct a new
 * renderer and set the instance to use that new renderer. To change just the
 * scroll pane or the renderer (but not both) override
 * {@link #constructScrollPane(HtmlRenderer)} or
 * {@link #constructRenderer()} respectively
 * </p>
 */
public abstract class HtmlRendererFactory
{
	/**
	 * Synchronized along with getInstance, so a factory set on one thread is seen by callers on
	 * other threads.
	 */
	public static synchronized void setInstance(HtmlRendererFactory instance)
	{
		HtmlRendererFactory.instance = instance;
	}

	public static synchronized HtmlRendererFactory getInstance()
	{
		return instance;
	}

	/**
	 * Constructs a new renderer.
	 * 
	 * @return a new renderer
	 */
	public abstract HtmlRenderer constructRenderer();

	/**
	 * Constructs a scroll pane that contains the provided renderer.
	 * 
	 * @param renderer
	 *            the renderer to wrap into the new scroll pane
	 * @return a new scroll pane containing the renderer.
	 */
	protected JScrollPane constructScrollPane(HtmlRenderer renderer)
	{
		return new JScrollPane(renderer.getComponent());
	}

	/**
	 * Constructs a new renderer using the current factory instance.
	 * 
	 * @return a new renderer using the current factory instance.
	 */
	public static HtmlRenderer newRenderer()
	{
		return getInstance().constructRenderer();
	}

	/**
	 * Constructs a new scroll pane using the current factory instance.
	 * 
	 * @param renderer the renderer to wrap into the new scroll pane
	 * @return a new scroll pane using the current factory instance.
	 */
	public static JScrollPane newScrollPane(HtmlRenderer renderer)
	{
		// The scroll pane comes from the current factory, which may not be the factory that built
		// the renderer.
		return getInstance().constructScrollPane(renderer);
	}

	/**
	 * Starts null, so newRenderer and newScrollPane fail with a NullPointerException until
	 * setInstance is given a factory.
	 */
	private static HtmlRendererFactory instance;
}
