/*
 * Shows the elements of a ListModel as a row or column of cells, one grid unit per element, each
 * drawn by a pluggable per-index renderer. A private model maps element index i to the unit
 * rectangle at (i,0) for horizontal or (0,i) for vertical, and turns ListModel events into grid
 * size or item change notices. A forwarding renderer adapts the per-index renderer to the grid's
 * item renderer interface. Minimum and preferred sizes are measured either from one template item
 * or from the displayed items, then cached and cleared on relevant changes, while setBounds
 * recomputes how many items fit.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class DiscreteGridScale extends GridScale {
	/**
	 * Names passed to firePropertyChange; the constructor's listener drops cached sizes when any
	 * of them changes.
	 */
	public static final String TEMPLATE_ITEM_PROPERTY = "DiscreteGridScale.TemplateItem";
	public static final String MIN_DISPLAY_ITEM_COUNT_PROPERTY = "DiscreteGridScale.MinDisplayItemCount";
	public static final String MAX_DISPLAY_ITEM_COUNT_PROPERTY = "DiscreteGridScael.MaxDisplayItemCount";
	
	/**
	 * Number of leading items counted along the axis in the measured minimum size.
	 */
	private int minDisplay = 1;
	/**
	 * Upper limit on the length chosen by adjustScaleToFit; -1 leaves the length unlimited.
	 */
	private int maxDisplay = -1;
	
	/**
	 * Starts with no target and is installed as the item renderer, so later renderer swaps only
	 * change its target.
	 */
	private RenderForwarder renderForwarder = new RenderForwarder(null);
	/**
	 * When non-null, sizes and fitting come from this one rendered item times a count, instead of
	 * from measuring every item.
	 */
	private Object itemTemplate;
	/**
	 * Null until the matching getter computes it; clearCachedSizes resets both.
	 */
	private Dimension cachedMinSize, cachedPrefSize;

	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// After the area changes, adjustScaleToFit recomputes how many items fit in the new
		// display area.
		super.setBounds(x, y, width, height);
		adjustScaleToFit();
	}
	
	public DiscreteGridScale(Orientation orientation, ListModel model) {
		this(orientation, model, new DefaultGridItemRenderer());
	}
	
	/**
	 * The data source is set before setRange because setRange(int,int) checks against the list
	 * size. The initial range covers the whole list (start 0, count = size), and an empty list
	 * gives 0:0. The cast expects getModel to return the model built by constructScaleModel.
	 */
	public DiscreteGridScale(Orientation orientation, ListModel model, DiscreteGridScaleRenderer renderer) {
		super(orientation);
		
		// Set up default properties
		((DiscreteScaleModel)getModel()).setDataSource(model);
		renderForwarder.setTarget(renderer);
		setItemRenderer(renderForwarder);
		// A 1x1 interval matches the one-unit cell each element gets in the model.
		setGridInterval(new Rectangle(0, 0, 1, 1));
		setAutoIncrementEnabled(true);
		setRange(0, model.getSize());
		setClipOutOfRange(true);
		
		// Sign up to receive updates
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Insets, range, renderer, template and item-count changes all affect measured
				// sizes, so the caches are dropped and layout is invalidated.
				if (evt.getPropertyName().equals("Grid.ScaleInsets")
					|| evt.getPropertyName().equals("Grid.ScaleRange")
					|| evt.getPropertyName().equals("Grid.Renderer")
					|| evt.getPropertyName().equals(TEMPLATE_ITEM_PROPERTY)
					|| evt.getPropertyName().equals(MIN_DISPLAY_ITEM_COUNT_PROPERTY)
					|| evt.getPropertyName().equals(MAX_DISPLAY_ITEM_COUNT_PROPERTY))
				{
					clearCachedSizes();
					invalidate();
				}
			}
		});
	}
	
	public void setScaleRenderer(DiscreteGridScaleRenderer renderer) {
		renderForwarder.setTarget(renderer);
	}
	
	public DiscreteGridScaleRenderer getScaleRenderer() {
		return renderForwarder.getTarget();
	}
	
	/**
	 * Component.firePropertyChange sends nothing when old and new values are equal and non-null,
	 * so the caches then stay as they are.
	 */
	public void setTemplateItem(Object itemTemplate) {
		Object oldTemplate = this.itemTemplate;
		this.itemTemplate = itemTemplate;
		firePropertyChange(TEMPLATE_ITEM_PROPERTY, oldTemplate, this.itemTemplate);
		invalidate();
	}
		
	public void setRange(int start, int count) {
			ListModel dataSource = ((DiscreteScaleModel)getModel()).getDataSource();
		// Rejects a negative start or an end past the list. For example, with 10 elements, start 8
		// and count 3 give end 11, and the call throws ArrayIndexOutOfBoundsException.
		if (start >= 0 && start+count <= dataSource.getSize())
			setRange(Integer.valueOf(start), Integer.valueOf(count));
		else
			throw new ArrayIndexOutOfBoundsException("Range " + start + ":" + (start+count) + " out of bounds");
	}
	
	@Override
	protected GridModel constructScaleModel(Orientation orientation) {
		return new DiscreteScaleModel(orientation);
	}

	public void setAutoIncrementEnabled(boolean enabled) {
		// Stores a step of 1 in the inherited autoIncrement, or null to disable it, then refreshes
		// the actions.
		autoIncrement = (enabled) ? Integer.valueOf(1) : null;
		updateActions();
	}
	
	@Override
	public Dimension getPreferredSize() {
		// An explicitly set size wins; otherwise the cached Dimension itself is returned. It is
		// built from the display insets plus the item sizes: the sum along the axis and the
		// largest across it. For example, a horizontal template of 40x20, length 5 and insets of 2
		// on every side give 4+200 by 4+20, that is 204x24.
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		else if (cachedPrefSize == null) {
			Insets displayAreaInsets = getDisplayAreaInsets();
			cachedPrefSize = new Dimension(
					displayAreaInsets.left + displayAreaInsets.right,
					displayAreaInsets.bottom + displayAreaInsets.top);
			
			if (itemTemplate != null) {
				Dimension preferredSize = renderForwarder.getTarget().getRendererComponent(this, itemTemplate, 0, false).getPreferredSize();
				if (orientation == HORIZONTAL_SCALE) {
					cachedPrefSize.height += preferredSize.height;
					cachedPrefSize.width += preferredSize.width * getLength().intValue();
				} else {
					cachedPrefSize.width += preferredSize.width;
					cachedPrefSize.height += preferredSize.height * getLength().intValue();
				}
			} else {
				GridItem[] displayedItems = getDisplayedItems();
				int maxCrossSize = 0;
				for (int i = 0; i < displayedItems.length; i++) {
					Component onScaleComponent = prepareRendererComponent(displayedItems[i]);
					// Each renderer component is added hidden so it is measured with this
					// container as parent without being painted, then removed at once.
					onScaleComponent.setVisible(false);
					add(onScaleComponent);
					Dimension preferredSize = onScaleComponent.getPreferredSize();
					remove(onScaleComponent);
					
					if (orientation == HORIZONTAL_SCALE) {
						cachedPrefSize.width += preferredSize.width;
						if (preferredSize.height > maxCrossSize)
							maxCrossSize = preferredSize.height;
					} else {
						cachedPrefSize.height += preferredSize.height;
						if (preferredSize.width > maxCrossSize)
							maxCrossSize = preferredSize.width;
					}
				}
				
				if (orientation == HORIZONTAL_SCALE)
					cachedPrefSize.height += maxCrossSize;
				else
					cachedPrefSize.width += maxCrossSize;
			}
			
			// Only the cross size is raised, to at least the up/left button's size.
			if (getButtonsVisible()) {
				Dimension preferredSize = upLeftButton.getPreferredSize();
				if (orientation == HORIZONTAL_SCALE) {
					if (cachedPrefSize.height < preferredSize.height)
						cachedPrefSize.height = preferredSize.height;
				} else {
					if (cachedPrefSize.width < preferredSize.width)
						cachedPrefSize.width = preferredSize.width;
				}
			}
		}
		return cachedPrefSize;
	}
	
	public void adjustScaleToFit() {
		Rectangle2D displayAreaBounds = getDisplayAreaBounds();
		int newLength = 0;
		if (itemTemplate != null) {
			Component onScaleComponent = renderForwarder.getTarget().getRendererComponent(this, itemTemplate, 0, false);
			Dimension preferredSize = onScaleComponent.getPreferredSize();
			Dimension minimumSize = onScaleComponent.getMinimumSize();
			// The larger of the minimum and preferred size is used per axis. With a template, the
			// length is the display extent divided by the item extent and truncated, e.g. 250/40
			// gives 6.
			preferredSize.width = Math.max(minimumSize.width, preferredSize.width);
			preferredSize.height = Math.max(minimumSize.height, preferredSize.height);
			if (orientation == HORIZONTAL_SCALE)
				newLength = (int) (displayAreaBounds.getWidth() / preferredSize.getWidth());
			else
				newLength = (int) (displayAreaBounds.getHeight() / preferredSize.getHeight());
		} else {
			// Walks every list element from the first one, not just the displayed ones, and counts
			// the items whose sizes fit wholly before the running total exceeds the display
			// extent.
			GridItem[] itemArr = getModel().getIntersectingGridItems(getModel().getGridRange());
			double currentSize = 0.0;
			for (int i = 0; i < itemArr.length; i++) {
				Component onScaleComponent = prepareRendererComponent(itemArr[i]);
				onScaleComponent.setVisible(false);
				add(onScaleComponent);
				Dimension preferredSize = onScaleComponent.getPreferredSize();
				Dimension minimumSize = onScaleComponent.getMinimumSize();
				remove(onScaleComponent);
				
				preferredSize.width = Math.max(minimumSize.width, preferredSize.width);
				preferredSize.height = Math.max(minimumSize.height, preferredSize.height);
				
				if (orientation == HORIZONTAL_SCALE) {
					currentSize += preferredSize.getWidth();
					if (currentSize <= displayAreaBounds.getWidth())
						newLength++;
					else
						break;
				} else {
					currentSize += preferredSize.getHeight();
					if (currentSize <= displayAreaBounds.getHeight())
						newLength++;
					else
						break;
				}
			}
		}
		
		// Applies the maximum count only when it is set (above -1).
		if (newLength > maxDisplay && maxDisplay > -1)
			newLength = maxDisplay;
		
		// A zero result leaves the current length alone, and an unchanged length is not set again.
		if (newLength > 0 && newLength != getLength().intValue())
			setLength(newLength);
	}
	
	@Override
	public Dimension getMinimumSize() {
		// Mirrors getPreferredSize using minimum sizes, but only the first
		// getMinimumDisplayItemCount items add to the axis size. The cross size still takes the
		// largest of all displayed items. With a template, the template's minimum size is
		// multiplied by that count.
		if (isMinimumSizeSet())
			return super.getMinimumSize();
		else if (cachedMinSize == null) {
			Insets displayAreaInsets = getDisplayAreaInsets();
			cachedMinSize = new Dimension(
					displayAreaInsets.left + displayAreaInsets.right,
					displayAreaInsets.bottom + displayAreaInsets.top);
			
			if (itemTemplate != null) {
				Dimension minimumSize = renderForwarder.getTarget().getRendererComponent(this, itemTemplate, 0, false).getMinimumSize();
				if (orientation == HORIZONTAL_SCALE) {
					cachedMinSize.height += minimumSize.height;
					cachedMinSize.width += minimumSize.width * getMinimumDisplayItemCount();
				} else {
					cachedMinSize.width += minimumSize.width;
					cachedMinSize.height += minimumSize.height * getMinimumDisplayItemCount();
				}
			} else {
				GridItem[] displayedItems = getDisplayedItems();
				int maxCrossSize = 0;
				for (int i = 0; i < displayedItems.length; i++) {
					Component onScaleComponent = prepareRendererComponent(displayedItems[i]);
					onScaleComponent.setVisible(false);
					add(onScaleComponent);
					Dimension minimumSize = onScaleComponent.getMinimumSize();
					remove(onScaleComponent);
					
					if (orientation == HORIZONTAL_SCALE) {
						// Add minimum width for minimum display count
						if (i < getMinimumDisplayItemCount())
							cachedMinSize.width += minimumSize.width;
						if (minimumSize.height > maxCrossSize)
							maxCrossSize = minimumSize.height;
					} else {
						// Add minimum height for minimum display count
						if (i < getMinimumDisplayItemCount())
							cachedMinSize.height += minimumSize.height;
						if (minimumSize.width > maxCrossSize)
							maxCrossSize = minimumSize.width;
					}
				}
				
				if (orientation == HORIZONTAL_SCALE)
					cachedMinSize.height += maxCrossSize;
				else
					cachedMinSize.width += maxCrossSize;
			}
			
			if (getButtonsVisible()) {
				Dimension minimumSize = upLeftButton.getMinimumSize();
				if (orientation == HORIZONTAL_SCALE) {
					if (cachedMinSize.height < minimumSize.height)
						cachedMinSize.height = minimumSize.height;
				} else {
					if (cachedMinSize.width < minimumSize.width)
						cachedMinSize.width = minimumSize.width;
				}
			}
		}
		
		return cachedMinSize;
	}
	
	/**
	 * The next getMinimumSize or getPreferredSize call measures again.
	 */
	protected void clearCachedSizes() {
		cachedMinSize = null;
		cachedPrefSize = null;
	}
	
	
	public void gridSizeChanged(GridModel gridModel) {
		// In template mode the sizes do not come from the items, so a list size change keeps the
		// cache.
		if (itemTemplate == null) {
			clearCachedSizes();
			invalidate();
		}
		super.gridSizeChanged(gridModel);
	}
	
	public void gridItemsChanged(GridModel gridModel, Rectangle2D changedArea) {
		// Caches are cleared only when the changed cells overlap the visible scale range and sizes
		// are measured per item.
		if (changedArea.intersects(getScaleRange()) && itemTemplate == null) {
			clearCachedSizes();
			invalidate();
		}
		super.gridItemsChanged(gridModel, changedArea);
	}

	public int getMinimumDisplayItemCount() {
		return minDisplay;
	}
	
	/**
	 * Not validated. The property event clears the caches, so the next minimum size uses the new
	 * count.
	 */
	public void setMinimumDisplayItemCount(int minDisplay) {
		int oldMinDisplay = this.minDisplay;
		this.minDisplay = minDisplay;
		firePropertyChange(MIN_DISPLAY_ITEM_COUNT_PROPERTY, oldMinDisplay, minDisplay);
	}
	
	public int getMaximumDisplayItemCount() {
		return maxDisplay;
	}
	
	/**
	 * Pass -1 to remove the cap. It applies the next time adjustScaleToFit runs, for example from
	 * setBounds.
	 */
	public void setMaximumDisplayItemCount(int maxDisplay) {
		int oldMaxDisplay = this.maxDisplay;
		this.maxDisplay = maxDisplay;
		firePropertyChange(MAX_DISPLAY_ITEM_COUNT_PROPERTY, oldMaxDisplay, maxDisplay);
	}
	
	protected GridItem[] getDisplayedItems() {
		boolean includeOutOfRangeItem;
		// The query rectangle's far edge maps to the cell starting there. For example, a
		// horizontal range ending at x=5 brings in index 5, which spans 5..6.
		GridItem[] itemArr = getModel().getIntersectingGridItems(getScaleRange());
		
		if (itemArr.length > 0) {
			Rectangle2D lastItemLocation = itemArr[ itemArr.length-1 ].getGridLocation();
			if (orientation == HORIZONTAL_SCALE)
				includeOutOfRangeItem = lastItemLocation.getMaxX() > getScaleRange().getMaxX();
			else
				includeOutOfRangeItem = lastItemLocation.getMaxY() > getScaleRange().getMaxY();
		} else
			includeOutOfRangeItem = false;
		
		// Drops that last item when it extends past the range end, so only cells that start inside
		// the range are shown.
		if (includeOutOfRangeItem) {
			GridItem[] newArr = new GridItem[itemArr.length-1];
			System.arraycopy(itemArr, 0, newArr, 0, newArr.length);
			return newArr;
		} else
			return itemArr;

	}
	
	@Override
	protected void rendererStateChanged() {
		// Renderer changes can alter item sizes, so the caches are cleared before the superclass
		// handles the change.
		clearCachedSizes();
		super.rendererStateChanged();
	}
	
	/**
	 * Grid model over a ListModel, one unit cell per element along the orientation's axis.
	 * oldDataSize lets contentsChanged tell a size change from an in-place edit.
	 */
	private static class DiscreteScaleModel implements GridModel, ListDataListener {
		private SimpleListenerSupport<GridModelListener> listeners = new SimpleListenerSupport<GridModelListener>();
		private ListModel dataSource;
		private int oldDataSize = 0;
		private GridScale.Orientation orientation;
		
		
		public DiscreteScaleModel(GridScale.Orientation orientation) {
			this.orientation = orientation;
		}
		
		/**
		 * Moves the list listener from the old source to the new one and records its size; null
		 * gives size 0. A size change is always fired.
		 */
		public void setDataSource(ListModel dataSource) {
			if (this.dataSource != null)
				this.dataSource.removeListDataListener(this);
			this.dataSource = dataSource;
			if (this.dataSource != null) {
				this.dataSource.addListDataListener(this);
				oldDataSize = this.dataSource.getSize();
			} else
				oldDataSize = 0;
			fireGridSizeChanged();
		}
		
		public ListModel getDataSource() {
			return dataSource;
		}
		
		public Rectangle2D getGridRange() {
			if (dataSource == null || dataSource.getSize() == 0)
				return new Rectangle();
			else {
				// Union of the first and last cells. For example, 10 horizontal elements give
				// (0,0,10,1). A null or empty list gives an empty rectangle at the origin.
				Rectangle2D range = indexToModel(0);
				range.add(indexToModel(dataSource.getSize()-1));
				return range;
			}
		}

		public GridItem[] getGridItemsAt(Point2D point) {
			// Returns at most one item, because each point maps to one index.
			int index = modelToIndex(point);
			if (index > -1)
				return new GridItem[] { makeGridItem(index) };
			else
				return GridComponent.EMPTY_ITEM_LIST;
		}

		public GridItem[] getIntersectingGridItems(Rectangle2D area) {
			// Short circuit check for disjoint regions
			if (!area.intersects(getGridRange()))
				return GridComponent.EMPTY_ITEM_LIST;
			
			// Corner points map to indices. A corner outside the list clamps to the first or last
			// element. For example, a horizontal area x 2.5..4.0, y 0..1 gives indices 2..4 (three
			// items), because x=4.0 maps to index 4. With no data the grid range is empty and the
			// early return applies.
			int firstIndex = modelToIndex( new Point2D.Double(area.getMinX(), area.getMinY()) );
			int lastIndex = modelToIndex( new Point2D.Double(area.getMaxX(), area.getMaxY()) );
			if (firstIndex == -1)
				firstIndex = 0;
			if (lastIndex == -1)
				lastIndex = dataSource.getSize()-1;
			
			GridItem[] result = new GridItem[ lastIndex - firstIndex + 1 ];
			for (int i = firstIndex; i <= lastIndex; i++)
				result[i - firstIndex] = makeGridItem(i);
			return result;
		}
		
		protected GridItem makeGridItem(int index) {
			// The item keeps the element, its index and its cell, so the renderer gets the index
			// directly.
			return new ListItemWrapper(index, dataSource.getElementAt(index), indexToModel(index));
		}
		
		protected Rectangle2D indexToModel(int index) {
			// A new Rectangle is made on every call, because callers widen it in place with add().
			if (orientation == GridScale.HORIZONTAL_SCALE)
				return new Rectangle(index, 0, 1, 1);
			else
				return new Rectangle(0, index, 1, 1);
		}
		
		protected int modelToIndex(Point2D point) {
			int index = -1;
			if (orientation == GridScale.HORIZONTAL_SCALE) {
				// The cross coordinate must lie in 0..1 inclusive, and the axis coordinate is
				// truncated. For example, x=3.7, y=0.5 gives 3, and indices outside the list give
				// -1.
				if (point.getY() >= 0.0 && point.getY() <= 1.0)
					index = (int)point.getX();
			} else {
				if (point.getX() >= 0.0 && point.getX() <= 1.0)
					index = (int)point.getY();
			}
			
			if (index < 0 || index >= dataSource.getSize())
				index = -1;
			
			return index;
		}

		public void addGridModelListener(GridModelListener listener) {
			listeners.addListener(listener);
		}

		public void removeGridModelListener(GridModelListener listener) {
			listeners.removeListener(listener);
		}
		
		public void intervalAdded(ListDataEvent e) {
			oldDataSize = dataSource.getSize();
			fireGridSizeChanged();
		}

		public void intervalRemoved(ListDataEvent e) {
			oldDataSize = dataSource.getSize();
			fireGridSizeChanged();
		}

		public void contentsChanged(ListDataEvent e) {
			// An edit that changed the size is reported as a size change. Otherwise only the cells
			// from index0 to index1 are reported.
			if (dataSource.getSize() != oldDataSize) {
				oldDataSize = dataSource.getSize();
				fireGridSizeChanged();
			} else
				fireGridDataChanged(e.getIndex0(), e.getIndex1());			
		}
		
		protected void fireGridSizeChanged() {
			Object[] listenerArr = listeners.getListeners();
			for (int i = 0; i < listenerArr.length; i++) {
				((GridModelListener) listenerArr[i]).gridSizeChanged(this);
			}
		}
		
		protected void fireGridDataChanged(int firstIndex, int lastIndex) {
			// Sends nothing when firstIndex exceeds lastIndex. Otherwise the area is the union of
			// both cells: for example, horizontal 2 and 4 give (2,0,3,1).
			if (firstIndex > lastIndex)
				return;
			
			Rectangle2D range = indexToModel(firstIndex);
			range.add(indexToModel(lastIndex));
			Object[] listenerArr = listeners.getListeners();
			for (int i = 0; i < listenerArr.length; i++) {
				((GridModelListener) listenerArr[i]).gridItemsChanged(this, range);
			}
		}
	}
	
	private static class ListItemWrapper implements GridItem {
		private int index;
		private Object obj;
		private Rectangle2D range;
		
		public ListItemWrapper(int index, Object obj, Rectangle2D range) {
			this.index = index;
			this.obj = obj;
			this.range = range;
		}

		public Object getObject() {
			return obj;
		}

		public Rectangle2D getGridLocation() {
			return range;
		}
	}
	
	/**
	 * Adapts a DiscreteGridScaleRenderer to GridItemRenderer and relays the target's change events
	 * to its own listeners, with itself as the event source.
	 */
	private static class RenderForwarder implements GridItemRenderer, ChangeListener {
		private DiscreteGridScaleRenderer target;
		private SimpleListenerSupport<ChangeListener> listeners = new SimpleListenerSupport<ChangeListener>();
		
		public RenderForwarder(DiscreteGridScaleRenderer renderer) {
			setTarget(renderer);
		}
		
		public void setTarget(DiscreteGridScaleRenderer target) {
			if (this.target != null)
				this.target.removeChangeListener(this);
			this.target = target;
			if (this.target != null)
				this.target.addChangeListener(this);
			// Listeners hear about every target swap, including the null target set at
			// construction.
			stateChanged(null);
		}
		
		public DiscreteGridScaleRenderer getTarget() {
			return target;
		}

		public Component getGridItemRendererComponent(GridComponent gridComponent, GridItem item, boolean selected) {
			// Casts the component to DiscreteGridScale. Wrapped list items pass their stored
			// index.
			if (item instanceof ListItemWrapper)
				return target.getRendererComponent( (DiscreteGridScale)gridComponent , item.getObject(), ((ListItemWrapper)item).index, selected);
			else {
				// For other items the index is the cell's x (horizontal) or y (vertical),
				// truncated to int.
				int index = (((DiscreteGridScale)gridComponent).getOrientation() == GridScale.HORIZONTAL_SCALE) ?
						((int)item.getGridLocation().getX()) : ((int)item.getGridLocation().getY());
				return target.getRendererComponent( (DiscreteGridScale)gridComponent, item.getObject(), index, selected);
			}
		}

		public void addChangeListener(ChangeListener l) {
			listeners.addListener(l);
		}

		public void removeChangeListener(ChangeListener l) {
			listeners.removeListener(l);
		}

		public void stateChanged(ChangeEvent e) {
			Object[] listenerArr = listeners.getListeners();
			// The incoming event is ignored and may be null. Each listener gets a new event whose
			// source is this forwarder.
			for (int i = 0; i < listenerArr.length; i++) {
				((ChangeListener) listenerArr[i]).stateChanged(new ChangeEvent(this));
			}
		}
	}
}
