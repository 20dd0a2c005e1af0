/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): the 2-D size of an allocation. */
package android.support.v8.renderscript;

public class Type {
    final int mX;
    final int mY;

    Type(int x, int y) {
        mX = x;
        mY = y;
    }
}
