/* Stand-in for the support RenderScript library (ships with the SDK build tools, not available here): a plain Java buffer of ARGB pixels. */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public enum MipmapControl {
        MIPMAP_FULL
    }

    public static final int USAGE_SCRIPT = 0x0001;

    private final Type mType;
    final int[] mPixels;

    private Allocation(Type type) {
        mType = type;
        mPixels = new int[type.mX * type.mY];
    }

    /**
     * This stub ignores rs, mips and usage and just copies the pixels into an int array, unlike
     * the support library, which creates the allocation in that RenderScript context.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        if (bitmap == null) {
            throw new RSRuntimeException("bitmap is null");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Allocation allocation = new Allocation(new Type(width, height));
        bitmap.getPixels(allocation.mPixels, 0, width, 0, 0, width, height);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        if (type == null) {
            throw new RSRuntimeException("type is null");
        }
        return new Allocation(type);
    }

    public Type getType() {
        return mType;
    }

    /**
     * Writes the pixels into the bitmap. An immutable bitmap cannot be written and is left as it is.
     */
    public void copyTo(Bitmap bitmap) {
        if (bitmap.getWidth() != mType.mX || bitmap.getHeight() != mType.mY) {
            throw new RSRuntimeException("Bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " does not match allocation " + mType.mX + "x" + mType.mY);
        }
        if (bitmap.isMutable()) {
            bitmap.setPixels(mPixels, 0, mType.mX, 0, 0, mType.mX, mType.mY);
        }
    }
}
