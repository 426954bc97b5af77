/*
 * Stamps bokeh shapes over an ImageView's image, keeping sixteen categories of stamps, each as
 * five parallel lists of point, frame index, palette index, angle and edge size. addBokeh adds one
 * stamp to a category; onDraw then carries out any undo or clear requested through pendingAction
 * and redraws every stamp by tinting, scaling and rotating its frame and blending it additively
 * with one shared alpha. An undo pops the last paired entries of historyCategories and
 * historyCounts and drops that many stamps from the end of that category. In DRAW mode,
 * single-finger touches drive a stroke path and a start listener; IMAGE mode hands touches to
 * ImageView.
 */
package queen.independence.photoeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.helper.EffectHelper;

import app.Action;
import app.ViewMode;

import queen.independence.photoeditor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every field is public, so the rule that a category's five lists stay equal in length binds any
 * code that edits them directly, not just addBokeh and onDraw. onDraw reads index i from all five
 * lists for point i, so one list that is shorter or longer breaks the pairing or throws.
 */
@SuppressLint({"NewApi", "AppCompatCustomView"})
public class BokehDrawView extends ImageView{
    // Run on each single-finger ACTION_DOWN in DRAW mode. It may be null, in which case the touch
    // is still handled and only the notification is skipped.
    public Action drawStartListener;
    // Rebuilt by setDrawMode on a switch to DRAW as the scale-and-translate inverse of the image
    // matrix, so it maps view coordinates to image pixel coordinates; until then it is the
    // identity.
    public Matrix drawMatrix = new Matrix();
    // Starts as DRAW, so touches go to the stroke code from the start. Because setDrawMode ignores
    // a request for the mode already set, drawMatrix is not built for this initial DRAW and stays
    // the identity until the mode leaves DRAW and comes back.
    public ViewMode drawMode = ViewMode.DRAW;
    // Reset at every ACTION_DOWN and ACTION_UP and after each accepted move, so between events it
    // holds at most a single start point.
    public Path strokePath = new Path();
    // lastX and lastY hold the last accepted touch; ACTION_MOVE measures the 4-px threshold from
    // them and uses them as the curve's control point.
    public float lastX;
    public float lastY;
    // Category of the most recent addBokeh call, stored even when it matches none of the cases 0
    // to 15.
    public int bokehType;
    // Palette indices for category 8; the seven lists after it cover categories 9 to 15 in the
    // same order as their point lists, while categories 0 to 7 keep theirs further down.
    public List<Integer> mixedFlowerColors = new ArrayList<>();
    public List<Integer> heartButterflyColors = new ArrayList<>();
    public List<Integer> bubbleColors = new ArrayList<>();
    public List<Integer> butterflySetColors = new ArrayList<>();
    public List<Integer> flowerSetColors = new ArrayList<>();
    public List<Integer> heartSetColors = new ArrayList<>();
    public List<Integer> sparkleColors = new ArrayList<>();
    public List<Integer> sparkleAltColors = new ArrayList<>();
    // 1 requests an undo of the last history step and -1 clears everything. Either one is carried
    // out inside the next onDraw; an undo then sets it back to 0, and so does addBokeh.
    public int pendingAction = 0;
    // Category number (0 to 15) of each undo step, paired by index with historyCounts. onDraw
    // reads it at historyCounts' last index, so both lists must always have the same length, and
    // each entry must be added together with its count.
    public List<Integer> historyCategories = new ArrayList<>();

    // Top-left drawing positions of category 0 stamps in view pixels, truncated to whole numbers
    // by addBokeh. The next seven lists are categories 1 to 7 in declaration order.
    public List<Point> circlePoints = new ArrayList<>();
    public List<Point> flowerPoints = new ArrayList<>();
    public List<Point> heartPoints = new ArrayList<>();
    public List<Point> trianglePoints = new ArrayList<>();
    public List<Point> butterflyPoints = new ArrayList<>();
    public List<Point> bigFlowerPoints = new ArrayList<>();
    public List<Point> snowPoints = new ArrayList<>();
    public List<Point> mixedCirclePoints = new ArrayList<>();

    // Point lists for categories 8 to 13 in declaration order; categories 14 and 15 keep theirs in
    // sparklePoints and sparkleAltPoints further down.
    public List<Point> mixedFlowerPoints = new ArrayList<>();
    public List<Point> heartButterflyPoints = new ArrayList<>();
    public List<Point> bubblePoints = new ArrayList<>();
    public List<Point> butterflySetPoints = new ArrayList<>();
    public List<Point> flowerSetPoints = new ArrayList<>();
    public List<Point> heartSetPoints = new ArrayList<>();
    // Number of stamps each undo step removes from the end of its category's lists. A count of 0
    // removes nothing but still pops the step. A count above the category's current size sends the
    // removal loop to index -1, where ArrayList.remove throws IndexOutOfBoundsException, so a
    // count must never exceed what that category holds.
    public List<Integer> historyCounts = new ArrayList<>();

