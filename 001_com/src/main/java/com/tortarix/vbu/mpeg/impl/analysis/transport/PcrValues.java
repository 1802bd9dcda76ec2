/*
 * Holds PCR measurement series for one PID as parallel lists (UTC time, start flag, arrival,
 * accuracy, drift, frequency offset, jitter), together with header maxima and four trackers of
 * invalid time bands. readValues parses XML with a SAX reader: PcrValuesHandler fills the header
 * through setHeaderDetails, and PcrResultHandler appends each PcrResult to the pcrResults Vector.
 * pullOutPCRResults then drains that Vector into the lists. addValues appends a newer PcrValues to
 * this one, copying only points later than the current last UTC time and merging the bands, and
 * trimResults keeps only the newest points. Public mutators and getters lock this object, and the
 * list getters return the field lists themselves.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.impl.monitor.XmlBaseHandler;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

//*****************************************************************************
//  Class: PcrValues
//*****************************************************************************
public class PcrValues extends XmlBaseHandler
{
    /**
     * Header fields are overwritten by setHeaderDetails during parsing and by addValues; clear
     * does not reset them.
     */
    private int pid = 0;

    private long maxArrival = 0;
    private long maxAccuracy = 0;
    private long maxJitter = 0;
    private long maxFrequencyOffset = 0;
    private long maxDrift = 0;
    private int utcOffset = 0;
    /**
     * True when at least one result drained by the last non-empty pullOutPCRResults call, or
     * copied in by addValues, was interpolated.
     */
    private boolean isInterpolated = false;
    private PcrValuesHandler pcrValuesHandler;
    
    // Vector is used for synchronisation.
    private Vector pcrResults = new Vector();
    
    // PCR values for the pid. The actual results.
    private List accuracyValues;
    /**
     * All seven lists hold one entry per PCR point at the same index and grow together.
     * getNumberOfPoints counts utcTimeValues and size counts arrivalValues, so the two agree only
     * while this parallel layout holds.
     */
    private List arrivalValues;
    private List driftValues;
    private List frequencyOffsetValues;
    private List jitterValues;
    private List utcTimeValues;
    /**
     * Entry i is the start flag of point i; addValues and trimResults set position 0 to true.
     */
    private List startResultFlags;
    
    /*
     * Keep track of the invalid bands
     */
    private InvalidBandHandler driftBandHandler;
    /**
     * There is one tracker per value type that has a validity flag; arrival has none. Each tracker
     * receives the validity and UTC time of every drained result, and is merged, copied, clipped
     * or reset alongside the lists.
     */
    private InvalidBandHandler jitterBandHandler;
    private InvalidBandHandler accuracyBandHandler;
    private InvalidBandHandler offsetBandHandler;
    
    //*************************************************************************
    //  PcrValues
    //*************************************************************************
    public PcrValues()
    {
        // These initial values aren't necessary but its better to have
        // something in them.
        maxAccuracy = 0; 
        maxJitter = 0;         
        maxFrequencyOffset = 0; 
        maxDrift = 0;
        utcOffset = 0;
        isInterpolated = false;
       
        // Wrapping makes each single list call lock the list itself; sequences of calls are
        // covered by the synchronized methods of this class.
        accuracyValues       = Collections.synchronizedList(new ArrayList());
        arrivalValues        = Collections.synchronizedList(new ArrayList());
        driftValues          = Collections.synchronizedList(new ArrayList());
        frequencyOffsetValues= Collections.synchronizedList(new ArrayList());
        jitterValues         = Collections.synchronizedList(new ArrayList());
        utcTimeValues        = Collections.synchronizedList(new ArrayList());
        startResultFlags     = Collections.synchronizedList(new ArrayList());
        
        driftBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        jitterBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        accuracyBandHandler = new InvalidBandHandler(Long.MIN_VALUE);
        offsetBandHandler = new InvalidBandHandler(Long.MIN_VALUE);

        try
        {
            // JAXP chooses the SAX implementation; the XMLReader it yields is kept in the
            // inherited xmlReader field and reused by every readValues call.
            SAXParserFactory factory = SAXParserFactory.newInstance();

            SAXParser parser = factory.newSAXParser();

            xmlReader = parser.getXMLReader();
        }
        catch (ParserConfigurationException ex)
        {
        }
        catch (FactoryConfigurationError ex)
        {
        }
        catch (SAXException ex)
        {
        }
    }

    /**************************************************************************
     * getAccuracyValues
     *************************************************************************/
    public synchronized List getAccuracyValues()
    {
        // Returns the list object itself, so callers see later appends. After trimResults the
        // field points at a new list, and references obtained earlier no longer change.
        return(accuracyValues);
    }
    
    /**************************************************************************
     * getArrivalValues
     *************************************************************************/
    public synchronized List getArrivalValues()
    {
        return(arrivalValues);
    }
    
    /**************************************************************************
     * getDriftValues
     *************************************************************************/
    public synchronized List getDriftValues() 
    {
        return(driftValues);
    }
    
    /**************************************************************************
     * getFrequencyOffsetValues
     *************************************************************************/
    public synchronized List getFrequencyOffsetValues() 
    {
        return(frequencyOffsetValues);
    }

    /**************************************************************************
     * setHeaderDetails
     *************************************************************************/
    public synchronized void setHeaderDetails(int pid,
                                              int utcOffset,
                                              long maxAccuracy,
                                              long maxArrival,
                                              long maxDrift,
                                              long maxFrequencyOffset,
                                              long maxJitter)
    {
        // Called from PcrValuesHandler.elementCompleted when PCRValues closes. The parameter order
        // (accuracy before arrival) differs from the field order, so callers must follow the
        // signature.
        this.pid = pid;
        this.utcOffset = utcOffset;
        this.maxAccuracy = maxAccuracy;
        this.maxArrival = maxArrival;
        this.maxDrift = maxDrift;
        this.maxFrequencyOffset = maxFrequencyOffset;
        this.maxJitter = maxJitter;
    }
    
    /**************************************************************************
     * getInvalidAccuracyValueBands
     * 
     * Return the bands for which the accuracy is invalid.
     *************************************************************************/
    public synchronized List getInvalidAccuracyValueBands() 
    {
        return (accuracyBandHandler.getBandList());
    }
    
    /**************************************************************************
     * getInvalidDriftValueBands
     * 
     * Return the bands for which the drift is invalid.
     *************************************************************************/
    public synchronized List getInvalidDriftValueBands() 
    {
        return (driftBandHandler.getBandList());
    }
    
    /**************************************************************************
     * getInvalidJitterValueBands
     * 
     * Return the bands for which the jitter is invalid.
     *************************************************************************/
    public synchronized List getInvalidJitterValueBands() 
    {
        return (jitterBandHandler.getBandList());
    }
    
    /**************************************************************************
     * getInvalidOffsetValueBands
     * 
     * Return the bands for which the offset is invalid.
     *************************************************************************/
    public synchronized List getInvalidOffsetValueBands() 
    {
        return (offsetBandHandler.getBandList());
    }
    
    /**************************************************************************
     * getJitterValues
     *************************************************************************/
    public synchronized List getJitterValues() 
    {
        return(jitterValues);
    }
    
    /**************************************************************************
     * getMaxAccuracy
     *************************************************************************/
    public synchronized long getMaxAccuracy() 
    {
        return(maxAccuracy);
    }
    
    /**************************************************************************
     * getMaxArrival
     *************************************************************************/
    public synchronized long getMaxArrival() 
    {
        return(maxArrival);
    }
    
    /**************************************************************************
     * getMaxDrift
     *************************************************************************/
    public synchronized long getMaxDrift() 
    {
        return(maxDrift);
    }
    
    /**************************************************************************
     * getMaxFrequencyOffset
     *************************************************************************/
    public synchronized long getMaxFrequencyOffset() 
    {
        return(maxFrequencyOffset);
    }
    
    /**************************************************************************
     * getMaxJitter
     *************************************************************************/
    public synchronized long getMaxJitter() 
    {
        return(maxJitter);
    }
    
    /**************************************************************************
     * getPID
     *************************************************************************/
    public synchronized int getPID() 
    {
        return(pid);
    }
    
    /**************************************************************************
     * getResults
     *************************************************************************/
    public synchronized Vector getResults() 
    {
        // Returns the staging Vector that PcrResultHandler fills during parsing; pullOutPCRResults
        // empties it before readValues returns true or false.
        return(pcrResults);
    }

    /**************************************************************************
     * setStartResult
     **************************************************************************/
    public synchronized void setStartResult(int index, boolean startValue)
    {
        // List.set only replaces an existing entry, so index must be below the point count or
        // IndexOutOfBoundsException is thrown.
        startResultFlags.set(index, startValue);
    }
    
    /**************************************************************************
     * getStartResultFlags
     **************************************************************************/
    public synchronized List getStartResultFlags()
    {
        return(startResultFlags);
    }

    /**************************************************************************
     * getUTCOffset
     *************************************************************************/
    public synchronized int getUTCOffset() 
    {
        return(utcOffset);
    }

    /**************************************************************************
     * isInterpolated
     * 
     * Returns true if any of the PCRs in the list are interpolated.
     *************************************************************************/
    public synchronized boolean isInterpolated()
    {
        return(isInterpolated);
    }
    
    /**************************************************************************
     * getUTCTimes
     *************************************************************************/
    public synchronized List getUTCTimes()
    {
        return(utcTimeValues);
    }

    
    /**************************************************************************
     * addValues
     *
     * Assumes that values is synchronized against other threads.
     *************************************************************************/
    public synchronized boolean addValues(PcrValues values)
    {
        // First of all, we need to set the internal information to be the same
        // as the values being added.
        pid = values.getPID();
        
        // Header values are copied even when the method later returns false, so a call with no
        // usable points still updates pid, the maxima, the offset and the interpolation flag.
        maxArrival = values.getMaxArrival();
        maxAccuracy = values.getMaxAccuracy();
        maxJitter = values.getMaxJitter();
        maxFrequencyOffset = values.getMaxFrequencyOffset();
        maxDrift = values.getMaxDrift();
        utcOffset = values.getUTCOffset();
        isInterpolated = values.isInterpolated;
        
        // Now, add the new points to the list. We only add the points that have
        // come after the last one in the current list. If there are no points
        // already in the list, we add them from the beginning.
        int numberOfNewPoints = values.getNumberOfPoints();
        
        // If there are no new points, there is nothing to do.
        if (numberOfNewPoints < 1)
        {
            return(false);
        }
        
        /* 
         * If the last "new point" has a UTC time less than or equal to the last "old point",
         * there is nothing to add. Otherwise, find out where the UTC times start to exceed
         * the UTC value of the last "old point" element. 
         */
        int indexOfFirstUsablePoint = 0;
        // UTC time of the first incoming point, passed to the band merges as the start of the
        // incoming range. Reading it is only reached once values is known to have at least one
        // point.
        long time1 = values.getUTCTime(0);
        int numberOfOldPoints = getNumberOfPoints();
        
        // Example: old times end at 100 and new times are 90, 100, 110, 120. The last new time,
        // 120, exceeds 100, so the loop stops at i = 2 and only 110 and 120 are appended.
        if (numberOfOldPoints > 0)
        {
            long lastUTCTimeOfOldPoints = getUTCTime(numberOfOldPoints - 1);
          
            if (values.getUTCTime(numberOfNewPoints - 1) <= lastUTCTimeOfOldPoints)
            {
                return(false);
            }
            
            // The check above guarantees that at least the last new point is later, so this loop
            // always sets an index. Everything from that index on is copied, which relies on the
            // new points being in time order.
            for (int i = 0; i < numberOfNewPoints; i++)
            {
                if (values.getUTCTime(i) > lastUTCTimeOfOldPoints)
                {
                    indexOfFirstUsablePoint = i;
                    break;
                }
            }
            
            /*
             * We must merge the bands, so that, if there are two bands which share a boundary,
             * one of them is deleted and the start or end value of the other updated.
             */
            accuracyBandHandler.mergeBands(values.accuracyBandHandler, lastUTCTimeOfOldPoints, time1);
            driftBandHandler.mergeBands(values.driftBandHandler, lastUTCTimeOfOldPoints, time1);
            offsetBandHandler.mergeBands(values.offsetBandHandler, lastUTCTimeOfOldPoints, time1);
            jitterBandHandler.mergeBands(values.jitterBandHandler,lastUTCTimeOfOldPoints, time1);
        }
        else
        {
            // With no old points, the incoming bands are taken over as they are and every new
            // point is copied from index 0.
            accuracyBandHandler.addBands(values.accuracyBandHandler);
            driftBandHandler.addBands(values.driftBandHandler);
            offsetBandHandler.addBands(values.offsetBandHandler);
            jitterBandHandler.addBands(values.jitterBandHandler);
        }
         
        // Add sublist to the list of pcr values.
        accuracyValues.addAll(values.getAccuracyValues().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        // Every list copies the same index range from the other object, keeping the lists
        // parallel.
        arrivalValues.addAll(values.getArrivalValues().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        driftValues.addAll(values.getDriftValues().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        frequencyOffsetValues.addAll(values.getFrequencyOffsetValues().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        jitterValues.addAll(values.getJitterValues().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        utcTimeValues.addAll(values.getUTCTimes().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        startResultFlags.addAll(values.getStartResultFlags().subList(indexOfFirstUsablePoint, numberOfNewPoints));
        
        // If indexOfFirstUsablePoint is 0, this is the first point in a stream - thereby making the value true.
        if (indexOfFirstUsablePoint == 0)
        {
            // Marks position 0 of this object's combined list, which for an object that was empty
            // is the first copied point.
            setStartResult(0, true);
        }
        
        return(true);
    }

    /**************************************************************************
     * clear
     *************************************************************************/
    public synchronized void clear()
    {
        // Empties the lists and resets the band trackers. Header fields, isInterpolated and the
        // pcrResults Vector keep their current contents.
        accuracyValues.clear();
        arrivalValues.clear();
        driftValues.clear();
        frequencyOffsetValues.clear();
        jitterValues.clear();
        utcTimeValues.clear();
        startResultFlags.clear();
        
        accuracyBandHandler.reset();
        driftBandHandler.reset();
        offsetBandHandler.reset();
        jitterBandHandler.reset();
    }


    /**************************************************************************
     * pullOutPCRResults
     * 
     * Pulls out the results from the pcrResults vector and puts them into
     * lists so that a vector can be used as a sort of semaphore against multiple
     * threads.
     *************************************************************************/
    private synchronized void pullOutPCRResults()
    {    
        int index = 0;
        int size = pcrResults.size();
        
        // With nothing staged, the interpolation flag keeps its previous value; otherwise it is
        // recomputed from these results alone.
        if (size < 1)
            return;
        
        isInterpolated = false;
        
        while (index < size)
        {
            PcrResult pcrResult = (PcrResult)pcrResults.elementAt(index);
            
            utcTimeValues.add(new Long(pcrResult.getUTCTime()));
            startResultFlags.add(new Boolean(pcrResult.getStartResult()));
            arrivalValues.add(new Long(pcrResult.getArrival()));
            
            if (false)
            {
                accuracyValues.add(pcrResult.isAccuracyValid()? new Long(pcrResult.getAccuracy()) : null);
                driftValues.add(pcrResult.isDriftValid()? new Long(pcrResult.getDrift()) : null);
                
                frequencyOffsetValues.add(pcrResult.isFrequencyOffsetValid()? 
                                          new Long(pcrResult.getFrequencyOffset()) :
                                          null);
                
                jitterValues.add(pcrResult.isJitterValid()? new Long(pcrResult.getJitter()) : null);
            }
            else
            {
                // Each value is stored whatever its validity flag; validity is recorded only
                // through the band trackers below.
                accuracyValues.add(new Long(pcrResult.getAccuracy()));
                
                driftValues.add(new Long(pcrResult.getDrift()));
                
                frequencyOffsetValues.add( new Long(pcrResult.getFrequencyOffset()) );
                
                jitterValues.add(new Long(pcrResult.getJitter()));
            }
            
            // Each tracker sees every point's validity flag with its UTC time, in the same order
            // as the lists.
            accuracyBandHandler.newValueAdded(pcrResult.isAccuracyValid(), pcrResult.getUTCTime());
            driftBandHandler.newValueAdded(pcrResult.isDriftValid(), pcrResult.getUTCTime());
            offsetBandHandler.newValueAdded(pcrResult.isFrequencyOffsetValid(), pcrResult.getUTCTime());
            jitterBandHandler.newValueAdded(pcrResult.isJitterValid(), pcrResult.getUTCTime());
                        
            // The OR accumulates, so one interpolated result is enough to make isInterpolated()
            // return true.
            isInterpolated |= pcrResult.isInterpolated();
            index++;
        }
        
        pcrResults.removeAllElements();        
    }

    //*************************************************************************
    //  readValues
    //*************************************************************************
    public synchronized boolean readValues(Reader reader)
    {
        try
        {
            // A fresh PcrValuesHandler is built for each read and becomes the only registered
            // child. This object is its parameter, which PcrValuesHandler.setParameter casts back
            // to PcrValues.
            pcrValuesHandler = new PcrValuesHandler(xmlReader, this);

            clearSubHandlers();
            
            addSubHandler(pcrValuesHandler, this);

            // Lists and bands are emptied before parsing, so each read replaces the previous
            // points rather than adding to them.
            clear();
            
            // This object receives the SAX events as the root content handler.
            xmlReader.setContentHandler(this);
        
            xmlReader.parse(new InputSource(reader));
            
            // Parsed results reach the lists only through this drain after parse returns.
            pullOutPCRResults();
        }
        catch ( SAXException ex )
        {
            // On a parse or read error, the results staged so far are still drained. The PCRResult
            // elements completed before the error therefore stay in the lists, while the method
            // returns false.
            pullOutPCRResults();
            return(false);
        }
        catch ( IOException  ex )
        {
            pullOutPCRResults();
            return(false);
        }
        
        return(true);
    }

    /**************************************************************************
     * size()
     *************************************************************************/
    public synchronized int size()
    {
        // Counts arrivalValues, whereas getNumberOfPoints counts utcTimeValues; both equal the
        // point count because the lists grow together.
        return(arrivalValues.size());
    }
    
    
    /**************************************************************************
     * toString
     *************************************************************************/
    public String toString()
    {
        // Builds the per-point block first and then prepends the header lines, so the header
        // appears first in the result; each line ends with CRLF.
        int index = 0;
        String str = "";

        while (index < getNumberOfPoints())
        {
            str += "StartValue = " + startResultFlags.get(index) + "\r\n" +
                  "Arrival = " + arrivalValues.get(index) + "\r\n" +
                  "UTC Time = " + utcTimeValues.get(index) + "\r\n" +
                  "Accuracy = " + accuracyValues.get(index) + "\r\n" +
                  "Jitter = " + jitterValues.get(index) + "\r\n" +
                  "Drift = " + driftValues.get(index) + "\r\n" +
                  "FO = " + frequencyOffsetValues.get(index) + "\r\n";
            
            index++;
        }
        
        str =  "PID = " + pid + "\r\n" +
        "Max Arrival  = " + maxArrival + "\r\n" +
        "Max Accuracy = " + maxAccuracy + "\r\n" +
        "Max Jitter = " + maxJitter + "\r\n" +
        "Max FO = " + maxFrequencyOffset + "\r\n" +
        "Max Drift = " + maxDrift + "\r\n" +
        "UTC Offset = " + utcOffset + "\r\n" + 
        "No results = " + getNumberOfPoints() + "\r\n" + 
        str;
        
        return(str);
    }

    /**************************************************************************
     * trimResults
     * 
     * Removes all but the last numberToKeep lists elements.
     *************************************************************************/
    public synchronized void trimResults(int numberToKeep)
    {
        // Example: 10 points with numberToKeep 4 give numberToRemove 6, so indices 6 to 9 remain.
        // If numberToKeep is at or above the count, nothing is removed.
        int numberToRemove = getNumberOfPoints() - numberToKeep;
        
        //  Must ensure that we have enough results in the lists to remove.
        if (numberToRemove > 0)
        {
            // Copies into new ArrayLists instead of keeping subList views. The fields therefore
            // point at fresh lists, and lists handed out earlier keep their old contents.
            accuracyValues = Collections.synchronizedList(new ArrayList(accuracyValues.subList(numberToRemove, accuracyValues.size())));
            arrivalValues = Collections.synchronizedList(new ArrayList(arrivalValues.subList(numberToRemove, arrivalValues.size())));
            driftValues = Collections.synchronizedList(new ArrayList(driftValues.subList(numberToRemove, driftValues.size())));
            frequencyOffsetValues = Collections.synchronizedList(new ArrayList(frequencyOffsetValues.subList(numberToRemove, frequencyOffsetValues.size())));
            jitterValues = Collections.synchronizedList(new ArrayList(jitterValues.subList(numberToRemove, jitterValues.size())));
            utcTimeValues = Collections.synchronizedList(new ArrayList(utcTimeValues.subList(numberToRemove, utcTimeValues.size())));
            startResultFlags = Collections.synchronizedList(new ArrayList(startResultFlags.subList(numberToRemove, startResultFlags.size())));
            
            /*
             * Need to trim the bands so that only the current time range is catered for.
             */
            accuracyBandHandler.clipBands(utcTimeValues);
            driftBandHandler.clipBands(utcTimeValues);
            offsetBandHandler.clipBands(utcTimeValues);
            jitterBandHandler.clipBands(utcTimeValues);
        }
        
        // If there are any entries in the list, set the first one to be an initial start result.
        if (getNumberOfPoints() > 0)
        {
            // Runs even when nothing was trimmed, so after any call the first remaining point is
            // flagged as a start.
            setStartResult(0, true);
        }
    }

    /**
     * Not synchronized itself; it is called from addValues and trimResults, which hold the lock,
     * and from toString.
     */
    private int getNumberOfPoints() 
    {
        return(utcTimeValues.size());
    }

    /**************************************************************************
     * getUTCTime
     * 
     * Gets the i'th UTC time.
     *************************************************************************/
    private synchronized Long getUTCTime(int i) 
    {
        // Returns the boxed time for an index below the size. For a larger index the assert fails
        // when assertions are enabled; otherwise the method returns 0. Callers here unbox the
        // result to long.
        if ( i < utcTimeValues.size() )
                return( (Long) utcTimeValues.get(i) );
        assert( false );
        return( new Long(0) );
    }
    
}
