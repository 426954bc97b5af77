/*
 * Represents a width-to-height ratio. create and parse reduce it by the greatest common divisor
 * and serve it from a static two-level cache, so equal reduced pairs share one instance. Parcel
 * round trips also pass through create.
 */
package app.media.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;


/**
 * An immutable value class representing the ratio between two numbers.
 */
public class AspectRatio implements Comparable, Parcelable {

    /**
     * Reads width before height, the order writeToParcel writes them, and goes through create, so
     * a rebuilt ratio is reduced and cached.
     */
    public static final Parcelable.Creator<AspectRatio> CREATOR
            = new Parcelable.Creator() {

        public AspectRatio createFromParcel(Parcel source) {
            return AspectRatio.create(
                    source.readInt(),
                    source.readInt());
        }

        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    // cache of created ratios, keyed by width and then by height
    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    public final int mWidth;
    public final int mHeight;

    /**
     * @return Returns an instance of AspectRatio matching the parameters,
     * reduced by their greatest common divisor.
     */
    public static AspectRatio create(int width, int height) {
        // greatest common divisor of width and height
        int divisor = width;
        int remainder;
        // Euclid's algorithm: create(1920, 1080) walks remainders 840, 240, 120, 0 and leaves
        // divisor 120, giving 16:9. A height of 0 skips the loop, so divisor equals width;
        // create(0, 0) then divides by zero and throws ArithmeticException.
        for (int q = height; q != 0; q = remainder) {
            remainder = divisor % q;
            divisor = q;
        }
        width /= divisor;
        height /= divisor;

        SparseArrayCompat<AspectRatio> byHeight;
        // The lookup is keyed by the reduced values, so create(4, 6) and create(2, 3) return the
        // same object.
        byHeight = cache.get(width);
        if (byHeight == null) {
            AspectRatio ratio = new AspectRatio(width, height);

            byHeight = new SparseArrayCompat<>(10);
            byHeight.put(height, ratio);
            cache.put(width, byHeight);
            return ratio;
        } else {
            AspectRatio ratio = byHeight.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                byHeight.put(height, ratio);
            }
            return ratio;
        }
    }

    @Override
    public int compareTo(Object o) {
        AspectRatio that = (AspectRatio) o;
        if (this.equals(that)) {
            return 0;
        }
        // Unequal pairs never give 0: the result is 1 when this float ratio is larger, otherwise
        // -1.
        return this.getRatio() - that.getRatio() > 0 ? 1 : -1;
    }

    /**
     * Stores the values unreduced, so new AspectRatio(4, 6) is not equal to create(2, 3) and is
     * not cached.
     */
    public AspectRatio(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static AspectRatio parse(String representation) {
        // Splits at the first colon, so "32:18" yields 16:9. A missing colon, or a part that isn't
        // an int such as "9:1" in "16:9:1", raises IllegalArgumentException.
        final int index = representation.indexOf(':');
        if (index == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + representation);
        }
        try {
            final int width = Integer.parseInt(representation.substring(0, index));
            final int height = Integer.parseInt(representation.substring(index + 1));
            return create(width, height);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                    "Malformed aspect ratio: " + representation, e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
           return false;
        }

        if (this == o) {
            return true;
        }

        if (!(o instanceof AspectRatio)) {
            return false;
        }

        AspectRatio another = (AspectRatio) o;
        return mWidth == another.mWidth && mHeight == another.mHeight;
    }

    @Override
    public int hashCode() {
        // Swaps the 16-bit halves of width and XORs in height, so 16:9 hashes to (16 << 16) ^ 9 =
        // 1048585.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    public float getRatio() {
        return (float) mWidth / (float) mHeight;
    }

    @Override
    public String toString() {
        // Same "w:h" form that parse reads back.
        return mWidth + ":" + mHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }
}
