package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.MruCacheMap;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StringConverter;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.script.BitfieldPart;
import com.tortarix.vbu.script.Callback;
import com.tortarix.vbu.script.Context;
import com.tortarix.vbu.script.RuntimeContext;
import com.tortarix.vbu.script.ScriptException;
import com.tortarix.vbu.script.Section;
import com.tortarix.vbu.script.template.Bitfield;
import com.tortarix.vbu.script.template.FormatOrEnumTemplate;
import com.tortarix.vbu.script.template.Template;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the {@link com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser} interface.
 */
public final class ScriptParserImpl implements ScriptParser
{
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int NOT_STARTED = 0;
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int LOADING = 1;
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int COMPLETED = 2;
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int FAILED = 3;
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int DISPOSING = 4;
    /**
     * Possible load states.
     * @see #getLoadState()
     */
    public final static int DISPOSED = 5;

    /**
     * Interface implemented by classes which will be notified when scripts complete or fail to load.
     */
    public interface LoadCallback {
        /**
         * Called when script loading is complete (successfully or otherwise).
         * @param state One of:<br/><ul>
         * <li>{@link #COMPLETED}</li>
         * <li>{@link #FAILED}</li>
         * </ul>
         */
        public void loadFinished(int state);
    }

    /**
     * Interface implemented by clients to define how script loading is performed.
     */
    public interface ScriptLocator {
        /**
         * Return the URL for a script file.
         * @param fileName Name of the desired script.
         * @return Full URL of the requested file.
         * @throws MalformedURLException If the URL cannot be retrieved.
         * @see StringBaseScriptLocator
         * @see FileBaseScriptLocator
         */
        public URL getScriptURL(String fileName) throws MalformedURLException;
    }

    /**
     * {@link ScriptLocator} which finds scripts relative to a given base URL.
     * Absolute file paths are used as they are; other names are appended to the base URL.
     */
    private static class StringBaseScriptLocator implements ScriptLocator {

        /**
         * Always ends with "/", so appending a relative name gives a full path.
         */
        private final String basePath;

        /**
         * Creates the locator.
         * @param basePath Protocol based base path to use when searching for scripts.
         */
        public StringBaseScriptLocator(String basePath) {
            if (basePath.endsWith("/")) {
                this.basePath = basePath;
            } else {
                this.basePath = basePath + "/";
            }
        }

        /**
         * {@inheritDoc}
         */
        public URL getScriptURL(String fileName) throws MalformedURLException {
            // Is fileName an absolute path?
            File file = new File(fileName);
            // An absolute file system path ignores the base and becomes a file: URL.
            if (file.isAbsolute()) {
                return file.toURI().toURL();
            }
            // Relative names are joined by plain string concatenation, so any "../" or query text
            // in fileName is passed to the URL as written.
            return new URL(basePath + fileName);
        }
    }

    /**
     * {@link ScriptLocator} which asks a {@link CoreComm} for the remote URL of a script
     * below a given base path.
     */
    private static class URLBaseScriptLocator implements ScriptLocator {

        /**
         * Always ends with "/", so basePath + fileName gives a path one level below it.
         */
        private final String basePath;
        private final CoreComm coreComm;

        /**
         * Creates the locator.
         * @param coreComm {@link CoreComm} instance to use to load the files.
         * @param basePath Protocol based base path to use when searching for scripts.
         */
        public URLBaseScriptLocator(CoreComm coreComm, String basePath) {
            this.coreComm = coreComm;
            // Same trailing-slash rule as StringBaseScriptLocator, so "scripts" and "scripts/"
            // behave alike.
            if (basePath.endsWith("/")) {
                this.basePath = basePath;
            } else {
                this.basePath = basePath + "/";
            }
        }

        /**
         * {@inheritDoc}
         */
        public URL getScriptURL(String fileName) throws MalformedURLException {
            // Every name, absolute or not, is sent to the CoreComm below basePath, which decides
            // the final URL.
            return coreComm.getRemoteURLForPath(basePath + fileName);
        }
    }

    /**
     * {@link ScriptLocator} which finds scripts in a given file system location.
     * If fileName is relative, baseFile is prepended to it.
     * If fileName is absolute, then baseFile is ignored.
     *
     */
    private static class FileBaseScriptLocator implements ScriptLocator {

