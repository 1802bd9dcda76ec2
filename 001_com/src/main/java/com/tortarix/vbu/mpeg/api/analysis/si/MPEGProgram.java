package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.Bandwidth;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbCopyControl;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbEmergencyInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;

import java.util.List;
import java.util.Map;

/**
 * The MPEGProgram interface represents an MPEG program as found within the PAT & PMT
 * (and SDT as appropriate).
 *
 */
public interface MPEGProgram extends Bandwidth {

    /**
     * @return true if this program is no longer present in the stream
     * (e.g. because the PAT has changed or the PMT pid changed ).
     */
    public boolean hasGoneAway();

    /**
     * @return the pid of the PCR for this program.
     */
    public int getPCRPid();

    /**
     * @return the pid of the PMT for this program.
     */
    public int getPMTPid();

    /**
     * Returns whether or not the current PMT is in fact the old PMT that has not changed
     * @return true if the PMT is zero size and the PMT is therefore obsolete.
     */
    public boolean getPMTObsolete();

    /**
     * Returns whether or not the program parameters are obsolete, that is, if PMT or SDT parameters have dissappeared -
     * PCR PID, PMT PID, program descriptors, program number, or (DVB) Service Name & Provider, or Service Type
     * @return true if is the only version of the program, not including the PMT
     */
    public boolean getObsolete();

    /**
     * @return the program elements for this program.
     */
    public List<ProgramElement> getProgramElements();

    /**
     * Returns the referenced pids together with their types.
     * @param includePCRPids should include the pids that are PCR
     * pids, but not necessarily anything else. This information
     * is not inherent to the type information returned in the
     * map, it is only true of the references as coming from the
     * PMT program map elements.
     * @return all pids referenced by the program, also including the ECM, EMM and
     * elementary pids, if requested.
     */
    public Map<Integer, PidTypeInfo> getReferencedPids( boolean includePCRPids );

    /**
     * Returns true if this program references the pid.
     * @param pid the pid to check
     * @return true if program references this pid, otherwise false.
     */
    public boolean references( int pid );

    /**
     * Return the program element specified by this index. The
     * index number refers to the nth element of program elements
     * as found within the PMT, not the nth element of that type.
     * @param index the index of the program element to find
     * @return the program element at the specified index
     */
    public ProgramElement getProgramElement( int index );

    /**
     * Returns the primary program element for this program. This is almost
     * always the video element (leftmost), or whatever PID appears at zero
     * within the piecewise bitrate graph if the stream doesn't have video.
     * <p>
     * For preference, the video stream will take priority, followed by the
     * leftmost audio stream according to the piecewise bitrate ordering.
     * PCR streams are ignored.
     * <p>
     * If the program contains neither video nor audio then the leftmost
     * stream of any type according to the piecewise bitrate is taken, unless
     * that stream is the PCR pid, in which case the second leftmost stream will
     * be returned. Since every program has a PCR pid the list of elements will
     * contain at least two elements, so this will be possible.
     * @return the primary element for predominant stream reasons for this
     * program so that reasonable decisions can be made (decisions that take
     * multiple streams into account).
     */
    public ProgramElement getPrimaryElement();

    /**
     * Return the pid type for a referenced pid.
     * @param pid the pid to look for
     * @return null if the pid does not exist within this program.
     */
    public PidTypeInfo getPidType( int pid );

    /**
     * Return the program name associate with this program,
     * or numeric if not available (N.B. this will be in the DVB case,
     * as given by the SDT's service name ). A null will never be returned, although
     * a program can have a null name, according to the MPEG or DVB specifications.
     *
     * @return the name or number as a string
     */
    public String getProgramName();

    /**
     * Return the program number associated with this object.
     * @return the program number
     */
    public int getProgramNumber();

    /**
     * Return the logical channel number, as a property gained from either LCN or from an XSI
     * method of assignment.
     * <p>
     * If no such method of assignment is present then a null will be returned.
     * <p>
     * In the case of LCN, a number will be assigned in four-byte format as follows:
     * <pre>
     *  4 bits major channel
     * 12 bits minor channel
     * </pre>
     * Major channels are of the form:
     * <pre>
     * where major is &gt; 0:    major
     * where major is zero:   minor
     * </pre>
     * So if LCN reports 0x00300093, then:<br>
     * major is 0x0003<br>
     * minor is 0x0093 (&gt;0x80, so it's part of a multipart service)
     * That will be turned into a list of channels:<br>
     * 3-0 // single "0" half subchannel<br>
     * 3-1 // single "1" half subchannel<br>
     * 3 // full single subchannel<br>
     * @return one or more channel values, as a comma-separated string,
     * or null if no channels are found.
     */
    public String getLogicalChannelNumber();

