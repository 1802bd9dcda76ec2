package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.geom.Rectangle2D;

/**
 * Notification from a GridSelectionModel. Fields are set once and have no setters.
 */
public class GridSelectionEvent {

    ////////////////////////////////////////////////////////////////////////////////

    /** {@link GridSelectionModel} from which this event originated */
    private GridSelectionModel model;

    /** The range affected by the change */
    private Rectangle2D changedRange;

    /** <code>true</code> if the selection is still changing, <code>false</code> otherwise */
    private boolean isAdjusting;

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     * 
     * @param model
     *            the source {@link GridSelectionModel}
     */
    public GridSelectionEvent(GridSelectionModel model) {
        // No changed range (null) and not adjusting.
        this(model, null, Boolean.FALSE.booleanValue());
    }

    /**
     * Constructor.
     * 
     * @param model
     *            the source {@link GridSelectionModel}
     * @param changedRange
     *            the range affected by the change
     */
    public GridSelectionEvent(GridSelectionModel model, Rectangle2D changedRange) {
        this(model, changedRange, Boolean.FALSE.booleanValue());
    }

    /**
     * Constructor.
     * 
     * @param model
     *            the source {@link GridSelectionModel}
     * @param changedRange
     *            the range affected by the change
     * @param isAdjusting
     *            <code>true</code> if the selection is still changing, <code>false</code>
     *            otherwise
     */
    public GridSelectionEvent(GridSelectionModel model, Rectangle2D changedRange,
            boolean isAdjusting) {
        // The range is stored as passed, not copied, so later changes to that rectangle show
        // through this event.
        this.model = model;
        this.changedRange = changedRange;
        this.isAdjusting = isAdjusting;
    }

    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the {@link GridSelectionModel} from which this event originated
     * 
     * @return the selection model
     */
    public GridSelectionModel getSelectionModel() {
        return model;
    }

    /**
     * Returns the range affected by the change
     * 
     * @return the range affected by the change
     */
    public Rectangle2D getChangedRange() {
        // Null when the event was built without a range.
        return changedRange;
    }

    /**
     * Returns <code>true</code> if the selection is still changing, <code>false</code> otherwise
     * 
     * @return the adjusting state of the event
     */
    public boolean isAdjusting() {
        return isAdjusting;
    }

}
