package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ProgressCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * Concrete class to extend to implement a progress model.
 */
public class AbstractProgressModel implements ProgressModel, ProgressCallback
{
	/** Lowest value for this progress model */
	private int min;

	/** Highest value for this progress model */
	private int max;

	/** Current progress (between minimum and maximum), only valid if indeterminate is false */
	private int value;

	/** Whether the progress is known or not */
	private boolean indeterminate = true;

	/** Whether this progress model can be cancelled or not, defaults to false */
	private boolean cancelable = false;

	/** The main message associated with this progress model (suitable for a label above the progress bar) */
	private String mainText;

	/** The extra message associated with this progress model (suitable for a label below the progress bar) */
	private String noteText;

	/** Set of ProgressModel.Listeners that are listening to this object for update events */
	private Set listeners;

	/**
	 * Set to true if this operation is cancelled by the user.
	 */
	protected boolean cancelRequest = false;

	/**
	 * A "log" of any unexpected exceptions during the running of the action.
	 */
	public Exception thrownException = null;

	/**
	 * Constructs a new ProgressModel.
	 */
	public AbstractProgressModel(int min, int max, String mainText)
	{
		// Passes an empty note rather than null, because setNoteText calls equals on the stored
		// note text.
		this(min, max, mainText, "");
	}

	/**
	 * Constructs a new ProgressModel.
	 */
	public AbstractProgressModel(int min, int max, String mainText, String noteText)
	{
		this.min = min;
		this.max = max;
		this.mainText = mainText;
		this.noteText = noteText;
		// A ranged model starts determinate, with its value at the minimum.
		this.indeterminate = false;
		value = getMinValue();
		listeners = new HashSet();
	}

	/**
	 * Constructs a new indeterminate ProgressModel.
	 */
	public AbstractProgressModel(String mainText, String noteText)
	{
		this.min = 0;
		// A max of -1 below a min of 0 marks "no range". With value 0, isComplete stays false
		// until setRange, setValue or setComplete runs.
		this.max = -1;
		this.mainText = mainText;
		this.noteText = noteText;
		this.indeterminate = true;
		value = 0;
		listeners = new HashSet();
	}

	/**
	 * Configure this ProgressModel so that it does/does not accept cancel requests.
	 * Listeners are notified if the setting changes.
	 *
	 * @param cancelable	Either true (model can be cancelled) or false (model cannot be cancelled)
	 */
	public void setCancelable(boolean cancelable)
	{
		if (this.cancelable != cancelable)
		{
			this.cancelable = cancelable;
			fireChanged();
		}
	}

	/**
	 * Get the minimum value for this ProgressModel.
	 *
	 * @return	Minimum value for this ProgressModel
	 */
	public int getMinValue()
	{
		return min;
	}

	/**
	 * Get the maximum value for this ProgressModel.
	 *
	 * @return 	Maximum value for this ProgressModel
	 */
	public int getMaxValue()
	{
		return max;
	}

	/**
	 * Set the range for this ProgressModel.
	 *
	 * @param min	Minimum value for this ProgressModel
	 * @param max	Maximum value for this ProgressModel
	 */
	protected void setRange(int min, int max)
	{
		// Listeners get at most one notification, however many of the three settings change.
		boolean changed = false;

		if (indeterminate)
		{
			// Leaving indeterminate mode counts as a change even when min and max are unchanged,
			// so listeners learn that the bar is now determinate.
			indeterminate = false;
			changed = true;
		}
		if (min != this.min)
		{
			this.min = min;
			changed = true;
		}
		if (max != this.max)
		{
			this.max = max;
			changed = true;
		}

		if (changed)
			fireChanged();
	}

	/**
	 * Set this ProgressModel to be indeterminate.
	 */
	protected void setIndeterminate()
	{
		if (!indeterminate)
		{
			indeterminate = true;
			fireChanged();
		}
	}

	/**
	 * Get the current value for this ProgressModel.
	 *
	 * @return 	Current value for this ProgressModel
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * Set the current value for this ProgressModel.
	 *
	 * @param value Value to set current value to
	 */
	protected void setValue(int value)
	{
		// Setting the same value still fires when indeterminate, because it switches the model
		// back to determinate.
		if (value != this.value || indeterminate)
		{
			indeterminate = false;
			this.value = value;
			fireChanged();
		}
	}

	/**
	 * Is this ProgressModel completed?
	 *
	 * @return	true It's finished
	 */
	public boolean isComplete()
	{
		// Uses exact equality, so a value past the maximum does not count as complete.
		return getValue() == getMaxValue();
	}

	/**
	 * Set this ProgressModel as complete.
	 */
	public void setComplete()
	{
		// setValue fires valueChanged before completed is fired, so listeners see the final value
		// first. If the value was already at max, only completed fires.
		setValue(getMaxValue());
		fireCompleted();
	}

	/**
	 * If an exception is thrown analysing the stream, the analysis will be completed, but this records that
	 * the analysis is not complete as a result of cancelling analysis, but because of an exception.
	 * A UI component which started the thread running the analysis should inspect the analyser and pick up
	 * this value. If it is set then an error message should be shown to the user associated with the failure.
	 *
	 * @param thrownException The exception that caused the failure
	 */
	protected void fail(Exception thrownException)
	{
		// The exception is stored before setComplete, so completed listeners can already read it
		// through getThrownException.
		this.thrownException = thrownException;
		setComplete();
	}

