/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): does NOT blur; forEach copies the input pixels unchanged to the output. */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation mInput;
    private float mRadius = 5f;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        mInput = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            // Throws the base RSRuntimeException, where RenderScript throws
            // RSIllegalArgumentException, a subclass of it.
            throw new RSRuntimeException("Radius out of range (0 < r <= 25): " + radius);
        }
        mRadius = radius;
    }

    public void forEach(Allocation output) {
        if (mInput == null) {
            throw new RSRuntimeException("Input not set");
        }
        System.arraycopy(mInput.mPixels, 0, output.mPixels, 0,
                Math.min(mInput.mPixels.length, output.mPixels.length));
    }
}
