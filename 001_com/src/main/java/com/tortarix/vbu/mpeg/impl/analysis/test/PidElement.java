/*
 * Holds the measured state of one transport PID (rates, limits, flags, caption state, failure
 * counters and a map of test states keyed by event id) and refreshes it from either an XML-bound
 * record or a raw byte record. Both parse methods compare each incoming value with the stored one,
 * assign it only when it differs, and return true if anything changed, so callers can react to
 * real updates alone. The raw record has a shared 28-byte prefix followed either by one byte at
 * length 29 or by a longer tail at length 96 that carries two-byte test states and text-encoded
 * variability values. setObsolete and resetPidFailureCount clear parts of the state, and clone
 * yields a copy with its own state map.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.impl.generated.pidvalues.JaxbPidValues;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A mutable record with public fields and no synchronization, so any caller that parses on one
 * thread and reads on another must coordinate access itself.
 */
public class PidElement  implements Cloneable{
        public double variability = 0.5;
        public double variabilityLimit = 0.75;
        public PID.ClosedCaption captionState = PID.ClosedCaption.CC_NONE;
        public boolean filtered = true;
        public boolean forceListPresence = false;
        public int isdbtLayer = 0;

        /**
         * Starts at -1 while minLimit starts at 0; the first parse that carries a different value
         * replaces either one and reports an update.
         */
        public int maxLimit = -1;
        public int maxRate = 0;
        public int meanBitrate = 0;
        public int minLimit = 0;
        public int minRate = 0;
        public boolean present = true;
        public int continuityFailureCount = 0;
        /**
         * Test states keyed by event id. A TreeMap keeps keys in ascending order for setObsolete
         * and clone, and a missing key reads as 0 through getPidState.
         */
        TreeMap<Integer, Integer> pidEventToState= new TreeMap<Integer, Integer>();

        public int anyPIDFailureCount = 0;

        public int rate = 0;
        public boolean scrambled = false;
        public boolean unreferenced = false;
        public boolean encountered = false;
        public boolean carriesPCR = false;
        public boolean carriesPTS = false;
        public boolean obsolete = false;
        
        /**
         * Only two event ids have dedicated counters; any other id yields 0, so an unknown id
         * cannot be told apart from a zero count.
         */
        public int getPidFailureCount(int pidEventId){
           if(pidEventId == StreamEvents.EVID_ANY_INDIVIDUAL_ERROR){
               return anyPIDFailureCount;
           }
           if(pidEventId == StreamEvents.EVID_INDIVIDUAL_CONTINUITY_ERR){
               return continuityFailureCount;
           }
           else {
               return 0;
           }
        }
        /**
         * Marking obsolete blanks the live readings but keeps limits, flags and counters; passing
         * false only clears the flag and restores nothing.
         */
        public void setObsolete(boolean newObsoleteValue){
        	obsolete = newObsoleteValue;
        	if(newObsoleteValue){
        		captionState = PID.ClosedCaption.CC_UNKNOWN;
        		rate = 0;
        		// Putting a new value under an existing key is not a structural change to a
        		// TreeMap, so the key-set iterator stays valid; every known id remains in the map
        		// with state 0.
        		for(@SuppressWarnings("rawtypes")
				Iterator iterator = pidEventToState.keySet().iterator(); iterator.hasNext(); ){
                    Integer eventId = (Integer)iterator.next();
                    setPidState(eventId, 0);
        		}
        	}
        }
        /**
         * Overwrites any earlier state for the id; no range check is made on either argument.
         */
        public void setPidState(int pidEventId, int value){
            pidEventToState.put(pidEventId, value);
        }
        /**
         * Absent and stored-zero states look the same, so when a parser first sees an id whose
         * incoming state is 0, it neither stores the id nor reports a change.
         */
        public int getPidState(int pidEventId){
            Integer rv = pidEventToState.get(pidEventId);
            if(rv == null){
                return 0;
            }else{
                return rv.intValue();
            }
        }
        @Override
        public Object clone(){
            PidElement newPidElement = new PidElement();
            newPidElement.rate = rate;
            newPidElement.minRate = minRate;
            newPidElement.maxRate = maxRate;
            newPidElement.minLimit = minLimit;
            newPidElement.maxLimit = maxLimit;
            newPidElement.scrambled = scrambled;
            newPidElement.unreferenced = unreferenced;
            newPidElement.filtered = filtered;
            // Copies entries into the copy's own map so that a later setPidState on either object
            // leaves the other unchanged.
            for(Iterator iterator = pidEventToState.entrySet().iterator(); iterator.hasNext();){
                Map.Entry cursor = (Map.Entry)iterator.next();
                Integer key = (Integer)cursor.getKey();
                Integer value = (Integer)cursor.getValue();
                newPidElement.pidEventToState.put(key.intValue(), value.intValue());
            }
            newPidElement.variability = variability;
            newPidElement.variabilityLimit = variabilityLimit;
            newPidElement.present = present;
            newPidElement.isdbtLayer = isdbtLayer;
            newPidElement.forceListPresence = forceListPresence;
            newPidElement.meanBitrate = meanBitrate;
            newPidElement.anyPIDFailureCount = anyPIDFailureCount;
            newPidElement.continuityFailureCount = continuityFailureCount;
            newPidElement.encountered = encountered;
            newPidElement.carriesPCR = carriesPCR;
            newPidElement.carriesPTS = carriesPTS;
            newPidElement.captionState = captionState;
            newPidElement.obsolete = obsolete;
            return newPidElement;
        }
        /**
         * The broader id clears both counters, while the continuity id clears only its own; any
         * other id leaves both counters as they are.
         */
        public void resetPidFailureCount(int pidEventId){

            if(pidEventId == StreamEvents.EVID_ANY_INDIVIDUAL_ERROR){
                continuityFailureCount = 0;
                anyPIDFailureCount = 0;
            }
            else if(pidEventId == StreamEvents.EVID_INDIVIDUAL_CONTINUITY_ERR){  
                continuityFailureCount = 0;
            }            
        }
        
