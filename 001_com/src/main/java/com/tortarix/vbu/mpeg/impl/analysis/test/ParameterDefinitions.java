/*
 * Loads parameter definitions from an XML document fetched from the connected host and files them
 * into five maps, one per parameter type, keyed by numeric id. The constructor reads the document
 * from a cache file when one can be made, otherwise straight from an HTTP query. It parses the
 * document with a JAXB parser and, only if the result is valid, passes it to readXMLParameters,
 * which calls putIntoMap once per section. putIntoMap filters each entry by standard
 * (Exclude/Include) and by host model name (PlatformExc/PlatformInc). getParameter later picks a
 * map from a code's type and looks up its number; IOExceptions and Errors while loading are
 * logged, not thrown.
 */
package com.tortarix.vbu.mpeg.impl.analysis.test;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.impl.JaxbParser;
import com.tortarix.vbu.mpeg.impl.analysis.test.ParameterDefinition.Type;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.parametersfile.JaxbParameter;
import com.tortarix.vbu.mpeg.impl.generated.parametersfile.JaxbParameters;
import com.tortarix.vbu.mpeg.local.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParameterDefinitions {
    /**
     * Each map is keyed by the number that follows the two-character prefix of a parameter ID;
     * only the loading constructor fills them, so with the no-argument constructor all five stay
     * empty.
     */
    private Map<Integer, ParameterDefinition> operationalParameters = new HashMap<Integer, ParameterDefinition>();
    private Map<Integer, ParameterDefinition> pidGroupParameters = new HashMap<Integer, ParameterDefinition>();
    private Map<Integer, ParameterDefinition> pidParameters = new HashMap<Integer, ParameterDefinition>();
    private Map<Integer, ParameterDefinition> programParameters = new HashMap<Integer, ParameterDefinition>();
    private Map<Integer, ParameterDefinition> streamParameters = new HashMap<Integer, ParameterDefinition>();

    /**
     * Logs at SEVERE on the global logger, then logs the cause as a separate record so it shows
     * even where a handler prints only the top throwable; a null throwable is accepted.
     */
    static void warn(final String message, final Throwable e) {
        Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
        logger.log(Level.SEVERE, message, e);
        if (e != null && e.getCause() != null) {
            logger.log(Level.SEVERE, "Caused by: ", e.getCause());
        }
    }

    static void warn(final String message) {
        Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
        logger.log(Level.SEVERE, message);
    }

    public ParameterDefinitions() {
    }

    public ParameterDefinitions(final CoreComm connection, final Standard standard, final Cache cache) throws InterruptedException {
        final MpegHostType type = connection.getHostType();

        // The same source serves two roles: it is the loader the cache calls to fill its file, and
        // the direct fallback when no cached file is available.
        Cache.DataSource dataSource = new Cache.DataSource() {

            @Override
            public InputStream open() throws IOException, InterruptedException {
                return connection.callHttpQuery(HttpCommand.Parameters, 2, new HttpAccessor.QueryParameter[0]);
            }
        };
        InputStream inputStream = null;
        try {
            File cachedFile = null;
            try {
                // An IOException here is swallowed on purpose: inputStream stays null and the
                // direct query below is tried instead.
                cachedFile = cache.cacheFile("parameters.xml", dataSource, false);
                if (cachedFile != null) {
                    inputStream = new FileInputStream(cachedFile);
                }
            } catch (IOException e) {
                // If the cache can't be made we can still carry on
            }
            try {
            	// Reached when the cache returned no file or failed, so the document is requested
            	// from the host itself.
            	if (inputStream == null) {
            		inputStream = dataSource.open();
            	}

                if (inputStream != null) {
                    // The package of the generated classes selects the JAXB context; with no
                    // package nothing is parsed and all maps stay empty.
                    final String packageName = HttpCommand.Parameters.getPackage();
                    if (packageName != null && inputStream != null) {
                        JaxbParser<JaxbParameters> parser = JaxbParser.instance(packageName);
                        Validated<JaxbParameters> parsed = parser.parse(inputStream);
                        // An invalid parse is dropped without a warning, leaving every map empty.
                        if (parsed.isValid()) {
                            readXMLParameters(parsed.getValue(), standard, type);
                        }
                    }
                }
            } catch (IOException e) {
                warn("Error while processing " + HttpCommand.Parameters, e);
            } catch (Error e) {
                warn("Error while processing " + HttpCommand.Parameters, e);
            }
        } finally {
            // Closes whichever stream was opened, cache file or HTTP response, on every path out
            // of the loader.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    warn("IOException while closing input ", e);
                }
            }
        }
    }

    /**
     * Filters each XML parameter, first by standard and then by host model, stores the survivors
     * under their numeric id, and warns about IDs that were excluded every time they appeared in
     * this list.
     */
    private static void putIntoMap(final Map<Integer, ParameterDefinition> parameterMap, final Type type,
            final List<JaxbParameter> parameters, final Standard standard, MpegHostType hostType) {
        final Map<String, Integer> debugMap = new HashMap<String, Integer>();
        for (final JaxbParameter xmlParameter : parameters) {
            // Include or Exclude parameter based on Exclude/Include information
            boolean exclude = false;
            // Empty arrays mean no standard restriction; note that a present but blank attribute
            // still splits into one empty string and so counts as a list.
            String excludeString[] = {};
            String includeString[] = {};
            String exclusion = xmlParameter.getExclude();
            if (exclusion != null) {
                excludeString = exclusion.trim().split("\\|");
            }
            String inclusion = xmlParameter.getInclude();
            if (inclusion != null) {
                includeString = inclusion.trim().split("\\|");
            }
            try {
                // Exclude takes priority when both lists are given; the Include list is then
                // ignored after a warning.
                if (excludeString.length > 0) {
                    if (includeString.length > 0) {
                        warn("Invalid Exclude and Include tags for parameter id: " + xmlParameter.getID());
                    }
                    exclude = StandardMapping.hasMatchForStandard(excludeString, standard);
                } else if (includeString.length > 0) {
                    exclude = true;
                    if (StandardMapping.hasMatchForStandard(includeString, standard)) {
                        exclude = false;
                    }
                }
            } catch (StandardMapping.UnknownStandardStringException e) {
                warn("Unrecognised Include/Exclude String: <" + e.name + "> for parameter Id <" + xmlParameter.getID()
                        + ">");
            }
            // Platform rules are checked only for parameters that survived the standard filter.
            if (!exclude) {
                // Exclude if we explicitly exclude this platform or don't include it
                final String platformExc = xmlParameter.getPlatformExc();
                final String platformInc = xmlParameter.getPlatformInc();
                boolean inc = (platformInc != null && platformInc.length() > 0);
                boolean exc = (platformExc != null && platformExc.length() > 0);
                if (inc || exc) {
                    // When both platform tags are given the platform filter is skipped entirely,
                    // so the parameter is kept.
                    if (inc && exc) {
                        warn("Invalid PlatformExc and PlatformInc tags both specified for parameter id: "
                                + xmlParameter.getID());
                    } else {
                        // Matching is by substring of the model name: PlatformInc "X" on model
                        // "AX2" keeps the parameter, on model "B1" drops it.
                        if ((exc && hostType.getModelName().contains(platformExc.trim())) || (inc && !hostType.getModelName().contains(platformInc.trim()))) {
                            exclude = true;
                        }
                    }
                }
            }

            // Finally if we are not excluded, add to parameter definitions
            if (!exclude) {
                // Strip the two-character prefix off the ID to get the numeric id
                int id = Integer.parseInt(xmlParameter.getID().substring(2));
                // IDs must be two prefix characters followed by a decimal number for the parse
                // above; the first definition of an id wins and later ones are only warned about.
                if(parameterMap.containsKey(id)) {
                    warn("Attempting to define parameter <" + xmlParameter.getID() + "> more than once - the second is ignored");
                } else {
                	// Hidden defaults to false when the attribute is absent from the XML.
                	boolean defaultHidden = false;
                	if(xmlParameter.isSetHidden()) {
                		defaultHidden = xmlParameter.isHidden();
                	}
                    parameterMap.put(id, new ParameterDefinition(type, id, xmlParameter.getDescription(), xmlParameter
                            .getMin(), xmlParameter.getMax(), xmlParameter.getNominal(), xmlParameter.getUnits(), xmlParameter.getRF(), defaultHidden));
                    // The debug count is per ID string and includes an earlier 0 left by an
                    // excluded occurrence, so an ID excluded once and then included ends with
                    // count 1.
                    Integer count = debugMap.get(xmlParameter.getID());
                    if (count != null) {
                        count++;
                    } else {
                        count = 1;
                    }
                    debugMap.put(xmlParameter.getID(), count);
                }
            } else {
                // excluded
                if (!debugMap.containsKey(xmlParameter.getID())) {
                    // An excluded occurrence records 0 only if the ID is not yet known, so it
                    // never resets an ID that was already included.
                    debugMap.put(xmlParameter.getID(), 0);
                }
            }
        }
        // Check to see if any of the parameters are never present - their count stays at zero
        List<String> neverIncluded = new ArrayList<String>();
        // IDs still at 0 appeared only in excluded entries, i.e. every occurrence was filtered
        // out.
        for (String key : debugMap.keySet()) {
            Integer count = debugMap.get(key);
            if (count < 1) {
                neverIncluded.add(key);
            }
        }
        if (neverIncluded.isEmpty() == false) {
            // Sorts by the number after the prefix, so an ID ending in 10 comes after one ending
            // in 9 rather than before it as plain string order would put it.
            Collections.sort(neverIncluded, new Comparator<String>(){
                @Override
                public int compare(String o1, String o2) {
                    Integer v1 = new Integer(Integer.parseInt(o1.substring(2)));
                    Integer v2 = new Integer(Integer.parseInt(o2.substring(2)));
                    return v1.compareTo(v2);
                }
            });
            warn("parameters <" + neverIncluded.toString() + "> are excluded for this standard but never included");
        }
    }

    /**
     * Fills the five maps from the matching sections; any Error is printed and rethrown to the
     * constructor, which logs it, so sections already processed stay filled.
     */
    private void readXMLParameters(final JaxbParameters entity, final Standard standard, MpegHostType hostType) {
        try {
            // Read all the parameter definitions from the XML based on a list of candidates
            JaxbParameters.StreamParameters streamParams = entity.getStreamParameters();
            putIntoMap(streamParameters, Type.STREAM_PARAMETER, streamParams.getParameter(), standard, hostType);

            JaxbParameters.PIDParameters pidParams = entity.getPIDParameters();
            putIntoMap(pidParameters, Type.PID_PARAMETER, pidParams.getParameter(), standard, hostType);

            JaxbParameters.ProgramParameters programParams = entity.getProgramParameters();
            putIntoMap(programParameters, Type.PROGRAM_PARAMETER, programParams.getParameter(), standard, hostType);

            {
                JaxbParameters.OperationalParameters params = entity.getOperationalParameters();
                putIntoMap(operationalParameters, Type.OPERATIONAL_PARAMETER, params.getParameter(), standard, hostType);
            }
            // Load all the PID group parameters
            {
                JaxbParameters.PIDGroupParameters params = entity.getPIDGroupParameters();
                putIntoMap(pidGroupParameters, Type.PID_GROUP_PARAMETER, params.getParameter(), standard, hostType);
            }
        } catch (Error error) {
            error.printStackTrace();
            throw error;
        }
    }

    /**
     * Resolves a full parameter code to its definition: the type from the code selects one of the
     * five maps, and the number from the code is the key; returns null when the type selects no
     * map, the number cannot be read, or no such id was loaded.
     */
    ParameterDefinition getParameter(final String parameterCode) {
        Type type = ParameterDefinition.getType(parameterCode);
        Map<Integer, ParameterDefinition> map = null;
        switch (type) {
            case PID_GROUP_PARAMETER:
                map = pidGroupParameters;
                break;
            case PID_PARAMETER:
                map = pidParameters;
                break;
            case PROGRAM_PARAMETER:
                map = programParameters;
                break;
            case STREAM_PARAMETER:
                map = streamParameters;
                break;
            case OPERATIONAL_PARAMETER:
                map = operationalParameters;
                break;
            default:
            break;
        }
        // Only the default branch leaves map null, i.e. a type outside these five.
        if (map == null) {
            // This is an error, should never get here - log the parameter if we have one
            warn("Missing parameter def: " + parameterCode + " in ParameterDefinitions.getParameter (failed to get type)");
            return null;
        } else {
            ParameterDefinition parameterDefinition = null;
            Integer id = ParameterDefinition.getNumber(parameterCode);
            // getNumber may yield null, in which case null is returned without a lookup.
            if (id != null) {
                parameterDefinition = map.get(id);
            }
            return parameterDefinition;
        }
    }

    /**
     * These getters hand out the live maps, not copies, so callers see the loaded definitions
     * directly and any change they make alters this object.
     */
    Map<Integer, ParameterDefinition> getStreamParameters() {
        return streamParameters;
    }

    Map<Integer, ParameterDefinition> getPidParameters() {
        return pidParameters;
    }

    Map<Integer, ParameterDefinition> getProgramParameters() {
        return programParameters;
    }
}
