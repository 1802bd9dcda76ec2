package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.AbstractTask;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Dialog for setting the bitrate limits on a bandwidth entity.
 *
 */
public class SetLimitsDialog extends AbstractTask implements PropertyChangeListener
{
	// The scaler and units for displaying the bit rate.
	private static final long SCALER = 1000;
	/**
	 * SCALER turns bits per second into the Kbps shown next to every field and label. For example,
	 * 1,500,000 bit/s is displayed as 1,500.000 Kbps.
	 */
	private static final String SCALE_LABEL = "Kbps";
	
	// Min range allowed between a min and max value that will enable both.
	private static final long MIN_RANGE = 1000; 
	
	// Min and max bitrate allowed for program limits.
	private static final long MAX_BITRATE_LIMIT = 50000000;
	/**
	 * getClickedValue returns -1 for clicks left of the bar, so comparing against this zero floor
	 * rejects those clicks.
	 */
	private static final long MIN_BITRATE_LIMIT = 0;
	
	/**
	 * The bandwidth object to set the limit values on.
	 */
	protected Bandwidth bandwidth;
	
	/**
	 * A widget to represent the current total bitrate and also allow for the setting of limits.
	 */
	protected BarSlider barSlider = new BarSlider();
	
	/**
	 * The formatter for the current bitrate display.
	 */
	protected MessageFormat bitrateFormatter;
	
	/**
	 * The current bitrate display.
	 */
	protected JLabel currentValue;
	
	private String componentName;
	
	private JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
	/**
	 * Set on mouse press and cleared on release. Only a non-null value lets a drag move a limit.
	 */
	private LimitEditPanel editorToChange = null;
	private LimitEditPanel maxValue;
	private LimitEditPanel minValue;
	
	protected boolean showMean = false;
	
	/**
	 * @param bandwidth - bandwidth entity.
	 * @param title - dialog title
	 */
	public SetLimitsDialog( Bandwidth bandwidth, String title, boolean showMean )
	{
		super( title );
		assert( bandwidth != null);
		this.bandwidth = bandwidth;
		this.showMean = showMean;
		
		// A null limit means the limit is not set, so the matching checkbox starts unticked.
		Long minLimit = bandwidth.getMinLimit();
		Long maxLimit = bandwidth.getMaxLimit();
		
		JPanel panel = new JPanel( new GridLayout( 1, 0, 5, 5 ) );
		this.minValue = new LimitEditPanel(
			Images.ImagesEnum.MinLimit.getIcon(),
			UiString.getString( "MinimumBitrate" ),
			minLimit,
			minLimit != null
		);
		this.minValue.setName( "Min" );
		this.minValue.addPropertyChangeListener( this );
		this.maxValue = new LimitEditPanel(
			Images.ImagesEnum.MaxLimit.getIcon(),
			UiString.getString( "MaximumBitrate" ),
			maxLimit,
			maxLimit != null
		);
		this.maxValue.setName( "Max" );
		this.maxValue.addPropertyChangeListener( this );
		panel.add( minValue );
		panel.add( maxValue );
		
		mainPanel.add( panel, BorderLayout.NORTH );
		mainPanel.add( barSlider, BorderLayout.CENTER);
		
		bitrateFormatter =  new MessageFormat( showMean ? UiString.getString( "MeanBitrateFormat" ) : UiString.getString( "CurrentBitrateFormat" ));
		currentValue = new JLabel();
		currentValue.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(currentValue, BorderLayout.SOUTH);
		// Runs after currentValue and barSlider both exist, because it writes to the label and
		// repaints the bar.
		updateCurrentBitrate();
		
	}
	
	/**
	 * @return the the major dialog component for the user to fill in.
	 */
	@Override
	public JComponent getTaskComponent()
	{
		return mainPanel;
	}
	
	/**
	 * validate / process data entry
	 * @return true if data is good.
	 */
	@Override
	public boolean validateContents()
	{
		// Text typed but not yet committed (OK clicked without leaving the field) counts.
		minValue.commitEdit();
		maxValue.commitEdit();
		// Uses |= rather than || so both limits are corrected even when the first check already
		// changed something.
		boolean changed = checkMaxValue();
		changed |= checkMinValue();
		// If a correction was made, the dialog stays open so the user sees the adjusted values
		// before accepting.
		if( changed)
		{
			return false;
		}
		// A disabled limit is stored as null, whatever value its field still holds.
		bandwidth.setLimits(minValue.isLimitEnabled() ? minValue.getLimitValue() : null, maxValue.isLimitEnabled() ? maxValue.getLimitValue() : null);
		return true;
	}
	
