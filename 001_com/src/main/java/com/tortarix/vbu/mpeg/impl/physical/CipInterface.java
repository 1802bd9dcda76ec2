/*
 * Presents the selected input of a generic interface card and rebuilds it from a slowly polled
 * card-details document. valueChanged reacts to card-details changes by calling sortOutSettings.
 * sortOutSettings picks the selected card and input, and recreates the fast poll-status variable
 * when that selection moves. It then rebuilds indicators, settings (through the configuration
 * manager) and graphs, matching new descriptions against existing objects so that matching objects
 * are reused. The acquired flag, changed under the object lock, is what isAvailable reports. The
 * test group, firmware updater and IP interface are built lazily on first request.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.physical.FirmwareUpdater;
import com.tortarix.vbu.mpeg.api.physical.InterfaceIndicator;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.physical.ip.AdvancedIpInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestApiAccess;
import com.tortarix.vbu.mpeg.impl.analysis.test.TestGroupImpl;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbCommonIFCard;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbCommonIFCards;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbInput;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbSeperator;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.physical.ip.TritonIpInterface;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class CipInterface extends JointInterface implements MonitorListener
{	
	private final CoreComm coreComm;
	private final UserType userType;
	/**
	 * Must be supplied through setApiAccess before getInputCardTestGroup is first called, which
	 * asserts it is non-null.
	 */
	private TestApiAccess apiAccess;
	private final SimpleListenerSupport<SettingsChangedListener> listeners = new SimpleListenerSupport<SettingsChangedListener>();
	private TestGroupImpl rfTestGroup;
	private AdvancedIpInterface ipInterface;
	/**
	 * Set when settings or an available firmware update are found. Cleared when the card details
	 * become invalid, when the selected card is out of range, or when no indicators remain.
	 */
	private boolean acquired = false;
	private FirmwareUpdater firmwareUpdater = null;
	/**
	 * Card details for all cards, fetched on the slow schedule; its CIP_INPUTCARD_VALUES_CHANGED
	 * event drives every rebuild.
	 */
	private final RemoteVar<JaxbCommonIFCards> cardDetails;
	/**
	 * Poll values for the currently selected card and input only. It is null until the first valid
	 * card details arrive and is replaced whenever the selection changes. The indicator and
	 * setting factories read from it.
	 */
	private RemoteVar<JaxbCommonIFPollValues> pollValues; 
	/**
	 * Instant graphs from the previous rebuild, kept so the next report can be matched against
	 * them and surviving graph objects keep their identity.
	 */
	private List<Graph> oldInstantGraphs = new ArrayList<Graph>();
	/**
	 * Starts at the constructor's card number and input 0, then follows the selection reported in
	 * the card details.
	 */
	private int cardNumber = 0;
	private int inputNumber = 0;
	private final CipConfigurationManager confManager;
	
	private static final int CIPINTERFACE = 16384;
	
	/**
	 * pollValues is not created here; it stays null until the first valid card details reach
	 * sortOutSettings, which creates it because it is null.
	 */
	public CipInterface (InterfaceDescriptor descriptor, final CoreComm coreComm, final UserType userType, int cardNumber)
	{
        super(descriptor, coreComm);
        this.userType = userType;
        this.coreComm = coreComm;
		
    	HttpGetter<JaxbCommonIFCards> g = new HttpGetter<JaxbCommonIFCards>(coreComm, HttpCommand.GenericCardDetails);
    	// The event id passed here is the one valueChanged switches on, so the two must stay in
    	// step.
    	cardDetails = new RemoteVar<JaxbCommonIFCards>(coreComm, "GenericCardDetails", CoreComm.RelativeTime.SLOW, g, null, MpegEvent.CIP_INPUTCARD_VALUES_CHANGED);
		rfTestGroup = null;
		ipInterface = null;
		this.cardNumber = cardNumber;
		confManager = new CipConfigurationManager(this, coreComm, this.cardNumber);
		
		//Listen for changes to the trend graphs and the card details
		trendGraphs.addListener(this);
		cardDetails.addListener(this);
	}
	
	@Override
	public void dispose()
	{
		if (rfTestGroup != null)
			rfTestGroup.dispose();
		if (ipInterface instanceof Disposable)
			((Disposable)ipInterface).dispose();
		ipInterface = null;
		if (pollValues != null)
			pollValues.dispose();
		if (cardDetails != null)
			cardDetails.dispose();
		super.dispose();
	}

	@Override
	public void setApiAccess(final TestApiAccess apiAccess)
	{
		this.apiAccess = apiAccess;
	}

	@Override
	public ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> getConfigurations()
	{
		return confManager;
	}

	@Override
	public void valueChanged(final MpegEvent mpegEvent)
	{
       	// Only the card-details event is acted on; any other event id falls to the default branch
       	// and is ignored.
       	switch(mpegEvent.getEventId())
    	{
    	case MpegEvent.CIP_INPUTCARD_VALUES_CHANGED:
    	{
    		Validated<JaxbCommonIFCards> result = cardDetails.getCached(false);
	        if (result.isValid())
	        {
	        	if(result.getValue() == null)
	        		Logger.getLogger("global").warning("UNEXPECTED null result.getvalue!");
	        }
	        // An invalid result or an empty card list leaves the current indicators, settings and
	        // graphs untouched and sends no notification.
	        if (result.isValid() && !result.getValue().getCommonIFCard().isEmpty())
	        {
	        	sortOutSettings();
	        }
    		break;
    	}
    	default:
    		break;
    	}
	}
	
	public int getCardNumber()
	{
		return cardNumber;
	}

	public int getInputNumber()
	{
		return inputNumber;
	}

	/**
	 * Pairs a rebuilt list with a flag saying whether any element was created or disposed while
	 * building it.
	 */
	static class BoolAndList<T> 
	{
		public final boolean changed;
		public final List<T> list;
		
		public BoolAndList(boolean changed, List<T> list) 
		{
			this.changed = changed;
			this.list = list;
		}
	}
	
	/**
	 * For each new description, in order, the first remaining old element whose matchAndAlter
	 * accepts it is reused; otherwise the factory makes a new element and changed is set. Old
	 * elements that nothing matched are disposed and also set changed. Example: old [A, B] and new
	 * [a, c], with A accepting a, give [A, C], where C is new; B is disposed and changed is true.
	 * An element altered in place does not set changed. Both casts are unchecked, so old elements
	 * must be CipMatchable of S and factory products must be T.
	 */
	static <T extends Disposable, S> BoolAndList<T> matchAndAlterList(final List<T> oldList, final List<S> newList, CipMatchableFactory<S> factory)
	{
		CipMatchable<S> matchable;
		boolean changed = false;
		List<T> list = new ArrayList<T>();
		// Working on a copy leaves the caller's list unmodified while matched elements are struck
		// off.
		List<T> oldListCopy = new ArrayList<T>(oldList);
		for (S newStuff : newList)
		{
			boolean found = false;
			for (T oldStuff : oldListCopy)
			{
				matchable = (CipMatchable<S>) oldStuff;
				if (matchable.matchAndAlter(newStuff, factory))
				{
					found = true;
					// Removing the match keeps one old element from being reused for two new
					// descriptions; the break right after it ends the loop before the iterator
					// advances over the changed list.
					oldListCopy.remove(oldStuff);
					list.add(oldStuff);
					break;
				}
			}
			if (!found)
			{
				list.add((T) factory.makeMatchable(newStuff));
				changed = true;
			}
		}
		//oldListCopy is now a list of ones that are no longer valid - we should dispose of them.
		for (T oldStuff : oldListCopy)
		{			

            oldStuff.dispose();
            changed = true;
		}
		oldListCopy.clear();
		return new BoolAndList<T>(changed, list);
	}
	
	/**
	 * Consumes the head of separators only when its index equals the current indicator position,
	 * returning a synthetic description marked by image "sep" and command "SEPCMD"; otherwise it
	 * returns null. Example: separators at 0 and 3 yield a separator at i = 0 and i = 3, and null
	 * at i = 1 and 2.
	 */
	private JaxbIndicatorDescription getIndSeparator(final List<JaxbSeperator> separators, final int index)
	{
		if (!separators.isEmpty())
		{
			final JaxbSeperator indSeparator = separators.get(0);
			if (indSeparator.getIndex()==index)
			{
				separators.remove(0);
				final JaxbIndicatorDescription jaxbSeparator = new JaxbIndicatorDescription();
				jaxbSeparator.setName(indSeparator.getText());
				jaxbSeparator.setImage("sep");
				jaxbSeparator.setCMDString("SEPCMD");
				return jaxbSeparator;
			}
		}
		return null;
	}
	
	/**
	 * Same as getIndSeparator, for parameter descriptions.
	 */
	private JaxbParameterDescription getParamSeparator(final List<JaxbSeperator> separators, final int index)
	{
		if (!separators.isEmpty())
		{
			final JaxbSeperator separator = separators.get(0);
			if (separator.getIndex()==index)
			{
				separators.remove(0);
				final JaxbParameterDescription jaxbSeparator = new JaxbParameterDescription();
				jaxbSeparator.setName(separator.getText());
				jaxbSeparator.setImage("sep");
				jaxbSeparator.setCMDString("SEPCMD");
				return jaxbSeparator;
			}
		}
		return null;
	}
	
	/**
	 * Builds a tree from the flat list: indicators before the first separator stay at top level,
	 * and every later indicator becomes a child of the most recent separator. Example: indicators
	 * d0 to d3 with one separator at index 2 give [d0, d1, sep], with sep holding d2 and d3.
	 */
	private void getIndicators(final JaxbInput input, List<JaxbEnumerationDescription> xmlEnumDescs)
	{
		//InterfaceIndicator
		JaxbInput.IndicatorDescriptions indicators = input.getIndicatorDescriptions();
		List<JaxbIndicatorDescription> indDescriptions = indicators.getIndicatorDescription();
		List<JaxbSeperator> indSeparators = getOrderedSeperators("Indicator", input.getSeperators().getSeperator());

		//Add separators to list
		final List<JaxbIndicatorDescription> fullIndList = new ArrayList<JaxbIndicatorDescription>();
		JaxbIndicatorDescription lastInd = null;
		for(int i = 0; i < indDescriptions.size(); i++)
		{
			final JaxbIndicatorDescription indSeparator = getIndSeparator(indSeparators, i);
			if (indSeparator != null)
			{
				fullIndList.add(indSeparator);
				lastInd = indSeparator;
			}
			JaxbIndicatorDescription ind = indDescriptions.get(i);
			if (lastInd != null)
			{
				if (!lastInd.isSetChildren())
				{
					lastInd.setChildren(new JaxbIndicatorDescription.Children());
				}
				lastInd.getChildren().getIndicatorDescription().add(ind);
			}
			else
			{
				fullIndList.add(ind);				
			}
		}
		//Include data from enumeration descriptions
		CipIndicator.Factory indFactory = new CipIndicator.Factory(pollValues, this, xmlEnumDescs);
		// Matching against the current indicators keeps matching indicator objects and disposes
		// the ones no longer reported; the result then replaces the current indicators.
		BoolAndList<InterfaceIndicator> result = matchAndAlterList(getIndicators(), fullIndList, indFactory);
		setIndicators(result.list);
	}

	
	/**
	 * Turns the input's parameter descriptions into a tree and hands it to the configuration
	 * manager. Returns true when the manager reports a change or a firmware update is available.
	 * Returns false when the input has no parameter descriptions.
	 */
	private boolean getSettings(final JaxbInput input, List<JaxbEnumerationDescription> xmlEnumDescs)
	{
		boolean changed = false;
		//InterfaceParameters
		if (input.isSetParameterDescriptions())
		{
			JaxbInput.ParameterDescriptions parameters = input.getParameterDescriptions();
			List<JaxbParameterDescription> paramDescriptions = parameters.getParameterDescription();
			List<JaxbSeperator> paramSeparators = getOrderedSeperators("Parameter", input.getSeperators().getSeperator());

			//Add separators to list
			final List<JaxbParameterDescription> fullSetList = new ArrayList<JaxbParameterDescription>();
			JaxbParameterDescription lastSet = null;
			JaxbParameterDescription parent = null;
			for(int i = 0; i < paramDescriptions.size(); i++)
			{
				final JaxbParameterDescription paramSeparator = getParamSeparator(paramSeparators, i);
				if (paramSeparator != null)
				{
					fullSetList.add(paramSeparator);
					lastSet = paramSeparator;
				}
				JaxbParameterDescription paramDescr = paramDescriptions.get(i);
				// A name starting with "-" becomes a child of the last plain parameter, with the
				// dash removed and the rest trimmed. Any other name, or a dashed name with no
				// parent yet, starts a new parent. Example: ["Mode", "- Rate", "Gain"] gives Mode
				// with child "Rate", then Gain. Parents after a separator go under that separator,
				// while their dashed children still go under the parent.
				if (parent == null || !paramDescr.getName().startsWith("-"))
				{
					//This is the outside the box setting
					parent = paramDescr;
					if (lastSet != null)
					{
						//But it's held in a paramSeparator, so we do a slightly different thing
						if (!lastSet.isSetChildren())
						{
							lastSet.setChildren(new JaxbParameterDescription.Children());
						}
						lastSet.getChildren().getParameterDescription().add(parent);						
					}
					else
					{
						//The normal case
						fullSetList.add(parent);
					}
				}
				else
				{
					//It starts with a dash, so it is a child of the last setting.
					paramDescr.setName(paramDescr.getName().substring(1).trim());
					if (!parent.isSetChildren())
					{
						parent.setChildren(new JaxbParameterDescription.Children());
					}
					parent.getChildren().getParameterDescription().add(paramDescr);
				}
			}
			
			
			// The manager is given the poll values for the current selection, which
			// sortOutSettings has already set up before calling here.
			changed = confManager.setSettings(pollValues,xmlEnumDescs,userType,fullSetList);
			
			input.setParameterDescriptions(null);
			if (changed || (getFirmwareUpdater().isAvailable()&&getFirmwareUpdater().getApi().isFirmwareUpdateAvailable()))
				return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the graph list as the input's instant graphs, a null entry, then the trend graphs,
	 * and returns whether either group gained or lost a graph. Example: two instant graphs and one
	 * trend graph give [g1, g2, null, t1]. When getTrendGraphs returns null, the list ends with
	 * the null entry.
	 */
	private boolean getGraphData(final JaxbInput input)
	{
		boolean changed = false;
		//Match the reported graphs against the existing ones; ones that have gone away are disposed.
		List<JaxbGraph> jaxbGraphs = input.getGraphs().getGraph();
		
		CipGraph.Factory factory = new CipGraph.Factory(coreComm, this);
		BoolAndList<Graph> graphs = matchAndAlterList(oldInstantGraphs, jaxbGraphs, factory);
		changed |= graphs.changed;
		oldInstantGraphs = graphs.list;
		
		List<Graph> newAll = new ArrayList<Graph>(oldInstantGraphs);
		newAll.add(null);
		
		BoolAndList<Graph> trends = getTrendGraphs();
		if (trends != null)
		{
			newAll.addAll(trends.list);
			changed |= trends.changed;
		}
		
		setGraphs(newAll);
		return changed;
	}
	
	/**
	 * Rebuilds everything from the selected card and input while holding the object lock,
	 * recording whether graphs or availability changed. Listeners are told after the lock is
	 * released. When the cached details are invalid, it instead clears acquired, notifies
	 * availability inside the lock and returns without a settings notification.
	 */
	private void sortOutSettings()
	{
		boolean changedGraphs = false;
		boolean changedAvail = false;
		
		synchronized (this)
		{
			Validated<JaxbCommonIFCards> result = cardDetails.getCached(false);
			if (!result.isValid())
			{
				if (acquired)
				{
					acquired = false;
					notifyAvailabilityChangedListeners();
				}
				return;
			}
			JaxbCommonIFCards allCards = result.getValue();
		
			//Get the input...
			List<JaxbCommonIFCard> cards = allCards.getCommonIFCard();
			int newCardNumber = allCards.getSelected();
			// A selected card index that is negative or not less than the card count counts as no
			// selection, which withdraws availability.
			if (newCardNumber >= 0 && newCardNumber < cards.size())
			{
				JaxbCommonIFCard card = cards.get(newCardNumber);
				List<JaxbInput> inputs = card.getInputs().getInput();
				int newInputNumber = card.getInputs().getSelected();
				
				if (newInputNumber >= 0 && newInputNumber < inputs.size())
				{
					JaxbInput input = inputs.get(newInputNumber);
					//If new input, then set up new poll value variable.
					if (cardNumber != newCardNumber|| inputNumber != newInputNumber || pollValues == null)
					{
						cardNumber = newCardNumber;
						inputNumber = newInputNumber;
						if (pollValues != null)
						{
							pollValues.dispose();
							pollValues = null;
						}
						HttpGetter<JaxbCommonIFPollValues> getter = new HttpGetter<JaxbCommonIFPollValues>(coreComm, HttpCommand.PollStatus,
								new HttpAccessor.QueryParameter("card", getCardNumber()),new HttpAccessor.QueryParameter("input", getInputNumber()));
						pollValues = new RemoteVar<JaxbCommonIFPollValues>(coreComm, "PollStatus", CoreComm.RelativeTime.FAST, getter, null, MpegEvent.CIP_POLL_VALUES_CHANGED);
					}
			
					List<JaxbEnumerationDescription> xmlEnumDescs = input.getEnumerationDescriptions().getEnumerationDescription();
				
					//InterfaceIndicator
					getIndicators(input, xmlEnumDescs);
			
					//InterfaceParameters
					boolean hasSettings = getSettings(input, xmlEnumDescs);
					// acquired is set only when getSettings returns true and cleared only when no
					// indicators remain. For example, an acquired input whose settings did not
					// change but which still has indicators stays available.
					if (!acquired && hasSettings)
					{
						acquired = true;
						changedAvail = true;
					}
					else if (acquired && getIndicators().isEmpty())
					{
						changedAvail = true;
						acquired = false;
					}
				
					changedGraphs = getGraphData(input);
				}
			}
			else if (acquired)
			{
				acquired = false;
				changedAvail = true;
			}
			
			//Just-checking-for-firmware-update case.
			if (!acquired && (getFirmwareUpdater().isAvailable()&&getFirmwareUpdater().getApi().isFirmwareUpdateAvailable()))
			{
				//We are claiming that we are now available
				acquired = true;
				changedAvail = true;
			}
		}		
		// Sent on every pass that got past the validity check, even when nothing changed; graph
		// and availability notices follow only on change.
		notifySettingsChangedListeners();
		if (changedGraphs)
		{
			notifyGraphsChangedListeners();
		}
		if (changedAvail)
		{
			notifyAvailabilityChangedListeners();
		}
	}

	@Override
	public List<InterfaceSetting> getSettings()
	{
		// Returns a fresh list of the current configuration's top-level settings, or an empty list
		// when there is no current configuration, so callers may change the list without touching
		// the configuration.
		Configuration<InterfaceValueContainer<InterfaceSetting>> configuration = confManager.getCurrentConfiguration();
		if (configuration == null)
			return new ArrayList<InterfaceSetting>();
		return new ArrayList<InterfaceSetting>(configuration.getData().getChildren());
	}

	
	@Override
	public TestGroup getInputCardTestGroup()
	{
		assert apiAccess!=null;
		// Built and given its test structure once; later calls return the same group.
		if (rfTestGroup == null)
		{
			rfTestGroup = new InterfaceTestGroupImpl(apiAccess);
			rfTestGroup.updateRfTestStructure();
		}
		return rfTestGroup;
	}

	@Override
	public boolean hasInterfaceParameters()
	{
		return true;
	}

	@Override
	public void addSettingsChangedListener(SettingsChangedListener listener)
	{
		listeners.addListener(listener);
	}

	@Override
	public void removeSettingsChangedListener(SettingsChangedListener listener)
	{
		listeners.removeListener(listener);
	}

	private void notifySettingsChangedListeners()
	{
		for (SettingsChangedListener listener : listeners.getListenerCollection())
		{
			listener.settingsChanged();
		}
	}

	private void notifyGraphsChangedListeners()
	{
		for (SettingsChangedListener listener : listeners.getListenerCollection())
		{
			listener.graphsChanged();
		}
	}

	private void notifyAvailabilityChangedListeners()
	{
		for (SettingsChangedListener listener : listeners.getListenerCollection())
		{
			listener.availabilityChanged();
		}
	}

	/**
	 * Shortens the selected card's description. If it is longer than 4 characters, it is cut at
	 * the first "::", or at 10 characters when there is none. A trailing " interface" in any case
	 * is then dropped from results longer than 10. Finally, any non-blank text after the last
	 * ":::" is appended after a space. Example: "GigE Interface::x:::v2" becomes "GigE Interface",
	 * then "GigE", then "GigE v2". Invalid details or an empty card list fall back to the
	 * superclass description.
	 */
	@Override
	public String getDescription()
	{
		String description = null;
		
        Validated<JaxbCommonIFCards> rawDescription = cardDetails.getCached(false);
        
        if(rawDescription.isValid())
        {
        	List<JaxbCommonIFCard> cards = rawDescription.getValue().getCommonIFCard();
            if(!cards.isEmpty())
            {
    			String fullDescription = cards.get(getCardNumber()).getDescription();
    			description = fullDescription;
                if(description.length() > 4)
                {
                	int infoStartPos = description.indexOf("::");
                	// Without "::", "ABCDEFGHIJKL" keeps "ABCDEFGHIJ", while a description of 5 to
                	// 9 characters is kept whole.
                	if (infoStartPos == -1)
                    {
                		infoStartPos = 10;
                        if (description.length() < infoStartPos)
                        	infoStartPos = description.length();
                    }
                	description = description.substring(0, infoStartPos);
                }
                if (description.length() > 10)
                {
                	//Drop a trailing " interface".
                	if (description.substring(description.length()-10).toLowerCase().equals(" interface"))
                	{
                		description = description.substring(0,description.length()-10);
                	}
            		
                }
            	if (fullDescription!=null)
            	{
                	// Searched in the full description, since the earlier cut has already removed
                	// this tail from description.
                	int pos = fullDescription.lastIndexOf(":::");
                	if (pos!=-1)
                	{
                		String end = fullDescription.substring(pos+3);
                		if (end!=null&&end.trim().length()>0)
                		{
                			description+=" "+end;
                		}
                	}            		
            	}            	
                return description;
            }

        }
		return super.getDescription();
	}
	
	//Available once settings or a firmware update have been found.
	@Override
	public boolean isAvailable()
	{
		return acquired;
	}

	@Override
	public void hurryMakeAvailable()
	{
		// Only schedules a fetch of the card details; availability changes later, when the fetched
		// data raises the change event and sortOutSettings runs.
		cardDetails.scheduleGet();
	}	
	
	public void rescan()
	{
		cardDetails.scheduleGet();
	}
	
	/**
	 * Keeps the separators of one type in document order without sorting. The document must
	 * therefore list them in ascending index order for getIndSeparator and getParamSeparator to
	 * place every one.
	 */
	private List<JaxbSeperator> getOrderedSeperators(final String type, final List<JaxbSeperator> seperators)
	{
		List<JaxbSeperator> outSeperators = new ArrayList<JaxbSeperator>();
		for(JaxbSeperator separator : seperators)
		{
			if(separator.getType().equals(type))
			{
				outSeperators.add(separator);
			}
		}
		return outSeperators;
	}
	
	@Override
	public Available<FirmwareUpdater> getFirmwareUpdater()
	{
		// Only a created updater is cached; while none exists, every call asks the core again
		// whether ConfirmHwPrg exists. A created updater keeps the card and input numbers current
		// at its creation.
		if (firmwareUpdater == null)
		{
			Validated<Boolean> result = coreComm.httpQueryExists(HttpCommand.ConfirmHwPrg);
			if (result.isValid() && result.getValue())
			{
				// ConfirmHwPrg existing is not enough on its own; only interfaces with the
				// CIP interface id get a firmware updater.
				if (getId() != CIPINTERFACE)
				{
					return new Available<FirmwareUpdater>();
				}
				else
				{
					firmwareUpdater = new CipFirmwareUpdater(getCardNumber(), getInputNumber(), coreComm);
					return new Available<FirmwareUpdater>(firmwareUpdater);
				}
			}
			return new Available<FirmwareUpdater>();
		}
		return new Available<FirmwareUpdater>(firmwareUpdater);
	}

	private boolean isTriton()
	{
		String desc = getDescription();
		// Depends on getDescription, so it can only be true while that text starts with "GigE".
		return desc != null && desc.startsWith("GigE");
	}

	@Override
	public boolean hasIpInterface()
	{
		return isAvailable() && isTriton();
	}

	@Override
    public synchronized AdvancedIpInterface getIpInterface() 
    {
        // Created once under the lock and kept even if availability is later lost, until dispose
        // releases it.
        if (ipInterface == null && isAvailable() && isTriton())
        {
        	ipInterface = new TritonIpInterface(coreComm, this);
        }
        return ipInterface;
    }

	@Override
	public Available<Parameter> getInterpolationControlParameter(
	        StreamParameters streamParameters)
	{
	    // The checks run in order. Not available gives UNKNOWN, and a description not starting
	    // with "GigE" gives UNSUPPORTED. Otherwise stream parameter 302 is returned if present,
	    // and MISSING_COMPONENT if not.
	    if (!isAvailable())
            return Available.UNKNOWN;
	    if (!isTriton())
            return Available.UNSUPPORTED;
        Parameter param = streamParameters
                .getStreamParameter(302);
        if (param != null)
        {
            return new Available<Parameter>(param);
        }
        return Available.MISSING_COMPONENT;
    }
}
