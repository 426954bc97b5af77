/*
 * Runs the main editing screen, where the working image is shown in mainImage and each tool either
 * changes it in place or hands it to another activity and takes it back. Rotation and crop replace
 * EditorState.maskBitmap directly, while the brush, sticker and cut-out tools start child
 * activities and the returned request code decides what happens. Text stickers and image stickers
 * are stacked as child views of mainFrame, and editingText, textSticker and activeSticker name the
 * ones that a touch or the text popup acts on. The mosaic tool sends bokehView touches to onTouch,
 * which stamps points using brushSize and the selectedColorIndex chosen from the swatch row.
 * Saving captures mainFrame, sticker layers included, into EditorState.frameBitmap and gives it to
 * SaveImageTask, which writes a PNG and then opens MyImages.
 */
package queen.independence.photoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.res.ui.text.popup.PopupViews;

import app.EditorState;

import app.effects.EffectManager;
import app.effects.EffectSource;

import app.effects.ui.BlurSeekBarListener;
import app.effects.ui.EditAdListener;
import app.effects.ui.EffectClickListener;
import app.effects.ui.StickerViewCallback;

import app.touch.TapListener;
import photo.editor.app.touch.TextSticker;

import app.emoji.model.Emoji;
import app.emoji.ui.EmojiPicker;
import photo.editor.app.emoji.ui.KeyboardLayoutListener;
import app.emoji.ui.ListenerHolder;

import app.sticker.StickerView;

import com.facebook.ads.InterstitialAd;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.example.other.EmojiconEditText;
import queen.independence.photoeditor.view.BokehDrawView;

/**
 * The main editing screen. Each toolbar button switches panels and pressed images. The working
 * image lives in EditorState.maskBitmap, and child activities report back through onActivityResult.
 */
public class Edit_activity extends Activity implements TapListener, OnTouchListener {
    /**
     * The request code that launches DrawActivity and is checked in onActivityResult.
     */
    public static int drawRequestCode = 147;
    /**
     * Static, so it holds the popup made by the most recent showTextPopup call. Each call builds a
     * new PopupWindow and overwrites this reference, and the submit button dismisses whichever
     * popup it names at that moment.
     */
    public static PopupWindow textPopup;
    /**
     * Counts down 3, 2, 1 over move events in onTouch and goes back to 3 when it reaches 0, so one
     * move in three adds a point. It is static and no down or up event resets it, so its position
     * carries over from one stroke into the next.
     */
    public static int touchFrameCounter = 0;
    
    /**
     * Starts as the activity itself, but onCreate replaces it with the application context. Each
     * new TextSticker is created with this context.
     */
    public Context appContext = this;
    /**
     * Read from the app_name string in onCreate. SaveImageTask uses it as the folder name under
     * external storage and again in its confirmation toast.
     */
    public String folderName;
    
    /**
     * Replaced with a newly created, loading ad on every onResume, including returns from child
     * activities. SaveImageTask shows it only if isAdLoaded reports true at the moment the save
     * finishes.
     */
    public InterstitialAd interstitialAd;
    /**
     * The colour map decoded in onCreate. The colour picker samples it at the raw touch
     * coordinates, so a touch point maps one to one onto a bitmap pixel, with no scaling to the
     * picker view's size.
     */
    public Bitmap colorMap;
    public float downX;
    public float downY;
    public float lastTapX;
    public float lastTapY;
    /**
     * The row last sampled from colorMap. It is at most height-1 for touches below the map and
     * becomes 1 for touches above it.
     */
    public int colorMapY;
    /**
     * The channels of the last sampled colour are stored separately and joined again with
     * Color.rgb, so the alpha of the map pixel is dropped.
     */
    public int pickedRed;
    public int pickedBlue;
    public int pickedGreen;
    /**
     * Set only by the font picker. Until a font is chosen it stays null, and null is what
     * setTypeface receives on submit and while typing.
     */
    public Typeface typeface;
    /**
     * The text sticker being edited. onTapListener sets it and a touch that reaches mainFrame
     * clears it. While it is non-null, the popup's watcher, colour picker and font picker write
     * straight into textSticker, and submit adds no new sticker.
     */
    public TextSticker editingText = null;
    /**
     * The sticker the popup writes to. It is the one created by the latest submit, or the one
     * tapped last, because onTapListener points it at editingText.
     */
    public TextSticker textSticker;
    /**
     * The layer made by the latest submit that created a sticker. Each new text sticker gets a new
     * layer in mainFrame, so earlier layers stay in place and this field names only the newest.
     */
    public FrameLayout textLayer;
    public EffectManager toolHelper;
    public Bitmap overlayBitmap;
    
    public HorizontalScrollView mainScroll;
    public HorizontalScrollView filterScroll;
    public FrameLayout mainFrame;
    public ImageCropView cropView;
    public ImageView mainImage;
    public ImageView cutOutButton;
    public ImageView blurButton;
    public ImageView adjustButton;
    public ImageView filterButton;
    public ImageView stickerButton;
    public ImageView cropButton;
    public ImageView rotateButton;
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    public ImageView mosaicButton;
    public LinearLayout cropLayout;
    public HorizontalScrollView cropScroll;
    public ImageView closeButton;
    public ImageView saveButton;
    public LinearLayout filterLayout;
    public ProgressDialog progressDialog;
    public SeekBar blurSeekBar;
    public ImageView adjustBackButton;
    public ImageView textButton;
    public ImageView brushButton;
    /**
     * The mosaic canvas. onTouch stamps points into it with addBokeh and appends per-stroke
     * records to its historyCounts and historyCategories lists.
     */
    public BokehDrawView bokehView;
    /**
     * The number of points added to bokehView in the current stroke: one on down plus one for
     * every third move. It is stored and reset to 0 on up.
     */
    public int strokeCount;
    /**
     * Holds one entry per finished stroke, the point count of that stroke, appended on each up
     * event in onTouch.
     */
    public List strokeHistory;
    /**
     * The brush size passed to every addBokeh call. onCreate sets it to 80 and nothing in this
     * class changes it.
     */
    public int brushSize;
    /**
     * The last point used for a bokeh stamp. A move shorter than one pixel on both axes keeps the
     * old value, so the stamp for that event lands on the previous point.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * The zero-based position of the chosen swatch, from 0 to 15, passed to addBokeh. onCreate
     * sets it to 0 before any swatch shows the round background.
     */
    public int selectedColorIndex;
    public int screenHeight;
    public int screenWidth;
    public EffectSource toolListener;
    
    /**
     * The newest image sticker added in onActivityResult. Only this one is taken out of edit mode
     * by a mainFrame touch or before saving; each older sticker left edit mode when the next one
     * was added.
     */
    public StickerView activeSticker;
    /**
     * The raw width from mainFrame's layout params, read in onCreate before layout. If the layout
     * declares match_parent or wrap_content, it holds the matching negative constant (-1 or -2).
     * addTextLayer passes that value on unchanged, so the text layer follows the same rule and
     * gets no pixel size.
     */
    public int mainFrameWidth;
    public int frameHeight;
    /**
     * Set to this activity in onCreate and given to each new TextSticker as its TapListener. The
     * callback that receives it here is onTapListener.
     */
    public TapListener editListener;
    
