/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): unchecked RenderScript runtime error. */
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