	/**
	 * @return a description for the dialog.
	 */
	@Override
	public String getDescriptionText()
	{
		// componentName is only set by subclasses through setComponentName; until then the
		// description is formatted with null.
		return MessageFormat.format( UiString.getString( "SetLimitsDescription" ), componentName);
	}
	
	protected void updateCurrentBitrate()
	{
		currentValue.setText(bitrateFormatter.format( new Object[]{ toScaledBitrate(bandwidth.getBitRate()), SCALE_LABEL } ));
		barSlider.repaint();
	}
	
	/**
	 * Bit/s to Kbps, e.g. 1,234,567 becomes 1,234.567.
	 */
	protected static double toScaledBitrate( long bitrate )
	{
		return bitrate / (double)SCALER;
	}
	
	/**
	 * Kbps back to bit/s. For example, 1,234.5674 * 1000 = 1,234,567.4, plus 0.5 truncates to
	 * 1,234,567. This rounds correctly only for non-negative input, which the formatter's zero
	 * minimum provides.
	 */
	protected static long fromScaledBitrate( double scaledBitrate )
	{
		// A simple cast will truncate, so round, then truncate, to zero decimal places.
		return (long)( ( scaledBitrate * SCALER ) + 0.5 );
	}
	
	/**
	 * Rounds to the nearest whole Kbps, e.g. 1,234,567 becomes 1,234.567 + 0.5 = 1,235.067, which
	 * truncates to 1,235 and gives 1,235,000.
	 */
	protected static long roundToScaleInterval( long value )
	{
		return ((long)( (value / (double)SCALER) + 0.5)) * SCALER;
	}
	
	/**
	 * A Listener which is used to listen to the limit value property changes.
	 * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	@Override
	public void propertyChange( PropertyChangeEvent evt )
	{
		// Look to see if the enable box was changed:
		if( ( evt.getPropertyName().equals( LimitEditPanel.LIMIT_ENABLED_PROPERTY ))
			&& Boolean.TRUE.equals( evt.getNewValue() )
			&& (( (LimitEditPanel)evt.getSource() ).getLimitValue() == null))
		{
			// Enabling a currently empty limit, set its value to 3/4 (min) or 5/4 (max) of the current bitrate.
			long defaultValue = roundToScaleInterval( bandwidth.getBitRate() * ((evt.getSource() == minValue) ? 3 : 5) / 4);
			((LimitEditPanel)evt.getSource()).setLimitValue( defaultValue );
		}
		else
		{
			// Look to see if a limit value was changed:
			if( evt.getPropertyName().equals( LimitEditPanel.LIMIT_VALUE_PROPERTY ))
			{
				// Corrections inside the checks call setLimitValue on a panel, which fires this
				// listener again. The chain stops once a set value equals the one already held,
				// because unchanged values fire no event.
				if( evt.getSource() == minValue )
				{
					checkMinValue();
				}
				else if( evt.getSource() == maxValue )
				{
					checkMaxValue();
				}
			}
		}
		// Limits are drawn on the bar, so every enable or value change needs a redraw.
		barSlider.repaint();
	}
	
	/**
	 * Set the name of the component that the limits are being set on, for dialogs.
	 * @param name
	 */
	protected void setComponentName(String name)
	{
		this.componentName = name;
	}
	
	/**
	 * Horizontal bar scaled from 0 at the left inset to MAX_BITRATE_LIMIT at the right inset.
	 * Clicking or dragging moves the nearest enabled limit there.
	 */
	class BarSlider extends JLabel implements MouseListener, MouseMotionListener
	{
		public BarSlider()
		{
			super();
			setToolTipText( UiString.getString( "SetLimitWarning" ) );
			addMouseListener( this );
			addMouseMotionListener( this );
			setCursor( new Cursor( Cursor.E_RESIZE_CURSOR ) );
			// With 10 px insets on each side, the preferred width is 80 and the minimum width is
			// 40.
			setPreferredSize( new Dimension( ( BAR_INSETS.left + BAR_INSETS.right ) * 4, 20) );
			setMinimumSize( new Dimension( ( BAR_INSETS.left + BAR_INSETS.right ) * 2, 10) );
			setMaximumSize( new Dimension( Integer.MAX_VALUE, 32) );
		}

