/*
 * Covers AspectRatio creation, parsing, ordering and Parcel round trips. Results are compared with
 * assertSame, so equal reduced ratios are expected to give back one cached object.
 */
package app.media.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioTest {
    @Test
    public void createAndParseReduceByTheGcdAndReuseCachedInstances() {
        // The gcd of 1920 and 1080 is 120, so the ratio reduces to 16:9.
        AspectRatio wide = AspectRatio.create(1920, 1080);
        assertEquals("16:9", wide.toString());
        // 32:18 reduces by its gcd of 2 to 16:9, the instance created just above.
        assertSame(wide, AspectRatio.parse("32:18"));
        assertSame(AspectRatio.create(4, 3), AspectRatio.create(8, 6));
    }

    @Test
    public void malformedStringsThrowIllegalArgumentException() {
        // One string has no colon and the other has non-numeric parts.
        for (String s : new String[]{"16-9", "a:b"}) {
            try {
                AspectRatio.parse(s);
                fail(s);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void compareToOrdersByRatio() {
        List<AspectRatio> ratios = Arrays.asList(AspectRatio.create(16, 9), AspectRatio.create(1, 1), AspectRatio.create(3, 4), AspectRatio.create(4, 3));
        // Passing null sorts by natural order: 3:4 = 0.75, 1:1 = 1, 4:3 ≈ 1.33 and 16:9 ≈ 1.78.
        ratios.sort(null);
        assertEquals("[3:4, 1:1, 4:3, 16:9]", ratios.toString());
    }

    @Test
    public void parcelRoundTripGivesTheSameRatio() {
        Parcel parcel = Parcel.obtain();
        AspectRatio.create(21, 9).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // 21:9 reduces by 3 to 7:3, so reading it back must give the cached 7:3 instance.
        assertSame(AspectRatio.create(7, 3), AspectRatio.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
