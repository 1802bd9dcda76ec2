package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;

import java.awt.EventQueue;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Provide controls for a PCR filter component of the stream analyser.
 */
@SuppressWarnings("serial")
public class PcrFilterPanel extends JPanel implements StreamParametersChangedListener, Disposable
{
   /** Parameter ID for FO/DR LPF.				*/
   private static final int FO_DR_FILTER_PARAM = 0xAE;
   /** Parameter ID for AC/OJ HPF.			*/
   private static final int AC_OJ_FILTER_PARAM = 0xB5;
   
   /** client session. */
   private final MpegSession session;
   /** stream parameters.				*/
   private final StreamParameters parameters;
	/**
	 * Null is allowed; the listener hookup and the schedule, connection and admin checks are then
	 * skipped.
	 */
	private final SettingsState stateHandler;

   /**
    * Set by dispose. availabilityEnable checks it because a runnable queued with invokeLater can
    * still run after disposal.
    */
   private boolean isDisposed = false;
   
   /** the FO/DR filter. */
   private FilterPanel foDrPanel;
   /** the AC/OJ filter. */
   private FilterPanel acOjPanel;

   /** set while applying, so that our own parameter changes are not echoed back. */
   private boolean validatingContents = false;
   
   /**
    * Availability changes are handed to the event queue, since this callback's thread is not
    * assumed to be the event dispatch thread.
    */
   private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener()
   {
	   /** {@inheritDoc} */
      @Override
      public void availabilityChanged(Availability availability, Set<? extends AvailableFeature> features)
      {
	      EventQueue.invokeLater(new Runnable()
	      {
	      	/** {@inheritDoc} */
	         @Override
	         public void run()
	         {
	            availabilityEnable();
	         }
	      });
      }
   };
   
	private final SettingsState.StateListener stateListener = new SettingsState.StateListener()
	{
		/** {@inheritDoc} */
		@Override
		public void stateChanged(SettingsState state)
		{
			// State changes are expected on the event dispatch thread, so no hand-off is made
			// here.
			assert EventQueue.isDispatchThread();
			availabilityEnable();
		}
	};

   
   /**
    * Create a PcrFilterPanel using the specified Analyser client and stream parameter
    * list.
    * @param session client session.
    * @param parameters stream parameters.
    * @param stateHandler the SettingsState object to query.
    * @param changeSupport notifies of changes in values.
    */
   public PcrFilterPanel(MpegSession session, StreamParameters parameters,
			SettingsState stateHandler, PropertyChangeSupport changeSupport)
   {
      this.session = session;
		this.stateHandler = stateHandler;
      this.parameters = parameters;
      // Registered before the filter panels exist. parametersChanged null-checks them, so an early
      // notification does nothing harmful.
      parameters.addParametersChangedListener(this);
      
      JPanel filtersPanel = new JPanel();
      filtersPanel.setLayout(new BoxLayout(filtersPanel, BoxLayout.Y_AXIS));
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(filtersPanel);

      // produce FO/DR filter interface.
      Parameter foDrParam = parameters.getStreamParameter(FO_DR_FILTER_PARAM);
      // A missing parameter leaves the panel field null, which keeps enableOK and validateContents
      // false for the life of this panel.
      if (foDrParam != null)
      {
         foDrPanel = new FilterPanel(changeSupport, foDrParam, UiString.getString("PCRFilter_LPF_Title"));
         foDrPanel.setName("FO/DR_LPF");
         filtersPanel.add(foDrPanel);
      }
      else
      {
      	// 0xAE is 174 in decimal. The label below prints the constant in decimal too, so it also
      	// shows 174.
      	session.getLogger().severe("Stream parameter 174 is missing!");
         filtersPanel.add(new JLabel("<html><b>Missing stream parameter " + FO_DR_FILTER_PARAM),
         	"West");
      }
   
      // produce AC/OJ filter interface.
      Parameter acOjParam = parameters.getStreamParameter(AC_OJ_FILTER_PARAM);
      if (acOjParam != null)
      {
         acOjPanel = new FilterPanel(changeSupport, acOjParam, UiString.getString("PCRFilter_HPF_Title"));
         acOjPanel.setName("AC/OJ_HPF");
         filtersPanel.add(acOjPanel);
      }
      else
      {
      	// 0xB5 is 181 in decimal, as printed in the label below.
      	session.getLogger().severe("Stream parameter 181 is missing!");
         filtersPanel.add(new JLabel("<html><b>Missing stream parameter " + AC_OJ_FILTER_PARAM),
         	"East");
      }
      add(Box.createVerticalGlue());
      
      // Sets the initial enabled state before listening, so the controls are right even if no
      // change event ever arrives.
      availabilityEnable();
      session.addAvailabilityChangeListener(UiFeature.PcrFilters, availListener);
		if (stateHandler != null)
			stateHandler.addListener(stateListener);
	}