		/**
		 * @see MouseListener#mouseClicked(MouseEvent)
		 */
		@Override
		public void mouseClicked( MouseEvent e )
		{
			// Mouse clicked:
			// Get value and check its valid.
			long value = getClickedValue( e );
			// -1 means the click was left of the bar.
			if( value >= MIN_BITRATE_LIMIT )
			{
				// Get the limit closest to this value and set it to the clicked value.
				// If no limits enabled, do nothing.
				LimitEditPanel selectedEditor = getNearestEnabledLimit( value );
				if( selectedEditor != null )
				{
					selectedEditor.setLimitValue( Long.valueOf( value ) );
				}
			}
		}

		/**
		 * Get the value that the user clicked on the bar.
		 * @param mouseEvent
		 * @return the clicked bitrate, or -1 if left of the bar.
		 */
		protected long getClickedValue( MouseEvent mouseEvent )
		{
			int xPos = mouseEvent.getX();
			Dimension spaceSize = getSize();
			Rectangle insetRect = new Rectangle( BAR_INSETS.left, 0, spaceSize.width - ( BAR_INSETS.left + BAR_INSETS.right ), spaceSize.height );
			
			// First check if the mouse click was within the allowed region.
			// Negative is before the insets region.
			xPos -= BAR_INSETS.left;
			long value = -1;
			if( xPos >= 0 )
			{
				// Multiply before dividing to keep precision in long arithmetic. For example,
				// width 200 and xPos 50 gives 50,000,000 * 50 / 200 = 12,500,000.
				value = roundToScaleInterval( MAX_BITRATE_LIMIT * xPos / insetRect.width );
			}
			return value;
		}
	
		
		/**
		 * Finds the limit closest to the value that is enabled and returns the editor for it.
		 * @param value - bitrate value
		 * @return the closest limit editor, null if none are enabled.
		 */
		protected LimitEditPanel getNearestEnabledLimit( long value )
		{
			// Check if any of the limits are enabled, if all are disabled, return null.
			if( !( minValue.isLimitEnabled() || maxValue.isLimitEnabled() ) )
			{
				return null;
			}
			
			// If a limit has no value, use zero for min and the min limit for max so that it does not take precedence.
			Long minLimit = minValue.getLimitValue();
			minLimit = minLimit != null ? minLimit.longValue() : Long.valueOf(0);
			Long maxLimit = maxValue.getLimitValue();
			// A missing max falls back to the min, and the strict < below then makes the min win
			// the tie.
			maxLimit = maxLimit != null ? maxLimit.longValue() : minLimit;
			
			// See which one of the max and min is has the smallest delta to the passed in value.
			// If max is enabled and min is disabled, max is returned.
			// If min is enabled, it will only be replaced by max if max has a smaller delta.
			LimitEditPanel selectedEditor = null;
			// On equal distance the min editor is chosen.
			if( maxValue.isLimitEnabled() && (!minValue.isLimitEnabled() || ( Math.abs( value - maxLimit ) < Math.abs( value - minLimit ) ) ) )
			{
				selectedEditor = maxValue;
			}
			else if( minValue.isLimitEnabled() )
			{
				selectedEditor = minValue;
			}
			return selectedEditor;
		}
			
		/**
		 * @see MouseMotionListener#mouseDragged(MouseEvent)
		 */
		@Override
		public void mouseDragged( MouseEvent e )
		{
			// The dragging only continues if the event was begun in the bounds of the bar:
			// a valid editor to change has been selected.
			if( editorToChange == null)
			{
				// Also reached when the press found no enabled limit.
				return; 
			}
			
			// Mouse being dragged:
			long value = getClickedValue( e );
			// if the click was valid, set the limit to the current value.
			if( value >= MIN_BITRATE_LIMIT)
			{
				editorToChange.setLimitValue( Long.valueOf( value ) );
			}
		}

		/**
		 * @see MouseListener#mouseEntered(MouseEvent)
		 */
		@Override
		public void mouseEntered( MouseEvent e ){}

		/**
		 * @see MouseListener#mouseExited(MouseEvent)
		 */
		@Override
		public void mouseExited( MouseEvent e ){}

		/**
		 * @see MouseMotionListener#mouseMoved(MouseEvent)
		 */
		@Override
		public void mouseMoved( MouseEvent e ){}

