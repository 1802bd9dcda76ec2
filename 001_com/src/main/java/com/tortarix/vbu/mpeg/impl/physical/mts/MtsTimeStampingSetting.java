package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceSettingImpl;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.BoolSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

/**
 * A user Setting to tell the MemBased whether capture interface packets are
 * time stamped or not.
 */
class MtsTimeStampingSetting extends InterfaceSettingImpl<Boolean> implements MonitorListener
	{
	/** stringified description of this entity */
	private static final String description = "TimeStamping";

	/** remote time stamping value, read and written over SNMP */
	private RemoteVar<Boolean> remoteTimeStamping;

	/**
	 * Construct with the current remote state.
	 * @param coreComm the communications link
	 */
	public MtsTimeStampingSetting( final CoreComm coreComm)
		{
		// 3008 is the event id raised when the remote value changes
		remoteTimeStamping = new RemoteVar<Boolean>( coreComm, description,
			CoreComm.RelativeTime.SLOW,
			new BoolSnmpGetter( coreComm, SnmpCommand.TimeStamping),
			new BoolSnmpSetter( coreComm, SnmpCommand.TimeStamping),
			MpegEvent.TIME_STAMPING_CHANGED);
		// Registers for the 3008 events raised by the remote variable; valueChanged forwards them
		// to the setting's own listeners.
		remoteTimeStamping.addListener( this);
		}

	/** stop listening and dispose the remote variable */
	public void dispose()
		{
		// The listener is removed before the remote variable is disposed, so no change callback
		// reaches this object during disposal.
		remoteTimeStamping.removeListener( this);
		remoteTimeStamping.dispose();
		}

	/**
	 * Return the description.
	 * @return the description
	 */
	public String getDescription()
		{
		return UiString.getString( description);
		}

	/**
	 * Return null if not known, else TRUE if stamp, FALSE if not stamped
	 * @return values as above
	 */
	public Boolean getValue()
		{
		Validated<Boolean> value = remoteTimeStamping.getCached( false);
		// An invalid cached value maps to null, meaning the state is not yet known.
		return ( value.isValid() ? value.getValue() : null);
		}

	/**
	 * Set the value (we don't care what the module says).
	 * @param newValue true -> time stamping enabled
	 * @return true indicating that we'll try at some point
	 */
	public boolean setValue( final Boolean newValue)
		{
		// The write is not confirmed here, so this always returns true; isValueSet reports when it
		// has gone through.
		remoteTimeStamping.set( newValue);
		return true;
		}

	/**
	 * Return whether we've seen it set.
	 * @return true once no set is pending
	 */
	@Override
	protected boolean isValueSet()
		{
		// Reports false while a set is still outstanding and true once none is pending.
		return( !remoteTimeStamping.hasPendingSet());
		}

	/** MonitorListener method, look for our Monitor Id as a prompt to notify setting listeners */
	public void valueChanged( final MpegEvent event)
		{
		// Only the event id given to the remote variable in the constructor triggers a
		// notification; any other event is ignored.
		if( event.getEventId() == MpegEvent.TIME_STAMPING_CHANGED)
			notifyInterfaceSettingChangedListeners();
		}

	/**
	 * Return type of value
	 * @return type of value
	 */
	public Class<Boolean> getValueType()
		{
		return Boolean.class;
		}
		
	/**
	 * Validate current value
	 * @param currentValue value to validate
	 * @param why return explanation of why not valid if not valid
	 * @return true if valid
	 */
	@Override
	public boolean isValidValue( final Boolean currentValue, final StringBuilder why)
		{
		// Any non-null Boolean is accepted and why is never filled in.
		return( currentValue != null);
		}
	}