	/** Close/dispose this component.
	 * Unregister our availability listener.
	 */
	@Override
	public void dispose()
	{
		if (stateHandler != null)
			stateHandler.removeListener(stateListener);
      session.removeAvailabilityChangeListener(availListener);
      parameters.removeParametersChangedListener(this);
	   // With the panels nulled, any parametersChanged runnable still queued does nothing.
	   removeAll();
	   foDrPanel = null;
	   acOjPanel = null;
	   isDisposed = true;
	}

	
	/**
	 * Returns the localised dialog title, not any name given through setName.
	 */
	@Override
   public String getName()
   {
      return UiString.getString("PCRFilterDialogTitle");
   }
   
	/** Get the text to be displayed as a description for this panel.
	 * @return a string containing the entire description text.
	 */
	public String getDescriptionText()
	{
		return UiString.getString("PCRFilterDialogDescription");
	}
	
   
   /**
    * Both filters must exist and hold valid values, so one missing parameter means OK never
    * enables.
    */
   public boolean enableOK()
   {
      return foDrPanel != null && foDrPanel.isValueValid()
      	&& acOjPanel != null && acOjPanel.isValueValid();
   }
   
   public boolean validateContents()
   {
		return foDrPanel != null && foDrPanel.isValueValid()
      	&& acOjPanel != null && acOjPanel.isValueValid();
   }
   

   /** {@inheritDoc} */
   @Override
   public synchronized void parametersChanged(StreamParameters parameters)
   {
   	// Changes arriving while apply is writing are dropped instead of refreshing the panels with
   	// the values just sent. The refresh itself runs later on the event dispatch thread.
   	if (!validatingContents) SwingUtilities.invokeLater(new Runnable()
   	{
			
			@Override
			public void run()
			{
		      if (foDrPanel != null)
		      	foDrPanel.parametersChanged();
		      if (acOjPanel != null)
		      	acOjPanel.parametersChanged();
			}
		});
   }

	
	/** Apply the values of both filter panels. */
   public void apply()
   {
	   // While this is set, parametersChanged ignores notifications; it is cleared once both
	   // panels have applied.
	   validatingContents = true;
      if (foDrPanel != null)
         foDrPanel.apply();
      if (acOjPanel != null)
         acOjPanel.apply();
	   validatingContents = false;
   }


	/** Does this panel support the Cancel and Apply buttons?
	 * @return true if the PCR filters feature is allowed. */
	public boolean supportsApply()
	{
		return session.allowFeature(UiFeature.PcrFilters);
	}

	/** Update the enabled state of this panel.
	 * This takes into account both availability and licences,
	 * plus the current scripted settings state settings.
	 */
	private void availabilityEnable()
	{
		if (isDisposed)
			return;
      boolean enable = session.allowFeature(UiFeature.PcrFilters);
		// The controls enable only when the feature is allowed and, if a state handler exists, no
		// schedule is enabled, a connection is up and the user is an administrator.
		if (stateHandler != null &&
      	(stateHandler.getBooleanStateValue(SettingsState.StateType.ScheduleEnable)
			|| !stateHandler.getBooleanStateValue(SettingsState.StateType.Connection)
			|| !stateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser)))
			enable = false;
      if (foDrPanel != null)
         foDrPanel.setEnabled(enable);
      if (acOjPanel != null)
         acOjPanel.setEnabled(enable);
	}
	

	/** Find out if either filter panel has been modified.
	 * @return true if modified. */
	public boolean isDirty()
	{
		// False when neither panel exists; otherwise true if either panel reports changes.
		boolean dirty = false;
      if (foDrPanel != null)
         dirty = foDrPanel.isDirty();
      if (acOjPanel != null)
         dirty |= acOjPanel.isDirty();
      return dirty;
	}
	
	
}