	/**
	 * Is the progress of this model indeterminate?
	 *
	 * @return	true It's indeterminate
	 */
	public boolean isIndeterminate()
	{
		return indeterminate;
	}

	/**
	 * Get the main text associated with this ProgressModel (suitable for a label above a progress bar).
	 *
	 * @return	Main text associated with this ProgressModel
	 */
	public String getMainText()
	{
		return mainText;
	}

	/**
	 * Set the main text associated with this ProgressModel (suitable for a label above a progress bar).
	 *
	 * @param mainText	Main text that describes this progress
	 */
	protected void setMainText(String mainText)
	{
		// Listeners are notified only when the text differs. The stored text must not be null, or
		// equals throws.
		if (!this.mainText.equals(mainText))
		{
			this.mainText = mainText;
			fireChanged();
		}
	}

	/**
	 * Get the note text associated with this ProgressModel (suitable for a label below a progress bar).
	 *
	 * @return	Note text associated with this ProgressModel
	 */
	public String getNoteText()
	{
		return noteText;
	}

	/**
	 * Set the note text associated with this ProgressModel (suitable for a label below a progress bar).
	 *
	 * @param noteText	Extra text that describes this progress
	 */
	protected void setNoteText(String noteText)
	{
		if (!this.noteText.equals(noteText))
		{
			this.noteText = noteText;
			fireChanged();
		}
	}

	/**
	 * Indicates to the ProgressModel that its owner should cancel the background operation that it
	 * is representing. Has no effect if the progress is already complete.
	 *
	 * @throws IllegalStateException If this progress model is not cancelable
	 */
	public void cancel()
	{

		// An uncancelable model throws even when complete. A cancelable model ignores cancel once
		// it is complete.
		if (cancelable())
		{
			if (!isComplete())
				cancelRequest = true;
		}
		else
			throw new IllegalStateException("Cannot cancel an uncancelable progress model");
	}

	/**
	 * Indicates if this progress model should be cancellable (ie setCancelable was called with true).
	 *
	 * @return Status of cancelable (true or false)
	 */
	public boolean cancelable()
	{
		return cancelable;
	}

	/**
	 * Indicates whether a cancel of this progress model has been requested.
	 *
	 * @return	Have they pressed cancel?
	 */
	public boolean wasCancelled()
	{
		return cancelRequest;
	}

	/**
	 * Add a ProgressModel.Listener to the list of listeners to be notified of changes to this
	 * ProgressModel object.
	 *
	 * @param listener	Listener to notify on changes to this object
	 */
	public void addProgressModelListener(ProgressModel.Listener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Remove a ProgressModel.Listener from the list of listeners to be notified of changes to this
	 * ProgressModel object.
	 *
	 * @param listener	Listener to stop notification for this object
	 */
	public void removeProgressModelListener(ProgressModel.Listener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Helper method to fire an <code>valueChanged()</code> method call on all of the listeners subscribed
	 * to this ProgressModel.
	 */
	protected void fireChanged()
	{
		ProgressModel.Listener[] listenerArray;

		// Listeners are copied under the set's lock and called outside it. A listener added or
		// removed during a callback only affects later events.
		synchronized (listeners)
		{
			listenerArray = new ProgressModel.Listener[listeners.size()];
			listeners.toArray(listenerArray);
		}

		for (int i = 0; i < listenerArray.length; i++)
		{
			listenerArray[i].valueChanged(this);
		}
	}

	/**
	 * Helper method to fire an <code>completed()</code> method call on all of the listeners subscribed
	 * to this ProgressModel.
	 */
	protected void fireCompleted()
	{
		// Uses the same snapshot approach as fireChanged.
		ProgressModel.Listener[] listenerArray;

		synchronized (listeners)
		{
			listenerArray = new ProgressModel.Listener[listeners.size()];
			listeners.toArray(listenerArray);
		}

		for (int i = 0; i < listenerArray.length; i++)
		{
			listenerArray[i].completed();
		}
	}
	
//ProgressCallback methods...
	/**
	 * Sets the new progress and the main and note texts.
	 *
 	 * @param value (between 0 and 100) to indicate progress is known, any other value to indicate progress 
	 *   is unknown
	 * @param mainText	A string describing this progress
	 * @param noteText	A string describing the current status of this progress
	 */
	public void progressChanged(int value, String mainText, String noteText)
	{
		// The value is set before the texts, and each step fires its own valueChanged. One call
		// can produce up to three events.
		progressChanged(value);
		setMainText(mainText);
		setNoteText(noteText);
	}

	/**
	 * Sets the new progress. Values outside 0 to 100 make the progress indeterminate.
	 *
	 * @param value	The new current value
	 */
	public void progressChanged(int value)
	{
		// Values are taken as 0-100 and stored as they are, not rescaled to min and max. Anything
		// else, such as -1 or 101, switches to indeterminate and keeps the old value.
		if (value >= 0 && value <= 100)
			setValue(value);
		else
			setIndeterminate();
	}
	
	/**
	 * Reports the same flag as wasCancelled.
	 */
	public boolean shouldCancel()
	{
		return cancelRequest;
	}
	
	public Exception getThrownException()
	{
		return thrownException;
	}
}
