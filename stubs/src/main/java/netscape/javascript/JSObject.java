// Stand-in for the browser plug-in's netscape.javascript.JSObject (JDK 17's jdk.jsobject has no
// getWindow(Applet)). Outside a browser there is no page: the window's members are the applet's
// parameters, and no page script can be called.
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    private final Applet applet;

    private JSObject(Applet applet) {
        this.applet = applet;
    }

    /**
     * @return the window object of the page holding the applet
     */
    public static JSObject getWindow(Applet applet) throws JSException {
        return new JSObject(applet);
    }

    /**
     * @return the page's value of name, here the applet parameter of that name, or null
     */
    public Object getMember(String name) throws JSException {
        return applet.getParameter(name);
    }

    /**
     * Calls a script function of the page; there is none outside a browser.
     */
    public Object call(String methodName, Object[] args) throws JSException {
        throw new JSException("No page script to call " + methodName + " outside a browser");
    }
}
