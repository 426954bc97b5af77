/*
 * Builds the drawing screen's color palette. For each drawable id in EditorState.colorResIds, it
 * creates a padded, centered LinearLayout holding an ImageView of that drawable. It wires the
 * layout to the activity's colorClickListener and adds it both to the colorLayouts list and to the
 * colorLayout container on screen.
 */
package app.effects.ui;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.EditorState;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.DrawActivity;

public class ColorSwatchLoader implements Runnable {
    public final DrawActivity.ColorPanelLoader owner;

    public ColorSwatchLoader(DrawActivity.ColorPanelLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int length = EditorState.colorResIds.length;
        // The loop counter lives on the owner, so after run() it equals the number of swatches
        // built.
        owner.count = 0;
        while (owner.count < length) {
            LinearLayout linearLayout = new LinearLayout(owner.drawActivity.getApplicationContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setPadding(5, 5, 5, 5);
            linearLayout.setBackgroundResource(R.drawable.stroke_ll_unpresed);
            linearLayout.setGravity(Gravity.CENTER);
            // The tag gives the shared click listener the swatch's index into colorResIds; for
            // example, the third swatch is tagged 2.
            linearLayout.setTag(owner.count);
            linearLayout.setOnClickListener(owner.drawActivity.colorClickListener);
            ImageView imageView = new ImageView(owner.drawActivity.getApplicationContext());
            imageView.setImageResource(EditorState.colorResIds[owner.count]);
            linearLayout.addView(imageView);
            owner.drawActivity.colorLayouts.add(linearLayout);
            owner.drawActivity.colorLayout.addView(linearLayout);
            owner.count++;
        }
    }
}
