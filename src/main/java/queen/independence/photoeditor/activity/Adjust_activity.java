/*
 * Lets the user adjust a bitmap taken from EditorState.maskBitmap with sliders for saturation,
 * hue, vibrance, brightness, contrast, glow and red/green/blue scaling, plus a temperature tint.
 * Footer buttons choose which slider panel is shown. Each choice hides every panel, highlights one
 * icon and slides the panel area up. Any move of a SeekBarAdjustListener slider rebuilds the whole
 * chain from the untouched source bitmap, reading every slider's current position, and shows the
 * result in the preview. The temperature slider only sets a colour filter on the preview view.
 * Holding the compare button shows the unedited image, and Next snapshots the visible frame back
 * into EditorState.maskBitmap before opening the edit screen.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.helper.EffectHelper;

import app.ColorEntry;
import app.EditorState;

import queen.independence.photoeditor.R;

/**
 * Acts as the click listener for the eight footer buttons, Back and Next; onClick tells them apart
 * by view id.
 */
public class Adjust_activity extends Activity implements View.OnClickListener{

    public HorizontalScrollView footerScroll;
    /**
     * onCreate sets originalBitmap and sourceBitmap to the same EditorState.maskBitmap object.
     * sourceBitmap is only ever read, so every re-render starts again from the unedited pixels.
     */
    public Bitmap originalBitmap;
    public Bitmap sourceBitmap;
    /**
     * Newest full result of the slider chain. Every slider change replaces it with a new bitmap,
     * which is shown in previewImage.
     */
    public Bitmap finalBitmap;
    /**
     * Output of the brightness and contrast stage, read by the glow stage.
     */
    public Bitmap contrastBitmap;
    /**
     * Last red, green and blue slider positions, 0..512, where 255 means no change.
     */
    public int redValue;
    public int greenValue;
    public int blueValue;
    public FrameLayout mainFrame;
    public ImageView backButton,nextButton,previewImage,compareImage,compareButton;

    public SeekBar hueBar;
    /**
     * Output of the saturation, hue and vibrance stage, read by the brightness and contrast stage.
     */
    public Bitmap hueSatBitmap;
    /**
     * Saturation, hue and vibrance combined into one matrix, rebuilt from identity on every slider
     * change.
     */
    public ColorMatrix hueSatMatrix;
    public LinearLayout huePanel;
    public LinearLayout saturationPanel;
    public LinearLayout brightnessPanel;
    public SeekBar saturationBar;
    public LinearLayout contrastPanel;
    public SeekBar brightnessBar;
    public SeekBar contrastBar;
    public LinearLayout lightnessPanel;
    public LinearLayout temperaturePanel;
    public LinearLayout vibrancePanel;
    public LinearLayout rgbPanel;
    public LinearLayout glowPanel;
    public SeekBar glowBar;
    public SeekBar lightBar;
    public SeekBar temperatureBar;
    /**
     * Per-channel scale for the temperature tint. It is applied as a filter on previewImage rather
     * than drawn into a bitmap.
     */
    public ColorMatrix temperatureMatrix;
    public SeekBar vibranceBar;
    public SeekBar redBar;
    public SeekBar blueBar;
    /**
     * Twenty floats in 4x5 colour matrix order, starting as identity; the slider listener rewrites
     * only the three offset slots.
     */
    public float[] lightnessValues = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
    public SeekBar greenBar;

    public ImageView saturationIcon;
    public ImageView brightnessIcon;
    public ImageView contrastIcon;
    public ImageView temperatureIcon;
    public ImageView glowIcon;
    public ImageView lightnessIcon;
    public ImageView vibranceIcon;
    public ImageView rgbIcon;
    /**
     * Position 0..36 in EditorState.temperatureColors, chosen by the temperature slider.
     */
    public int temperatureIndex;
    /**
     * Brightness offset and contrast scale, rebuilt on every slider change.
     */
    public ColorMatrix contrastMatrix;
    /**
     * Output of the glow stage, read by the RGB stage.
     */
    public Bitmap glowBitmap;
    /**
     * Holds the slider panels; onClick animates it upward whenever a panel is picked.
     */
    public FrameLayout listPanel;
    public LinearLayout saturationButton;
    public LinearLayout brightnessButton;
    public LinearLayout contrastButton;
    public LinearLayout temperatureButton;
    public LinearLayout glowButton;
    public LinearLayout lightnessButton;
    public LinearLayout vibranceButton;
    public LinearLayout rgbButton;

