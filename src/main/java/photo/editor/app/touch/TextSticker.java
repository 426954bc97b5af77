package photo.editor.app.touch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.touch.DragTouchListener;
import app.touch.TapListener;

/**
 * A text the user places on the picture: a FrameLayout, filling its parent, that holds the text
 * view, a delete handle at the text's top-left corner and a resize handle at its bottom-right
 * corner, all placed by margins. Dragging the text moves all three (DragTouchListener, which
 * reports each touch to the TapListener); tapping the delete handle removes the sticker; dragging
 * the resize handle scales the text.
 */
public class TextSticker extends FrameLayout {
    /** The views of the current sticker (the newest or the one last touched), shared by all. */
    public static TextView textView;
    /**
     * Every new sticker's constructor calls makeCurrent, so these always point at the newest or
     * last touched sticker.
     */
    public static ImageView resizeHandle;
    public static ImageView deleteHandle;

    /** This sticker's own views; the statics above follow the current sticker. */
    private final TextView text;
    private final ImageView resize;
    private final ImageView delete;
    /**
     * Raw screen coordinates are used because the handle itself moves under the finger as the text
     * grows. Coordinates relative to it would shift.
     */
    private float startRawX;
    private float startTextSize;
    private int startWidth;

    public TextSticker(Context context, String placeholder, TapListener tapListener) {
        super(context);
        text = new TextView(context);
        resize = new ImageView(context);
        delete = new ImageView(context);
        // This only swaps references and hides the previous sticker's handles, so it can run
        // before the views are added.
        makeCurrent();
        text.setText(placeholder);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(resize, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The text must claim its touch-down, or the drag's moves never reach the listener.
        text.setClickable(true);
        // The handles are passed along so they move together with the text.
        text.setOnTouchListener(new DragTouchListener(context, tapListener, delete, resize));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TextSticker.this);
            }
        });
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each move scales from these starting values, not from the previous move,
                        // so the size cannot drift.
                        startRawX = event.getRawX();
                        startTextSize = text.getTextSize();
                        startWidth = text.getWidth();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The text grows with the handle: dragging it right by the text's width
                        // doubles the text size; the layout then puts the handle at the new corner.
                        float width = startWidth + event.getRawX() - startRawX;
                        // While the drag has gone left past the text's width, the size stays at
                        // its last value.
                        if (width > 0) {
                            // For example, width 200, size 40px, and a 100px drag to the right
                            // give 40 × 300 / 200 = 60px.
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize * width / startWidth);
                        }
                        break;
                }
                // The down is claimed, so the moves of the drag keep arriving.
                return true;
            }
        });
    }

    /**
     * Points the statics at this sticker's views; the sticker they pointed at before hides its
     * handles and border.
     */
    public void makeCurrent() {
        // The statics start null, so the first sticker has no previous one to hide. Making the
        // current sticker current again does not hide its own handles.
        if (textView != null && textView != text) {
            resizeHandle.setVisibility(GONE);
            deleteHandle.setVisibility(GONE);
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        textView = text;
        resizeHandle = resize;
        deleteHandle = delete;
    }

    /**
     * Sets the handles' images and size (sizePx square) and the text's border. The text sits half
     * a handle in from the top-left so the delete handle is centred on its corner.
     */
    public void setControlIcons(int zoomRes, int deleteRes, int borderRes, int sizePx) {
        resize.setImageResource(zoomRes);
        delete.setImageResource(deleteRes);
        for (View handle : new View[]{resize, delete}) {
            // The params exist because the constructor added each handle with its own params; they
            // are changed in place.
            handle.getLayoutParams().width = sizePx;
            handle.getLayoutParams().height = sizePx;
        }
        LayoutParams params = (LayoutParams) text.getLayoutParams();
        params.leftMargin = sizePx / 2;
        params.topMargin = sizePx / 2;
        setBorderResource(borderRes);
        // Layout must run again so onMeasure re-centres the resize handle on the new corner.
        requestLayout();
    }

    /**
     * Shows text, or hint while text is empty.
     */
    public void setText(String text, String hint) {
        this.text.setText(text);
        this.text.setHint(hint);
    }

    public String getTextString() {
        return text.getText().toString();
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    /**
     * Frames the text with the given background and shows both handles again.
     */
    public void setBorderResource(int resId) {
        text.setBackgroundResource(resId);
        resize.setVisibility(VISIBLE);
        delete.setVisibility(VISIBLE);
    }

    /**
     * After the text is measured, the resize handle is centred on the text's bottom-right corner.
     * Margins do not change how the children measure here, so setting them before layout is
     * enough. The params object is changed in place because DragTouchListener keeps it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LayoutParams textParams = (LayoutParams) text.getLayoutParams();
        LayoutParams resizeParams = (LayoutParams) resize.getLayoutParams();
        // For example, margin 24, text width 300 and handle 48 give 24 + 300 - 24 = 300, the
        // text's right edge.
        resizeParams.leftMargin = textParams.leftMargin + text.getMeasuredWidth() - resize.getMeasuredWidth() / 2;
        resizeParams.topMargin = textParams.topMargin + text.getMeasuredHeight() - resize.getMeasuredHeight() / 2;
    }
}
