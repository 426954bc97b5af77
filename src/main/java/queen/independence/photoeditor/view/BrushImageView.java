package queen.independence.photoeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Overlay showing the brush: a translucent circle of the given radius centred offset pixels
 * above the finger at (centerX, centerY), where the brush actually paints. Its owner sets the
 * fields and calls invalidate().
 */
@SuppressLint("AppCompatCustomView")
public class BrushImageView extends ImageView {
    public float centerX, centerY, radius, offset;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 120 of 255 leaves the image visible through the circle.
        paint.setColor(Color.argb(120, 255, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With offset 0 the circle sits under the finger. A positive offset lifts it clear of the
        // finger.
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
    }
}