		/**
		 * @see MouseListener#mousePressed(MouseEvent)
		 */
		@Override
		public void mousePressed( MouseEvent e )
		{
			// Get clicked value and check it is valid, ie in mouse move area.
			long value = getClickedValue( e );
			
			// A press left of the bar leaves editorToChange as reset by the last release, which is
			// null.
			if( value >= MIN_BITRATE_LIMIT )
			{
				// Set editor to change, if no limit is enabled, will be null.
				editorToChange = getNearestEnabledLimit( value );
			}
		}

		/**
		 * @see MouseListener#mouseReleased(MouseEvent)
		 */
		@Override
		public void mouseReleased( MouseEvent e )
		{
			// Currently editorToChange is reset to disable the drag ability,
			editorToChange = null;
		}
		
		/**
		 * @see Component#paint(Graphics)
		 */
		@Override
		public void paint( Graphics g )
		{
			// Get the min and max values and enable/disable situation for each.
			// If a limit is disabled, the limit range extends to that end of the bar.
			Long minVal = minValue.isLimitEnabled() ? minValue.getLimitValue() : null;
			Long maxVal = maxValue.isLimitEnabled() ? maxValue.getLimitValue() : null;
			long bitrate = bandwidth.getBitRate();
			Dimension spaceSize = getSize();
			Rectangle insetRect = new Rectangle( BAR_INSETS.left, BAR_INSETS.top, spaceSize.width - ( BAR_INSETS.left + BAR_INSETS.right ), spaceSize.height - ( BAR_INSETS.top + BAR_INSETS.bottom ) );
			Color barColour;
			// Neutral grey when neither limit is active, so no in-range or out-of-range status is
			// shown.
			if( ( minVal == null) && ( maxVal  == null) )
			{
				barColour = new Color( 0xC0, 0xC0, 0xC0 );
			}
			else
			{
				// Status code 4096 when the bitrate is within the limits, 12288 otherwise.
				barColour =  StatusColourStrategy.getColour( ((minVal == null) || ( bitrate >= minVal )) && ( maxVal == null || ( bitrate <= maxVal ) ) ? 4096 : 12288 );
			}
			g.setColor( barColour );
			g.fill3DRect( insetRect.x + 1, insetRect.y + 1, insetRect.width - 1, insetRect.height - 1, true );
			
			// Draw in range box:
			if( ( minVal != null ) || ( maxVal  != null ) )
			{
				int startLimitRange = insetRect.x;
				int endLimitRange = insetRect.x + insetRect.width;
				// Limit positions use the same scale as clicks. For example, width 200 and min
				// 10,000,000 gives 10 + 40 = 50.
				if( minVal != null ) startLimitRange = insetRect.x + (int)( minVal * insetRect.width / MAX_BITRATE_LIMIT );
				if( maxVal != null ) endLimitRange = insetRect.x + (int)( maxVal * insetRect.width / MAX_BITRATE_LIMIT );
				g.setColor( UIConstants.getColor( UIConstants.Colours.DarkBlue ));
				g.fillRect( startLimitRange, insetRect.y + 1, endLimitRange - startLimitRange, spaceSize.height - 1 );
				
				DrawLimitMarkers( g, ( minVal != null ) ? Integer.valueOf(startLimitRange) : null, ( maxVal != null ) ? Integer.valueOf(endLimitRange) : null, spaceSize.height - 2, insetRect.y + 2);
			}
			
			// Draw in bitrate marker:
			g.setColor( Color.white );
			// A bitrate above MAX_BITRATE_LIMIT maps past the right inset.
			int bitrateX = insetRect.x + (int)( bitrate * insetRect.width / MAX_BITRATE_LIMIT );
			g.drawLine( bitrateX, insetRect.y + 2, bitrateX, spaceSize.height - 2 );
			g.drawLine( bitrateX - 1, insetRect.y + 2, bitrateX + 1, insetRect.y + 2 );
			g.drawLine( bitrateX - 1, insetRect.y + spaceSize.height - 2, bitrateX + 1, insetRect.y + spaceSize.height - 2 );
		}

	}
	
	/**
	 * Draws a vertical line with a 5 px triangle at mid-height, growing leftwards when left is
	 * true and rightwards otherwise. Its half-heights run from 0 to 4 px.
	 */
	private void DrawArrowMarker(Graphics g, int xPos, int yPos, int height, boolean left, Color colour)
	{
		g.setColor(colour);
		g.drawLine(xPos, yPos, xPos, yPos + height);
		int lineLengthFromCentre = 0;
		for(int a = 0; a < 5; a++)
		{
			g.drawLine(xPos, yPos + (height / 2) - lineLengthFromCentre, xPos, yPos + (height / 2) + lineLengthFromCentre);
			xPos -= left ? 1 : -1;
			lineLengthFromCentre++;
		}
	}
	