        File baseFile;

        /**
         * Creates the locator.
         * @param baseFile File system path to use when searching for scripts.
         */
        public FileBaseScriptLocator(File baseFile) {
            this.baseFile = baseFile;
        }

        /**
         * {@inheritDoc}
         */
        public URL getScriptURL(String fileName) throws MalformedURLException {
            // Is fileName an absolute path?
            File file = new File(fileName);
            if (!file.isAbsolute()) {
                // Relative names resolve under baseFile, for example baseFile "/opt/s" and "a.scp"
                // give "/opt/s/a.scp".
                file = new File(baseFile, fileName);
            }
            return file.toURI().toURL();
        }
    }

    /**
     * Runnable class responsible for loading scripts.
     *
     */
    private class ScriptLoader implements Runnable {

        /**
         * Counts the first try, so a script gets at most three attempts, and only after a
         * non-FileNotFound IOException.
         */
        private static final int MAX_PARSE_ATTEMPT_COUNT = 3;

        String[] scripts;
        ScriptLocator locator;
        LoadCallback callback;
        ScriptParser.ParseErrorCallback errorCallback;

        /**
         * Creates the loading task.
         * @param scriptNames Names of the script files to create this context from. The order in this list is the order the scripts will be parsed.
         * @param locator Locator to be used when searching for scripts.
         * @param callback Callback to be notified when scripts have been loaded.
         * @param errorCallback Callback to be invoked when parse errors occur.
         */
        public ScriptLoader(String[] scriptNames, ScriptLocator locator, LoadCallback callback, ScriptParser.ParseErrorCallback errorCallback) {
            this.locator = locator;
            this.callback = callback;
            this.errorCallback = errorCallback;
            // Copy the names so that later changes to the caller's array cannot alter which
            // scripts load or their order.
            scripts = new String[scriptNames.length];
            System.arraycopy(scriptNames, 0, scripts, 0, scriptNames.length);
        }