    // Field initializers like this one run after ImageView's constructor returns and before this
    // class's constructor body, so getResources() is usable here; every instance decodes its own
    // copies of each drawable. addBokeh reads element 0's width to bound stamp sizes, so element 0
    // must decode to a real bitmap.
    public Bitmap[] circleBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle2)
    };
    // Uses the same two drawables as bigFlowerBitmaps, so categories 1 and 5 draw identical frames
    // and differ only in their stored values.
    public Bitmap[] flowerBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig2)
    };
    public Bitmap[] heartBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehheart1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehheart2)
    };
    public Bitmap[] triangleBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle2)
    };
    public Bitmap[] butterflyBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehbutterfly1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehbutterfly2)
    };
    public Bitmap[] bigFlowerBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig2)
    };
    public Bitmap[] snowBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehsnow1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehsnow2)
    };
    // Four frames mixing the circle and triangle drawables, so category 7 frame indices run from 0
    // to 3.
    public Bitmap[] mixedCircleBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle2),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle2)
    };



    // The two bokehflowerbig drawables each appear twice, taking four of the six frame slots;
    // frame indices for category 8 run from 0 to 5.
    public Bitmap[] mixedFlowerBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig1),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig2),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig2),
            BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig1),
            BitmapFactory.decodeResource(getResources(), R.drawable.f1),
            BitmapFactory.decodeResource(getResources(), R.drawable.f2)

    };



    // Two h drawables followed by two but drawables; category 9 frame indices run from 0 to 3.
    public Bitmap[] heartButterflyBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.h1),
            BitmapFactory.decodeResource(getResources(), R.drawable.h2),
            BitmapFactory.decodeResource(getResources(), R.drawable.but1),
            BitmapFactory.decodeResource(getResources(), R.drawable.but2),

    };
    public Bitmap[] bubbleBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.b1),
            BitmapFactory.decodeResource(getResources(), R.drawable.b2),
            BitmapFactory.decodeResource(getResources(), R.drawable.b3),
            BitmapFactory.decodeResource(getResources(), R.drawable.b4)
    };
    // Only three frames, so category 11 frame indices run from 0 to 2 and the frame bound addBokeh
    // passes for it is 3.
    public Bitmap[] butterflySetBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.but1),
            BitmapFactory.decodeResource(getResources(), R.drawable.but2),
            BitmapFactory.decodeResource(getResources(), R.drawable.but3)
    };
    public Bitmap[] flowerSetBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.f1),
            BitmapFactory.decodeResource(getResources(), R.drawable.f2),
            BitmapFactory.decodeResource(getResources(), R.drawable.f3),
            BitmapFactory.decodeResource(getResources(), R.drawable.f4)
    };
    public Bitmap[] heartSetBitmaps = {
            BitmapFactory.decodeResource(getResources(), R.drawable.h1),
            BitmapFactory.decodeResource(getResources(), R.drawable.h2),
            BitmapFactory.decodeResource(getResources(), R.drawable.h3),
            BitmapFactory.decodeResource(getResources(), R.drawable.h4)
    };


    // Sparkle frames for category 14; sparkleAltBitmaps below serves category 15. Both have four
    // entries.
    public Bitmap sparkleBitmaps[] = {
            BitmapFactory.decodeResource(getResources(), R.drawable.s12),
            BitmapFactory.decodeResource(getResources(), R.drawable.s13),
            BitmapFactory.decodeResource(getResources(), R.drawable.s14),
            BitmapFactory.decodeResource(getResources(), R.drawable.s15)
    };
    public Bitmap sparkleAltBitmaps[] = {
            BitmapFactory.decodeResource(getResources(), R.drawable.ss1),
            BitmapFactory.decodeResource(getResources(), R.drawable.ss2),
            BitmapFactory.decodeResource(getResources(), R.drawable.ss3),
            BitmapFactory.decodeResource(getResources(), R.drawable.ss4)
    };

    // Six tint colours. Every colour list stores an index from 0 to 5 into this array rather than
    // a colour value, and tintBitmap multiplies each frame's RGB channels by the chosen entry.
    public int[] colorPalette = {
            Color.RED,
            Color.GREEN,
            Color.CYAN,
            Color.parseColor("#FF8C00"),
            Color.parseColor("#6B8E23"),
            Color.parseColor("#FF4500"),
    };
    // Palette indices for categories 0 to 7 in point-list order; entry i tints point i of the same
    // category.
    public List<Integer> circleColors = new ArrayList<>();
    public List<Integer> flowerColors = new ArrayList<>();
    public List<Integer> heartColors = new ArrayList<>();
    public List<Integer> triangleColors = new ArrayList<>();
    public List<Integer> butterflyColors = new ArrayList<>();
    public List<Integer> bigFlowerColors = new ArrayList<>();
    public List<Integer> snowColors = new ArrayList<>();
    public List<Integer> mixedCircleColors = new ArrayList<>();
    // Edge lengths in pixels for categories 8 to 15. onDraw scales the frame to a square of this
    // size before rotating it.
    public List<Integer> mixedFlowerSizes = new ArrayList<>();
    public List<Integer> heartButterflySizes = new ArrayList<>();
    public List<Integer> bubbleSizes = new ArrayList<>();
    public List<Integer> butterflySetSizes = new ArrayList<>();
    public List<Integer> flowerSetSizes = new ArrayList<>();
    public List<Integer> heartSetSizes = new ArrayList<>();
    public List<Integer> sparkleSizes = new ArrayList<>();
    public List<Integer> sparkleAltSizes = new ArrayList<>();
    public List<Point> sparklePoints = new ArrayList<>();
    public List<Point> sparkleAltPoints = new ArrayList<>();
    // Starts at 0, which makes every stamp fully transparent until addBokeh or setPaintAlpha
    // supplies a value.
    public int paintAlpha = 0;


    // Frame lists hold indices into the matching bitmap array, so each value must stay below that
    // array's length: 2 for categories 0 to 6, 6 for 8, 3 for 11 and 4 for every other category.
    public List<Integer> circleFrames = new ArrayList<>();
    public List<Integer> flowerFrames = new ArrayList<>();
    public List<Integer> heartFrames = new ArrayList<>();
    public List<Integer> triangleFrames = new ArrayList<>();
    public List<Integer> butterflyFrames = new ArrayList<>();
    public List<Integer> bigFlowerFrames = new ArrayList<>();
    public List<Integer> snowFrames = new ArrayList<>();
    public List<Integer> mixedCircleFrames = new ArrayList<>();
    public List<Integer> mixedFlowerFrames = new ArrayList<>();
    public List<Integer> heartButterflyFrames = new ArrayList<>();
    public List<Integer> bubbleFrames = new ArrayList<>();
    public List<Integer> butterflySetFrames = new ArrayList<>();
    public List<Integer> flowerSetFrames = new ArrayList<>();
    public List<Integer> heartSetFrames = new ArrayList<>();
    public List<Integer> sparkleFrames = new ArrayList<>();
    public List<Integer> sparkleAltFrames = new ArrayList<>();

    // Rotation in degrees for each stamp, passed unchanged to Matrix.postRotate; addBokeh bounds
    // it with 360.
    public List<Integer> circleAngles = new ArrayList<>();
    public List<Integer> flowerAngles = new ArrayList<>();
    public List<Integer> heartAngles = new ArrayList<>();
    public List<Integer> triangleAngles = new ArrayList<>();
    public List<Integer> butterflyAngles = new ArrayList<>();
    public List<Integer> bigFlowerAngles = new ArrayList<>();
    public List<Integer> snowAngles = new ArrayList<>();
    public List<Integer> mixedCircleAngles = new ArrayList<>();
    public List<Integer> mixedFlowerAngles = new ArrayList<>();
    public List<Integer> heartButterflyAngles = new ArrayList<>();
    public List<Integer> bubbleAngles = new ArrayList<>();
    public List<Integer> butterflySetAngles = new ArrayList<>();
    public List<Integer> flowerSetAngles = new ArrayList<>();
    public List<Integer> heartSetAngles = new ArrayList<>();
    public List<Integer> sparkleAngles = new ArrayList<>();
    public List<Integer> sparkleAltAngles = new ArrayList<>();

    // Edge length in pixels for categories 0 to 7. Width and height both take this one value, so a
    // frame that is not square gets stretched to a square.
    public List<Integer> circleSizes = new ArrayList<>();
    public List<Integer> flowerSizes = new ArrayList<>();
    public List<Integer> heartSizes = new ArrayList<>();
    public List<Integer> triangleSizes = new ArrayList<>();
    public List<Integer> butterflySizes = new ArrayList<>();
    public List<Integer> bigFlowerSizes = new ArrayList<>();
    public List<Integer> snowSizes = new ArrayList<>();
    public List<Integer> mixedCircleSizes = new ArrayList<>();


    // Works in two phases: it applies at most one pending history action, then redraws every stamp
    // from scratch over the image ImageView has drawn. Nothing is cached between passes, so each
    // pass builds three new bitmaps per stamp and the work grows with the total number of stamps.
    @Override
    public void onDraw(Canvas canvas) {
        // Draws the image first, so the early return further down still leaves the photo on
        // screen.
        super.onDraw(canvas);
        // One Paint per pass, shared by every stamp; its alpha and blend mode therefore apply to
        // all of them alike.
        Paint paint = new Paint();
        // paintAlpha comes from addBokeh or setPaintAlpha and is used as a 0..255 Paint alpha. It
        // applies to every stamp drawn in this pass, not to each stamp separately.
        paint.setAlpha(paintAlpha);
        paint.setAntiAlias(true);
        // ADD sums source and destination channels and clamps the result, so stamps brighten the
        // photo and each other where they overlap instead of covering them, and bright overlaps
        // saturate toward white.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        // The undo runs only while history is non-empty. With empty history pendingAction stays 1,
        // the clear branch does not match it, and the undo happens on a later pass once history
        // has entries, unless addBokeh resets the flag first.
        if (pendingAction == 1 && historyCategories.size() != 0) {
            int size;
            // The category is read at the last index of historyCounts, which is the same step as
            // the last historyCategories entry only while the two lists are equal in length. Cases
            // 0 to 15 use the numbering of addBokeh; any other value removes nothing, but the step
            // is still popped below.
            switch (historyCategories.get(historyCounts.size() - 1)) {
                case 0:
                    size = circlePoints.size();
                    // An empty category skips removal even when the step's count is positive, and
                    // the history step is still consumed.
                    if (size != 0) {
                        // Walks from the last index down, so removing one entry never shifts an
                        // entry still to be removed. With 5 stamps and a count of 2, i takes 4
                        // then 3, leaving indices 0 to 2. All five lists lose the same indices,
                        // which keeps them parallel.
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            circlePoints.remove(i);
                            circleFrames.remove(i);
                            circleColors.remove(i);
                            circleAngles.remove(i);
                            circleSizes.remove(i);

                        }
                    }
                    break;
                // Category 1 follows the same trim-from-the-end rule, and so does every case below
                // with its own five lists.
                case 1:
                    size = flowerPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            flowerPoints.remove(i);
                            flowerFrames.remove(i);
                            flowerColors.remove(i);
                            flowerAngles.remove(i);
                            flowerSizes.remove(i);

                        }
                    }
                    break;
                case 2:
                    size = heartPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            heartPoints.remove(i);
                            heartFrames.remove(i);
                            heartColors.remove(i);
                            heartAngles.remove(i);
                            heartSizes.remove(i);

                        }
                    }
                    break;
                case 3:
                    size = trianglePoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            trianglePoints.remove(i);
                            triangleFrames.remove(i);
                            triangleColors.remove(i);
                            triangleAngles.remove(i);
                            triangleSizes.remove(i);

                        }
                    }
                    break;
                case 4:
                    size = butterflyPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            butterflyPoints.remove(i);
                            butterflyFrames.remove(i);
                            butterflyColors.remove(i);
                            butterflyAngles.remove(i);
                            butterflySizes.remove(i);

                        }
                    }
                    break;
                case 5:
                    size = bigFlowerPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            bigFlowerPoints.remove(i);
                            bigFlowerFrames.remove(i);
                            bigFlowerColors.remove(i);
                            bigFlowerAngles.remove(i);
                            bigFlowerSizes.remove(i);

                        }
                    }
                    break;
                case 6:
                    size = snowPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            snowPoints.remove(i);
                            snowFrames.remove(i);
                            snowColors.remove(i);
                            snowAngles.remove(i);
                            snowSizes.remove(i);

                        }
                    }
                    break;
                case 7:
                    size = mixedCirclePoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            mixedCirclePoints.remove(i);
                            mixedCircleFrames.remove(i);
                            mixedCircleColors.remove(i);
                            mixedCircleAngles.remove(i);
                            mixedCircleSizes.remove(i);

                        }
                    }
                    break;
                case 8:
                    size = mixedFlowerPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            mixedFlowerPoints.remove(i);
                            mixedFlowerFrames.remove(i);
                            mixedFlowerColors.remove(i);
                            mixedFlowerAngles.remove(i);
                            mixedFlowerSizes.remove(i);

                        }
                    }
                    break;
                case 9:
                    size = heartButterflyPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            heartButterflyPoints.remove(i);
                            heartButterflyFrames.remove(i);
                            heartButterflyColors.remove(i);
                            heartButterflyAngles.remove(i);
                            heartButterflySizes.remove(i);

                        }
                    }
                    break;
                case 10:
                    size = bubblePoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            bubblePoints.remove(i);
                            bubbleFrames.remove(i);
                            bubbleColors.remove(i);
                            bubbleAngles.remove(i);
                            bubbleSizes.remove(i);

                        }
                    }
                    break;
                case 11:
                    size = butterflySetPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            butterflySetPoints.remove(i);
                            butterflySetFrames.remove(i);
                            butterflySetColors.remove(i);
                            butterflySetAngles.remove(i);
                            butterflySetSizes.remove(i);

                        }
                    }
                    break;
                case 12:
                    size = flowerSetPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            flowerSetPoints.remove(i);
                            flowerSetFrames.remove(i);
                            flowerSetColors.remove(i);
                            flowerSetAngles.remove(i);
                            flowerSetSizes.remove(i);

                        }
                    }
                    break;
                case 13:
                    size = heartSetPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            heartSetPoints.remove(i);
                            heartSetFrames.remove(i);
                            heartSetColors.remove(i);
                            heartSetAngles.remove(i);
                            heartSetSizes.remove(i);

                        }
                    }
                    break;
                case 14:
                    size = sparklePoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            sparklePoints.remove(i);
                            sparkleFrames.remove(i);
                            sparkleColors.remove(i);
                            sparkleAngles.remove(i);
                            sparkleSizes.remove(i);

                        }
                    }
                    break;
                case 15:
                    size = sparkleAltPoints.size();
                    if (size != 0) {
                        for (int i = size - 1; i >= size - historyCounts.get(historyCounts.size() - 1); i--) {
                            sparkleAltPoints.remove(i);
                            sparkleAltFrames.remove(i);
                            sparkleAltColors.remove(i);
                            sparkleAltAngles.remove(i);
                            sparkleAltSizes.remove(i);

                        }
                    }
                    break;
            }
            // Popped only after the lists are trimmed, because the switch above reads both history
            // lists at this last index.
            historyCounts.remove(historyCounts.size() - 1);
            // same index as the count entry just removed
            historyCategories.remove(historyCounts.size());
            // the undo is done, so the next draw pops no further step
            pendingAction = 0;
        } else if (pendingAction == -1) {
            // Empties all five lists of every category and both history lists. pendingAction is
            // not reset in this branch, so each later pass clears again until addBokeh sets it to
            // 0; stamps added after that call survive.
            circlePoints.removeAll(circlePoints);
            circleFrames.removeAll(circleFrames);
            circleColors.removeAll(circleColors);
            circleAngles.removeAll(circleAngles);
            circleSizes.removeAll(circleSizes);
            flowerPoints.removeAll(flowerPoints);
            flowerFrames.removeAll(flowerFrames);
            flowerColors.removeAll(flowerColors);
            flowerAngles.removeAll(flowerAngles);
            flowerSizes.removeAll(flowerSizes);
            heartPoints.removeAll(heartPoints);
            heartFrames.removeAll(heartFrames);
            heartColors.removeAll(heartColors);
            heartAngles.removeAll(heartAngles);
            heartSizes.removeAll(heartSizes);
            trianglePoints.removeAll(trianglePoints);
            triangleFrames.removeAll(triangleFrames);
            triangleColors.removeAll(triangleColors);
            triangleAngles.removeAll(triangleAngles);
            triangleSizes.removeAll(triangleSizes);
            butterflyPoints.removeAll(butterflyPoints);
            butterflyFrames.removeAll(butterflyFrames);
            butterflyColors.removeAll(butterflyColors);
            butterflyAngles.removeAll(butterflyAngles);
            butterflySizes.removeAll(butterflySizes);
            bigFlowerPoints.removeAll(bigFlowerPoints);
            bigFlowerFrames.removeAll(bigFlowerFrames);
            bigFlowerColors.removeAll(bigFlowerColors);
            bigFlowerAngles.removeAll(bigFlowerAngles);
            bigFlowerSizes.removeAll(bigFlowerSizes);
            snowPoints.removeAll(snowPoints);
            snowFrames.removeAll(snowFrames);
            snowColors.removeAll(snowColors);
            snowAngles.removeAll(snowAngles);
            snowSizes.removeAll(snowSizes);
            mixedCirclePoints.removeAll(mixedCirclePoints);
            mixedCircleFrames.removeAll(mixedCircleFrames);
            mixedCircleColors.removeAll(mixedCircleColors);
            mixedCircleAngles.removeAll(mixedCircleAngles);
            mixedCircleSizes.removeAll(mixedCircleSizes);
            mixedFlowerPoints.removeAll(mixedFlowerPoints);
            mixedFlowerFrames.removeAll(mixedFlowerFrames);
            mixedFlowerColors.removeAll(mixedFlowerColors);
            mixedFlowerAngles.removeAll(mixedFlowerAngles);
            mixedFlowerSizes.removeAll(mixedFlowerSizes);
            heartButterflyPoints.removeAll(heartButterflyPoints);
            heartButterflyFrames.removeAll(heartButterflyFrames);
            heartButterflyColors.removeAll(heartButterflyColors);
            heartButterflyAngles.removeAll(heartButterflyAngles);
            heartButterflySizes.removeAll(heartButterflySizes);
            bubblePoints.removeAll(bubblePoints);
            bubbleFrames.removeAll(bubbleFrames);
            bubbleColors.removeAll(bubbleColors);
            bubbleAngles.removeAll(bubbleAngles);
            bubbleSizes.removeAll(bubbleSizes);
            butterflySetPoints.removeAll(butterflySetPoints);
            butterflySetFrames.removeAll(butterflySetFrames);
            butterflySetColors.removeAll(butterflySetColors);
            butterflySetAngles.removeAll(butterflySetAngles);
            butterflySetSizes.removeAll(butterflySetSizes);
            flowerSetPoints.removeAll(flowerSetPoints);
            flowerSetFrames.removeAll(flowerSetFrames);
            flowerSetColors.removeAll(flowerSetColors);
            flowerSetAngles.removeAll(flowerSetAngles);
            flowerSetSizes.removeAll(flowerSetSizes);
            heartSetPoints.removeAll(heartSetPoints);
            heartSetFrames.removeAll(heartSetFrames);
            heartSetColors.removeAll(heartSetColors);
            heartSetAngles.removeAll(heartSetAngles);
            heartSetSizes.removeAll(heartSetSizes);
            // History is cleared with the stamps, so a later undo request finds no step to pop and
            // stays pending.
            historyCounts.removeAll(historyCounts);
            historyCategories.removeAll(historyCategories);
            sparklePoints.removeAll(sparklePoints);
            sparkleFrames.removeAll(sparkleFrames);
            sparkleColors.removeAll(sparkleColors);
            sparkleAngles.removeAll(sparkleAngles);
            sparkleSizes.removeAll(sparkleSizes);
            sparkleAltPoints.removeAll(sparkleAltPoints);
            sparkleAltFrames.removeAll(sparkleAltFrames);
            sparkleAltColors.removeAll(sparkleAltColors);
            sparkleAltAngles.removeAll(sparkleAltAngles);
            sparkleAltSizes.removeAll(sparkleAltSizes);


        }
        // Emptiness is judged by the point lists alone, which stands for the whole category as
        // long as its other four lists match in length.
        if (circlePoints.size() == 0 && flowerPoints.size() == 0 && heartPoints.size() == 0 && trianglePoints.size() == 0 &&
                butterflyPoints.size() == 0 && bigFlowerPoints.size() == 0
                && snowPoints.size() == 0 && mixedCirclePoints.size() == 0 && mixedFlowerPoints.size() == 0 &&
                heartButterflyPoints.size() == 0 && bubblePoints.size() == 0
                && butterflySetPoints.size() == 0 && flowerSetPoints.size() == 0 && heartSetPoints.size() == 0 && sparklePoints.size() == 0 &&
                sparkleAltPoints.size() == 0) {
            // Skip drawing if all lists are empty
            return;
        } else {

            // Draw circles with their respective color and frame
            for (int i = 0; i < circlePoints.size(); i++) {
                // tintBitmap works on a copy, so the shared frames in circleBitmaps keep their
                // original pixels across passes. Frame and colour are indices fixed when the stamp
                // was added, so a stamp looks the same on every redraw.
                Bitmap adjustedBitmap = tintBitmap(circleBitmaps[circleFrames.get(i)], colorPalette[circleColors.get(i)]);
                int targetWidth = circleSizes.get(i);  // Set desired width
                int targetHeight = circleSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, circleAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point

                canvas.drawBitmap(rotatedBitmap, circlePoints.get(i).x, circlePoints.get(i).y, paint);
            }

            // Draw flowers with their respective color and frame
            for (int i = 0; i < flowerPoints.size(); i++) {
                // The stored point becomes the top-left corner of the rotated bitmap, not its
                // centre, so a stamp extends right and down from where it was placed.
                Bitmap adjustedBitmap = tintBitmap(flowerBitmaps[flowerFrames.get(i)], colorPalette[flowerColors.get(i)]);
                // Define desired width and height

                // Resize the bitmap
                int targetWidth = flowerSizes.get(i);  // Set desired width
                int targetHeight = flowerSizes.get(i);  // Set desired height
                // Example: a 300 x 300 frame with a stored size of 80 is scaled by 80/300, about
                // 0.267, on both axes, giving 80 x 80.
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, flowerAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, flowerPoints.get(i).x, flowerPoints.get(i).y, paint);


            }

            // Draw hearts with their respective color and frame
            for (int i = 0; i < heartPoints.size(); i++) {
                // The rotation step returns a bitmap sized to the rotated bounding box: an 80 x 80
                // square at 45 degrees comes back about 113 x 113, at 90 degrees it stays 80 x 80,
                // so larger angles push the stamp further from its point.
                Bitmap adjustedBitmap = tintBitmap(heartBitmaps[heartFrames.get(i)], colorPalette[heartColors.get(i)]);
                // Define desired width and height
                int targetWidth = heartSizes.get(i);  // Set desired width
                int targetHeight = heartSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, heartAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, heartPoints.get(i).x, heartPoints.get(i).y, paint);

            }

            // Category 3. The categories are drawn in number order, each loop indexing its own
            // five lists with the same i.
            for (int i = 0; i < trianglePoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(triangleBitmaps[triangleFrames.get(i)], colorPalette[triangleColors.get(i)]);
                // Define desired width and height

                int targetWidth = triangleSizes.get(i);  // Set desired width
                int targetHeight = triangleSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, triangleAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, trianglePoints.get(i).x, trianglePoints.get(i).y, paint);

            }

            // Category 4, with two frames, so only frame values 0 and 1 are valid here.
            for (int i = 0; i < butterflyPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(butterflyBitmaps[butterflyFrames.get(i)], colorPalette[butterflyColors.get(i)]);
                // Define desired width and height
                int targetWidth = butterflySizes.get(i);  // Set desired width
                int targetHeight = butterflySizes.get(i);

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, butterflyAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, butterflyPoints.get(i).x, butterflyPoints.get(i).y, paint);

            }

            // Category 5 draws from bigFlowerBitmaps, the same drawables as category 1, using its
            // own stored values.
            for (int i = 0; i < bigFlowerPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(bigFlowerBitmaps[bigFlowerFrames.get(i)], colorPalette[bigFlowerColors.get(i)]);
                // Define desired width and height
                int targetWidth = bigFlowerSizes.get(i);  // Set desired width
                int targetHeight = bigFlowerSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, bigFlowerAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, bigFlowerPoints.get(i).x, bigFlowerPoints.get(i).y, paint);
            }

            // Category 6, snow frames, again with two frames.
            for (int i = 0; i < snowPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(snowBitmaps[snowFrames.get(i)], colorPalette[snowColors.get(i)]);
                // Define desired width and height
                int targetWidth = snowSizes.get(i);  // Set desired width
                int targetHeight = snowSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, snowAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, snowPoints.get(i).x, snowPoints.get(i).y, paint);

            }

            // Category 7 frames index a four-entry array mixing circles and triangles, so frame
            // values up to 3 are valid.
            for (int i = 0; i < mixedCirclePoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(mixedCircleBitmaps[mixedCircleFrames.get(i)], colorPalette[mixedCircleColors.get(i)]);
                // Define desired width and height
                int targetWidth = mixedCircleSizes.get(i);  // Set desired width
                int targetHeight = mixedCircleSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, mixedCircleAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, mixedCirclePoints.get(i).x, mixedCirclePoints.get(i).y, paint);
            }

            // Category 8 accepts frame values up to 5, unlike categories 0 to 6, where only 0 and
            // 1 are valid.
            for (int i = 0; i < mixedFlowerPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(mixedFlowerBitmaps[mixedFlowerFrames.get(i)], colorPalette[mixedFlowerColors.get(i)]);
                // Define desired width and height
                int targetWidth = mixedFlowerSizes.get(i);  // Set desired width
                int targetHeight = mixedFlowerSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, mixedFlowerAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, mixedFlowerPoints.get(i).x, mixedFlowerPoints.get(i).y, paint);
            }

            // Category 9 mixes heart and butterfly frames in one four-entry array.
            for (int i = 0; i < heartButterflyPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(heartButterflyBitmaps[heartButterflyFrames.get(i)], colorPalette[heartButterflyColors.get(i)]);
                // Define desired width and height
                int targetWidth = heartButterflySizes.get(i);  // Set desired width
                int targetHeight = heartButterflySizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, heartButterflyAngles.get(i));

                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, heartButterflyPoints.get(i).x, heartButterflyPoints.get(i).y, paint);

            }

            // Category 10 uses the four bubble frames.
            for (int i = 0; i < bubblePoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(bubbleBitmaps[bubbleFrames.get(i)], colorPalette[bubbleColors.get(i)]);
                // Define desired width and height
                int targetWidth = bubbleSizes.get(i);  // Set desired width
                int targetHeight = bubbleSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, bubbleAngles.get(i));

                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, bubblePoints.get(i).x, bubblePoints.get(i).y, paint);

            }

            // Category 11 has three frames, so a frame value of 3, valid in category 10, is out of
            // range here.
            for (int i = 0; i < butterflySetPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(butterflySetBitmaps[butterflySetFrames.get(i)], colorPalette[butterflySetColors.get(i)]);
                // Define desired width and height
                int targetWidth = butterflySetSizes.get(i);  // Set desired width
                int targetHeight = butterflySetSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, butterflySetAngles.get(i));

                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, butterflySetPoints.get(i).x, butterflySetPoints.get(i).y, paint);
            }

            // Category 12 uses the four flower set frames.
            for (int i = 0; i < flowerSetPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(flowerSetBitmaps[flowerSetFrames.get(i)], colorPalette[flowerSetColors.get(i)]);
                // Define desired width and height
                int targetWidth = flowerSetSizes.get(i);  // Set desired width
                int targetHeight = flowerSetSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, flowerSetAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, flowerSetPoints.get(i).x, flowerSetPoints.get(i).y, paint);
            }

            // Category 13 uses the four heart set frames.
            for (int i = 0; i < heartSetPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(heartSetBitmaps[heartSetFrames.get(i)], colorPalette[heartSetColors.get(i)]);
                // Define desired width and height
                int targetWidth = heartSetSizes.get(i);  // Set desired width
                int targetHeight = heartSetSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, heartSetAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, heartSetPoints.get(i).x, heartSetPoints.get(i).y, paint);
            }

            // Category 14, sparkle frames; with ADD blending these brighten everything drawn
            // before them in this pass.
            for (int i = 0; i < sparklePoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(sparkleBitmaps[sparkleFrames.get(i)], colorPalette[sparkleColors.get(i)]);
                // Define desired width and height
                int targetWidth = sparkleSizes.get(i);  // Set desired width
                int targetHeight = sparkleSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, sparkleAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, sparklePoints.get(i).x, sparklePoints.get(i).y, paint);
            }

            // Category 15 is drawn last, with the alternate sparkle frames.
            for (int i = 0; i < sparkleAltPoints.size(); i++) {
                Bitmap adjustedBitmap = tintBitmap(sparkleAltBitmaps[sparkleAltFrames.get(i)], colorPalette[sparkleAltColors.get(i)]);
                // Define desired width and height
                int targetWidth = sparkleAltSizes.get(i);  // Set desired width
                int targetHeight = sparkleAltSizes.get(i);  // Set desired height

                // Resize the bitmap
                Bitmap resizedBitmap = scaleBitmap(adjustedBitmap, targetWidth, targetHeight);

                // Rotate resized bitmap
                Bitmap rotatedBitmap = rotateBitmap(resizedBitmap, sparkleAltAngles.get(i));
                // Draw the resized and rotated bitmap at the specified point
                canvas.drawBitmap(rotatedBitmap, sparkleAltPoints.get(i).x, sparkleAltPoints.get(i).y, paint);
            }

        }
    }


    // Returns a value from minValue to maxValue + minValue - 1, because nextInt(maxValue) yields 0
    // to maxValue - 1 and minValue is then added: randomInRange(100, 25) gives 25 to 124, not 25
    // to 100. maxValue must be positive, since Random.nextInt throws IllegalArgumentException for
    // a bound of 0 or less.
    public final int randomInRange(int maxValue, int minValue) {
        // Create instance of Random class
        Random rand = new Random();
        return rand.nextInt(maxValue) + minValue;
    }

    // The two-argument constructor is the one layout inflation calls, and it is the only one here.
    // The bitmap arrays are decoded as part of this call, after super returns.
    public BokehDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bitmap getOverlayBitmap() {
        return null;
    }

    public Paint getPaint() {
        return null;
    }

    // Replaces any earlier listener; passing null turns the notification off, because ACTION_DOWN
    // checks for null before calling it.
    public void setOnDrawStartListener(Action onDrawStartListener) {
        drawStartListener = onDrawStartListener;
    }

    public void setPaint(Paint paint) {
        throw new NullPointerException();
    }

    // Only a real change of mode does anything. A switch to DRAW rebuilds drawMatrix from the
    // current image matrix, so a later change to that matrix is not reflected until the mode
    // leaves DRAW and returns.
    public void setDrawMode(ViewMode drawMode) {
        if (drawMode == this.drawMode) return;
        this.drawMode = drawMode;
        if (drawMode == ViewMode.DRAW) {
            // Copied so that inverting below leaves the ImageView's own matrix untouched.
            Matrix matrix = new Matrix(getImageMatrix());
            drawMatrix.reset();

            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);
            // Values 2 and 5 are the x and y translation in Matrix's nine-value layout (MTRANS_X
            // and MTRANS_Y).
            float initialX = matrixValues[2];
            float initialY = matrixValues[5];
            // Inverted in place. Matrix.invert returns false and leaves its target unchanged when
            // no inverse exists, and in that case the scale values read below are the forward
            // ones.
            matrix.invert(matrix);
            float[] newMatrixValues = new float[9];
            matrix.getValues(newMatrixValues);
            // Values 0 and 4 are the x and y scale (MSCALE_X and MSCALE_Y). For a pure
            // scale-and-translate matrix they equal 1/scale; any rotation or skew in the image
            // matrix is not carried into drawMatrix.
            float inverseScaleX = newMatrixValues[0];
            float inverseScaleY = newMatrixValues[4];
            // Translate first, then scale: with an image scale of 2 and a translation of (100,
            // 50), view point (300, 150) becomes (200, 100) and then (100, 50), the image pixel
            // under the finger.
            drawMatrix.postTranslate(-initialX, -initialY);
            drawMatrix.postScale(inverseScaleX, inverseScaleY);

            throw new NullPointerException();
        }

    }

    public ViewMode getDrawMode() {
        return this.drawMode;
    }


    // Returning true on ACTION_DOWN is what makes Android deliver the rest of the gesture to this
    // view. DRAW mode with two or more pointers, or any mode other than DRAW and IMAGE, falls
    // through to false, leaving the event unconsumed.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ViewMode.DRAW == this.drawMode && event.getPointerCount() == 1) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                // The path starts at the touch point and the start listener is notified once per
                // stroke.
                case MotionEvent.ACTION_DOWN:
                    this.strokePath.reset();
                    this.strokePath.moveTo(x, y);
                    this.lastX = x;
                    this.lastY = y;
                    if (this.drawStartListener != null) {
                        this.drawStartListener.perform();
                    }
                    invalidate();
                    return true;
                // Lifting the finger ends the stroke.
                case MotionEvent.ACTION_UP:
                    this.strokePath.reset();
                    invalidate();
                    return true;
                // Movement under 4 px on both axes is ignored, which filters out jitter. Larger
                // moves curve toward the midpoint of the last and current points. For example, a
                // move from (10,10) to (20,14) gives a midpoint of (15,12).
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(x - this.lastX);
                    float dy = Math.abs(y - this.lastY);
                    // The threshold is inclusive: a move from (10,10) to (14,11) is accepted
                    // because dx is exactly 4, while (10,10) to (13,13) is ignored and lastX and
                    // lastY stay put.
                    if (dx >= 4.0f || dy >= 4.0f) {
                        this.strokePath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                        // The reset discards the segment just added, leaving a single start point
                        // at the midpoint; lastX and lastY then take the raw touch, which becomes
                        // the next control point.
                        this.strokePath.reset();
                        this.strokePath.moveTo((this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                        this.lastX = x;
                        this.lastY = y;
                    }
                    // Runs for ignored small moves too, so every move event schedules a redraw.
                    invalidate();
                    return true;
                default:
                    return true;
            }
        } else if (this.drawMode == ViewMode.IMAGE) {
            // IMAGE mode gives touches to ImageView's own handling.
            return super.onTouchEvent(event);
        }
        return false;
    }

    // Rotates about the top-left origin, but Bitmap.createBitmap places the result in a new bitmap
    // sized to the rotated bounds, so no pixels are cut off; the filter flag smooths the
    // resampling.
    public final Bitmap rotateBitmap(Bitmap sourceBitmap, float angle) {
        // Create a Matrix and apply the rotation to it
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // Create a new bitmap based on the original one but transformed by the matrix
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    // Adds one stamp to category bokehType at (x, y), sets the shared alpha to progress and
    // cancels any undo or clear still waiting for onDraw, since invalidate only schedules the
    // pass. A type outside 0 to 15 adds nothing but still changes the alpha, cancels the pending
    // action and redraws.
    public void addBokeh(float x, float y, int progress, int bokehType) {
        this.bokehType = bokehType;
        paintAlpha = progress;
        pendingAction = 0;
        // The (int) casts truncate toward zero: 12.7 becomes 12 and -0.5 becomes 0.
        Point point = new Point((int) x, (int) y);

        // Add one bokeh of the given type with random angle, frame, size and color
        switch (bokehType) {
            case 0:
                // Each fillRandom call passes a bound and a minimum in the same (max, min) order
                // randomInRange takes, plus the list for the value. Angles use 360; frames and
                // colours use the array lengths, which keeps stored indices below the sizes of the
                // arrays onDraw indexes.
                EffectHelper.fillRandom(this,
                        360, 0, circleAngles);


                EffectHelper.fillRandom(this,
                        circleBitmaps.length, 0, circleFrames);

                // The size bound is a third of frame 0's width with integer division, paired with
                // a minimum of 25; for example a 300-px frame gives 100 and a 2-px frame gives 0.
                EffectHelper.fillRandom(this,
                        circleBitmaps[0].getWidth() / 3, 25, circleSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, circleColors);
                // The point goes in after its four values, and all five lists must end up exactly
                // one longer; otherwise onDraw pairs this point with another stamp's values or
                // reads past the end of a list.
                circlePoints.add(point);
                break;
            case 1:
                // Add flower with new parameters
                EffectHelper.fillRandom(this,
                        360, 0, flowerAngles);

                EffectHelper.fillRandom(this,
                        flowerBitmaps.length, 0, flowerFrames);

                EffectHelper.fillRandom(this,
                        flowerBitmaps[0].getWidth() / 3, 25, flowerSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, flowerColors);
                // Categories 1 to 15 below repeat this pattern with their own lists and bitmap
                // arrays, so each case must name the matching set of five.
                flowerPoints.add(point);
                break;
            case 2:
                EffectHelper.fillRandom(this,
                        360, 0, heartAngles);

                EffectHelper.fillRandom(this,
                        heartBitmaps.length, 0, heartFrames);

                EffectHelper.fillRandom(this,
                        heartBitmaps[0].getWidth() / 3, 25, heartSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, heartColors);
                heartPoints.add(point);
                break;
            case 3:
                EffectHelper.fillRandom(this,
                        360, 0, triangleAngles);

                EffectHelper.fillRandom(this,
                        triangleBitmaps.length, 0, triangleFrames);

                EffectHelper.fillRandom(this,
                        triangleBitmaps[0].getWidth() / 3, 25, triangleSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, triangleColors);
                trianglePoints.add(point);
                break;


            case 4:
                EffectHelper.fillRandom(this,
                        360, 0, butterflyAngles);

                EffectHelper.fillRandom(this,
                        butterflyBitmaps.length, 0, butterflyFrames);

                EffectHelper.fillRandom(this,
                        butterflyBitmaps[0].getWidth() / 3, 25, butterflySizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, butterflyColors);
                butterflyPoints.add(point);
                break;


            case 5:
                EffectHelper.fillRandom(this,
                        360, 0, bigFlowerAngles);

                EffectHelper.fillRandom(this,
                        bigFlowerBitmaps.length, 0, bigFlowerFrames);

                // Category 5's size bound comes from its own first frame, the same drawable as
                // category 1's, so both categories get the same size bound.
                EffectHelper.fillRandom(this,
                        bigFlowerBitmaps[0].getWidth() / 3, 25, bigFlowerSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, bigFlowerColors);
                bigFlowerPoints.add(point);
                break;


            case 6:
                EffectHelper.fillRandom(this,
                        360, 0, snowAngles);

                EffectHelper.fillRandom(this,
                        snowBitmaps.length, 0, snowFrames);

                EffectHelper.fillRandom(this,
                        snowBitmaps[0].getWidth() / 3, 25, snowSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, snowColors);
                snowPoints.add(point);
                break;


            case 7:
                EffectHelper.fillRandom(this,
                        360, 0, mixedCircleAngles);

                EffectHelper.fillRandom(this,
                        mixedCircleBitmaps.length, 0, mixedCircleFrames);

                // The frame bound is 4 here, because mixedCircleBitmaps holds four frames.
                EffectHelper.fillRandom(this,
                        mixedCircleBitmaps[0].getWidth() / 3, 25, mixedCircleSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, mixedCircleColors);
                mixedCirclePoints.add(point);
                break;


            case 8:
                EffectHelper.fillRandom(this,
                        360, 0, mixedFlowerAngles);

                EffectHelper.fillRandom(this,
                        mixedFlowerBitmaps.length, 0, mixedFlowerFrames);

                // The frame bound is 6 here, and the size bound comes from bokehflowerbig1, the
                // first mixed-flower frame.
                EffectHelper.fillRandom(this,
                        mixedFlowerBitmaps[0].getWidth() / 3, 25, mixedFlowerSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, mixedFlowerColors);
                mixedFlowerPoints.add(point);
                break;


            case 9:
                EffectHelper.fillRandom(this,
                        360, 0, heartButterflyAngles);

                EffectHelper.fillRandom(this,
                        heartButterflyBitmaps.length, 0, heartButterflyFrames);

                // Sizes for category 9 are bounded by h1's width, its first frame, even though the
                // butterfly frames share the array.
                EffectHelper.fillRandom(this,
                        heartButterflyBitmaps[0].getWidth() / 3, 25, heartButterflySizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, heartButterflyColors);


                heartButterflyPoints.add(point);
                break;


            case 10:
                EffectHelper.fillRandom(this,
                        360, 0, bubbleAngles);

                EffectHelper.fillRandom(this,
                        bubbleBitmaps.length, 0, bubbleFrames);

                EffectHelper.fillRandom(this,
                        bubbleBitmaps[0].getWidth() / 3, 25, bubbleSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, bubbleColors);


                bubblePoints.add(point);
                break;


            case 11:
                EffectHelper.fillRandom(this,
                        360, 0, butterflySetAngles);

                EffectHelper.fillRandom(this,
                        butterflySetBitmaps.length, 0, butterflySetFrames);

                // The frame bound is 3, matching the three butterfly set frames.
                EffectHelper.fillRandom(this,
                        butterflySetBitmaps[0].getWidth() / 3, 25, butterflySetSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, butterflySetColors);


                butterflySetPoints.add(point);
                break;


            case 12:
                EffectHelper.fillRandom(this,
                        360, 0, flowerSetAngles);

                EffectHelper.fillRandom(this,
                        flowerSetBitmaps.length, 0, flowerSetFrames);

                EffectHelper.fillRandom(this,
                        flowerSetBitmaps[0].getWidth() / 3, 25, flowerSetSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, flowerSetColors);


                flowerSetPoints.add(point);
                break;


            case 13:
                EffectHelper.fillRandom(this,
                        360, 0, heartSetAngles);

                EffectHelper.fillRandom(this,
                        heartSetBitmaps.length, 0, heartSetFrames);

                EffectHelper.fillRandom(this,
                        heartSetBitmaps[0].getWidth() / 3, 25, heartSetSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, heartSetColors);


                heartSetPoints.add(point);
                break;


            case 14:
                EffectHelper.fillRandom(this,
                        360, 0, sparkleAngles);

                EffectHelper.fillRandom(this,
                        sparkleBitmaps.length, 0, sparkleFrames);

                // Sizes for category 14 are bounded by s12's width, the first sparkle frame.
                EffectHelper.fillRandom(this,
                        sparkleBitmaps[0].getWidth() / 3, 25, sparkleSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, sparkleColors);

                sparklePoints.add(point);
                break;


            case 15:
                EffectHelper.fillRandom(this,
                        360, 0, sparkleAltAngles);

                EffectHelper.fillRandom(this,
                        sparkleAltBitmaps.length, 0, sparkleAltFrames);

                EffectHelper.fillRandom(this,
                        sparkleAltBitmaps[0].getWidth() / 3, 25, sparkleAltSizes);

                EffectHelper.fillRandom(this,
                        colorPalette.length, 0, sparkleAltColors);

                sparkleAltPoints.add(point);
                break;
        }
        // The scheduled pass applies no pending action, since it was just reset, and draws the new
        // stamp together with all earlier ones.
        invalidate();
    }


    // Changes the alpha of every stamp already placed, not only of new ones, because onDraw
    // applies one alpha to the whole pass; a pending undo or clear is left as it is.
    public void setPaintAlpha(int progress) {
        paintAlpha = progress;
        invalidate();
    }


    // Helper method to scale a bitmap
    public final Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // Scale factors are target over source on each axis: a 300 x 200 bitmap with targets 80
        // and 80 scales by about 0.267 and 0.4, giving 80 x 80.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Create a matrix for scaling
        Matrix matrix = new Matrix();

        // Calculate the scaling factors
        float scaleWidth = ((float) targetWidth) / width;
        // The float cast keeps the fraction; integer division would turn 80/300 into 0.
        float scaleHeight = ((float) targetHeight) / height;

        // Scale the matrix
        matrix.postScale(scaleWidth, scaleHeight);

        // Create the scaled bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    // Returns a new mutable ARGB_8888 copy and never modifies the input bitmap.
    // LightingColorFilter multiplies each pixel's red, green and blue by the matching channel of
    // color divided by 255, then adds the second argument's channels, and leaves alpha untouched,
    // so transparent parts of a frame stay transparent.
    public final Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // With Color.RED, an opaque white pixel keeps red at 255 while green and blue are
        // multiplied by 0, so it comes out red before the add term.
        paint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas canvas = new Canvas(resultBitmap);
        // The copy is drawn onto itself with the default source-over mode, so opaque pixels are
        // replaced by their filtered values, while partly transparent ones blend the filtered
        // value over the unfiltered one.
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        return resultBitmap;
    }


}