    /**
     * Return the service type for the program
     * @return service type from table 6.4 in the EN300468 spec
     */
    public int getServiceType();

    /**
     * @return the major content type value for this program. This value is used as the standard logical
     * channel number in an ATSC stream.
     */
    public int getMajorContentType();

     /**
     * Return the service provider - valid for DVB or ATSC and null for others
     * @return the service provider, or null if no such concept exists.
     */
    public String getServiceProvider();

    /**
     * The identifier of the service to which this program applies.
     * According to various standards, this varies in availability,
     * according to the following table (CA is condition sub-table):
     *                 MPEG        DVB         ATSC
     * <pre>
     * PAT             PROGRAM     PROGRAM
     * PMT                         PROGRAM
     * NIT                 ORIGINAL            TRANSPORT
     * SDT                 ORIGINAL
     * XSI                         ORIGINAL &amp; TRANSPORT
     * Cond            ORIGINAL    ORIGINAL    TRANSPORT
     * AC6             ORIGINAL    ORIGINAL    TRANSPORT
     *
     * </pre>
     * @return the service id, never null
     */
    public ServiceId getServiceId();

    /**
     * Return the extended name with dual & split bit values - valid for DVB only, else may be null or {"", null}
     * @return the extended name with split bit flag, or null for non-DVB
     */
    public List<String> getExtendedName();

    /**
     * Returns this program's ProgramTest objects as a List. The interface states no order or
     * mutability for it.
     */
    public List<ProgramTest> getTests();

    /**
     * Returns this program's LogEvents.
     */
    public LogEvents getEvents();

    /**
     * Block and wait for a now EPG event.
     * @return the now event, or null if the service did not discover one
     * (e.g. this stream does not have EPG).
     * @throws InterruptedException if wait is interrupted.
     */
    public EpgEvent getNowEvent() throws InterruptedException;

    /**
     * Block and wait for a next EPG event.
     * @return the next event, or null if the service did not discover one
     * (e.g. this stream does not have EPG).
     * @throws InterruptedException if wait is interrupted.
     */
    public EpgEvent getNextEvent() throws InterruptedException;

    /**
     * Returns the worst status of any error currently occurring within the program, or any child element.
     * With parsing errors, additionally the subtables are walked.
     * @return the worst status
     */
    public int getWorstStatus();

     /**
     * Add a PCR Pid change listener to this object
     * @param listener the listener to add
     */
    public void addPCRPIDChangedListener( PCRPIDChangedListener listener );

    /**
     * Add an element change listener to this object
     * @param listener the listener to add
     */
    public void addProgramElementsChangedListener( ProgramElementsChangedListener listener );

    /**
     * Add a program name changed listener to this object
     * @param listener the listener to add
     */
    public void addProgramNameChangedListener( ProgramNameChangedListener listener );

    /**
     * Add a program data changed listener to this object
     * @param listener the listener to add
     */
    public void addProgramValuesChangedListener( ProgramValuesChangedListener listener );

    /**
     * Add a program events changed listener to this object
     * @param listener the listener to add
     */
    public void addProgramEventsChangedListener(ProgramEventsChangedListener listener);

     /**
      * Remove a PCR Pid change listener from this object
     * @param listener the listener to remove
     */
    public void removePCRPIDChangedListener( PCRPIDChangedListener listener );

    /**
     * Remove an element change listener from this object
     * @param listener the listener to remove
     */
    public void removeProgramElementsChangedListener( ProgramElementsChangedListener listener );

    /**
     * Remove a program name changed listener from this object
     * @param listener the listener to remove
     */
    public void removeProgramNameChangedListener( ProgramNameChangedListener listener );

    /**
     * Remove a program data changed listener from this object
     * @param listener the listener to remove
     */
    public void removeProgramValuesChangedListener( ProgramValuesChangedListener listener );

    /**
     * Remove a program events changed listener from this object
     * @param listener the listener to remove
     */
    public void removeProgramEventsChangedListener(ProgramEventsChangedListener listener);

    /**
     * @return the best encryption mode: DVB - see specs; ISDB - random subencryption method per event
     * returns ResolverAnalyser.NONE = 0; ATSC
     */
    public int getEncryptionMode();

    /**
     * Return the copy control values for this program.
     * @return the copy control values
     */
    public IsdbCopyControl getCopyControl();

    /**
     * Return the emergency information descriptor(s)
     * @return the informations
     */
    public IsdbEmergencyInfoDescriptor getEmergencyInformation();
}