        /**
         * {@inheritDoc}
         */
        public void run() {
            try {
                // Only a parser still in NOT_STARTED starts loading. If dispose() already ran, the
                // state is DISPOSED and this thread exits without touching the context.
                synchronized(ScriptParserImpl.this) {
                    if (state != NOT_STARTED) {
                        return;
                    }
                    setLoadState(LOADING);
                }
                Context scriptContext = new Context();
                Context.Parser scriptParser = new Context.Parser();
                // All scripts are parsed into this one shared context list, in the order given.
                Vector contexts = new Vector(1);
                contexts.add(scriptContext);

                // With no scripts the load completes with a null context. getScriptContext() then
                // returns null and the parse methods report "No scripts loaded".
                if ( scripts.length==0) {
                    scriptContext = null;
                    setLoadState(COMPLETED);
                } else {
                    URL u = null;
                    try {
                        // Stops early once the state reaches COMPLETED or beyond, which includes
                        // FAILED and a DISPOSING set by dispose().
                        for(int i=0; getLoadState() < COMPLETED && i < scripts.length; i++) {
                            boolean parseSuccessful = false;
                            // A failing script does not fail the whole load. After its attempts
                            // run out the loop moves on to the next script.
                            int parseAttemptCount = 1;
                            do {
                                try {
                                    u = locator.getScriptURL(scripts[i]);
                                    Logger.getLogger("global").log(Level.INFO,"Loading script "+u);
                                    // A fresh callback per attempt picks up the region's current
                                    // string converter and the error callback.
                                    scriptParser.parseScript(u, new CallbackImpl(currentStandard.getRegion().getStringConverter(),errorCallback), contexts);
                                    parseSuccessful = true;         // individual script succeeded
                                } catch (MalformedURLException e) {
                                    Logger.getLogger("global").log(Level.WARNING,"Script file name invalid", e);
                                    // Pushing the count past the maximum ends the do-while without
                                    // a retry.
                                    parseAttemptCount = MAX_PARSE_ATTEMPT_COUNT + 1;   // no point trying again.
                                } catch (ScriptException e) {   // OK, because an IOException is a valid cause, or an error in the script...
                                    Logger.getLogger("global").log(Level.SEVERE,"Error while loading script " + u, e);
                                    // Default is to give up. Script errors and
                                    // FileNotFoundException are not retried.
                                    int nextAttemptCount = MAX_PARSE_ATTEMPT_COUNT + 1;
                                    if (e.getCause() instanceof IOException) {
                                        if (!(e.getCause() instanceof FileNotFoundException)) {         // IOException -> try again
                                            // Other I/O failures are retried. With the maximum of
                                            // 3, attempts 1 and 2 log a retry and attempt 3 is the
                                            // last.
                                            nextAttemptCount = parseAttemptCount + 1;
                                            Logger.getLogger("global").log(Level.WARNING,
                                                    "Retrying " +u+" after '"+e.getCause()+"' ("+parseAttemptCount+"/"+MAX_PARSE_ATTEMPT_COUNT+")");
                                        }
                                    }
                                    parseAttemptCount = nextAttemptCount;
                                    if (errorCallback != null) {
                                        // Every failed attempt is reported, so a script that is
                                        // retried can report up to three errors.
                                        errorCallback.parseError(0,"N/A",e.getLocalizedMessage());
                                    }
                                }
                            } while (!parseSuccessful && parseAttemptCount <= MAX_PARSE_ATTEMPT_COUNT);
                        }
                        // now Load Spitfire.scp
                        if (getLoadState() < COMPLETED) {
                            // The bundled script is read from this class's own resources, always
                            // after the listed scripts and with no retry. Any failure here falls
                            // through to the catch and marks the load FAILED.
                            u = getClass().getResource("Spitfire.scp");
                            Logger.getLogger("global").log(Level.INFO,"Loading script "+u);
                            scriptParser.parseScript(u, new CallbackImpl(currentStandard.getRegion().getStringConverter(),errorCallback), contexts);

                            // Has no effect if dispose() has already raised the state to
                            // DISPOSING, because the state only moves upward.
                            setLoadState(COMPLETED);
                        }
                    } catch (Throwable t) {
                        Logger logger = Logger.getLogger("global");
                        logger.log(Level.SEVERE,"Error while loading script '"+u+"'",t);
                        if (t.getCause() != null) {
                            logger.log(Level.SEVERE,"Caused by:", t.getCause());
                        }
                        if (errorCallback != null) {
                            errorCallback.parseError(0,"N/A",t.getMessage());
                        }
                        // Moves the state to FAILED only if it is still below it; a DISPOSING
                        // state is kept.
                        setLoadState(FAILED);
                    }
                }
                // The context is published whatever the outcome; the parse methods still refuse it
                // unless the state is exactly COMPLETED.
                ScriptParserImpl.this.scriptContext = scriptContext;
                if (callback != null) {
                    // The state passed here can also be DISPOSING if dispose() was called during
                    // the load.
                    callback.loadFinished(getLoadState());
                }
                // Listeners get only success or failure; a disposal during loading counts as
                // failure.
                boolean success = getLoadState() == COMPLETED;
                for (Iterator i = listeners.getListenerCollection().iterator(); i.hasNext();) {
                    ScriptParser.LoadCompletionListener listener = (ScriptParser.LoadCompletionListener)i.next();
                    listener.loadCompleted(success);
                }
            } finally {
                // If dispose() is waiting, moving to DISPOSED calls notifyAll() in setLoadState()
                // and releases it. This runs even after the early return above.
                synchronized(ScriptParserImpl.this) {
                    if (getLoadState() == DISPOSING) {
                        setLoadState(DISPOSED);
                        Logger.getLogger("global").log(Level.INFO,"ScriptParserImpl.ScriptLoader disposed while load thread running");
                    }
                }
            }
        }
    }
    /**
     * Script context which has been loaded.
     */
    protected Context scriptContext;

    /**
     * The {@link Standard} currently being parsed.
     */
    protected Standard currentStandard;

    /**
     * Current loading state. Will initially be {@link #NOT_STARTED} then {@link #LOADING}
     * then either {@link #COMPLETED} or {@link #FAILED}.
     * @see #getLoadState()
     */
    private int state;

    /**
     * Holds listeners for tracking when scripts complete loading.
     * @see #addLoadCompletionListener(ScriptParser.LoadCompletionListener)
     */
    private final SimpleListenerSupport<ScriptParser.LoadCompletionListener> listeners;