	private void DrawLimitMarkers(Graphics g, Integer minXPos, Integer maxXPos, int height, int top)
	{
		int padding = 0;
		int h = height - (2 * padding);
		if(minXPos != null) DrawArrowMarker(g, minXPos, padding - 1, h + 2, true, Color.black);
		if(maxXPos != null) DrawArrowMarker(g, maxXPos, padding - 1, h + 2, false, Color.black);
	}

	/**
	 * Clamps the max to 0..MAX_BITRATE_LIMIT and keeps it at least MIN_RANGE above an enabled min.
	 * It prefers lowering the min; only if the min would drop to 0 or below does it raise the max
	 * instead. For example, min 2,000,000 and max 2,500,000 moves min to 1,500,000, while min
	 * 500,000 and max 800,000 moves max to 1,500,000. Returns true if any value changed.
	 */
	private boolean checkMaxValue()
	{
		boolean updated = false;
		
		// If not enabled; do nothing.
		if( !maxValue.isLimitEnabled() )
		{
			return false;
		}
		
		Long maxVal = maxValue.getLimitValue();
		if( maxVal == null )
		{
			maxVal = MIN_BITRATE_LIMIT;
			updated = true;
		}
		if( maxVal < MIN_BITRATE_LIMIT)
		{
			maxVal = MIN_BITRATE_LIMIT;
			updated = true;
		}
		if( maxVal > MAX_BITRATE_LIMIT)
		{
			maxVal = MAX_BITRATE_LIMIT;
			updated = true;
		}
		
		if( minValue.isLimitEnabled() )
		{
			Long minVal = minValue.getLimitValue();
			if( minVal == null)
			{
				// An enabled but empty min is treated as 0 for the gap test.
				minVal = MIN_BITRATE_LIMIT;
			}
			if( maxVal < minVal + MIN_RANGE )
			{
				// update one of the fields to give a sufficient gap.
				if( maxVal - MIN_RANGE > MIN_BITRATE_LIMIT )
				{
					minValue.setLimitValue( maxVal - MIN_RANGE );
				}
				else
				{
					maxVal = minVal + MIN_RANGE;
				}
				updated = true;
			}
		}
		if( updated )
		{
			maxValue.setLimitValue( maxVal );
		}
		return updated;
	}


	/**
	 * Mirror of checkMaxValue. It prefers raising the max; only if that would reach
	 * MAX_BITRATE_LIMIT does it lower the min. For example, min 49,500,000 with max 50,000,000
	 * sets min to 49,000,000.
	 */
	private boolean checkMinValue()
	{
		boolean updated = false;
		
		// If not enabled; do nothing.
		if( !minValue.isLimitEnabled() )
		{
			return false;
		}

		Long minVal = minValue.getLimitValue();
		if( minVal == null )
		{
			minVal = MIN_BITRATE_LIMIT;
			updated = true;
		}
		if( minVal < MIN_BITRATE_LIMIT)
		{
			minVal = MIN_BITRATE_LIMIT;
			updated = true;
		}
		if( minVal > MAX_BITRATE_LIMIT)
		{
			minVal = MAX_BITRATE_LIMIT;
			updated = true;
		}
		
		
		if( maxValue.isLimitEnabled() )
		{
			Long maxVal = maxValue.getLimitValue();
			if( maxVal == null )
			{
				// An enabled but empty max is treated as the top of the range for the gap test.
				maxVal = MAX_BITRATE_LIMIT;
			}
			if( minVal > maxVal - MIN_RANGE )
			{
				// update one of the fields to give a sufficient gap.
				if( minVal + MIN_RANGE < MAX_BITRATE_LIMIT )
				{
					maxValue.setLimitValue( minVal + MIN_RANGE );
				}
				else
				{
					minVal = maxVal - MIN_RANGE;
				}
				updated = true;
			}
		}
		
		if( updated )
		{
			minValue.setLimitValue( minVal );
		}
		return updated;
	}

	/**
	 * Edits one limit. The field holds a Double in Kbps, while getLimitValue, setLimitValue and
	 * LIMIT_VALUE_PROPERTY use Long bit/s.
	 */
	private static class LimitEditPanel extends JPanel implements PropertyChangeListener, ItemListener
	{
		public static final String LIMIT_ENABLED_PROPERTY = "limitEnabled";
		public static final String LIMIT_VALUE_PROPERTY = "limitValue";
		
