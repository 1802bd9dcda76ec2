/*
 * Gathers constants shared by the database code: the path separator and fixed key names.
 */
package com.tortarix.vbu.wvr61x;

public class DbID
{
    /**
     * The backspace character separates path elements; createPath joins with it and extractPath
     * splits on it, so it must not appear inside an element name.
     */
    public static final char SEP = '\b';  
    public static final String NATIVE_STRING = "NATIVE";
    public static final String VERSION_STRING = "VERSION";
    public static final String VERSION_MISMATCH = "VERSION_MISMATCH";
    public static final String SOCKET_CLOSE = "closeSocket";
    public static final String MESSAGE_STRING = "message";
    public static final String ADDRESS_STRING = "address";
    public static final String STARTUP_COMPLETE_STRING = "startupComplete";
    public static final String REMOVE_STRING = "remove";
    public static final String SET_WAITCURSOR_ON = "waitCursorOn";
    public static final String SET_WAITCURSOR_OFF = "waitCursorOff";

    /**
     * A three-element path built with SEP; extractPath turns it into One, Two, Three.
     */
    public static final String TEST_STRING = "One" + DbID.SEP + "Two" + DbID.SEP + "Three";
    public static final String OUT_TEST_STRING = "One" + DbID.SEP + "Two";
    public DbID()
    {
    }

}
