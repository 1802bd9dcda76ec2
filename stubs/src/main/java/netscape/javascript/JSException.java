// Stand-in for the browser plug-in's netscape.javascript.JSException, which goes with the
// JSObject stand-in beside it.
package netscape.javascript;

public class JSException extends RuntimeException {

    public JSException(String message) {
        super(message);
    }
}
