package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.StateChangeListener;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.dictionary.TextDictionary;
import com.tortarix.vbu.mpeg.api.analysis.es.ElementaryStreamAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.es.VideoDecode;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.template.TemplateApi;
import com.tortarix.vbu.mpeg.api.analysis.test.DeviceTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamInfoGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTestGroup;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;

import java.util.Collection;

/**
 * This interface is the master data-access point for this core analysis API.
 */
public interface Analysis
{
    /**
     * Specifies whether stream is deferred or realtime.
     */
    public enum Type
    {
        /**
         * Deferred analysis of previously captured information.
         */
        Deferred,

        /**
         * Realtime analysis of an active, realtime stream.
         */
        Realtime
    }

    /**
     * This returns the type of analysis selected as either deferred or realtime.
     *
     * @return the Analysis Type
     */
    public Type getAnalysisType();

    /**
     * Provides access to a Validated&lt;String&gt; stream name. This is useful when you need
     * to know if the string returned is valid or not. When returning a message
     * with respect to the analysis i.e. "Analysis failed" the valid flag is is
     * set to false and the message is set as the stream name. In this scenario
     * the getName() method should not be called as it will return the error
     * message text and not the a valid stream name.
     *
     * @return <code>Validated&lt;String&gt;</code> object which contains the the stream name and a flag denoting the validity of it.
     */
    public Validated<String> getStreamName();

    /**
     * a setter to overwrite name from Live source
     * @param aName name
     */
    public void setStreamName(String aName);

    /**
     * Adds a listener to get updates to the name
     * @param  aListener the listener that responds to changes of the stream
     */
    public void addStreamNameListener(StreamNameListener aListener);

    /**
     * Provides a way to remove a StreamNameListener aListener.
     * 
     * @param aListener the listener to remove
     */
    public void removeStreamNameListener(StreamNameListener aListener);


    /**
     * Time elapsed since the analysis was started.
     *
     * @return long representing time passed since the analysis was started
     */
    public long getElapsedTime();

    /**
     * This provides some MPEG SI API level access to the stream.
     *
     * @return MPEGSI - an API level object to the SI tables
     */
    public MPEGSI getMPEGSI();

    /**
     * Returns the program bitrate histories graph wrapped in Available, like the other optional
     * features of this interface such as thumbnails, video decode and ES analysis.
     */
    public Available<MultiGraph<StackGraph>> getProgramBitrateHistoriesGraph();

    /**
     * Does this stream contain any MPE data.
     *
     * @return true if MPE is present
     */
    public boolean hasMPE();

    /**
     * This returns the MPE Handler for a stream.
     *
     * @return the MPE Session Handler.
     */
    public MPESessionManager getMPEHandler();

    /**
     * Retrieves the script parser of this analysis.
     *
     * @return the current script parser
     */
    public ScriptParser getScriptParser();

    /**
     * Utility to get access to sub-standard parsers and decoders in this analysis.
     *
     * @return the stream interpretation
     */
    public StreamInterpretation getStreamInterpretation();

    /**
     * This retrieves the Standard object.
     *
     * @return the implementation of the appropriate Standard
     */
    public Standard getStandard();

    /**
     * Returns the standard without triggering heuristics.  Use this sparingly,
     * in display code for example.
     *
     * @return Validated<Standard> with a valid bit that may indicate
     *         heuristic processing has not yet been done.
     */
    public Validated<Standard> getCachedStandard();

    /**
     * Retrieves the stream parameters object from the analysis.
     *
     * @return StreamParameters that contains the MPEG wide
     * parameters of the current analysis.
     */
    public StreamParameters getStreamParameters();

    /**
     * This informs the UI what the source of the analysis is.
     * @return String name of the source.
     */
    public String getStreamSourceName();

    /**
     * This is the complete Test Group from the analyser framework.
     *
     * @return the TestGroup.
     */
    public TestGroup getTestGroup();

    /**
     * This simply retrieves the StreamTestGroup, the root test group where
     * MPEG tests are placed.
     *
     * @return StreamTestGroup the root TestGroup of MPEG tests
     */
    public StreamTestGroup getStreamTestGroup();

    /**
     * Retrieves the StreamInfoGroup.
     *
     * @return the StreamInfoGroup
     */
    public StreamInfoGroup getStreamInfoGroup();

    /**
     * This simply retrieves the DeviceTestGroup, the root test group
     * where all Device tests are, if it is present.
     *
     * @return Available DeviceTestGroup
     */
    public Available<DeviceTestGroup> getDeviceTestGroup();

    /**
     * This retrieves a descendant flattened Collection of all tests in the TestGroups.
     *
     * @return Collection&lt;Tests&gt; from all tests registered in the analysis.
     */
    public Collection<Test> getAllTests();

