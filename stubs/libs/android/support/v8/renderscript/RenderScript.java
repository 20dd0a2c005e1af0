/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): a plain Java context object; nothing runs natively. */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Does nothing here, while the library's destroy releases the native context.
     */
    public void destroy() {
    }
}
