/*
 * Lets the user draw freehand over EditorState.maskBitmap and hands the result back. onCreate
 * wires the colour and size swatch clicks, which set the activity's color and strokeWidth;
 * DrawingView reads both each time a stroke begins. Strokes are kept in picture coordinates, so
 * fitting the picture to the screen affects only how it is shown and how touches are mapped. Done
 * flattens the picture and strokes into a new bitmap in EditorState.drawingBitmap before returning
 * RESULT_OK.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.EditorState;
import app.PaintedPath;
import app.effects.ui.ColorSwatchLoader;
import app.effects.ui.SizeSwatchLoader;

import java.util.ArrayList;

import queen.independence.photoeditor.R;

/**
 * Brush screen: freehand strokes over EditorState.maskBitmap in one of EditorState's preset colours
 * and stroke sizes. Done puts the drawing into EditorState.drawingBitmap with RESULT_OK, which
 * Edit_activity shows (request 147).
 */
public class DrawActivity extends Activity {
    public LinearLayout colorLayout;
    public LinearLayout sizeLayout;
    public ArrayList<LinearLayout> colorLayouts = new ArrayList<>();
    public View.OnClickListener colorClickListener;
    public View.OnClickListener sizeClickListener;
    public DrawingView drawingView;
    public int color = EditorState.presetColors[0];
    /**
     * Stroke width in bitmap pixels for each entry of EditorState.strokeResIds.
     */
    public float strokeWidth = strokeWidthAt(0);

    /**
     * The colour panel as ColorSwatchLoader fills it: the activity and the swatch counter.
     */
    public class ColorPanelLoader {
        public DrawActivity drawActivity = DrawActivity.this;
        public int count;
    }

    /**
     * The stroke-size panel as SizeSwatchLoader fills it.
     */
    public class SizePanelLoader {
        public DrawActivity drawActivity = DrawActivity.this;
        public int count;
    }

    public static float strokeWidthAt(int index) {
        // Sizes rise in steps of 6, so index 0 gives 6 and index 2 gives 18. On screen a stroke
        // looks thinner or thicker by the same fit scale as the picture.
        return 6 + 6 * index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        colorLayout = findViewById(R.id.draw_colors);
        sizeLayout = findViewById(R.id.draw_sizes);
        // The view only draws this bitmap and never changes it; getDrawing paints on a copy.
        drawingView = new DrawingView(this, EditorState.maskBitmap);
        ((FrameLayout) findViewById(R.id.draw_container)).addView(drawingView);
        colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each swatch's tag must hold its Integer index; a missing tag fails on unboxing
                // and any other type fails the cast.
                int index = (Integer) v.getTag();
                color = EditorState.presetColors[index];
                // Every swatch in colorLayouts goes back to the unpressed look before the tapped
                // one turns orange, so only one looks chosen.
                for (LinearLayout swatch : colorLayouts) {
                    swatch.setBackgroundResource(R.drawable.stroke_ll_unpresed);
                }
                v.setBackgroundColor(0xFFFF9800);
            }
        };
        sizeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                strokeWidth = strokeWidthAt(index);
                for (int i = 0; i < sizeLayout.getChildCount(); i++) {
                    // Each child of sizeLayout must be a LinearLayout whose first child is an
                    // ImageView, and both resource arrays need an entry per child.
                    ImageView image = (ImageView) ((LinearLayout) sizeLayout.getChildAt(i)).getChildAt(0);
                    image.setImageResource(i == index ? EditorState.strokeSelectedResIds[i] : EditorState.strokeResIds[i]);
                }
            }
        };
        new ColorSwatchLoader(new ColorPanelLoader()).run();
        new SizeSwatchLoader(new SizePanelLoader()).run();
        findViewById(R.id.draw_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets the default RESULT_CANCELED and
                // EditorState.drawingBitmap stays as it was.
                finish();
            }
        });
        findViewById(R.id.draw_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorState.drawingBitmap = drawingView.getDrawing();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shows the picture fitted to the view and records each finger stroke, in picture
     * coordinates, as a PaintedPath with the colour and width chosen when it began.
     */
    public class DrawingView extends View {
        public final Bitmap picture;
        public final ArrayList<PaintedPath> strokes = new ArrayList<>();
        public final Matrix toScreen = new Matrix();
        public final Matrix toPicture = new Matrix();

        public DrawingView(Context context, Bitmap picture) {
            super(context);
            this.picture = picture;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the picture. For example, a 1000x500
            // picture in a 500x500 view is scaled by 0.5 to 500x250 and moved down 125, so
            // toPicture maps a touch at (250, 250) to (500, 250).
            toScreen.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toScreen.invert(toPicture);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // With the fit matrix on the canvas, the bitmap and paths are drawn in picture
            // coordinates, just as they were recorded.
            canvas.concat(toScreen);
            canvas.drawBitmap(picture, 0, 0, null);
            for (PaintedPath stroke : strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toPicture.mapPoints(point);
            // Each stroke gets its own Paint with the colour and width current at touch-down, so
            // later swatch choices leave earlier strokes unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                strokes.add(new PaintedPath(path, paint));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
                strokes.get(strokes.size() - 1).path.lineTo(point[0], point[1]);
            }
            invalidate();
            return true;
        }

        /**
         * The picture with every stroke drawn on it, at the picture's own size.
         */
        public Bitmap getDrawing() {
            // A mutable ARGB_8888 copy is needed so a Canvas can draw on it while the shown
            // picture stays untouched.
            Bitmap drawing = picture.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(drawing);
            // No matrix is applied here: the stroke points are already in picture pixels, so they
            // land where they were drawn at full size.
            for (PaintedPath stroke : strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
            return drawing;
        }
    }
}
