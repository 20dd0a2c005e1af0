/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): element descriptor; only U8_4 (four bytes per pixel) exists. */
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        // Returns a new object on every call, unlike RenderScript, which keeps one U8_4 element
        // per context.
        return new Element();
    }
}