    /**
     * The image stickers added from onActivityResult, in the order they were added. Nothing in
     * this class removes entries.
     */
    public ArrayList<View> overlayViews;
    
    public ImageView colorSwatch1;
    public ImageView colorSwatch2;
    public ImageView colorSwatch3;
    public ImageView colorSwatch4;
    public ImageView colorSwatch5;
    public ImageView colorSwatch6;
    public ImageView colorSwatch7;
    public ImageView colorSwatch8;
    public ImageView colorSwatch9;
    public ImageView colorSwatch10;
    public ImageView colorSwatch11;
    public ImageView colorSwatch12;
    public ImageView colorSwatch13;
    public ImageView colorSwatch14;
    public ImageView colorSwatch15;
    public ImageView colorSwatch16;
    
    public ImageView ratio11Button;
    public ImageView ratio34Button;
    public ImageView ratio43Button;
    public ImageView ratio169Button;
    public ImageView ratio916Button;
    public ImageView adjustNextButton;
    
    /**
     * The thumbnail most recently built by the filter loop. Each pass overwrites it, so after the
     * loop it names the last of the 48 views.
     */
    public ImageView thumbView;
    
    /**
     * Builds a new text-entry popup on each call and binds its field, emoji panel, font picker,
     * colour picker and submit button to editingText and textSticker. While a sticker is being
     * edited, every change applies to it at once. Otherwise nothing is created until submit, which
     * makes a new sticker in its own layer from EditorState.textValue, typeface and the field's
     * current colour.
     */
    @SuppressLint("SetTextI18n")
    public void showTextPopup() {
        View textLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_addtext, null);
        final EmojiconEditText editText = (EmojiconEditText) textLayout.findViewById(R.id.emojicon_edit_text);
        // Looked up in the activity layout, not in the inflated popup. It anchors the
        // ListenerHolder, which shows the emoji and colour panel.
        View rootView = findViewById(R.id.root_view);
        final ImageView emojiButton = (ImageView) textLayout.findViewById(R.id.emoji_btn);
        ImageView submitButton = (ImageView) textLayout.findViewById(R.id.submit_btn);
        ImageView colorButton = (ImageView) textLayout.findViewById(R.id.color_btn);
        // Read from an integer resource, so the popup height is a pixel count set in resources and
        // is not measured from the content.
        int popupHeight = getResources().getInteger(R.integer.text_popup_height);
        // The height is text_popup_height, a fixed 125 pixels. The last argument makes the popup
        // focusable so the edit text can take the keyboard.
        textPopup = new PopupWindow(textLayout, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        // The window resizes when the keyboard opens instead of being covered by it.
        textPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Text typed in an earlier popup must not fill this popup's new sticker.
        EditorState.textValue = null;
        
        // While a sticker is being edited, the field opens with that sticker's text. The code
        // reads textSticker, not editingText; this works because onTapListener makes both fields
        // name the same sticker.
        if (editingText != null) {
            editText.setText(textSticker.getTextString());
        }
        
        textPopup.setBackgroundDrawable(new BitmapDrawable());
        textPopup.setContentView(textLayout);
        textPopup.setOutsideTouchable(true);
        textPopup.setFocusable(true);
        // The popup sits on the bottom edge with zero offsets.
        textPopup.showAtLocation(textLayout, Gravity.BOTTOM, 0, 0);
        // The holder owns the extra panel that holds the emoji and colour pickers. The emoji and
        // colour buttons branch on its isShowing, isKeyboardOpen, showPanel, dismiss and
        // pendingShow members.
        final ListenerHolder holder = new ListenerHolder(rootView, this);
        
        // Ties the keyboard to the field's focus: gaining focus raises the keyboard, and losing
        // focus hides it through the field's window token.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm;
                if (hasFocus) {
                    imm = (InputMethodManager) Edit_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED opens the keyboard when the field gains focus.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // After the forced toggle, this also asks the input method to show the
                    // keyboard for this field in particular.
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm = (InputMethodManager) Edit_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // the keyboard goes away when the field loses focus
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // The listener is given the holder and runs on each global layout of the root view's tree.
        // That includes the resize that happens when the keyboard opens or closes under
        // SOFT_INPUT_ADJUST_RESIZE.
        holder.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(holder));
        
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // EditorState.textValue holds every keystroke. The submit button reads it to fill a
                // new sticker, so it must be written before the editing check.
                EditorState.textValue = editText.getText().toString();
                // While a sticker is being edited, its text, typeface and colour are set again on
                // every keystroke, so the sticker matches the field before submit is pressed.
                if (Edit_activity.this.editingText != null) {
                    Edit_activity.this.textSticker.setText(editText.getText().toString(), "Add Text");
                    Edit_activity.this.textSticker.setTypeface(Edit_activity.this.typeface);
                    // TextSticker.textView is static, so the colour goes to whichever text view
                    // that field names. The mainFrame touch handler and the save path use the same
                    // field when they clear the current sticker's look.
                    TextSticker.textView.setTextColor(editText.getCurrentTextColor());
                }
            }
        });
        
        // colorPickerView is a static field of PopupViews, and setOnTouchListener replaces any
        // earlier listener. The listener from the newest popup is therefore the one in force, and
        // it captures this call's editText.
        PopupViews.colorPickerView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only a move samples a colour, so a plain tap records its position without
                // changing the text colour.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Edit_activity.this.downX = event.getX();
                        Edit_activity.this.downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        Edit_activity.this.lastTapX = event.getX();
                        Edit_activity.this.lastTapY = event.getY();
                        PopupViews.colorPickerView.invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The touch is held inside the colour map, as Bitmap.getPixel throws for a
                        // point outside it; a negative y is raised to 1.
                        int x = Math.max(0, Math.min((int) event.getX(), Edit_activity.this.colorMap.getWidth() - 1));
                        // Example for a map 300 pixels tall: a touch at y=450 becomes 299, y=-20
                        // becomes 1, and y=120 stays 120. The x value is clamped the same way,
                        // except that its low end is 0.
                        Edit_activity.this.colorMapY = Math.min((int) event.getY(), Edit_activity.this.colorMap.getHeight() - 1);
                        if (Edit_activity.this.colorMapY < 0) {
                            Edit_activity.this.colorMapY = 1;
                        }
                        // getPixel returns a packed ARGB int. Only the red, green and blue
                        // channels are kept, and Color.rgb rebuilds them as a fully opaque colour.
                        int pixel = Edit_activity.this.colorMap.getPixel(x, Edit_activity.this.colorMapY);
                        Edit_activity.this.pickedRed = Color.red(pixel);
                        Edit_activity.this.pickedBlue = Color.blue(pixel);
                        Edit_activity.this.pickedGreen = Color.green(pixel);
                        // The field takes the colour on every move, so a new sticker picks it up
                        // on submit through getCurrentTextColor. A sticker being edited is
                        // recoloured straight away as well.
                        editText.setTextColor(Color.rgb(Edit_activity.this.pickedRed, Edit_activity.this.pickedGreen, Edit_activity.this.pickedBlue));
                        if (Edit_activity.this.editingText != null) {
                            TextSticker.textView.setTextColor(Color.rgb(Edit_activity.this.pickedRed, Edit_activity.this.pickedGreen, Edit_activity.this.pickedBlue));
                            break;
                        }
                        break;
                }
                // Returning true consumes the down event, and that is what lets the picker receive
                // the move and up events of the same gesture.
                return true;
            }
        });
        // When the holder's panel closes, the emoji button shows the font icon again, undoing the
        // keyboard icon set when the panel opened.
        holder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                emojiButton.setImageResource(R.drawable.font);
            }
        });
        holder.keyListener = new ListenerHolder.KeyListener() {
        };
        // Inserts the chosen emoji at the cursor or over the selection. Start and end are ordered
        // with min and max, so a selection dragged backwards, such as start 7 and end 3, still
        // replaces characters 3 to 7. With no selection, where start is below 0, the emoji is
        // appended.
        holder.emojiListener = new EmojiPicker.EmojiClickListener() {
            public void onEmojiSelected(Emoji emoji) {
                if (!(editText == null || emoji == null)) {
                    int start = editText.getSelectionStart();
                    int end = editText.getSelectionEnd();
                    if (start < 0) {
                        editText.append(emoji.text);
                    } else {
                        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.text, 0, emoji.text.length());
                    }
                }
            }
        };
        // Loads the picked font from assets/fonts/ into typeface. A sticker being edited takes it
        // at once; a new sticker gets it when submit creates it.
        holder.pickerHost = new FontSelectListener() {
            public void onFontPicked(String fontFile) {
                Edit_activity.this.typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontFile);
                if (Edit_activity.this.editingText != null) {
                    Edit_activity.this.textSticker.setTypeface(Edit_activity.this.typeface);
                }
            }
        };
        holder.pageListener = new ListenerHolder.PageListener() {
        };
        
        // Works as a toggle with three states. If the panel is open, it is dismissed. If the
        // keyboard is up, the panel is shown at once. Otherwise the field is focused, and the
        // panel is either shown or flagged with pendingShow for the holder to show later. In both
        // showing branches, the button icon switches to the keyboard.
        emojiButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // This brings the emoji panel back if the colour button had hidden it.
                PopupViews.emojiLayout.setVisibility(View.VISIBLE);
                if (holder.isShowing()) {
                    holder.dismiss();
                } else {
                    if (holder.isKeyboardOpen) {
                        holder.showPanel();
                        emojiButton.setImageResource(R.drawable.keyboard);
                        
                    } else {
                        // Focusable in touch mode is set back to true, which undoes the colour
                        // button's change, before focus is requested.
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        if (holder.isKeyboardOpen) {
                            holder.showPanel();
                        } else {
                            holder.pendingShow = true;
                        }
                        ((InputMethodManager) Edit_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        emojiButton.setImageResource(R.drawable.keyboard);
                    }
                }
            }
        });
        
        // Switches to the colour picker. The keyboard is hidden through whichever view has focus
        // and the emoji layout is removed. If the keyboard was up, the holder's panel is shown;
        // otherwise the picker view is made visible and the panel is shown or flagged.
        colorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // getCurrentFocus can be null when no view in the window has focus, and its window
                // token is needed to hide the keyboard, hence the check.
                if (Edit_activity.this.getCurrentFocus() != null) {
                    ((InputMethodManager) Edit_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Edit_activity.this.getCurrentFocus().getWindowToken(), 0);
                }
                // The emoji panel gives way to the colour picker.
                PopupViews.emojiLayout.setVisibility(View.GONE);
                if (holder.isKeyboardOpen) {
                    holder.showPanel();
                    emojiButton.setImageResource(R.drawable.keyboard);
                } else {
                    PopupViews.colorPickerView.setVisibility(View.VISIBLE);
                    
                    // A field that is not focusable in touch mode takes no focus from a touch, so
                    // tapping it does not bring the keyboard back while colours are being picked.
                    // The emoji button sets it back to true.
                    editText.setFocusableInTouchMode(false);
                    editText.requestFocus();
                    if (holder.isKeyboardOpen) {
                        holder.showPanel();
                    } else {
                        holder.pendingShow = true;
                    }
                    ((InputMethodManager) Edit_activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    emojiButton.setImageResource(R.drawable.keyboard);
                }
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            // This builds a frame sized like mainFrame, centred, and adds it to mainFrame. Each
            // new text sticker goes into its own new layer.
            private void addTextLayer() {
                textLayer = new FrameLayout(Edit_activity.this.getApplicationContext());
                textLayer.setLayoutParams(new FrameLayout.LayoutParams(mainFrameWidth, frameHeight));
                FrameLayout.LayoutParams textLayerParams = new FrameLayout.LayoutParams(mainFrameWidth, frameHeight);
                textLayerParams.gravity = Gravity.CENTER;
                textLayer.setLayoutParams(textLayerParams);
                mainFrame.addView(textLayer);
            }
            
            public void onClick(View v) {
                // The holder's panel is closed along with the popup, before either branch below
                // runs.
                textPopup.dismiss();
                holder.dismiss();
                // A new sticker is created only when no sticker is being edited. A sticker being
                // edited has already been updated keystroke by keystroke, so for it submit only
                // closes the popup.
                if (Edit_activity.this.editingText == null) {
                    addTextLayer();
                    // The sticker starts with placeholder text, which is replaced below only when
                    // EditorState.textValue is non-null. showTextPopup resets that value to null,
                    // so submitting without typing leaves the placeholder. Typing and then
                    // deleting everything leaves an empty string, which does replace it.
                    Edit_activity.this.textSticker = new TextSticker(Edit_activity.this.appContext, "DOUBLE TAP TO EDIT TEXT HERE...", Edit_activity.this.editListener);
                    // The control icon size is 28 scaled by xdpi/160, which is 28 dp converted
                    // with the horizontal density. For example, xdpi 320 gives 2 × 28 = 56 pixels,
                    // and xdpi 240 gives 1.5 × 28 = 42.
                    Edit_activity.this.textSticker.setControlIcons(R.drawable.dragtextzoom_change, R.drawable.dragtextdelete_change, R.drawable.border_textview, Math.round((Edit_activity.this.getResources().getDisplayMetrics().xdpi / 160.0f) * 28.0f));
                    // The sticker goes into the textLayer just created, not into mainFrame
                    // directly, so each text sticker sits in its own layer.
                    Edit_activity.this.textLayer.addView(Edit_activity.this.textSticker);
                    Edit_activity.this.textSticker.setTypeface(Edit_activity.this.typeface);
                    // The colour is read from the field, so a colour picked in the popup before
                    // submit carries over to the new sticker.
                    TextSticker.textView.setTextColor(editText.getCurrentTextColor());
                    if (EditorState.textValue != null) {
                        Edit_activity.this.textSticker.setText(EditorState.textValue, "ADD TEXT");
                    }
                }
            }
        });
        
    }
    
    /**
     * Applies a child activity's result according to its request code. Drawing and request 101
     * only refresh the image. Request 3 builds an image sticker from the asset at
     * EditorState.stickerPath and stacks it on mainFrame. Any other request code that arrives with
     * RESULT_OK changes nothing.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Bitmap maskBitmap;
        
        // A cancelled or failed child activity leaves the image untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        
        // The result of DrawActivity is read from EditorState.drawingBitmap, which becomes the new
        // maskBitmap.
        if (requestCode == drawRequestCode) {
            maskBitmap = EditorState.drawingBitmap;
            EditorState.maskBitmap = maskBitmap;
            // mainImage gets the same bitmap object, so the screen and EditorState show the same
            // image.
            mainImage.setImageBitmap(maskBitmap);
            
        } else {
            // For 101 the child activity has already written EditorState.maskBitmap, so the image is
            // only redisplayed.
            if (requestCode == 101) {
                mainImage.setImageBitmap(EditorState.maskBitmap);
            } else if (resultCode == RESULT_OK && requestCode == 3) {
                // The sticker view is created before the asset is read. If the path is empty or
                // the read fails, it is still added, just without a bitmap.
                StickerView sticker = new StickerView(this);
                
                try {Bitmap bitmap;
                    if (!(EditorState.stickerPath == null || EditorState.stickerPath.length() <= 0)) {
                        // The path is an asset path opened through the AssetManager, not a file
                        // path.
                        Drawable drawable = Drawable.createFromStream(getAssets().open(EditorState.stickerPath), null);
                        // A BitmapDrawable supplies its bitmap directly. Any other drawable is
                        // drawn into a new ARGB_8888 bitmap at its intrinsic size, with its bounds
                        // set to fill that bitmap.
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else {
                            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            drawable.draw(canvas);
                        }
                        sticker.setBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The callback is given both the activity and the sticker, so events from this
                // sticker can act on this screen.
                sticker.setOperationListener(new StickerViewCallback(Edit_activity.this, sticker));
                // Match-parent params make the sticker view cover the whole of mainFrame;
                // FrameLayout converts these params to its own kind when the view is added.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, layoutParams);
                // The sticker is also kept in overlayViews, in the order stickers were added.
                overlayViews.add(sticker);
                // The previous active sticker leaves edit mode before activeSticker moves to the
                // new one. After that, only the newest sticker can be cleared later by a mainFrame
                // touch or by save.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                
                activeSticker = sticker;
                // The new sticker also starts out of edit mode.
                sticker.setInEdit(false);
            }
        }
    }
    
    /**
     * The cut-out flags and file path in EditorState are cleared before the dialog appears, so
     * they stay cleared even if the user picks NO. YES calls finishAffinity, which finishes this
     * activity and the activities below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        EditorState.currentFilePath = null;
        EditorState.isManualCutOut = false;
        EditorState.isAutoCutOut = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Edit_activity.this.finishAffinity();
                dialog.dismiss();
            }
        };
        builder.setPositiveButton("YES", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("NO", noListener);
        builder.create().show();
    }
    
    /**
     * Inflates the layout, looks up every view and wires each toolbar, ratio, crop and swatch
     * listener. Several listeners refer to buttons that are assigned further down, such as
     * adjustButton inside the sticker handler. This works because no listener runs until onCreate
     * has returned.
     */
    @Override
    @SuppressLint({"SdCardPath", "ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        
        overlayViews = new ArrayList<>();
        editListener = this;
        appContext = getApplicationContext();
        progressDialog = new ProgressDialog(this);
        
        filterLayout = (LinearLayout) findViewById(R.id.main_filter);
        filterScroll = (HorizontalScrollView) findViewById(R.id.filter_scroll);
        mainScroll = (HorizontalScrollView) findViewById(R.id.scroll);
        adjustNextButton = (ImageView) findViewById(R.id.adjust_Next);
        folderName = getResources().getString(R.string.app_name);
        cropLayout = (LinearLayout) findViewById(R.id.crop_layout);
        bokehView = (BokehDrawView) findViewById(R.id.view);
        mainFrame = (FrameLayout) findViewById(R.id.mainframe);
        // A touch that reaches mainFrame itself ends editing: the active image sticker leaves edit
        // mode, and the text sticker being edited, if any, is released. Returning false lets
        // mainFrame's own touch handling run afterwards.
        mainFrame.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                
                if (editingText != null) {
                    // resizeHandle, deleteHandle and textView are static on TextSticker, so only
                    // the edited sticker's handles are hidden; its edit then ends.
                    TextSticker.resizeHandle.setVisibility(View.GONE);
                    TextSticker.deleteHandle.setVisibility(View.GONE);
                    TextSticker.textView.setBackgroundColor(Color.TRANSPARENT);
                    // With editingText null, the popup's listeners stop changing the sticker, and
                    // the next submit creates a new one.
                    editingText = null;
                }
                return false;
            }
        });
        // Follows the same confirm-and-exit flow as onBackPressed and clears the same EditorState
        // fields before the dialog.
        adjustBackButton = (ImageView) findViewById(R.id.adjust_Back);
        adjustBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EditorState.isManualCutOut = false;
                EditorState.isAutoCutOut = false;
                EditorState.currentFilePath = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(Edit_activity.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Edit_activity.this.finishAffinity();
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                };
                builder.setNegativeButton("NO", noListener);
                builder.create().show();
            }
        });
        // Decoded once here and sampled on every colour-picker move in showTextPopup, so it must
        // exist before the first popup opens.
        this.colorMap = BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);
        // Read before the first layout pass, so these are the values declared in the layout, not
        // measured sizes.
        this.frameHeight = this.mainFrame.getLayoutParams().height;
        this.mainFrameWidth = this.mainFrame.getLayoutParams().width;
        
        // Save: clears the cut-out flag and file path, removes sticker and text handles from the
        // picture, takes a snapshot of mainFrame with all its layers and starts SaveImageTask.
        this.adjustNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorState.isManualCutOut = false;
                EditorState.currentFilePath = null;
                // Any older cache is dropped first, so the new cache is built after the edit
                // handles are hidden and shows the frame as it looks now.
                Edit_activity.this.mainFrame.destroyDrawingCache();
                Edit_activity.this.mainFrame.setDrawingCacheEnabled(false);
                // The active image sticker leaves edit mode before the capture.
                if (Edit_activity.this.activeSticker != null) {
                    Edit_activity.this.activeSticker.setInEdit(false);
                }
                
                // Only the current text can show handles; the others hid theirs when it took over.
                if (TextSticker.textView != null) {
                    TextSticker.resizeHandle.setVisibility(View.GONE);
                    TextSticker.deleteHandle.setVisibility(View.GONE);
                    TextSticker.textView.setBackgroundColor(Color.TRANSPARENT);
                }
                
                Edit_activity.this.mainFrame.setDrawingCacheEnabled(true);
                Edit_activity.this.mainFrame.buildDrawingCache();
                Bitmap cacheBmp = Edit_activity.this.mainFrame.getDrawingCache();
                // The pixels are copied out before the cache is destroyed and recycled.
                // EditorState.frameBitmap keeps the copy for SaveImageTask.
                Bitmap exactBmp = Bitmap.createBitmap(cacheBmp, 0, 0, cacheBmp.getWidth(), cacheBmp.getHeight());
                Edit_activity.this.mainFrame.destroyDrawingCache();
                Edit_activity.this.mainFrame.setDrawingCacheEnabled(false);
                cacheBmp.recycle();
                EditorState.frameBitmap = exactBmp;
                // A new task is created for each save, because an AsyncTask instance can be
                // executed only once.
                new SaveImageTask().execute();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        
        
        this.strokeCount = 0;
        this.brushSize = 80;
        this.selectedColorIndex = 0;
        this.strokeHistory = new ArrayList();
        this.rotateLeftButton = (ImageView) findViewById(R.id.rotate_left);
        this.rotateRightButton = (ImageView) findViewById(R.id.rotate_right);
        this.cropScroll = (HorizontalScrollView) findViewById(R.id.crop_scroll);
        this.toolHelper = new EffectManager(this);
        this.colorSwatch1 = (ImageView) findViewById(R.id.iv11);
        this.colorSwatch2 = (ImageView) findViewById(R.id.iv22);
        this.colorSwatch3 = (ImageView) findViewById(R.id.iv33);
        this.colorSwatch4 = (ImageView) findViewById(R.id.iv44);
        this.colorSwatch5 = (ImageView) findViewById(R.id.iv55);
        this.colorSwatch6 = (ImageView) findViewById(R.id.iv66);
        this.colorSwatch7 = (ImageView) findViewById(R.id.iv77);
        this.colorSwatch8 = (ImageView) findViewById(R.id.iv88);
        this.colorSwatch9 = (ImageView) findViewById(R.id.iv99);
        this.colorSwatch10 = (ImageView) findViewById(R.id.iv10);
        this.colorSwatch11 = (ImageView) findViewById(R.id.iv111);
        this.colorSwatch12 = (ImageView) findViewById(R.id.iv12);
        this.colorSwatch13 = (ImageView) findViewById(R.id.iv13);
        this.colorSwatch14 = (ImageView) findViewById(R.id.iv14);
        this.colorSwatch15 = (ImageView) findViewById(R.id.iv15);
        this.colorSwatch16 = (ImageView) findViewById(R.id.iv16);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.closeButton = (ImageView) findViewById(R.id.close);
        // Leaves crop mode without applying the crop: the crop views and buttons are hidden, and
        // mainImage shows the unchanged maskBitmap again.
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setImageBitmap(EditorState.maskBitmap);
            }
        });
        // The blur strength control. Its changes are handled by BlurSeekBarListener, which is
        // given this activity.
        this.blurSeekBar = (SeekBar) findViewById(R.id.blur_radius);
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        this.ratio11Button = (ImageView) findViewById(R.id.ratio11btn);
        // Each ratio button marks itself pressed and the other four unpressed, then applies its
        // ratio if canCropToRatio allows it. The pressed image changes even when the ratio is
        // refused.
        this.ratio11Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_activity.this.ratio11Button.setImageResource(R.drawable.one_presed);
                Edit_activity.this.ratio34Button.setImageResource(R.drawable.two_unpresed);
                Edit_activity.this.ratio43Button.setImageResource(R.drawable.three_unpresed);
                Edit_activity.this.ratio169Button.setImageResource(R.drawable.four_unpresed);
                Edit_activity.this.ratio916Button.setImageResource(R.drawable.five_unpresed);
                // The ratio is applied only when canCropToRatio passes. Otherwise a short toast is
                // shown.
                if (Edit_activity.this.canCropToRatio(1, 1)) {
                    Edit_activity.this.cropView.setAspectRatio(1, 1);
                    return;
                }
                Toast.makeText(Edit_activity.this.getApplicationContext(), R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        });
        this.ratio34Button = (ImageView) findViewById(R.id.ratio34btn);
        this.ratio34Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.ratio11Button.setImageResource(R.drawable.one_unpresed);
                Edit_activity.this.ratio34Button.setImageResource(R.drawable.two_presed);
                Edit_activity.this.ratio43Button.setImageResource(R.drawable.three_unpresed);
                Edit_activity.this.ratio169Button.setImageResource(R.drawable.four_unpresed);
                Edit_activity.this.ratio916Button.setImageResource(R.drawable.five_unpresed);
                if (Edit_activity.this.canCropToRatio(3, 4)) {
                    Edit_activity.this.cropView.setAspectRatio(3, 4);
                    return;
                }
                Toast.makeText(Edit_activity.this.getApplicationContext(), R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        });
        this.ratio43Button = (ImageView) findViewById(R.id.ratio43btn);
        this.ratio43Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.ratio11Button.setImageResource(R.drawable.one_unpresed);
                Edit_activity.this.ratio34Button.setImageResource(R.drawable.two_unpresed);
                Edit_activity.this.ratio43Button.setImageResource(R.drawable.three_presed);
                Edit_activity.this.ratio169Button.setImageResource(R.drawable.four_unpresed);
                Edit_activity.this.ratio916Button.setImageResource(R.drawable.five_unpresed);
                if (Edit_activity.this.canCropToRatio(4, 3)) {
                    Edit_activity.this.cropView.setAspectRatio(4, 3);
                    return;
                }
                Toast.makeText(Edit_activity.this.getApplicationContext(), R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        });
        this.ratio169Button = (ImageView) findViewById(R.id.ratio169btn);
        this.ratio169Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.ratio11Button.setImageResource(R.drawable.one_unpresed);
                Edit_activity.this.ratio34Button.setImageResource(R.drawable.two_unpresed);
                Edit_activity.this.ratio43Button.setImageResource(R.drawable.three_unpresed);
                Edit_activity.this.ratio169Button.setImageResource(R.drawable.four_presed);
                Edit_activity.this.ratio916Button.setImageResource(R.drawable.five_unpresed);
                if (Edit_activity.this.canCropToRatio(16, 9)) {
                    Edit_activity.this.cropView.setAspectRatio(16, 9);
                    return;
                }
                Toast.makeText(Edit_activity.this.getApplicationContext(), R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        });
        this.ratio916Button = (ImageView) findViewById(R.id.ratio916btn);
        this.ratio916Button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.ratio11Button.setImageResource(R.drawable.one_unpresed);
                Edit_activity.this.ratio34Button.setImageResource(R.drawable.two_unpresed);
                Edit_activity.this.ratio43Button.setImageResource(R.drawable.three_unpresed);
                Edit_activity.this.ratio169Button.setImageResource(R.drawable.four_unpresed);
                Edit_activity.this.ratio916Button.setImageResource(R.drawable.five_presed);
                if (Edit_activity.this.canCropToRatio(9, 16)) {
                    Edit_activity.this.cropView.setAspectRatio(9, 16);
                    return;
                }
                Toast.makeText(Edit_activity.this.getApplicationContext(), R.string.can_not_crop, Toast.LENGTH_SHORT).show();
            }
        });
        // Applies the crop. The cropped image becomes both canvasBitmap and maskBitmap, which then
        // name the same bitmap object, and crop mode closes. While isChangingScale reports true,
        // the tap does nothing and has to be repeated.
        this.saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!Edit_activity.this.cropView.isChangingScale()) {
                    Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                    EditorState.canvasBitmap = Edit_activity.this.cropView.getCroppedImage();
                    Edit_activity.this.mainImage.setImageBitmap(EditorState.canvasBitmap);
                    EditorState.maskBitmap = EditorState.canvasBitmap;
                    Edit_activity.this.cropView.setVisibility(View.GONE);
                    Edit_activity.this.cropLayout.setVisibility(View.GONE);
                    Edit_activity.this.cropScroll.setVisibility(View.GONE);
                    Edit_activity.this.saveButton.setVisibility(View.GONE);
                    Edit_activity.this.closeButton.setVisibility(View.GONE);
                }
            }
        });
        this.mainImage = (ImageView) findViewById(R.id.img);
        // maskBitmap must be set in EditorState before this activity starts, since it is shown as
        // is.
        this.mainImage.setImageBitmap(EditorState.maskBitmap);
        // The crop view stays hidden until the crop button loads maskBitmap into it.
        this.cropView = (ImageCropView) findViewById(R.id.image);
        this.stickerButton = (ImageView) findViewById(R.id.sticker);
        // Opens the sticker picker under request code 3, the code that onActivityResult turns into
        // a sticker view.
        this.stickerButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_presed);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.startActivityForResult(new Intent(Edit_activity.this, Sticker_Activity.class), 3);
            }
        });
        this.adjustButton = (ImageView) findViewById(R.id.adjust);
        // Adjust_activity is started with startActivity and no request code, so its return does
        // not go through onActivityResult.
        this.adjustButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_presed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.startActivity(new Intent(Edit_activity.this, Adjust_activity.class));
            }
        });
        this.filterButton = (ImageView) findViewById(R.id.filter);
        // Shows the filter strip and rebuilds its 48 thumbnails. Each thumbnail takes its id from
        // filterIds, so the EffectClickListener on it can tell which filter was tapped.
        this.filterButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_presed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.filterLayout.setVisibility(View.VISIBLE);
                Edit_activity.this.filterScroll.setVisibility(View.VISIBLE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
                // Index 0 is the none button, and indices 1..47 are the filter thumbnails. Each
                // view gets the id at its index in filterIds, the id EffectClickListener switches on.
                int[] filterIds = new int[]{
                        R.id.main_image, R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
                        R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9,
                        R.id.imageView10, R.id.imageView11, R.id.imageView12, R.id.imageView13, R.id.imageView14,
                        R.id.imageView15, R.id.imageView16, R.id.imageView17, R.id.imageView18, R.id.imageView19,
                        R.id.imageView20, R.id.imageView21, R.id.imageView22, R.id.imageView23, R.id.imageView24,
                        R.id.imageView25, R.id.imageView26, R.id.imageView27, R.id.imageView28, R.id.imageView29,
                        R.id.imageView30, R.id.imageView31, R.id.contrast, R.id.bright, R.id.sharp,
                        R.id.peffect, R.id.grain, R.id.spaint, R.id.blur, R.id.vintage,
                        R.id.noise, R.id.sepia, R.id.grna, R.id.solar, R.id.poster,
                        R.id.color, R.id.hue, R.id.invert
                };
                int[] thumbnails = new int[]{
                        R.drawable.none_btn, R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3, R.drawable.thumb_4,
                        R.drawable.thumb_5, R.drawable.thumb_6, R.drawable.thumb_7, R.drawable.thumb_8, R.drawable.thumb_9,
                        R.drawable.thumb_10, R.drawable.thumb_11, R.drawable.thumb_12, R.drawable.thumb_13, R.drawable.thumb_14,
                        R.drawable.thumb_15, R.drawable.thumb_16, R.drawable.thumb_17, R.drawable.thumb_18, R.drawable.thumb_19,
                        R.drawable.thumb_20, R.drawable.thumb_21, R.drawable.thumb_22, R.drawable.thumb_23, R.drawable.thumb_24,
                        R.drawable.thumb_25, R.drawable.thumb_26, R.drawable.thumb_27, R.drawable.thumb_28, R.drawable.thumb_29,
                        R.drawable.thumb_30, R.drawable.thumb_31, R.drawable.thumb_32, R.drawable.thumb_33, R.drawable.thumb_34,
                        R.drawable.thumb_35, R.drawable.thumb_36, R.drawable.thumb_37, R.drawable.thumb_38, R.drawable.thumb_39,
                        R.drawable.thumb_40, R.drawable.thumb_41, R.drawable.thumb_42, R.drawable.thumb_43, R.drawable.thumb_44,
                        R.drawable.thumb_45, R.drawable.thumb_46, R.drawable.thumb_47
                };
                // The strip is emptied first, so every tap of the filter button shows one set of thumbnails.
                Edit_activity.this.filterLayout.removeAllViews();
                // The loop runs to thumbnails.length and reads filterIds with the same index, so
                // both arrays must keep the same length. Both hold 48 entries now.
                for (int i = 0; i < thumbnails.length; i++) {
                    Edit_activity.this.thumbView = new ImageView(Edit_activity.this);
                    Edit_activity.this.thumbView.setId(filterIds[i]);
                    Edit_activity.this.thumbView.setBackgroundResource(thumbnails[i]);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The margins are in pixels: 15 on the left to space the thumbnails, and 2 at
                    // the bottom.
                    params.setMargins(15, 0, 0, 2);
                    Edit_activity.this.thumbView.setLayoutParams(params);
                    Edit_activity.this.filterLayout.addView(Edit_activity.this.thumbView);
                    // Each thumbnail gets its own EffectClickListener, given this activity.
                    Edit_activity.this.thumbView.setOnClickListener(new EffectClickListener(Edit_activity.this));
                }
            }
        });
        this.cropButton = (ImageView) findViewById(R.id.crop);
        // Enters crop mode. mainImage is hidden, the crop view receives the current maskBitmap at
        // a 1:1 ratio, and the save and close buttons appear so the crop can be applied or
        // dropped.
        this.cropButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_presed);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.mainImage.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.saveButton.setVisibility(View.VISIBLE);
                Edit_activity.this.closeButton.setVisibility(View.VISIBLE);
                Edit_activity.this.cropView.setVisibility(View.VISIBLE);
                Edit_activity.this.filterLayout.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.filterScroll.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.VISIBLE);
                Edit_activity.this.cropScroll.setVisibility(View.VISIBLE);
                Edit_activity.this.cropView.setImageBitmap(EditorState.maskBitmap);
                // The ratio is reset to 1:1 on entry, while the ratio buttons keep whatever
                // pressed images they had.
                Edit_activity.this.cropView.setAspectRatio(1, 1);
            }
        });
        this.cutOutButton = (ImageView) findViewById(R.id.cut_out);
        // Hides the save, close, rotate and scroll controls, then opens Crop_Activity for a result
        // under request code 100.
        this.cutOutButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_presed);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.startActivityForResult(new Intent(Edit_activity.this, Crop_Activity.class), 100);
            }
        });
        // Rotates the working bitmap a quarter turn anticlockwise into a new bitmap. The angle is
        // mainImage.getRotation() - 90, and nothing here changes mainImage's rotation, so with a
        // rotation of 0 the angle is -90. Example: an 800×600 image becomes 600×800.
        this.rotateLeftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                int width = EditorState.maskBitmap.getWidth();
                int height = EditorState.maskBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postRotate(Edit_activity.this.mainImage.getRotation() - 90.0f);
                // createBitmap with a matrix makes a new rotated bitmap, filtered because the last
                // argument is true. maskBitmap is replaced by it, so the next rotation starts from
                // this result.
                EditorState.maskBitmap = Bitmap.createBitmap(EditorState.maskBitmap, 0, 0, width, height, matrix, true);
                Edit_activity.this.mainImage.setImageBitmap(EditorState.maskBitmap);
            }
        });
        // Works like the left rotation but uses +90, a clockwise quarter turn. Four presses bring
        // the image back to its first orientation.
        this.rotateRightButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                int width = EditorState.maskBitmap.getWidth();
                int height = EditorState.maskBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postRotate(Edit_activity.this.mainImage.getRotation() + 90.0f);
                EditorState.maskBitmap = Bitmap.createBitmap(EditorState.maskBitmap, 0, 0, width, height, matrix, true);
                Edit_activity.this.mainImage.setImageBitmap(EditorState.maskBitmap);
            }
        });
        this.rotateButton = (ImageView) findViewById(R.id.rotate);
        // Rotate mode only shows the left and right buttons; the image changes when one of those
        // is pressed.
        this.rotateButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_presed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.filterLayout.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.filterScroll.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.VISIBLE);
                Edit_activity.this.rotateRightButton.setVisibility(View.VISIBLE);
            }
        });
        // bokehView starts hidden. Only the mosaic button shows it, and each of the other nine
        // toolbar buttons hides it again.
        this.bokehView.setVisibility(View.GONE);
        this.mosaicButton = (ImageView) findViewById(R.id.mosaic);
        // Mosaic mode: bokehView appears with this activity as its touch listener, so drags on it
        // reach onTouch. mainScroll is made visible here, and no other handler in this class makes
        // it visible.
        this.mosaicButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.VISIBLE);
                bokehView.setOnTouchListener(Edit_activity.this);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_presed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.VISIBLE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.filterLayout.setVisibility(View.GONE);
                Edit_activity.this.filterScroll.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
            }
        });
        this.textButton = (ImageView) findViewById(R.id.text);
        // Text mode resets the toolbar images, hides the other panels and then opens a new popup
        // through showTextPopup.
        this.textButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_presed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.showTextPopup();
            }
        });
        this.brushButton = (ImageView) findViewById(R.id.brush);
        // Hides the tool panels, the blur bar included, before starting DrawActivity, so the plain
        // image is showing when the drawing comes back.
        this.brushButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_unpresed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_presed);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.filterLayout.setVisibility(View.GONE);
                Edit_activity.this.filterScroll.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.blurSeekBar.setVisibility(View.GONE);
                // drawRequestCode is handled in onActivityResult. overridePendingTransition(0, 0)
                // removes the switch animation.
                Edit_activity.this.startActivityForResult(new Intent(Edit_activity.this.getApplicationContext(), DrawActivity.class), drawRequestCode);
                Edit_activity.this.overridePendingTransition(0, 0);
            }
        });
        this.blurButton = (ImageView) findViewById(R.id.blur);
        // Blur mode hides the other panels and shows blurSeekBar, whose changes go to
        // BlurSeekBarListener.
        this.blurButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bokehView.setVisibility(View.GONE);
                Edit_activity.this.mainImage.setVisibility(View.VISIBLE);
                Edit_activity.this.adjustButton.setImageResource(R.drawable.adjust_unpresed);
                Edit_activity.this.filterButton.setImageResource(R.drawable.filter_unpresed);
                Edit_activity.this.cropButton.setImageResource(R.drawable.crop_unpresedd);
                Edit_activity.this.stickerButton.setImageResource(R.drawable.stricker_unpresed);
                Edit_activity.this.cutOutButton.setImageResource(R.drawable.cutout_unpresedd);
                Edit_activity.this.rotateButton.setImageResource(R.drawable.rotate_unpresed);
                Edit_activity.this.mosaicButton.setImageResource(R.drawable.mosaic_unpresed);
                Edit_activity.this.textButton.setImageResource(R.drawable.text_unpresed);
                Edit_activity.this.blurButton.setImageResource(R.drawable.blur_presed);
                Edit_activity.this.brushButton.setImageResource(R.drawable.brush_unpresedd);
                Edit_activity.this.saveButton.setVisibility(View.GONE);
                Edit_activity.this.closeButton.setVisibility(View.GONE);
                Edit_activity.this.cropView.setVisibility(View.GONE);
                Edit_activity.this.filterLayout.setVisibility(View.GONE);
                Edit_activity.this.filterScroll.setVisibility(View.GONE);
                Edit_activity.this.cropLayout.setVisibility(View.GONE);
                Edit_activity.this.cropScroll.setVisibility(View.GONE);
                Edit_activity.this.mainScroll.setVisibility(View.GONE);
                Edit_activity.this.rotateLeftButton.setVisibility(View.GONE);
                Edit_activity.this.rotateRightButton.setVisibility(View.GONE);
                Edit_activity.this.blurSeekBar.setVisibility(View.VISIBLE);
            }
        });
        // Called last, after every swatch field has been assigned from the layout.
        setupColorSwatches();
    }
    
    /**
     * Each swatch marks itself with the round background, resets the other fifteen and stores its
     * zero-based position in selectedColorIndex, which onTouch passes to addBokeh. Example:
     * tapping colorSwatch5 stores 4.
     */
    private void setupColorSwatches() {
        this.colorSwatch1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch1.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 0;
            }
        });
        // The second swatch follows the same pattern and stores index 1. Each later handler
        // differs only in which swatch it marks and which index it stores.
        this.colorSwatch2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch2.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 1;
            }
        });
        this.colorSwatch3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch3.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 2;
            }
        });
        this.colorSwatch4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch4.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 3;
            }
        });
        this.colorSwatch5.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch5.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 4;
            }
        });
        this.colorSwatch6.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch6.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 5;
            }
        });
        this.colorSwatch7.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch7.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 6;
            }
        });
        this.colorSwatch8.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch8.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 7;
            }
        });
        this.colorSwatch9.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch9.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 8;
            }
        });
        this.colorSwatch10.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch10.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 9;
            }
        });
        this.colorSwatch11.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch11.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 10;
            }
        });
        this.colorSwatch12.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch12.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 11;
            }
        });
        this.colorSwatch13.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch13.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 12;
            }
        });
        this.colorSwatch14.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch14.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 13;
            }
        });
        this.colorSwatch15.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch15.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch16.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 14;
            }
        });
        // The last swatch stores 15, the top of the 0 to 15 range.
        this.colorSwatch16.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Edit_activity.this.colorSwatch16.setBackgroundResource(R.drawable.round);
                Edit_activity.this.colorSwatch2.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch3.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch4.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch5.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch6.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch7.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch8.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch9.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch10.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch11.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch12.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch13.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch14.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch15.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.colorSwatch1.setBackgroundColor(android.R.color.transparent);
                Edit_activity.this.selectedColorIndex = 15;
            }
        });
    }
    
    /**
     * A new interstitial is created and starts loading on each resume, so the ad that is ready
     * after a save comes from the latest resume. EditAdListener is given this activity for the
     * ad's callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        this.interstitialAd.setAdListener(new EditAdListener(this));
        this.interstitialAd.loadAd();
    }
    
    /**
     * Paints the mosaic on bokehView. A down event stamps one point, moves stamp one point every
     * three events, and an up event files the stroke's point count in strokeHistory and in the
     * view's history lists.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Registered only on bokehView, by the mosaic button, so the cast holds for the touches
        // that arrive here.
        BokehDrawView drawView = (BokehDrawView) view;
        // With the MATRIX scale type, the view draws its image through its image matrix, which is
        // read just below.
        drawView.setScaleType(ImageView.ScaleType.MATRIX);
        this.bokehView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix inverseMatrix = new Matrix();
        Matrix viewMatrix = new Matrix(drawView.getImageMatrix());
        inverseMatrix.reset();
        float[] values = new float[9];
        viewMatrix.getValues(values);
        viewMatrix.invert(viewMatrix);
        float[] inverseValues = new float[9];
        viewMatrix.getValues(inverseValues);
        inverseMatrix.postTranslate(-values[2], -values[5]);
        inverseMatrix.postScale(inverseValues[0], inverseValues[4]);
        // Other actions, such as cancel, change nothing.
        switch (event.getAction()) {
            // A stroke starts with one stamp at the touch point, so strokeCount is 1 right after
            // down.
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = event.getX();
                this.lastTouchY = event.getY();
                this.bokehView.addBokeh(this.lastTouchX, this.lastTouchY, this.brushSize, this.selectedColorIndex);
                this.strokeCount++;
                break;
            case MotionEvent.ACTION_UP:
                // The count goes to strokeHistory and to bokehView.historyCounts, and bokehView's
                // current bokehType goes into historyCategories. The view thus keeps each stroke's
                // point count and type at matching positions.
                this.strokeHistory.add(this.strokeCount);
                this.bokehView.historyCounts.add(this.strokeCount);
                this.bokehView.historyCategories.add(this.bokehView.bokehType);
                this.strokeCount = 0;
                break;
            // Worked trace, starting with touchFrameCounter at 0 on the first move: moves 1, 4 and
            // 7 stamp points. Down plus seven moves therefore gives a strokeCount of 4, which the
            // up event records.
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float diffX = Math.abs(currentX - this.lastTouchX);
                float diffY = Math.abs(currentY - this.lastTouchY);
                // A move under one pixel on both axes keeps the previous point, so a stamp on such
                // a move repeats the last position.
                if (diffX >= 1.0f || diffY >= 1.0f) {
                    this.lastTouchX = currentX;
                    this.lastTouchY = currentY;
                }
                // only every third move event adds a bokeh point
                if (touchFrameCounter == 0) {
                    touchFrameCounter = 3;
                }
                if (touchFrameCounter == 3) {
                    this.strokeCount++;
                    this.bokehView.addBokeh(this.lastTouchX, this.lastTouchY, this.brushSize, this.selectedColorIndex);
                }
                touchFrameCounter--;
                break;
        }
        // Consumes every event, so bokehView receives the whole gesture after down.
        return true;
    }
    
    // A touch on a text sticker's text makes that sticker the one being edited.
    @Override
    public void onTapListener(View view) {
        // The tapped view is the sticker's inner view, so its parent must be a TextSticker;
        // otherwise the cast throws ClassCastException.
        editingText = (TextSticker) view.getParent();
        editingText.makeCurrent();
        // textSticker follows editingText, so the next popup and its listeners work on the tapped
        // sticker.
        textSticker = editingText;
    }
    
    /**
     * This task writes EditorState.frameBitmap as a PNG to the external storage folder named after
     * the app and registers it in MediaStore. Once written, it opens MyImages and finishes this
     * activity.
     * Set frameBitmap before executing it.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set in doInBackground when any step of the write throws. It is read in onPostExecute,
         * which AsyncTask runs on the UI thread after the background step has finished.
         */
        public boolean failed;

        public SaveImageTask() {
        }
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog appears before the background
            // write starts.
            Edit_activity.this.progressDialog.setMessage("Saving...");
            Edit_activity.this.progressDialog.show();
        }
        
        @Override
        public Void doInBackground(Void... params) {
            // The folder is external storage plus folderName. mkdirs creates it and any missing
            // parents, and returns false if it already exists.
            File root = new File(Environment.getExternalStorageDirectory().toString() + "/" + Edit_activity.this.folderName);
            root.mkdirs();
            // The name uses a random number from 0 to 9999. A name that is taken already is drawn
            // again, so no earlier image is overwritten.
            String fileName = "Image-" + new Random().nextInt(10000) + ".png";
            File imgFile = new File(root, fileName);
            // Example: if a draw of 42 finds Image-42.png already present, another number is
            // drawn, and this repeats until the name is free.
            while (imgFile.exists()) {
                fileName = "Image-" + new Random().nextInt(10000) + ".png";
                imgFile = new File(root, fileName);
            }
            // A final copy of the name for the Runnable below, since the loop variable can be
            // reassigned.
            final String savedName = fileName;
            try {
                FileOutputStream out = new FileOutputStream(imgFile);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                EditorState.frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // a Toast needs a Looper, so it is shown from the UI thread
                Edit_activity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Edit_activity.this.getApplicationContext(), savedName + " is stored in " + Edit_activity.this.folderName + " Folder", Toast.LENGTH_LONG).show();
                    }
                });
                out.flush();
                out.close();
                // Registers the file in the media store by its absolute path and MIME type, so
                // apps that query MediaStore images can find it.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Edit_activity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }
        
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (Edit_activity.this.progressDialog.isShowing()) {
                Edit_activity.this.progressDialog.dismiss();
            }
            // A write that failed is told, and the edit stays open to be saved again.
            if (failed) {
                Toast.makeText(Edit_activity.this.getApplicationContext(), "The image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            Edit_activity.this.startActivity(new Intent(Edit_activity.this, MyImages.class));
            // interstitialAd is null only before the first onResume. The isAdLoaded check keeps an
            // ad that is still loading from being shown.
            if (Edit_activity.this.interstitialAd == null || !Edit_activity.this.interstitialAd.isAdLoaded()) {
                Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
            } else {
                Edit_activity.this.interstitialAd.show();
            }
            // finish comes last, so the editor is removed from the back stack once MyImages has
            // been started.
            Edit_activity.this.finish();
        }
    }
    
    /**
     * Decides whether a ratio button may apply its ratio, based on the size of cropView's current
     * bitmap. It returns false when the view has no bitmap, and true when the bitmap is at least
     * ratioWidth pixels wide or at least ratioHeight pixels tall. Example: a 10×5 bitmap with 16:9
     * gives 10≥16 false and 5≥9 false, so the result is false and a toast appears. A 4000×3000
     * photo passes all five ratios.
     */
    public boolean canCropToRatio(int ratioWidth, int ratioHeight) {
        Bitmap bitmap = this.cropView.getViewBitmap();
        if (bitmap == null) {
            return false;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        return bw >= ratioWidth || bh >= ratioHeight;
    }
}
