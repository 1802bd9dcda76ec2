package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;

/**
 * Abstract implementation of the ChartElement interface used by the
 * Histogram2DChart class. Your subclass simply needs to override the
 * plotBucket method which will be called for each bucket in your model. Note
 * that just because someone calls that method, it doesn't necessarily mean
 * that the bucket is visible. You should normally compute which buckets
 * actually overlap the clip area for Graphics2D object.
 *
 */
public abstract class Abstract2DHistogramPlot extends AbstractPlot implements
		Histogram2DModel.Listener {

	/**
	 * This plot listens to the model only while it has property listeners of its own, as managed
	 * by the add and remove methods below.
	 */
	private final Histogram2DModel model;

	/**
	 * Convenience constructor which gives this plot the default name "PLOT".
	 */
	public Abstract2DHistogramPlot(Histogram2DModel model) {
		this(model, "PLOT");
	}

	public Abstract2DHistogramPlot(Histogram2DModel model, String name) {
		super(name);

		this.model = model;
	}

	public Insets getSpaceRequired(ChartArea area, Graphics2D g) {
		// The plot takes no margin and uses whatever area it is given.
		return new Insets(0, 0, 0, 0);
	}

	protected void paintPlot(ChartArea area, Graphics2D g, Rectangle2D plotArea) {
		// Every bucket is passed on, visible or not. Subclasses should skip those outside the
		// clip.
		for (Histogram2DModel.Bucket bucket : model.allBuckets()) {
			// The bucket's model range is converted into component coordinates for drawing.
			Rectangle2D bounds = area.modelToComponent(bucket.getRange());
			plotBucket(area, model, bucket, g, bounds);
		}
	}

	/**
	 * Sub-classes should plot the given bucket into the given graphics object.
	 * 
	 * @param area
	 *            chart area that's doing the plotting
	 * @param g
	 *            graphics object used to draw
	 * @param bucketBounds
	 *            the region available for plotting (in real coordinates of g)
	 */
	protected abstract void plotBucket(ChartArea area,
			Histogram2DModel model, Histogram2DModel.Bucket bucket,
			Graphics2D g, Rectangle2D bucketBounds);

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// A little hacky but it works ... basically we want to register with
		// our model if:
		// 1) We never had any listeners prior, and
		// 2) We now have listeners
		// Fortunately we know that the superclass will fire events for any
		// property so we can check if the content property is supported ...
		boolean hadListeners = hasListeners("content");
		super.addPropertyChangeListener(l);
		boolean hasListenersNow = hasListeners("content");
		// Only the change from no listeners to some listeners registers with the model, so
		// repeated adds never register this plot twice.
		if (!hadListeners && hasListenersNow)
			model.addListener(this);
	}

	@Override
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		// A little hacky but it works ... basically we want to register with
		// our model if:
		// 1) We never had any listeners prior, and
		// 2) We now have listeners
		// Fortunately we know that the superclass will fire events for any
		// property so we can check if the content property is supported ...
		boolean hadListeners = hasListeners("content");
		super.addPropertyChangeListener(p, l);
		boolean hasListenersNow = hasListeners("content");
		if (!hadListeners && hasListenersNow)
			model.addListener(this);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// unregister from the model once the last listener has gone
		boolean hadListeners = hasListeners("content");
		super.removePropertyChangeListener(l);
		boolean hasListenersNow = hasListeners("content");
		// This mirrors the add methods. Only the change to no listeners unregisters, which keeps
		// the model registration balanced.
		if (hadListeners && !hasListenersNow)
			model.removeListener(this);
	}

	@Override
	public void removePropertyChangeListener(String p,
			PropertyChangeListener l) {
		// unregister from the model once the last listener has gone
		boolean hadListeners = hasListeners("content");
		super.removePropertyChangeListener(p, l);
		boolean hasListenersNow = hasListeners("content");
		if (hadListeners && !hasListenersNow)
			model.removeListener(this);
	}

	/**
	 * All three model events map to the same content-changed notification. changedRegion is not
	 * used.
	 */
	public void histogramDataChanged(Histogram2DModel model,
			Rectangle2D changedRegion) {
		// maybe it'd help to check whether there was anywhere visible??
		fireContentChanged();
	}

	public void histogramMaxCountChanged(Histogram2DModel model) {
		fireContentChanged();
	}

	public void histogramRangeChanged(Histogram2DModel model) {
		fireContentChanged();
	}
}