        /**
         * Exact raw record lengths: only a 29-byte array gets the filtered flag, and only a
         * 96-byte array gets the long tail.
         */
        private static int STREAMVIEW_RAW_BYTES_LENGTH = 29;
        private static int DESPINA_RAW_BYTES_LENGTH = 96;
        // keeps the leading run of digits and dots
        private String  trimNonNumeric(String s){
        	// Example: "12.5%..." gives "12.5"; "-1.0" gives "" because '-' stops the scan at
        	// index 0; "1.2.3" is kept whole and later fails in Double.parseDouble.
        	int i = 0;
        	for(i = 0; i < s.length(); i++){
        		char c = s.charAt(i);
        		if(!Character.isDigit(c) && c != '.'){
        			break;
        		}
        	}
        	return s.substring(0, i);
        }
        /**
         * Each element getter except CarriesPTS is dereferenced directly, so a missing element
         * raises NullPointerException before the remaining fields are read.
         */
        public boolean  parseXmlData(JaxbPidValues.Pid rawPid){
            boolean updated = false;
            
            // Fields are read in a fixed order and each one is stored as soon as it is read, so an
            // exception partway through leaves the earlier fields already updated.
            int newRate = rawPid.getRate().getValue().intValue();
            if(newRate != rate){
                updated = true;
                rate = newRate;
            }
            int rawValue1 = rawPid.getMinRate().getValue().intValue();
            if(rawValue1 != minRate){
                updated = true;
                minRate = rawValue1;
            }
            rawValue1 = rawPid.getMaxRate().getValue().intValue();
            if(rawValue1 != maxRate){
                updated = true;
                maxRate = rawValue1;
            }
            rawValue1 = rawPid.getMinLimit().getValue().intValue();            
            if(rawValue1 != minLimit){
                updated = true;
                minLimit = rawValue1;                
            }
            rawValue1 = rawPid.getMaxLimit().getValue().intValue();            
            if(rawValue1 != maxLimit){
                updated = true;
                maxLimit = rawValue1;                
            }
            boolean newScrambledValue = rawPid.getScrambled().isValue();
            if(newScrambledValue != scrambled){
                updated = true;
                scrambled = newScrambledValue;
            }            
            boolean newUnreferencedValue = rawPid.getPIDUnreferenced().isValue();
            if(newUnreferencedValue != unreferenced){
                updated = true;
                unreferenced = newUnreferencedValue;                
            }
            double newVariability = rawPid.getVariability().getValue();
            // An exact double comparison, so any difference, however tiny, counts as an update.
            if(newVariability != variability){
                updated = true;
                variability = newVariability;                
            }
            double newVariabilityLimit = rawPid.getVariabilityLimit().getValue();
            if(newVariabilityLimit != variabilityLimit){
            	updated = true;
            	variabilityLimit = newVariabilityLimit;
            }
            boolean newFLP = rawPid.getForceListPresence().isValue();
            if(newFLP != forceListPresence){
            	updated = true;
            	forceListPresence = newFLP;
            }
            int newISDBTL = rawPid.getISDBTLayer().getValue().intValue();
            if(newISDBTL != isdbtLayer){
            	updated = true;
            	isdbtLayer = newISDBTL;
            }
            int newMB = rawPid.getMeanPIDBitrate().getValue().intValue();
            if(newMB != meanBitrate){
            	updated = true;
            	meanBitrate = newMB;
            }
            JaxbPidValues.Pid.CarriesPTS rawPTS = rawPid.getCarriesPTS();
            // a missing or unset value counts as carrying PTS
            boolean newCarriesPTS = (rawPTS == null || !rawPTS.isSetValue()) ? true : rawPTS.isValue();
            if(newCarriesPTS != carriesPTS){
            	updated = true;
            	carriesPTS = newCarriesPTS;
            }
            // Unlike CarriesPTS above, there is no default here: the element must be present.
            boolean newCarriesPCR = rawPid.getCarriesPCR().isValue(); 
            if(newCarriesPCR != carriesPCR){
                updated = true;
                carriesPCR = newCarriesPCR;
            }

            // The XML continuity count fills continuityFailureCount; anyPIDFailureCount is not
            // touched by this method.
            int newContinuityErrors = rawPid.getContinuityCountErrors().getValue().intValue();
            if(newContinuityErrors != continuityFailureCount){
            	updated = true;
            	continuityFailureCount = newContinuityErrors;
            }

            int captionStateValue = rawPid.getClosedCaptioning().getValue().intValue();
            PID.ClosedCaption newCaptionValue = PID.ClosedCaption.CC_NONE;
            // Codes 0 to 4 map to the five caption states; any other code, such as 7, keeps the
            // CC_NONE default.
            switch(captionStateValue){
            case 0:
                newCaptionValue = PID.ClosedCaption.CC_NONE;
                break;
            case 1:
                newCaptionValue = PID.ClosedCaption.CC_608_ONLY;
                break;
            case 2:
                newCaptionValue = PID.ClosedCaption.CC_708_ONLY;
                break;
            case 3:
                newCaptionValue = PID.ClosedCaption.CC_608_708;
                break;
            case 4:
                newCaptionValue = PID.ClosedCaption.CC_UNKNOWN;
                break;
            default:
                break;
            }
            if(newCaptionValue != captionState){
                updated = true;
                captionState = newCaptionValue;
            }
            // Only ids listed in the record are compared and stored; states for ids missing from
            // this record keep their previous values.
            List<JaxbPidValues.Pid.PidTest> rawPidEvent = rawPid.getPidTest();
            for(Iterator iterator = rawPidEvent.iterator(); iterator.hasNext(); ){
                JaxbPidValues.Pid.PidTest currentPidEvent = (JaxbPidValues.Pid.PidTest)iterator.next();
                int eventId = currentPidEvent.getId().intValue();
                int state = currentPidEvent.getState().intValue();
                if(this.getPidState(eventId) != state){
                    updated = true;
                    this.setPidState(eventId, state);                    
                }
            }
            return updated;
        }
        /**
         * Reads fixed offsets with no per-read bounds checks; the length tests below are the only
         * guards, and an array shorter than 28 bytes is left unparsed and returns false.
         */
        public boolean  parseRawData(byte[] rawData){
            boolean updated = false;
            int offset = 0;
            
            // Arrays of 28 bytes or more read the shared prefix of bytes 0 to 27, even when their
            // length matches neither known size.
            if(rawData.length >= (STREAMVIEW_RAW_BYTES_LENGTH-1)){
                int newRate = Numeric.intLsbFirst(rawData, (offset), 4);
                if(newRate != rate){
                    updated = true;
                    rate = newRate;
                }
                // The offset += 4 inside the argument runs before the call, so the fields come
                // from bytes 4, 8, 12 and 16, and offset ends at 16.
                int rawValue1 = Numeric.intLsbFirst(rawData, (offset+=4), 4);
                if(rawValue1 != minRate){
                    updated = true;
                    minRate = rawValue1;
                }
                rawValue1 = Numeric.intLsbFirst(rawData, (offset+=4), 4);
                if(rawValue1 != maxRate){
                    updated = true;
                    maxRate = rawValue1;
                }
                rawValue1 = Numeric.intLsbFirst(rawData, (offset+=4), 4);
                if(rawValue1 != minLimit){
                    updated = true;
                    minLimit = rawValue1;                
                }
                rawValue1 = Numeric.intLsbFirst(rawData, (offset+=4), 4);
                if(rawValue1 != maxLimit){
                    updated = true;
                    maxLimit = rawValue1;                
                }

                // Reads bytes 20 to 23 without advancing offset, and stores the value as the
                // occupancy-limit test state rather than in a field.
                int isdbL = Numeric.intLsbFirst(rawData, offset + 4, 4);
                
                if(isdbL != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PID_OCC_LIM)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PID_OCC_LIM, isdbL);
                }
            
                
                // offset += 9 moves from 16 to 25, skipping byte 24; the next += 2 reaches byte
                // 27, skipping byte 26.
                int scrambledFlag = Numeric.intUnsigned(rawData[offset += 9]);
                if(scrambledFlag != (scrambled ? 1 : 0)){
                    updated = true;
                    // Any nonzero byte sets the flag; the comparison above only matches 0 or 1, so
                    // any other byte value reports a change on every call.
                    scrambled = scrambledFlag == 0 ? false : true;
                }            
                int unreferencedFlag = Numeric.intUnsigned(rawData[offset += 2]);
                if(unreferencedFlag != (unreferenced ? 1 : 0)){
                    updated = true;
                    unreferenced = unreferencedFlag == 0 ? false : true;                
                }
            }

            // Byte 28 is read only at exactly 29 bytes; a 28-byte array passes the prefix check
            // but has no byte 28 to read.
            if(rawData.length == STREAMVIEW_RAW_BYTES_LENGTH){
                boolean streamViewPidFilteredValue = Numeric.intUnsigned(rawData[28]) == 0 ? false : true;
                if(streamViewPidFilteredValue != filtered){
                    updated = true;
                    filtered = streamViewPidFilteredValue;
                }
            }else if(rawData.length == DESPINA_RAW_BYTES_LENGTH){
            	
            	// two-byte pid test states, each stored under its event id
            	int newDespinaValue  = Numeric.intLsbFirst(rawData, 28, 2);               
            	// Thirteen states follow at even offsets 28 through 52, each compared with the map
            	// value under its own event id before being stored.
            	if(newDespinaValue != this.getPidState(StreamEvents.EVID_ANY_INDIVIDUAL_ERROR)){
            		updated = true;
            		this.setPidState(StreamEvents.EVID_ANY_INDIVIDUAL_ERROR, newDespinaValue);
            	}
                
                newDespinaValue = Numeric.intLsbFirst(rawData, 30, 2);
                                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ERR_TIMER)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ERR_TIMER, newDespinaValue);
                    // carriesPCR is derived only when this timer state changes: a value of 0x6000
                    // clears it and any other value sets it, but the flag byte at offset 90 is
                    // read later and has the final say.
                    carriesPCR = (newDespinaValue == 0x6000) ? false : true;
                }                
                newDespinaValue = Numeric.intLsbFirst(rawData, 32, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ERR_DISC)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ERR_DISC, newDespinaValue);
                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 34, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ACCURACY_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_ACCURACY_ERR, newDespinaValue);
                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 36, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_OJ_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_OJ_ERR, newDespinaValue);
                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 38, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_FO_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_FO_ERR, newDespinaValue);
                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 40, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PCR_DR_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PCR_DR_ERR, newDespinaValue);
                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 42, 2);                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_PTS_RI)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_PTS_RI, newDespinaValue);
                    // In the raw path carriesPTS comes only from this state, so it keeps its old
                    // value whenever the state is unchanged.
                    carriesPTS = (newDespinaValue == 0x6000) ? false : true;
                }   

                newDespinaValue = Numeric.intLsbFirst(rawData, 44, 2);
                                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PID_BITRATE_VARIABILITY)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PID_BITRATE_VARIABILITY, newDespinaValue);

                }        
              newDespinaValue = Numeric.intLsbFirst(rawData, 46, 2);
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_PID_ERROR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_PID_ERROR, newDespinaValue);

                }       
               newDespinaValue = Numeric.intLsbFirst(rawData, 48, 2);
                
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_UNREF_PID_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_UNREF_PID_ERR, newDespinaValue);

                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 50, 2);
                // This map state is separate from continuityFailureCount, which is filled from
                // bytes 91 to 94 further down.
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_CONTINUITY_ERR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_CONTINUITY_ERR, newDespinaValue);

                }
                newDespinaValue = Numeric.intLsbFirst(rawData, 52, 2);
                if(newDespinaValue != this.getPidState(StreamEvents.EVID_INDIVIDUAL_DISCONTINUITY_ERROR)){
                    updated = true;
                    this.setPidState(StreamEvents.EVID_INDIVIDUAL_DISCONTINUITY_ERROR, newDespinaValue);

                }                

                
                // Two 15-byte text fields follow: variability at 54 to 68 and its limit at 69 to
                // 83, each cut to its leading digits and dots.
                int offset1 = 54;
                
                // The bytes are decoded with the platform default charset, and trailing padding is
                // removed by trimNonNumeric.
                String variabilityStr = trimNonNumeric(new String(rawData, offset1, 15));
                
                try{
                    double newVariabilityValue = Double.parseDouble(variabilityStr);
                    if(newVariabilityValue != variability){
                        updated = true;
                        variability = newVariabilityValue;                
                    }
                }catch(NumberFormatException e){
                    Logger.getLogger("global").log( Level.WARNING, "failed to parse variability: " + variabilityStr + "from " + new String(rawData), e);
                }
                offset1 += 15;
                String variabilityLimitStr = trimNonNumeric(new String(rawData, offset1, 15));
                try{
                    double newVariabilityLimitValue = Double.parseDouble(variabilityLimitStr);
                    if(newVariabilityLimitValue != variabilityLimit){
                        updated = true;
                        variabilityLimit = newVariabilityLimitValue;                
                    }
                }catch(NumberFormatException e){
                    Logger.getLogger("global").log(Level.WARNING, "failed to parse variability limit: " + variabilityLimitStr + "from " + new String(rawData), e);
                }

                offset1 += 15;
                // Byte 84 is the force-list flag; any nonzero byte stores true.
                if(rawData[offset1] != (forceListPresence ? 1 : 0)){
                    updated = true;
                    forceListPresence = rawData[offset1] == 0 ? false : true;
                }                
                offset1++;
                // Byte 85 is stored as a signed Java byte, so raw values above 127 become negative
                // layers.
                if(rawData[offset1] != isdbtLayer){
                    updated = true;
                    isdbtLayer = rawData[offset1];
                }
                offset1++;
                // Bytes 86 to 89 hold the mean bitrate, followed by the PCR flag at byte 90.
                int newMeanBitrate = Numeric.intLsbFirst(rawData, offset1, 4);
                if(newMeanBitrate !=  meanBitrate){
                    updated = true;
                    meanBitrate = newMeanBitrate;
                }
                offset1 += 4;             
                // This flag overrides any carriesPCR value set from the PCR timer state earlier in
                // the same call.
                boolean newCarriesPCRFlag = rawData[offset1] == 0 ? false : true;
                if(newCarriesPCRFlag != carriesPCR){
                    updated = true;
                    carriesPCR = newCarriesPCRFlag;
                }
                offset1++;
                // Bytes 91 to 94 fill continuityFailureCount, not anyPIDFailureCount, despite the
                // local name.
                int newAnyPIDFailureCount = Numeric.intLsbFirst(rawData, offset1, 4);
                if(newAnyPIDFailureCount != continuityFailureCount){
                    updated = true;
                    continuityFailureCount = newAnyPIDFailureCount;
                }
                offset1 += 4;
                PID.ClosedCaption newCaptionValue = PID.ClosedCaption.CC_NONE;
                // Byte 95, the last byte of the 96-byte record: codes 0 to 4 map to the caption
                // states, and any other code leaves CC_NONE.
                switch(rawData[offset1]){
                case 0:
                    newCaptionValue = PID.ClosedCaption.CC_NONE;
                    break;
                case 1:
                    newCaptionValue = PID.ClosedCaption.CC_608_ONLY;
                    break;
                case 2:
                    newCaptionValue = PID.ClosedCaption.CC_708_ONLY;
                    break;
                case 3:
                    newCaptionValue = PID.ClosedCaption.CC_608_708;
                    break;
                case 4:
                    newCaptionValue = PID.ClosedCaption.CC_UNKNOWN;
                default:
                    break;
                }
                if(newCaptionValue != captionState){
                    updated = true;
                    captionState = newCaptionValue;
                }
            
            }
            return updated;
        }
        /**
         * Returns true only when the flag actually changes, letting callers detect the first
         * encounter of this PID.
         */
        public boolean setEncountered(boolean value){
            boolean oldValue = encountered;
            encountered = value;
            return oldValue != value;
        }

    }