		private JCheckBox enableCheck;
		private JFormattedTextField limitField;
		
		LimitEditPanel( Icon icon, String title, Long value, boolean enabled )
		{
			super( new BorderLayout( 5, 5 ) );
			setBorder(BorderFactory.createTitledBorder( title ));
			Box header = Box.createHorizontalBox();
			header.add( new JLabel( icon ) );
			header.add( Box.createHorizontalStrut( 5 ) );
			// The box starts ticked only when a value exists as well.
			enableCheck = new JCheckBox( UiString.getString( "EnableLimit" ), value != null && enabled );
			enableCheck.addItemListener( this );
			header.add( enableCheck );
			header.add( Box.createHorizontalGlue() );
			add( header, BorderLayout.NORTH );
			
			// Three decimals in Kbps give a resolution of one bit per second.
			NumberFormatter formatter = new NumberFormatter( new DecimalFormat( "#,##0.000" ) );
			formatter.setValueClass(Double.class);
			formatter.setMinimum( Double.valueOf( toScaledBitrate( MIN_BITRATE_LIMIT ) ) );
			formatter.setMaximum( Double.valueOf( toScaledBitrate( MAX_BITRATE_LIMIT) ) );
			
			
			limitField = new JFormattedTextField( formatter );
			// Called before the field's listener is added, so the initial value fires no
			// LIMIT_VALUE_PROPERTY event.
			setLimitValue( value );
			limitField.setColumns(10);
			limitField.addPropertyChangeListener( "value", this );
			// Read after setLimitValue, since a null value unticks the box.
			limitField.setEnabled( enableCheck.isSelected() );
			limitField.setHorizontalAlignment( JFormattedTextField.TRAILING );
			add( limitField, BorderLayout.CENTER );
			add(new JLabel(SCALE_LABEL), BorderLayout.LINE_END);
		}
		
		@Override
		public void setName( String name )
		{
			super.setName( name );
			// Gives the child components names such as "MinEnable" and "MinValue".
			enableCheck.setName( name + "Enable" );
			limitField.setName( name + "Value" );
		}
		
		public void caretToEnd()
		{
			limitField.setCaretPosition( limitField.getText().length() );
		}
		
		public boolean isLimitEnabled()
		{
			return enableCheck.isSelected();
		}
		
		public void setLimitEnabled( boolean b )
		{
			enableCheck.setSelected( b );
		}
		
		public void commitEdit()
		{
			try
			{
				limitField.commitEdit();
			}
			catch( ParseException e )
			{
				// Text that does not parse keeps the last value, as leaving the field does.
			}
		}
		
		public Long getLimitValue()
		{
			Double i = (Double)limitField.getValue();
			return i != null ? Long.valueOf( fromScaledBitrate( i.doubleValue() ) ) : null;
		}
		
		public void setLimitValue( Long l )
		{
			// Convert to display (scaled) units.
			Double d = ( l != null) ? Double.valueOf( toScaledBitrate( l.longValue() ) ) : null;
			
			limitField.setValue( d );
			if( d == null)
			{
				// Unticking fires itemStateChanged, which disables the field and reports
				// LIMIT_ENABLED_PROPERTY as false.
				enableCheck.setSelected( false );
			}
		}

		public void propertyChange( PropertyChangeEvent evt)
		{
			// Convert the double values to Long to be propogated.
			Double oldDouble = (Double)evt.getOldValue();
			// The cast holds because the formatter's value class is Double.
			Double newDouble = (Double)evt.getNewValue();
			
			// firePropertyChange checks if the values differ.
			firePropertyChange( LIMIT_VALUE_PROPERTY,
					oldDouble == null ? null : Long.valueOf( fromScaledBitrate( oldDouble ) ),
					newDouble == null ? null : Long.valueOf( fromScaledBitrate( newDouble ) ) );
			
		}

		public void itemStateChanged( ItemEvent e)
		{
			boolean oldState = limitField.isEnabled();
			limitField.setEnabled( enableCheck.isSelected() );
			// The field's enabled state is read back, so the old and new values always describe
			// the field itself.
			firePropertyChange( LIMIT_ENABLED_PROPERTY, oldState, limitField.isEnabled() );
		}
	}
	
	/**
	 * Arrow markers at the bar ends reach up to 4 px past the bar, which fits inside these 10 px
	 * side margins.
	 */
	private final static Insets BAR_INSETS = new Insets( 0, 10, 0, 10 );
	

}
