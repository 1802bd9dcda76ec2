/*
 * Describes one kind of real-time log query and builds its HTTP requests. The nested enum fixes,
 * for each kind, the command that reads the log's index range, the command that reads its entries,
 * and the names of zero, one or two id parameters. An instance binds a kind to concrete id values
 * and builds those id parameters once, in its constructor. Callers use getCommand with
 * getCommonParameters to fetch the index range, then getQueryString to fetch entries between two
 * indices. equals and hashCode compare the kind and both ids, so instances can serve as cache
 * keys.
 */
package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealTimeLogType
{
    /**
     * The constructor each constant uses sets how many ids it takes from how many id names are
     * passed: none, one or two. Only ALL_EVENTS and ALL_DEVICE_EVENTS override canClear to return
     * true.
     */
    public static enum Type {
        ALL_EVENTS(HttpCommand.EventLogIndices, HttpCommand.EventLog) {
            @Override
            public boolean canClear() {
                return true;
            }
        },
        ALL_EVENTS_FILTERED(HttpCommand.EventLogIndices, HttpCommand.EventLog, "multi"),
        EVENT(HttpCommand.EventLogIndices, HttpCommand.EventLog, "eventid"),
        PID(HttpCommand.PidLogIndices, HttpCommand.PidLog, "pid"),
        PROGRAM(HttpCommand.ProgramLogIndices, HttpCommand.ProgramLog, "program"),
        ALL_DEVICE_EVENTS(HttpCommand.DeviceLogIndices, HttpCommand.DeviceLog) {
            @Override
            public boolean canClear() {
                return true;
            }
        },
        SYSTEM_LOG(HttpCommand.DeviceLogIndices, HttpCommand.DeviceLog),
        PIDEVENT(HttpCommand.PidLogIndices, HttpCommand.PidLog, "pid", "eventid"),
        PROGRAMEVENT(HttpCommand.ProgramLogIndices, HttpCommand.ProgramLog, "program", "eventid");

        /**
         * Count of id names, from 0 to 2, which the matching outer constructor asserts against.
         */
        private final int parameters;
        private final HttpCommand indicesCmd;
        private final HttpCommand logCmd;
        private final String firstId;
        private final String secondId;

        private Type(HttpCommand indicesCmd, HttpCommand logCmd) {
            this(0, indicesCmd, logCmd, null, null);
        }

        private Type(HttpCommand indicesCmd, HttpCommand logCmd, String id) {
            this(1, indicesCmd, logCmd, id, null);
        }

        private Type(HttpCommand indicesCmd, HttpCommand logCmd, String firstId, String secondId) {
            this(2, indicesCmd, logCmd, firstId, secondId);
        }

        private Type(int parameters, HttpCommand indicesCmd, HttpCommand logCmd, String firstId, String secondId) {
            this.parameters = parameters;
            this.indicesCmd = indicesCmd;
            this.logCmd = logCmd;
            this.firstId = firstId;
            this.secondId = secondId;
        }

        public boolean canClear() {
            return false;
        }
    }

    private final int id;
    private final int id2;
    private final Type type;
    private final HttpAccessor.QueryParameter[] params;
    /**
     * Shared by every zero-id instance, so those instances hold no array of their own.
     */
    private static final HttpAccessor.QueryParameter[] EMPTY_PARAMS = new HttpAccessor.QueryParameter[0];

    public RealTimeLogType(Type type) {
        // The assert runs only when assertions are enabled; without them, a kind that expects ids
        // still gets the empty parameter array.
        assert(type.parameters == 0);
        this.type = type;
        this.id = 0;
        this.id2 = 0;
        this.params = EMPTY_PARAMS;
    }

    public RealTimeLogType(Type type, int id) {
        assert(type.parameters == 1);
        this.type = type;
        this.id = id;
        this.id2 = 0;
        // For example, PID with id 5 gives a single parameter named pid with value 5.
        this.params = new HttpAccessor.QueryParameter[] { new HttpAccessor.QueryParameter(type.firstId, id) };
    }

    public RealTimeLogType(Type type, int id, int id2) {
        assert(type.parameters == 2);
        this.type = type;
        this.id = id;
        this.id2 = id2;
        // For example, PIDEVENT with ids 5 and 3 gives pid 5 followed by eventid 3, in that order.
        this.params = new HttpAccessor.QueryParameter[] { new HttpAccessor.QueryParameter(type.firstId, id), new HttpAccessor.QueryParameter(type.secondId, id2) };
    }

    public Type getType() {
    	return type;
    }

    public HttpCommand getCommand() {
    	return type.indicesCmd;
    }

    /**
     * Returns this instance's own array rather than a copy, so callers must not modify it;
     * getQueryString copies it before adding the range bounds.
     */
    public HttpAccessor.QueryParameter[] getCommonParameters() {
    	return params;
    }

    public String getMonitorNameString() {
        // Ids appear only for kinds that carry them; the default branch covers any constant not
        // listed here by using its enum name.
        switch (type) {
        case ALL_EVENTS: return "All Event Log Monitor";
        case ALL_EVENTS_FILTERED: return "All Event Log Monitor (filtered)";
        case ALL_DEVICE_EVENTS: return "All Device Event Log Monitor";
        case SYSTEM_LOG: return "System Log Monitor";
        case EVENT: return "Event " + id + " Log Monitor";
        case PROGRAM: return "Program " + id + " Log Monitor";
        case PIDEVENT: return "Pid " + id + "Event " + id2 + " Log Monitor";
        case PROGRAMEVENT: return "Program " + id + "Event " + id2 + " Log Monitor";
        case PID: return "Pid " + id + " Log Monitor";
        default: return type.toString() + " Log Monitor";
        }
    }

    /**
     * Note the argument order: end index first, then start index. Negative bounds are clamped to
     * 0, so endIndex 7 with startIndex -3 sends start 0 and end 7.
     */
    public InputStream getQueryString(CoreComm comm, long endIndex, long startIndex) throws InterruptedException, IOException {
        HttpCommand cmd = type.logCmd;
        if (endIndex < 0) {
            endIndex = 0;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        // Copies the prebuilt id parameters into a fresh list so the shared array stays unchanged;
        // start and end are appended after the ids.
        Collection<HttpAccessor.QueryParameter> coll = new ArrayList<HttpAccessor.QueryParameter>(Arrays.asList(params));
        coll.add(new HttpAccessor.QueryParameter("start", startIndex));
        coll.add(new HttpAccessor.QueryParameter("end", endIndex));

        // Whatever callHttpQuery returns is passed through; RealTimeQueryLogStrategy treats a null
        // stream as an empty result.
        return comm.callHttpQuery(cmd, coll);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RealTimeLogType)) {
            return false;
        }
        RealTimeLogType other = (RealTimeLogType)o;

        if (type != other.type) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        if (id2 != other.id2) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int res = 17;

        res = 37 * res + type.hashCode();
        res = 37 * res + id;
        res = 37 * res + id2;

        return res;
    }
}