    /**
     * Cache giving previously parsed sections.
     */
    private ParsedSectionCache cache;

    /**
     * Cache giving previously looked up enum values.
     */
    private MruCacheMap enumValueCache;

    /**
     * Creates the parser.
     * <p>Scripts will be parsed in the order they appear in the {@link Region#getScriptFilenames()} list.
     * @param std {@link Standard} being parsed.
     * @param baseURL Base URL to use when searching for scripts. If it ends with a slash "/" then script files will be appended to baseURL to give a full URL.
     * @param callback Callback to invoke when completed loading.
     */
    public ScriptParserImpl(Standard std, String baseURL, LoadCallback callback) {
        this(std, baseURL, callback, null);
    }

    /**
     * Creates the parser.
     * <p>Scripts will be parsed in the order they appear in the {@link Region#getScriptFilenames()} list.
     * @param coreComm {@link CoreComm} instance to use to load the files.
     * @param std {@link Standard} being parsed.
     * @param basePath Base path to use when searching for scripts. If it ends with a slash "/" then script files will be appended to basePath.
     * @param callback Callback to invoke when completed loading.
     */
    public ScriptParserImpl(CoreComm coreComm, Standard std, String basePath, LoadCallback callback) {
        this(coreComm, std, basePath, callback, null);
    }


    /**
     * Creates the parser.
     * @param std {@link Standard} being parsed.
     * @param baseFile Base location to use when searching for scripts. Relative script file names are resolved against this location.
     * @param callback Callback to invoke when completed loading.
     */
    public ScriptParserImpl(Standard std, File baseFile, LoadCallback callback) {
        this(std, baseFile, callback, null);
    }

    /**
     * Creates the parser.
     * @param std {@link Standard} being parsed.
     * @param baseURL Base URL to use when searching for scripts. If it ends with a slash "/" then script files will be appended to baseURL to give a full URL.
     * @param callback Callback to invoke when completed loading.
     * @param errorCallback Callback to invoke when parse errors occur.
     */
    public ScriptParserImpl(Standard std, String baseURL, LoadCallback callback, ScriptParser.ParseErrorCallback errorCallback) {
        this(std, new StringBaseScriptLocator(baseURL), callback, errorCallback);
    }

    /**
     * Creates the parser.
     * @param coreComm {@link CoreComm} instance to use to load the files.
     * @param std {@link Standard} being parsed.
     * @param basePath Base path to use when searching for scripts. If it ends with a slash "/" then script files will be appended to basePath.
     * @param callback Callback to invoke when completed loading.
     * @param errorCallback Callback to invoke when parse errors occur.
     */
    public ScriptParserImpl(CoreComm coreComm, Standard std, String basePath, LoadCallback callback, ScriptParser.ParseErrorCallback errorCallback) {
        this(std, new URLBaseScriptLocator(coreComm, basePath), callback, errorCallback);
    }

    /**
     * Creates the parser.
     * @param std {@link Standard} being parsed.
     * @param baseFile Base location to use when searching for scripts. Relative script file names are resolved against this location.
     * @param callback Callback to invoke when completed loading.
     * @param errorCallback Callback to invoke when parse errors occur.
     */
    public ScriptParserImpl(Standard std, File baseFile, LoadCallback callback, ScriptParser.ParseErrorCallback errorCallback) {
        this(std, new FileBaseScriptLocator(baseFile), callback, errorCallback);
    }

    /**
     * Creates a script context for decoding tables.
     * <p>Scripts will be parsed in the order they appear in the {@link Region#getScriptFilenames()} list.
     * @param std {@link Standard} being parsed.
     * @param locator Locator to use when searching for scripts.
     * @param callback Callback to invoke when completed loading.
     */
    public ScriptParserImpl(Standard std, ScriptLocator locator, LoadCallback callback) {
        this(std, locator, callback, null);
    }

