/*
 * Composes the background scene: the cut-out from EditorState.maskBitmap becomes a StickerView in
 * a FrameLayout, over a background chosen from the assets/bg grid. Stickers picked in
 * Sticker_Activity are stacked on top of it. addSticker keeps one sticker in edit at a time by
 * clearing the previous one and recording the new one in selectedSticker. All effect buttons share
 * a single BackgroundEffectClickListener. Next clears the edit state and draws the whole container
 * into a new ARGB_8888 bitmap. It then writes that bitmap into EditorState.maskBitmap, replacing
 * the cut-out, before Edit_activity starts.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;

import app.BackgroundGridAdapter;
import app.EditorState;
import app.effects.EffectManager;
import app.effects.EffectSource;
import app.effects.ui.BackgroundStickerListener;
import app.effects.ui.BoundStickerListener;
import app.effects.ui.BackgroundEffectClickListener;
import app.effects.ui.SetBackgroundAdListener;
import app.sticker.StickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import queen.independence.photoeditor.R;

/**
 * Places the cut-out (EditorState.maskBitmap) as a sticker over a background picked from
 * assets/bg, with effect buttons for the cut-out and added stickers. Next hands the composed
 * picture to Edit_activity through EditorState.maskBitmap.
 */
public class Set_Background extends Activity {
    /**
     * Request code for Sticker_Activity, whose result adds a sticker.
     */
    public static final int STICKER_REQUEST = 3;
    /**
     * The button ids BackgroundEffectClickListener switches on.
     */
    public static final int[] EFFECT_BUTTONS = {R.id.btnNone, R.id.ef1, R.id.ef3, R.id.ef4, R.id.ef5, R.id.ef6,
            R.id.ef7, R.id.ef8, R.id.ef9, R.id.ef10, R.id.ef12, R.id.ef16, R.id.ef21, R.id.ef26, R.id.ef29,
            R.id.ef31, R.id.ef4A, R.id.ef3A, R.id.ef17A, R.id.ef1A, R.id.ef10A, R.id.ef16A, R.id.ef21A,
            R.id.ef26A, R.id.ef29A, R.id.ef31A, R.id.ef21B};

    public StickerView imageView;
    public StickerView selectedSticker;
    public ArrayList<View> stickers = new ArrayList<>();
    public FrameLayout container;
    public ImageView backgroundImage;
    public EffectSource effectSource;
    public EffectManager effectManager;
    public Bitmap effectBitmap;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background);
        container = findViewById(R.id.set_container);
        backgroundImage = findViewById(R.id.set_background_image);
        effectManager = new EffectManager(this);
        // Both screens that open this one leave the cut-out in maskBitmap; the effect buttons
        // show it unchanged through the thumbnail.
        EditorState.thumbnailBitmap = EditorState.maskBitmap;
        // The cut-out is itself a sticker and is added first, so any sticker added later is drawn
        // above it.
        imageView = new StickerView(this);
        imageView.setBitmap(EditorState.maskBitmap);
        imageView.setOperationListener(new BackgroundStickerListener(this));
        addSticker(imageView);

        final ArrayList<String> names = new ArrayList<>();
        // If listing assets/bg fails, names stays empty and the grid shows no backgrounds, but the
        // screen still opens.
        try {
            names.addAll(Arrays.asList(getAssets().list("bg")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = findViewById(R.id.set_background_grid);
        grid.setAdapter(new BackgroundGridAdapter(this, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The asset path is rebuilt from the same list the adapter was given, so
                    // position selects the name that was shown; position 2 opens "bg/" plus the
                    // third name.
                    backgroundImage.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("bg/" + names.get(position))));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        BackgroundEffectClickListener effectListener = new BackgroundEffectClickListener(this);
        // Every id in EFFECT_BUTTONS must exist in activity_set_background, since a null from
        // findViewById would throw here.
        for (int id : EFFECT_BUTTONS) {
            findViewById(id).setOnClickListener(effectListener);
        }
        findViewById(R.id.set_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Set_Background.this, Sticker_Activity.class), STICKER_REQUEST);
            }
        });
        findViewById(R.id.set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.set_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit state is cleared before drawing, so any edit decoration the sticker shows
                // is not drawn into the composed picture.
                selectedSticker.setInEdit(false);
                // The bitmap takes the container's laid-out size; createBitmap throws for a zero
                // width or height, so this relies on the container having been measured.
                Bitmap composed = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
                container.draw(new Canvas(composed));
                // From here maskBitmap holds the whole composition, not just the cut-out, and that
                // is what Edit_activity receives.
                EditorState.maskBitmap = composed;
                startActivity(new Intent(Set_Background.this, Edit_activity.class));
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new SetBackgroundAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Adds a sticker over the background and makes it the one in edit.
     */
    public void addSticker(StickerView sticker) {
        // MATCH_PARENT makes each sticker's view span the full container, so it can draw anywhere
        // over the background.
        container.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickers.add(sticker);
        // selectedSticker is null only on the first call, made from onCreate for the cut-out.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK and adds nothing. The chosen asset path is
        // read from EditorState.stickerPath, not from data.
        if (requestCode == STICKER_REQUEST && resultCode == RESULT_OK) {
            try {
                StickerView sticker = new StickerView(this);
                sticker.setBitmap(BitmapFactory.decodeStream(getAssets().open(EditorState.stickerPath)));
                // The cut-out gets BackgroundStickerListener, while each added sticker gets a
                // BoundStickerListener tied to its own view.
                sticker.setOperationListener(new BoundStickerListener(this, sticker));
                addSticker(sticker);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