    /**
     * The eight tab cases follow one pattern: set the picked icon to its pressed drawable and the
     * other seven to unpressed, call hidePanels, show one panel, then slide listPanel up. Back
     * closes the screen, and Next captures the frame and moves on.
     */
    @Override
    public void onClick(View v) {
        TranslateAnimation movetoTop;

        // The panel area starts 200 px below its place and ends at it, so it rises from the
        // bottom. A new animation is made on every click.
        movetoTop = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);

        switch (v.getId()){

            case R.id.lll_Sat:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_presed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                // hidePanels must run before the chosen panel is made visible; in the other order
                // it would hide the panel just shown.
                hidePanels();
                saturationPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                // setFillAfter keeps the panel area at its end position once the 500 ms slide
                // finishes, instead of snapping back.
                movetoTop.setFillAfter(true);

                // The panel area gets the translucent black backing each time any tab is picked.
                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                listPanel.startAnimation(movetoTop);
                break;

            case R.id.lll_Br:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_presed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                hidePanels();
                brightnessPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);
                movetoTop.setFillAfter(true);


                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                listPanel.startAnimation(movetoTop);
                break;

            case R.id.lll_Cont:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_presed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                hidePanels();
                contrastPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);
                movetoTop.setFillAfter(true);

                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(movetoTop);
                break;

            case R.id.lll_Temp:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_presed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                hidePanels();
                temperaturePanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                movetoTop.setFillAfter(true);

                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(movetoTop);
                break;

            // Here hidePanels runs before the icon updates. The order does not matter, because it
            // only touches panels, not icons.
            case R.id.lll_Glow:
                hidePanels();
                glowIcon.setImageResource(R.drawable.glow_presed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                glowPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                movetoTop.setFillAfter(true);


                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                listPanel.startAnimation(movetoTop);

                break;

            case R.id.lll_Lightness:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_presed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                hidePanels();
                lightnessPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                movetoTop.setFillAfter(true);

                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(movetoTop);
                break;

            case R.id.lll_Vibrance:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_unpresed);
                // vibranceIcon uses the vignette drawables for both states.
                vibranceIcon.setImageResource(R.drawable.vignette_presed);
                hidePanels();
                vibrancePanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                movetoTop.setFillAfter(true);

                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(movetoTop);
                break;

            case R.id.lll_RGB:
                glowIcon.setImageResource(R.drawable.glow_unpresed);
                lightnessIcon.setImageResource(R.drawable.lightness_unpresed);
                saturationIcon.setImageResource(R.drawable.saturation_unpresed);
                brightnessIcon.setImageResource(R.drawable.brightness_unpresed);
                temperatureIcon.setImageResource(R.drawable.temperature_unpresed);
                contrastIcon.setImageResource(R.drawable.contrast_unpresed);
                rgbIcon.setImageResource(R.drawable.rgb_presed);
                vibranceIcon.setImageResource(R.drawable.vignette_unpresed);
                hidePanels();
                rgbPanel.setVisibility(View.VISIBLE);
                movetoTop.setDuration(500);

                movetoTop.setFillAfter(true);

                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(movetoTop);
                break;



            case R.id.adjust_Back:
                // Closes this screen without replacing EditorState.maskBitmap, so the adjusted
                // bitmap is not passed on.
                finish();
                break;

            case R.id.adjust_Next:
                FrameLayout frame=mainFrame;
                // Captures what mainFrame shows at its laid-out size, including previewImage with
                // any temperature filter. The frame needs a non-zero width and height, or
                // createBitmap throws.
                Bitmap snapshot = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c=new Canvas(snapshot);

                // Draws the frame and its visible children into the snapshot's canvas as they
                // stand now.
                frame.draw(c);
                // The snapshot replaces the shared bitmap, which is how the next screen receives
                // the adjusted image.
                EditorState.maskBitmap =snapshot;
                startActivityForResult(new Intent(this, Edit_activity.class), 101);
                // Runs Back handling right after starting the edit screen, so the edit screen
                // opens on top and this screen is left behind it.
                onBackPressed();
                break;
        }

    }

    /**
     * Wires every view, sets each slider's range and neutral start position, and fills the
     * temperature table. No image processing runs here, so the preview first shows the bitmap as
     * received.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_activity);


        // EditorState.maskBitmap must be set before this screen starts, because its width, height
        // and config size every bitmap the sliders create later.
        sourceBitmap = EditorState.maskBitmap;
        originalBitmap = EditorState.maskBitmap;

        backButton = (ImageView) findViewById(R.id.adjust_Back);
        backButton.setOnClickListener(this);

        nextButton = (ImageView) findViewById(R.id.adjust_Next);
        nextButton.setOnClickListener(this);

        mainFrame=(FrameLayout) findViewById(R.id.adjust_fl_Main);

        previewImage = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
        previewImage.setImageBitmap(originalBitmap);

        compareImage = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
        // The compare view holds the unedited bitmap; CompareTouchListener shows it on press and
        // hides it on release.
        compareImage.setImageBitmap(EditorState.maskBitmap);

        compareButton = (ImageView) findViewById(R.id.adjust_iv_Compare);
        compareButton.setOnTouchListener(new Adjust_activity.CompareTouchListener());


        listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);

        footerScroll = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);

        // button initialization
        saturationButton = (LinearLayout) findViewById(R.id.lll_Sat);
        saturationButton.setOnClickListener(this);

        brightnessButton = (LinearLayout) findViewById(R.id.lll_Br);
        brightnessButton.setOnClickListener(this);

        contrastButton = (LinearLayout) findViewById(R.id.lll_Cont);
        contrastButton.setOnClickListener(this);

        temperatureButton = (LinearLayout) findViewById(R.id.lll_Temp);
        temperatureButton.setOnClickListener(this);

        glowButton = (LinearLayout) findViewById(R.id.lll_Glow);
        glowButton.setOnClickListener(this);

        lightnessButton = (LinearLayout) findViewById(R.id.lll_Lightness);
        lightnessButton.setOnClickListener(this);

        vibranceButton = (LinearLayout) findViewById(R.id.lll_Vibrance);
        vibranceButton.setOnClickListener(this);

        rgbButton = (LinearLayout) findViewById(R.id.lll_RGB);
        rgbButton.setOnClickListener(this);


        //Icon initialization
        saturationIcon = (ImageView) findViewById(R.id.ll_Sat);
        brightnessIcon = (ImageView) findViewById(R.id.ll_Br);
        contrastIcon = (ImageView) findViewById(R.id.ll_Cont);
        temperatureIcon = (ImageView) findViewById(R.id.ll_Temp);
        glowIcon = (ImageView) findViewById(R.id.ll_Glow);
        lightnessIcon = (ImageView) findViewById(R.id.ll_Lightness);
        vibranceIcon = (ImageView) findViewById(R.id.ll_Vibrance);
        rgbIcon = (ImageView) findViewById(R.id.ll_RGB);



        //hue
        huePanel = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
        hueBar = (SeekBar) findViewById(R.id.huebar);
        // Range 0..450 with 225 as the centre. The listener subtracts 225 and clamps to ±180
        // degrees, so every position below 45 gives the same turn, and so does every position
        // above 405.
        hueBar.setMax(450);
        hueBar.setProgress(225);
        // Progress is set before the listener is attached, so these start values cause no
        // re-render; the other slider setups below follow the same order.
        hueBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //saturation
        saturationPanel = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
        saturationBar = (SeekBar) findViewById(R.id.satbar);
        // (progress + 18) / 256 gives saturation 18/256 ≈ 0.07 at 0, 255/256 ≈ 0.996 at the start
        // value 237, and 493/256 ≈ 1.93 at 475.
        saturationBar.setMax(475);
        saturationBar.setProgress(237);
        saturationBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //brightness
        brightnessPanel = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
        brightnessBar = (SeekBar) findViewById(R.id.brightbar);
        // The brightness offset is progress - 65, so 0..130 maps to -65..65, with 65 meaning no
        // change.
        brightnessBar.setMax(130);
        brightnessBar.setProgress(65);
        brightnessBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //contrast
        contrastPanel = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
        contrastBar = (SeekBar) findViewById(R.id.contbar);
        // The contrast scale is 1 + progress/100, so 0 leaves contrast as it is and 100 doubles it
        // about mid-grey.
        contrastBar.setMax(100);
        contrastBar.setProgress(0);
        contrastBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //temperature
        EffectHelper.addColorEntry(161, 183, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(166, 187, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(171, 191, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(176, 195, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(181, 199, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(186, 203, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(191, 207, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(196, 210, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(201, 214, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(206, 217, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(211, 221, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(216, 224, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(221, 228, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(227, 232, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(236, 238, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(241, 241, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(247, 245, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(254, 250, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 255, 255, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 248, 248, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 244, 242, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 243, 234, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 240, 228, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 235, 220, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 232, 213, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 231, 204, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 223, 194, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 219, 186, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 215, 176, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 209, 163, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 204, 153, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 199, 143, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 193, 132, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 187, 120, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 176, 101, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 169, 87, EditorState.temperatureColors);
        EffectHelper.addColorEntry(255, 161, 72, EditorState.temperatureColors);


        temperaturePanel = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
        temperatureBar = (SeekBar) findViewById(R.id.tempbar);
        // The index is round(progress / 2.78): 0 gives 0; 50 gives round(17.99) = 18, the
        // (255,255,255) entry; 100 gives round(35.97) = 36, the last entry.
        temperatureBar.setMax(100);
        temperatureBar.setProgress(50);
        // Temperature has its own listener, so moving it does not run the bitmap chain, and the
        // chain never reads this slider.
        temperatureBar.setOnSeekBarChangeListener(new TemperatureListener());

        //glow
        glowPanel = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
        glowBar = (SeekBar) findViewById(R.id.glowbar);
        // The glow scale is (progress + 200) / 255, from 200/255 ≈ 0.78 at 0 to 250/255 ≈ 0.98 at
        // 50.
        glowBar.setMax(50);
        glowBar.setProgress(0);
        glowBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //lightness
        lightnessPanel = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
        lightBar = (SeekBar) findViewById(R.id.lightbar);
        lightBar.setMax(10);
        lightBar.setProgress(0);
        lightBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //vibrance
        vibrancePanel = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
        vibranceBar = (SeekBar) findViewById(R.id.Vibrancebar);
        vibranceBar.setMax(10);
        // The start value 1 makes the vibrance matrix identity: amount is -0.01 and each weight
        // carries a (1 - 1) factor, so only a diagonal of 1 remains.
        vibranceBar.setProgress(1);
        vibranceBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        //rgb
        rgbPanel = (LinearLayout) findViewById(R.id.ll_RGB_Panel);

        redBar = (SeekBar) findViewById(R.id.redbar);
        blueBar = (SeekBar) findViewById(R.id.bluebar);
        greenBar = (SeekBar) findViewById(R.id.greenbar);
        // Range 0..512 with 255 as no change; the listener divides each position by 255 to get a
        // channel scale.
        redBar.setMax(512);
        redBar.setProgress(255);
        redBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        blueBar.setMax(512);
        blueBar.setProgress(255);
        blueBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

        greenBar.setMax(512);
        greenBar.setProgress(255);
        greenBar.setOnSeekBarChangeListener(new SeekBarAdjustListener());

    }
    /**
     * Shared by every slider except temperature. It ignores which bar moved and the progress it is
     * given, and reads all bars directly, so each call re-runs the whole chain: saturation, hue
     * and vibrance, then brightness and contrast, then glow, then RGB. Each stage draws the
     * previous bitmap through a filter into a new bitmap of the source size and config. It then
     * copies that through an identity matrix into the bitmap the next stage reads.
     */
    public class SeekBarAdjustListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The centre position 225 becomes 0. Vibrance progress is used as is, 0..10.
            int hueSeekVal = hueBar.getProgress() - 225;
            int v = vibranceBar.getProgress();

            // A fresh matrix each run means earlier slider values never build up. The postConcat
            // calls below add hue and then vibrance after saturation.
            hueSatMatrix = new ColorMatrix();
            //apply saturation
            hueSatMatrix.setSaturation((saturationBar.getProgress() + 18) / 256.0f);
            //SetHue for image
            float value = hueSeekVal;
            value = Math.min(180f, Math.max(-180f, value));
            // Degrees to radians: progress 315 gives a value of 90, so rad is π/2.
            float rad = value / 180f * (float) Math.PI;

            // a zero angle leaves the hue unchanged
            if (rad != 0) {
                float cosVal = (float) Math.cos(rad);
                float sinVal = (float) Math.sin(rad);
                float lumR = 0.213f;
                float lumG = 0.715f;
                float lumB = 0.072f;

                // Hue-rotation matrix built on the luminance weights 0.213, 0.715 and 0.072. At
                // rad π/2, cos is 0 and sin is 1, so the top-left term is 0.213 - 0.213 = 0.
                float[] mat = new float[] {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.14f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0f, 0f, 0f, 1f, 0f,
                        0f, 0f, 0f, 0f, 1f };

                // postConcat applies this rotation after the saturation already held in
                // hueSatMatrix.
                hueSatMatrix.postConcat(new ColorMatrix(mat));
            }


            // apply vibrance
            float vibrance = v;
            // amount = 1 - (v/100 + 1) = -v/100. For v = 2, amount is -0.02 and rWeight is 0.2999
            // × -0.02 × -1 ≈ 0.006, so the red diagonal is about 2.006.
            float amount = 1 - (vibrance / 100 + 1);
            float lumaR = 0.2999f;
            float lumaG = 0.587f;
            float lumaB = 0.114f;
            float rWeight = lumaR * amount * (1 - vibrance);
            float gWeight = lumaG * amount * (1 - vibrance);
            float bWeight = (1 - vibrance) * (amount * lumaB);

            // The diagonal adds v to each row's weight, so each channel is scaled by roughly the
            // vibrance value.
            float vibranceMat[] = new float[] {
                    rWeight + vibrance, rWeight, rWeight, 0f, 0f,
                    gWeight, gWeight + vibrance, gWeight, 0f, 0f,
                    bWeight, bWeight, bWeight + vibrance, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f,
                    0f, 0f, 0f, 0f, 1f };

            // Added last, so vibrance runs after saturation and hue.
            hueSatMatrix.postConcat(new ColorMatrix(vibranceMat));

            // create hue saturation bitmap

            Bitmap hueSatMappedImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig()); //create empty bitmap
            // The source is never drawn into, so every run starts again from the unedited pixels.
            Canvas c = new Canvas(hueSatMappedImage);
            Paint p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(hueSatMatrix));
            c.drawBitmap(sourceBitmap, 0, 0, p);


            hueSatBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig()); //create empty bitmap
            // Copies the filtered image through an identity matrix into hueSatBitmap, the input
            // for the next stage.
            c = new Canvas(hueSatBitmap);
            ColorMatrix newmatrix = new ColorMatrix();
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(newmatrix));
            c.drawBitmap(hueSatMappedImage, 0, 0, p);


            // calculate brightness value
            float brightnessSeek = brightnessBar.getProgress() - 65.0f;

            // calculate the contrast value
            float contrastVal = 1.0f + contrastBar.getProgress()/100.0f;
            // These positions are saved to EditorState whenever any chain slider moves, not only
            // brightness or contrast.
            EditorState.brightnessProgress = brightnessBar.getProgress();
            EditorState.contrastProgress = contrastBar.getProgress();


            // A 4x5 colour matrix has the offset in column 5. Here brightness is that offset
            // (-65..65 added per channel), and contrast is the diagonal scale about mid-grey, so
            // the offset also takes 128 x (contrastVal - 1) away. Scaling happens before the
            // offset is added.
            float offset = brightnessSeek + 128 * (1 - contrastVal);
            float[] contrastMat = new float[] {
                    contrastVal, 0, 0, 0, offset,
                    0, contrastVal, 0, 0, offset,
                    0, 0, contrastVal, 0, offset,
                    0f, 0f, 0f, 1f, 0f };

            contrastMatrix = new ColorMatrix(contrastMat);


            // Applies brightness and contrast to the saturation, hue and vibrance result.
            Bitmap contrastMappedImage = Bitmap.createBitmap(hueSatBitmap.getWidth(), hueSatBitmap.getHeight(), hueSatBitmap.getConfig()); //create empty bitmap
            c = new Canvas(contrastMappedImage);
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(contrastMatrix));
            c.drawBitmap(hueSatBitmap, 0, 0, p);

            //create contrast bitmap
            contrastBitmap = Bitmap.createBitmap(hueSatBitmap.getWidth(), hueSatBitmap.getHeight(), hueSatBitmap.getConfig());
            c = new Canvas(contrastBitmap);
            ColorMatrix contrastcolormatrix = new ColorMatrix();
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(contrastcolormatrix));
            c.drawBitmap(contrastMappedImage, 0, 0, p);


            // calculate glow value
            int glowValue = (glowBar.getProgress() + 200);

            // Scales red, green and blue by glowValue/255 with no offset; at the start value 0
            // that is 200/255 ≈ 0.78 per channel.
            ColorMatrix glowMatrix = new ColorMatrix();
            glowMatrix.set(new float[] { glowValue / 255.0f, 0, 0, 0, 0, 0, glowValue / 255.0f, 0, 0, 0, 0, 0, glowValue / 255.0f, 0, 0, 0, 0, 0, 1, 0, });
            Bitmap glowMappedImage = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig()); //create empty bitmap
            c = new Canvas(glowMappedImage);
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
            c.drawBitmap(contrastBitmap, 0, 0, p);

            //create glow bitmap
            glowBitmap = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig());
            // glowBitmap becomes the input to the RGB stage.
            c = new Canvas(glowBitmap);
            ColorMatrix glowcolormatrix = new ColorMatrix();
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(glowcolormatrix));
            c.drawBitmap(glowMappedImage, 0, 0, p);


            //calculate lightness
            float lightnessOffset = lightBar.getProgress() + 100 - 300;
            // Indices 4, 9 and 14 are the R, G and B offset slots of a 4x5 colour matrix.
            // lightnessOffset runs from -200 (progress 0) to -190 (progress 10).
            lightnessValues[4] = lightnessOffset;
            lightnessValues[9] = lightnessOffset;
            lightnessValues[14] = lightnessOffset;



            // calculate RGB values
            redValue=redBar.getProgress();
            greenValue=greenBar.getProgress();
            blueValue=blueBar.getProgress();
            // Each channel is scaled by its value divided by 255, as glow does: 255 leaves it as it
            // is, 0 takes it out and 512 about doubles it.
            ColorMatrix rgbMatrix = new ColorMatrix(new float[] { redValue / 255.0f, 0, 0, 0, 0, 0, greenValue / 255.0f, 0, 0, 0, 0, 0, blueValue / 255.0f, 0, 0, 0, 0, 0, 1, 0 });
            // Applies the RGB scale to the glow result. With red at 510 the scale is 2, so a red
            // value of 100 becomes 200; the colour filter caps results at 255.
            Bitmap rgbMappedImage = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
            c = new Canvas(rgbMappedImage);
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(rgbMatrix));
            c.drawBitmap(glowBitmap, 0, 0, p);


            // show rgb bitmap
            finalBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
            c = new Canvas(finalBitmap);
            ColorMatrix rgbcolormatrix = new ColorMatrix();
            p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(rgbcolormatrix));
            c.drawBitmap(rgbMappedImage, 0, 0, p);

            // setImageBitmap does not clear the view's colour filter, so any temperature filter
            // stays on the new preview.
            previewImage.setImageBitmap(finalBitmap); }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    /**
     * Handles only the temperature slider. It looks up a colour triple and sets it as a
     * per-channel scale filter on previewImage, leaving finalBitmap and the chain's bitmaps
     * untouched.
     */
    public class TemperatureListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Progress 75 gives 75 / 2.78 ≈ 26.98, rounded to 27, which is the (255,219,186)
            // entry.
            double progress_value = temperatureBar.getProgress();  progress_value /= 2.78;

            temperatureIndex = (int) Math.round(progress_value);

            // This lookup requires EditorState.temperatureColors to hold ColorEntry objects at indices
            // 0..36. Otherwise the get or the cast fails.
            int rs = ((ColorEntry) EditorState.temperatureColors.get(temperatureIndex)).red;
            int gs = ((ColorEntry) EditorState.temperatureColors.get(temperatureIndex)).green;
            int bs = ((ColorEntry) EditorState.temperatureColors.get(temperatureIndex)).blue;

           temperatureMatrix = new ColorMatrix();
           // Each channel is multiplied by its table value over 255. The (255,255,255) entry at
           // index 18 leaves the image unchanged; entries before it lower red and green, and
           // entries after it lower green and blue.
           temperatureMatrix.set(new float[]{ rs / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, gs / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, bs / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            // The filter sits on the view, not on a bitmap, so it survives chain re-renders. It is
            // baked in only when Next snapshots the frame.
            previewImage.setColorFilter(new ColorMatrixColorFilter(temperatureMatrix));
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    }
    /**
     * Hides all nine slider panels, hue included, so the caller can then show exactly one.
     */
    public final void hidePanels() {
        huePanel.setVisibility(View.GONE);
        saturationPanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        temperaturePanel.setVisibility(View.GONE);
        glowPanel.setVisibility(View.GONE);
        lightnessPanel.setVisibility(View.GONE);
        vibrancePanel.setVisibility(View.GONE);
        rgbPanel.setVisibility(View.GONE);
    }


    /**
     * touch listener to show compare image
     */
    public class CompareTouchListener implements View.OnTouchListener {
        /**
         * Returning true on ACTION_DOWN keeps the gesture coming to this listener, so ACTION_UP
         * arrives and hides the compare view. Other actions return false and change nothing.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: compareImage.setVisibility(View.VISIBLE);  break;
                case MotionEvent.ACTION_UP: compareImage.setVisibility(View.GONE); break;
                default: return false;
            }
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Asks for a garbage collection, which the runtime may ignore, before the normal teardown.
        System.gc();
        super.onDestroy();
    }
}
