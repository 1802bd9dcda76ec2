package com.tortarix.vbu.mpeg.impl.record.mts;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends a RecordingStatus to the engine as a SetTriggerSettings query and turns the reply into a
 * numeric result code.
 */
class MtsRecordMonitorMediator
	{
	private CoreComm coreComm;
	private final boolean allowPidFilter;

	/**
	 * Constructor
	 * @param commLink The CoreComm handling http communication with the server
	 * @param availability feature availability, decides whether pid filtering is allowed
	 */
	public MtsRecordMonitorMediator(CoreComm commLink, Availability availability)
		{
		coreComm = commLink;
		// The feature flag is read once here; later availability changes are not seen.
		allowPidFilter = availability.allowFeature(ApiFeature.RecordingPidFilter);
		}

	/**
	 * setRecordingStatus() will convey the new recordingStatus to the
	 * back-end. The new status is passed along to a series of 'add()' methods which fill in
	 * one parameter of the http request at a time.
	 */
	public int setRecordingStatus(RecordingStatus update) throws InterruptedException, IOException
		{
		Collection<HttpAccessor.QueryParameter> updateParms = new ArrayList<HttpAccessor.QueryParameter>();

		// The state parameter is always sent, and always first.
		updateParms.add(addState(update.getState()));

		// the trigger configuration is only sent when the state is neither complete (3) nor idle (0)
		if (update.getState() != 3 && 
			update.getState() != 0)
			{
			// For the remaining states, such as armed (1), the whole configuration is sent in this
			// order.
			updateParms.add(addTrigger(update.getTrigger()));
			updateParms.add(addUTCTriggerTime(update.getTriggerTime()));
			updateParms.add(addFileSize(update.getFilesize()));
			updateParms.add(addPreTriggerSize(update.getPretriggerSize()));
			updateParms.add(addFileName(update.getFilename()));
			updateParms.add(addOverwrite(update.getOverwrite()));
			// Pids go out only when the status carries a filter and the feature is allowed. An
			// empty filter sends nothing.
			if (update.isPidFilterSet() && allowPidFilter)
				updateParms.add(addPidFilter(update.getPidFilter()));
			}

		return submit(updateParms);
		}

	/**
	 * addState() formats the status to the correct string and adds the appropriate
	 * value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	private HttpAccessor.QueryParameter addState(int newState) 
		{
		// Any state other than 0, 1 or 3 is sent as "record". For example, 2 (progress) and 6
		// (allocating) both become "record".
		String stateString = "record";
		if(newState == 1)
			stateString = "armed";
		else if(newState == 0)
			stateString = "idle";
		else if(newState == 3)
			stateString = "complete";
		return new HttpAccessor.QueryParameter("state",stateString);
		}

	/**
	 * addTrigger() formats the trigger to the correct string and adds the appropriate
	 * value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	private HttpAccessor.QueryParameter addTrigger(int newTrigger)
		{
		// Code 0, or any code not listed, is sent as "immediate". These codes match those parsed
		// in MtsRecordStatusHandler.
		String triggerString = "immediate";
		if(newTrigger == 3)
			triggerString = "alarm";
		else if(newTrigger == 1)
			triggerString = "falling";
		else if(newTrigger == 2)
			triggerString = "rising";
		else if (newTrigger == 4)
			triggerString = "timed";


			return new HttpAccessor.QueryParameter("trigger",triggerString);
		}

	/**
	 * addUTCTriggerTime() adds the appropriate value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	private HttpAccessor.QueryParameter addUTCTriggerTime(long triggerTime)
		{
		return new HttpAccessor.QueryParameter("time",triggerTime);
		}

	/**
	 * addFileSize() formats the fileSize to the correct string and adds the appropriate
	 * value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	private HttpAccessor.QueryParameter addFileSize(long newFilesize)
		{
		return new HttpAccessor.QueryParameter("filesize",newFilesize);
		}

	/**
	 * addPreTriggerSize() formats the pretriggerSize to the correct string and adds
	 * the  appropriate value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	public HttpAccessor.QueryParameter addPreTriggerSize(long newPreTriggerSize)
		{
		return new HttpAccessor.QueryParameter("pretrigger",newPreTriggerSize);
		}

	/**
	 * addFileName() formats the newFileName to the correct string and adds the appropriate
	 * value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	public HttpAccessor.QueryParameter addFileName(String newFileName)
		{
		// A null or empty name still adds an entry, with an empty key and value, instead of a path
		// parameter.
		if(newFileName != null && newFileName.length() >0)
			return new HttpAccessor.QueryParameter("path",newFileName);
		else
			return new HttpAccessor.QueryParameter("","");
		}

        /**
         * addOverwrite() sets the overwrite flag to the correct string and adds the appropriate
         * value to a QueryParameter before adding it to the Collection<QueryParameter>
         */
        public HttpAccessor.QueryParameter addOverwrite(boolean shouldOverwrite)
                {
                // False does not send overwrite=false. It adds an entry with an empty key and
                // value instead.
                if(shouldOverwrite)
                        return new HttpAccessor.QueryParameter("overwrite", "true");
                else
                        return new HttpAccessor.QueryParameter("", "");
                }

	/**
	 * addPidFilter() converts the set of pids into a comma-separated string and adds the 
	 * appropriate value to a QueryParameter before adding it to the Collection<QueryParameter>
	 */
	private HttpAccessor.QueryParameter addPidFilter(Collection<Integer> pidFilter)
		{
		// Each pid is followed by a comma, so {17, 256} gives "17,256," with a trailing comma, and
		// an empty set gives "".
		StringBuilder pidString = new StringBuilder();
		for (Integer pid : pidFilter)
			{
			pidString.append(pid.toString()).append(",");
			}
		return new HttpAccessor.QueryParameter("pids",pidString.toString());
		}

	/**
	 * handleReason() converts the String reason for unsuccessfully setting the
	 * record status to a result code
	 * @param result	the String output from the server
	 * @return the matching result code, 0 for ok, else 9 if unknown	
	 **/
	public int handleReason(String result)
		{
		// Matching is exact and case-sensitive. Code 5 is never produced here, and any other text
		// gives 9.
		if (!result.equals("ok"))
			{
			if(result.equals("state"))
				return 1;
			if(result.equals("pretrigger"))
				return 2;
			if(result.equals("trigger"))
				return 3;
			if(result.equals("size"))
				return 4;
			if(result.equals("open"))
				return 6;
			if (result.equals("denied"))
				return 7;
			if (result.equals("exists"))
				return 8;
			return 9;
			}
		return 0;
		}

	/**
	 * submit executes the http request with the given parameters.
	 * It then takes the first child of the returned REPLY element and
	 * calls handleReason() to parse the returned result.
	 * @param updateParms is the collection of QueryParameters which contain the
	 *        request parameters
	 * @return a result code indicating the result of 
	 *         the request, 9 if the reply is not understood
	 * */
	public int submit(Collection<HttpAccessor.QueryParameter> updateParms) throws InterruptedException, IOException
		{
		// IOException and InterruptedException from the call reach the caller unchanged.
		Element element = coreComm.callHttpQueryXML(
				HttpCommand.SetTriggerSettings, updateParms).getDocumentElement();

		// The root name is compared ignoring case. Only the first child's value is used as the
		// reason; any other reply shape gives 9.
		if (element.getNodeName().equalsIgnoreCase("REPLY"))
			{
			Node firstChild = element.getFirstChild();
			if (firstChild != null)
				return handleReason(firstChild.getNodeValue());
			}
		
		return 9;
		}
	}
