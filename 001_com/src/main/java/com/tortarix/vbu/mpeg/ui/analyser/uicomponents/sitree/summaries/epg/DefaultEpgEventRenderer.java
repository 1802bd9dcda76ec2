package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.DefaultEpgItemRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.RendererDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.TextDecorator;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Base class for rendering EPG event items. The renderer component itself carries an HTML tooltip
 * describing the event.
 */
public class DefaultEpgEventRenderer extends DefaultEpgItemRenderer 
    implements PropertyChangeListener, Disposable {
    /** The date format we use for our event times. */
    protected DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /** The font to use for the title. */
    protected Font titleFont;
    
    /**
     * Constructs a new event renderer.
     */
    public DefaultEpgEventRenderer() {
        // Called from the constructor, so a subclass override of any construct method runs before
        // that subclass's own field initialisers.
        constructEventDecorators();
        // Only the "_STREAM_CONTENT" property is watched, so the title font follows that font. The
        // registration is undone in dispose, when the EPG view drops this renderer.
        UIConstants.getInstance().addPropertyChangeListener("_STREAM_CONTENT", this);
        // titleFont stays null until this runs, and getTitleFont returns the field as it is.
        updateTitleFont();
    }
    
    /** Removes the property change listener from the UI constants singleton. */
    @Override
    public void dispose() {
        // The property name must match the one used at registration, or the removal does not
        // match.
        UIConstants.getInstance().removePropertyChangeListener("_STREAM_CONTENT", this);
    }
    
    /** Updates the title font. */
    protected void updateTitleFont() {
        titleFont = UIConstants.getFont("_STREAM_CONTENT");
        // The bold title font is derived again from the current stream-content font whenever that
        // font changes.
        titleFont = titleFont.deriveFont(Font.BOLD);
    }

    /**
     * Constructs the event's list of decorators, then adds them.
     */
    protected void constructEventDecorators() {
        addDecorator(constructEventTimeDecorator());
        addDecorator(constructEventIdDecorator());
        addDecorator(constructEventDescriptionDecorator());
    }

    /**
     * Constructs the decorator used to format and display the time of an event.
     * @return The resulting decorator, never <code>null</code>.
     */
    protected RendererDecorator constructEventTimeDecorator() {
        return new EventTimeDecorator();
    }
    
    /**
     * Constructs the decorator used to format and display the event id of an event.
     * @return The resulting decorator, never <code>null</code>.
     */
    protected RendererDecorator constructEventIdDecorator() {
        return new EventIdDecorator();
    }
    
    /**
     * Constructs the decorator used to format and display the description of an event.
     * @return The resulting decorator, never <code>null</code>.
     */
    protected RendererDecorator constructEventDescriptionDecorator() {
        return new EventDescriptionDecorator();
    }

    /**
     * Retrieves the EPG event from the given value. Supports both the internal event item wrapper type
     * as well as the raw event.
     * @param value The actual value of the component.
     * @return The resulting event, or <code>null</code> if no valid event could be found.
     */
    protected EpgEvent getEvent(Object value) {
        // Both forms are accepted because EventIdDecorator passes the raw event back into
        // getStringForValue.
        if (value instanceof EpgModel.EventItem) {
            return ((EpgModel.EventItem) value).getSourceEvent();
        } else if (value instanceof EpgEvent) {
            return (EpgEvent) value;
        }
        // Any other type, null included, gives null, and the decorators then fall back to the
        // superclass text.
        return null;
    }

    @Override
    public Component getEpgItemRendererComponent(EpgView view,
            EpgModel.EventItem value, boolean selected) {
        // timeFormat is shared, so the view's zone is set before the tooltip and the super call
        // format any times.
        timeFormat.setTimeZone(view.getTimeZone());
        // The tooltip is rebuilt for every rendered item. A value that is not an event clears it.
        setTooltipValue(getEvent(value));
        return super.getEpgItemRendererComponent(view, value, selected);
    }
    
    /**
     * Retrieves the font of the item body to use.
     * @return The resulting font.
     */
    @Override
    protected Font getBodyFont() {
        return super.getBodyFont();
    }
    
    /**
     * Retrieves the font of the item title to use.
     * @return The resulting font.
     */
    @Override
    protected Font getTitleFont() {
        return titleFont;
    }

    /**
     * Sets the given event to be used as the tooltip.
     * @param event The event to show.
     */
    protected void setTooltipValue(EpgEvent event) {
        if (event == null) {
            // Clearing stops the previous item's tooltip from staying on the reused renderer
            // component.
            setToolTipText(null);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("<html><body>");

            /* Event title and time. */
            try {
                builder.append("<b style=\"");
                // The same stream-content font as the title font is used, so the tooltip heading
                // matches the item title.
                builder.append(UIConstants.getCssFontStyle("_STREAM_CONTENT"));
                builder.append("\">");
                // The name is escaped as character data, so markup inside event names is not
                // interpreted.
                builder.append(toHtmlText(event.getName()));
                builder.append("</b> ");
                Date startTime = event.getStartTime();
                Date endTime = event.getEndTime();
                // The pattern gets the start time as argument 0 and the end time as argument 1,
                // both already in the view's zone.
                MessageFormat format = new MessageFormat(UiString.getString("EpgShortEventTimeFormat"));
                builder.append(format.format(new Object[] { timeFormat.format(startTime), 
                        timeFormat.format(endTime) }));
            } catch (InterruptedException e) {}
            builder.append("<br><hr>");

            /* Event id. */
            MessageFormat eventIdFormat = new MessageFormat(getEventIdFormatString());
            // This uses the same getDecHexString form as EventIdDecorator, so the tooltip and the
            // item show the id alike.
            builder.append(eventIdFormat.format(new Object[] { HTMLSummaryView.getDecHexString(event.getEventId()) }));

            builder.append("</body></html>");
            setToolTipText(builder.toString());
        }
    }
    
    /**
     * Retrieves the Java format string used for the EPG event id.
     * @return The format string for the event id.
     */
    protected String getEventIdFormatString() {
        // Both the tooltip and EventIdDecorator use this, so an override changes both.
        return UiString.getString("EventIdFormat");
    }
    
    /**
     * Writes the EPG event's body text &ndash; by default that's the event's description.
     * @param event The event to which the information is associated with.
     * @param builder The string builder to write to.
     */
    protected void writeEventBodyText(EpgEvent event, StringBuilder builder) {
        /* Description. */
        try {
            // A null description, or an interrupted read, appends nothing.
            String description = event.getDescription();
            if (description != null) {
                builder.append("<small>");
                builder.append(toHtmlText(description));
                builder.append("</small>");
            }
        } catch (InterruptedException e) {}
    }

    /**
     * Converts the given plain text to HTML character data.
     * @param text The text to convert.
     * @return The text as HTML character data.
     */
    private static String toHtmlText(String text) {
        // A StringWriter is used because HtmlUtils writes to a Writer rather than returning a
        // string.
        StringWriter writer = new StringWriter();
        HtmlUtils.writeCdataSection(text, writer);
        return writer.toString();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("_STREAM_CONTENT")) {
            updateTitleFont();
            // This tells listeners that the title font has been replaced.
            fireChangeEvent();
        }
    }

    /**
     * Renders the event description of the EPG view. Only shown if the value is an actual event.
     */
    public class EventDescriptionDecorator extends TextDecorator {
        /** Creates a new event description decorator. */
        public EventDescriptionDecorator() {
            super(true, true);
        }
        
        @Override
        public Font getFont() {
            return UIConstants.getFont("_STREAM_CONTENT", 0.9f);
        }
        
        @Override
        protected String getStringForValue(Object value) {
            EpgEvent event = getEvent(value);
            if (event != null) {
                try {
                    // If the read is interrupted, control falls through to the superclass text.
                    return event.getDescription();
                } catch (InterruptedException e) {}
            }
            return super.getStringForValue(value);
        }
    }

    /** 
     * Renders the event id format string.
     * @see DefaultEpgEventRenderer#getEventIdFormatString()
     */
    public class EventIdDecorator extends TextDecorator {
        /** Creates a new event id decorator. */
        public EventIdDecorator() {
            super(false, false);
        }

        @Override
        protected String getStringForValue(Object value) {
            EpgEvent event = getEvent(value);
            if (event != null) {
                MessageFormat eventIdFormat = new MessageFormat(getEventIdFormatString());
                String eventString = HTMLSummaryView.getDecHexString(event.getEventId());
                return eventIdFormat.format(new Object[] { eventString });
            }
            return super.getStringForValue(value);
        }
        
        @Override
        protected String getClippedString(Object value, JComponent owner, Graphics2D g2d,
                FontMetrics metrics, int width) {
            EpgEvent event = getEvent(value);
            if (event != null) {
                // A raw event is accepted here because getEvent passes it through unchanged.
                String string = getStringForValue(event);
                double nominalWidth = metrics.getStringBounds(string, g2d).getWidth();
                /* Fall back to the bare event id if the formatted string doesn't fit. */
                if (nominalWidth > width) {
                    // This is the bare decimal id, e.g. event id 4660 gives "4660" instead of the
                    // formatted text.
                    String idString = Long.toString(event.getEventId());
                    double idWidth = metrics.getStringBounds(idString, g2d).getWidth();
                    // The test is strictly less than the width, so a string of exactly the width
                    // is still clipped.
                    if (idWidth < width) {
                        return idString;
                    } else {
                        // The bare id is clipped, not the full formatted string, so the id digits
                        // remain visible.
                        return super.getClippedString(idString, owner, g2d, metrics, width);
                    }
                } else {
                    return super.getClippedString(value, owner, g2d, metrics, width);
                }
            }
            return super.getClippedString(value, owner, g2d, metrics, width);
        }
    }

    /** 
     * Renders the event start and end time into the EPG view, using the format string from resources.
     */
    public class EventTimeDecorator extends TextDecorator {
        /** Creates a new event time decorator. */
        public EventTimeDecorator() {
            super(false, false);
        }
        
        @Override
        protected String getStringForValue(Object value) {
            EpgEvent event = getEvent(value);
            if (event != null) {
                try {
                    Date startTime = event.getStartTime();
                    Date endTime = event.getEndTime();
                    // This local MessageFormat hides the outer timeFormat field, which is why the
                    // DateFormat is reached through DefaultEpgEventRenderer.this.
                    MessageFormat timeFormat = new MessageFormat(UiString.getString("EpgShortEventTimeFormat"));
                    // The times use the zone last set in getEpgItemRendererComponent.
                    return timeFormat.format(new Object[] { DefaultEpgEventRenderer.this.timeFormat.format(startTime),
                            DefaultEpgEventRenderer.this.timeFormat.format(endTime) });
                } catch (InterruptedException e) {}
            }
            return super.getStringForValue(value);
        }
    }
}