    /**
     * Creates the parser.
     * <p>Scripts will be parsed in the order they appear in the {@link Region#getScriptFilenames()} list.
     * @param std {@link Standard} being parsed.
     * @param locator Locator to use when searching for scripts.
     * @param callback Callback to invoke when completed loading.
     * @param errorCallback Callback to invoke when parse errors occur; errors are logged if this is null.
     */
    public ScriptParserImpl(Standard std, ScriptLocator locator, LoadCallback callback, ScriptParser.ParseErrorCallback errorCallback) {
        // Caches and state must be set before the loader thread starts, because the thread reads
        // them at once.
        listeners = new SimpleListenerSupport<ScriptParser.LoadCompletionListener>();
        cache = new ParsedSectionCache();
        // At most 64 enum strings are kept.
        enumValueCache = new MruCacheMap(64);
        state = NOT_STARTED;
        currentStandard = std;
        if (null == errorCallback) {
            // With no error callback supplied, parse errors from loading and parsing are logged at
            // WARNING level instead.
            errorCallback =     new ScriptParser.ParseErrorCallback() {
                private Logger getLogger() {
                    return Logger.getLogger("global");
                }
                public void conformanceError(String location, String message) {
                    getLogger().log(Level.WARNING,"Conformance Error (" + location + "): " + message);
                }

                public void displayError(int recordNumber, int severity, String message) {
                    getLogger().log(Level.WARNING,"Display error " + recordNumber + "(severity " + severity + "): " + message);
                }

                public void parseError(int recordNumber, String location, String message) {
                    getLogger().log(Level.WARNING,"Parse error " + recordNumber + "(" + location + "): " + message);
                }

            };
        }

        // Load order follows the region's script list. Loading runs on its own thread, so the
        // constructor returns while the state is still NOT_STARTED or LOADING.
        ScriptLoader loader = new ScriptLoader(std.getRegion().getScriptFilenames(), locator, callback, errorCallback);
        Thread t = new Thread(loader, "ScriptLoader");
        // MIN_PRIORITY + 3 gives priority 4, below the default of 5, so loading yields to normal
        // work.
        t.setPriority(Thread.MIN_PRIORITY + 3);
        t.start();
    }

    /**
     * Disposes of this instance. This class makes use of worker threads and the viewer should
     * submit a request to dispose a parser it no longer needs.
     */
    @Override
    public synchronized void dispose() {
        // Only LOADING lies strictly between NOT_STARTED and COMPLETED. Assigning the field
        // directly bypasses setLoadState(), so the state can drop from a higher value to
        // DISPOSING.
        if (state > NOT_STARTED && state < COMPLETED) {
            Logger.getLogger("global").log(Level.INFO,"ScriptParser.dispose called while loading scripts - waiting for load thread to exit...");
            state = DISPOSING;
            try {
                while (state < DISPOSED) {
                    // wait() releases this monitor, letting the loader call the synchronized state
                    // methods and reach its finally block, which sets DISPOSED.
                    wait();
                }
            } catch (InterruptedException e) {
            }
        }
        currentStandard = null;
        scriptContext = null;
        cache.clear();
        enumValueCache.clear();
        // Always ends in DISPOSED, including when loading had not started, so a loader that starts
        // later exits at once.
        state = DISPOSED;
    }

    /**
     * Gets the script context.
     * <p>Note this method returns null if there are no scripts.
     * @return Current script context.
     * @throws IllegalStateException If scripts haven't finished loading.
     * @see #getLoadState()
     */
    public synchronized Context getScriptContext() {
        // FAILED, DISPOSING and DISPOSED also pass this check, so the result may be null after a
        // failed load, an empty script list or disposal.
        if (state < COMPLETED) {
            throw new IllegalStateException("Cannot get script context until scripts have loaded.");
        }
        return scriptContext;
    }

    public int getStandardId() {
        return currentStandard.getId();
    }
    public int getRegionId() {
        return currentStandard.getRegion().getId();
    }

    /**
     * Gets the script load state.
     * @return One of: <br/><ul>
     * <li>{@link #NOT_STARTED} indicating that the script context object has just been created.</li>
     * <li>{@link #LOADING} indicating that the context is being loaded.</li>
     * <li>{@link #COMPLETED} indicating that the context has been successfully decoded.</li>
     * <li>{@link #FAILED} indicating that the context could not be decoded.</li>
     * <li>{@link #DISPOSING} or {@link #DISPOSED} once the parser is being or has been disposed.</li>
     * </ul>
     * While the state is below {@link #COMPLETED} then {@link #getScriptContext()} will throw an {@link IllegalStateException}.
     * It is also good practice to add a {@link LoadCompletionListener} so that you get notified when the scripts have loaded.
     * @see #addLoadCompletionListener(ScriptParser.LoadCompletionListener)
     */
    public synchronized int getLoadState() {
        return state;
    }

