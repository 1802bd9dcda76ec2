/*
 * Reads entries from the application's Database by a char-array ID, turning the ID into a path
 * through App and returning the stored content as a String or an int.
 */
package com.tortarix.vbu.wvr61x;

public class DatabaseInterface
{

    private App aApp = null;

    public DatabaseInterface(App apRef)
    {
        aApp = apRef;
    }

    //get the string content of a databse entry
    public String getStringValueFromDb(char[] dataID)
    {
        String path = aApp.getPathString(dataID, dataID.length);

        Database dd = aApp.getDatabase();
        Object guiObject = dd.get(path);

        // A missing entry is logged and answered with an empty string, so callers never get null.
        if (null == guiObject)
        {
            App.d_println(WVRUtils.printCharLine("Did not find entry for id: ", dataID));
            return "";
        }
        else
        {
            char[] carr = (char[]) guiObject;
            return new String(carr);
        }
    }

    //get the ui integer content of a databse entry
    public int UiInterface(char[] dataID)
    {
        String path = aApp.getPathString(dataID, dataID.length);

        Database dd = aApp.getDatabase();
        Object guiObject = dd.get(path);

        // A missing entry is logged and answered with 0.
        if (null == guiObject)
        {
            App.d_println(WVRUtils.printCharLine("Did not find entry for id: ", dataID));
            return 0;
        }
        else
        {
            // The entry must hold a char array; any other stored type makes this cast throw
            // ClassCastException.
            char[] carr = (char[]) guiObject;

            int len = carr.length;
            return App.char2int(carr, 4);
        }
    }

}