    /**
     * This is a wrapper for the external text dictionary of one or more separate
     * text dictionaries that provide two-way text description for such numeric things
     * as error codes.
     * @return TextDictionary is the external text dictionary for complete stream analysis.
     */
    public TextDictionary getTextDictionary();

    /**
     * This is the interface access point for thumbnailing for the analysis.
     *
     * @return <code>Available&lt;Thumbnails&gt;</code> containing the thumbnails.
     */
    public Available<Thumbnails> getThumbnails();

    /**
     * Enables or disables thumbnailing for the analysis.
     *
     * @param enable whether thumbnails should be enabled
     * @return the result of the request
     */
    public boolean enableThumbnails(boolean enable);

    /**
     * This is the interface access point for full frame decoding for the analysis.
     *
     * @return <code>Available&lt;VideoDecode&gt;</code> containing the VideoDecode.
     */
    public Available<VideoDecode> getVideoDecode();

    /**
     * This is the interface access point for full frame decoding for the analysis.
     *
     * @param aThumbNail whether the decode is for thumbnails
     * @return <code>Available&lt;VideoDecode&gt;</code> containing the VideoDecode.
     */
    public Available<VideoDecode> getVideoDecode(boolean aThumbNail);

    /**
     * Utility to get access to aspects of ES analysis in this analysis.
     *
     * @return <code>Available&lt;ElementaryStreamAnalysis&gt;</code> containing the ES analysis.
     */
    public Available<ElementaryStreamAnalysis> getESAnalysis();

    /**
     * Whether or not timestamping is present in the stream.
     *
     * @return true if timestamping is being used currently.
     */
    public boolean isTimestampingPresent();

    /**
     * This allows a manager of any analysis to retrieve the TS off the stream.
     *
     * @return TransportStream or null if invalid
     */
    public TransportStream getTransportStream();

    /**
     * This calls for a complete resetting of all analysis parameters to factory
     * defaults.
     */
    public void resetToFactoryDefault();

    /**
     * This calls for a resetting of the current stream and analysis.
     */
    public void resetStream();

    /**
     * This causes an event refresh, which will obtain any new events.
     */
    public void refreshEvents();

    /**
     * This returns the current analysis mode.
     *
     * @return the current analysis mode
     */
    public AnalysisMode getAnalysisMode();

    /**
     * This stops the analysis.
     */
    public void stopAnalysis();

    /**
     * This starts the analysis.
     *
     * @throws com.tortarix.vbu.mpeg.api.analysis.AnalysisException if the analysis can't start.
     */
    public void startAnalysis() throws AnalysisException;

    /**
     * This pauses the analysis.
     */
    public void pauseAnalysis();

    /**
     * This accompanies the pause call and restarts a paused analysis
     */
    public void resumeAnalysis();

    /**
     * Retrieves the active IP stream, used only in the case of IP realtime analysis.
     *
     * @return null or the active IP stream
     */
    public IpAnalysisStream getActiveIPConnection();

    /**
     * Sets the standard by type and version.
     *
     * @param standardType the Standard type
     * @param standardVersion the Standard version
     * @return true if set, false if failed...likely loaded standard is the same as the one requested
     */
    public boolean setStandard(int standardType, int standardVersion);

    /**
     * On a FRESH analysis, if your standard selection has changed this boolean
     * will tell you so you can re-construct your analysis.
     *
     * @return true if any loaded standard has changed from the one requested
     */
    public boolean standardChangeRequiresRecreateAnalysis();

    /**
     * Get the params that could be applied by the analysis to find the stream your interested in.
     * Examples would be subscription IDs, or HTTP query params.
     *
     * @return the param list or null
     */
    public Collection<HttpAccessor.QueryParameter> getURIFilterParams();

    /**
     * Returns whether we should load the template or not
     * @return true or false
     */
    public boolean isTemplateEnabled();

    /**
      * Enables or disables template on the fly
     * @param enabled whether the template is enabled
     */
    public void enableTemplate(boolean enabled);

    /**
     * Adds a listener for changes of the enabled state of the template
     * @param listener the listener to add
     */
    public void addTemplateEnabledStateListener(StateChangeListener<Boolean> listener);

    /**
     * Removes a listener for changes of the enabled state of the template
     * @param listener the listener to remove
     */
    public void removeTemplateEnabledStateListener(StateChangeListener<Boolean> listener);

    /**
     * This is the interface access point for the template of the analysis.
     *
     * @return <code>Available&lt;TemplateApi&gt;</code> containing the TemplateApi.
     */
    public Available<TemplateApi> getTemplateApi();
}