    /**
     * @return {@code true} if script loading has finished (successfully or not) or the parser has been disposed.
     */
    public synchronized boolean hasLoadCompleted() {
        return state >= COMPLETED;
    }

    /**
     * Sets the script load state. State will not be changed unless the new state is greater than the current state
     * <ul><li>{@link #NOT_STARTED} indicating that the script context object has just been created.</li>
     * <li>{@link #LOADING} indicating that the context is being loaded.</li>
     * <li>{@link #COMPLETED} indicating that the context has been successfully decoded.</li>
     * <li>{@link #FAILED} indicating that the context could not be decoded.</li>
     * </ul>
     */
    protected synchronized void setLoadState(final int newState) {
        // The state only moves upward, so a late COMPLETED or FAILED cannot undo DISPOSING or
        // DISPOSED.
        if (newState > state) {
            state = newState;
            // Wakes a dispose() blocked in wait().
            notifyAll();
        }
    }

    /**
     * Adds a listener which is called when script loading finishes.
     * @param listener Listener to be added.
     */
    @Override
    public void addLoadCompletionListener(ScriptParser.LoadCompletionListener listener) {
        listeners.addListener(listener);
    }

    /**
     * Removes a listener which was receiving notification about script loading.
     * @param listener Listener which should be removed.
     * @see #addLoadCompletionListener(LoadCompletionListener)
     */
    @Override
    public void removeLoadCompletionListener(ScriptParser.LoadCompletionListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Parses an MPEG table (will look this up in any cache first).
     * @param section The MPEGSection to be parsed.
     * @param pid Program Id.
     * @param validateCrc {@code true} if the CRC should be validated.
     * @param callback Callback to invoke for table errors.
     * @return Parsed version of the section, or null if section is null.
     * @throws ParseException if things go wrong parsing the sections.
     */
    @Override
    public ParsedSection parseSection(MPEGSection section, int pid, boolean validateCrc,
            ParseErrorCallback callback) throws ParseException {
        // A null section gives null and never reaches the cache.
        if (section == null) {
            return null;
        }
        // Served from the cache when this section was parsed before.
        return cache.parseSection(section, pid, validateCrc, callback);
    }

    /**
     * Parses an MPEG table.
     * <p>It might be better to use {@link #parseSection(MPEGSection, int, boolean, ParseErrorCallback)} as this
     * will cache parsed data. But you may use this call for updating section tree views etc.
     * @param table Bytecodes of the table to be parsed.
     * @param pid Program Id.
     * @param validateCrc {@code true} if the CRC should be validated.
     * @param callback Callback to invoke for table errors.
     * @return Parsed version of the section, or null if table is null.
     * @throws ParseException if things go wrong parsing the sections.
     */
    @Override
    public ParsedSection parseSection(byte[] table, int pid, boolean validateCrc,
            ParseErrorCallback callback) throws ParseException {
        if (table == null) {
            return null;
        }
        // Requires exactly COMPLETED; FAILED, DISPOSING and DISPOSED are all rejected.
        if (scriptContext == null || getLoadState() != COMPLETED) {
            throw new ParseException("No scripts loaded");
        }
        try {
            CallbackImpl parserCallback = new CallbackImpl(currentStandard.getRegion()
                    .getStringConverter(), callback);
            Section parsedSection = scriptContext.processSection(table, pid, parserCallback, validateCrc);
            // The stack comes from the same callback and CRC flag as the parse and travels with
            // the result.
            RuntimeContext.StackFrame stack = RuntimeContext.createNewStack(scriptContext,
                    parserCallback, validateCrc);
            return new ParsedSectionImpl(parsedSection, stack, callback);
        } catch (Exception e) {
            // Any failure, including runtime exceptions from the script engine, reaches the caller
            // as a ParseException.
            throw new ParseException(e);
        }
    }

    /**
     * Parses an MPEG object.
     * @param objectName Name of the object to process.
     * @param data Bytecodes of the object to be parsed.
     * @param pid Program Id.
     * @param validateCrc {@code true} if the CRC should be validated.
     * @param callback Callback to invoke for parse errors.
     * @return Root of the parsed object tree.
     * @throws ParseException if things go wrong parsing the MPEG object.
     */
    @Override
    public ParsedPart parseObject(String objectName, byte[] data, int pid, boolean validateCrc, ParseErrorCallback callback)
            throws ParseException {
        if (scriptContext == null || getLoadState() != COMPLETED) {
            throw new ParseException("No scripts loaded");
        }
        try {
            CallbackImpl parserCallback = new CallbackImpl(currentStandard.getRegion()
                    .getStringConverter(), callback);
            RuntimeContext.StackFrame stack = RuntimeContext.createNewStack(scriptContext,
                    parserCallback, validateCrc);
            return new ParsedPartImpl(scriptContext.processObject(
                    objectName, data, pid, parserCallback, validateCrc),stack, callback);
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    /**
     * Gets the text value not just for an enum but a putative value thereof.
     * @param type Type of enum.
     * @param value Value in the appropriate number of bits relating to that enum.
     * @return String.
     */
    @Override
    public String getStringForEnum(String type, long value) throws ParseException {
        if (scriptContext == null || getLoadState() != COMPLETED) {
            throw new ParseException("No scripts loaded");
        }

        // Key is the type name followed by the decimal value, for example "Foo" and 12 give
        // "Foo12".
        final String key = type + value;
        Object cachedValue = enumValueCache.get(key);
        if (cachedValue == null) {
            // Looked up as a 64-bit field. A ParseException from this lookup propagates and
            // nothing is cached.
            cachedValue = getStringForEnum(type, value, 64);
            enumValueCache.put(key, cachedValue);
        }
        if (cachedValue == null) {
            // A null lookup result yields placeholder text rather than an exception.
            return "MISSING ENUM - " + type + ":" + value;
        }
        return cachedValue.toString();
    }

    @Override
    public String getStringForEnum(String type, long value, int sizeInBits) throws ParseException {
        if (scriptContext == null || getLoadState() != COMPLETED) {
            throw new ParseException("No scripts loaded");
        }

        try {
            // Uses the region's string converter with no client callback, so enum lookup errors
            // are only logged, and no CRC check.
            RuntimeContext.StackFrame stack = RuntimeContext.createNewStack(scriptContext,
                    new CallbackImpl(currentStandard.getRegion()
                    .getStringConverter(), null), false);
            // A template that is not an Enum fails the cast and is reported as a ParseException by
            // the catch below.
            FormatOrEnumTemplate.Enum enumTemplate = (FormatOrEnumTemplate.Enum) scriptContext.getTemplate(type, Template.ENUM);
            if (enumTemplate == null) {
                // Thrown inside the try, so the caller receives it wrapped in another
                // ParseException.
                throw new ParseException("Unknown enum " + type);
            }
            // The value is wrapped in a temporary named bitfield of sizeInBits bits so the
            // template can format it.
            return enumTemplate.textForValue(BitfieldPart.create(
                    new Bitfield.Named("_MTMScriptParser.getStringForEnum",sizeInBits,30),
                    value,sizeInBits),true,stack);
        } catch (Exception e) {
            throw new ParseException(e);
        }

    }

    @Override
    public boolean hasScriptForTable(int tableId) {
        try {
            // A null context or a ScriptException counts as "no script"; any value the lookup returns is not
            // used. Before loading completes, getScriptContext() throws IllegalStateException,
            // which is not caught here.
            Context context = getScriptContext();
            if (context == null) {
                return false;
            }
            context.isKnownTemplate(0, tableId, null);
            return true;
        } catch (ScriptException e) {
            return false;
        }
    }

    /**
     * Maintains a cache of parsed sections.
     * Simply stores previously parsed tables to avoid having to re-parse tables.
     */
    private class ParsedSectionCache {

        private Map cache;
        private static final int MAX_CACHED_SECTIONS_COUNT = 32;

        /**
         * Creates the cache
         */
        public ParsedSectionCache() {
            // Holds at most 32 parsed sections.
            cache = new MruCacheMap(MAX_CACHED_SECTIONS_COUNT, MAX_CACHED_SECTIONS_COUNT);
        }

        /**
         * Empties the cache.
         */
        public void clear() {
            cache.clear();
        }

        /**
         * Parses a section. Will look for an earlier parsed copy of the table in the cache.
         * @param section MPEGSection that needs to be parsed.
         * @param pid Program Id.
         * @param validateCrc {@code true} if the CRC should be validated.
         * @param callback Callback to invoke for section parse errors.
         * @return Parsed section.
         * @throws ParseException If a parse failure occurs.
         */
        public ParsedSection parseSection(MPEGSection section, int pid, boolean validateCrc,
                ParseErrorCallback callback) throws ParseException {
            // The key is the section alone, so a hit returns the earlier result even if pid,
            // validateCrc or callback differ.
            ParsedSection parsedSection = getFromCache(section);
            if (null == parsedSection) {
                // Goes through the outer method, which throws if scripts are not loaded. Failed
                // parses are never cached.
                parsedSection = ScriptParserImpl.this.parseSection(section.getData(), pid, validateCrc, callback);
                if (null != parsedSection) {
                    addToCache(section, parsedSection);
                }
            }
            return parsedSection;
        }

        /**
         * Looks for a previously parsed section in the cache.
         * @param section {@link MPEGSection} being looked up.
         * @return {@link ParsedSection} previously parsed cached table.
         */
        private ParsedSection getFromCache(MPEGSection section) {
            return (ParsedSection)cache.get(section);
        }

        /**
         * Adds an entry to the cache.
         * Called once a table has been parsed and needs to be cached.
         * @param section {@link MPEGSection} being cached.
         * @param result {@link ParsedSection} which will be stored.
         */
        private void addToCache(MPEGSection section, ParsedSection result) {
            cache.put(section, result);
        }
    }

    /**
     * Implementation of Callback interface passed to the parser.
     * Handles callbacks from the parser with methods called during processing of a stream.
     *
     */
    private static class CallbackImpl implements Callback {
        private StringConverter stringConverter;
        private ScriptParser.ParseErrorCallback clientCallback;

        /**
         * Creates the callback.
         */
        public CallbackImpl(StringConverter stringConverter, ParseErrorCallback clientCallback) {
            this.stringConverter = stringConverter;
            this.clientCallback = clientCallback;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void tableCallback(int id, String description) {
            // Not yet used
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void descCallback(byte[] data, int program) {
            // Not yet used
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void errorCallback(int code, String errorLocation, String message) {
            // Without a client callback, script errors are only logged at INFO level.
            if (clientCallback != null) {
                clientCallback.parseError(code,errorLocation,message);
            } else {
                Logger.getLogger("global").log(Level.INFO,"Error("+code+") at "+errorLocation+": "+message);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void confCallback(String field, String message) {
            // Same routing as errorCallback: the client first, otherwise an INFO log entry.
            if (clientCallback != null) {
                clientCallback.conformanceError(field,message);
            } else {
                Logger.getLogger("global").log(Level.INFO,"Conformance error at "+field+": "+message);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String convertAribString(byte[] bytes) {
            try {
                // Encodings the region does not support produce a fixed message as the decoded
                // text instead of an exception.
                return stringConverter.convert(bytes, 0, bytes.length, StringConverter.StringEncoding.SCRIPT_ARIB_STRING);
            } catch (UnsupportedEncodingException e) {
                return "AribString type not supported in this standard/region";
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String convertIsoLatinString(byte[] bytes) {
            try {
                // Same fallback rule as convertAribString, with a message for this encoding.
                return stringConverter.convert(bytes, 0, bytes.length, StringConverter.StringEncoding.SCRIPT_ISO_LATIN_TYPE);
            } catch (UnsupportedEncodingException e) {
                return "DVB Annex A not supported in this standard/region";
            }
        }

        /**
         * {@inheritDoc}
         * @return Converted string.
         */
        @Override
        public String convertXsiString(byte[] bytes) {
            try {
                // Same fallback rule as convertAribString, with a message for this encoding.
                return stringConverter.convert(bytes, 0, bytes.length, StringConverter.StringEncoding.XSI_COMPRESSED);
            } catch (UnsupportedEncodingException e) {
                return "xsi_string type not supported in this standard/region";
            }
        }
    }
}
