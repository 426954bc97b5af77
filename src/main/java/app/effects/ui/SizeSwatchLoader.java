/*
 * Builds the drawing screen's stroke-size palette. For each drawable id in
 * EditorState.strokeResIds, it creates a padded, centered LinearLayout holding an ImageView of
 * that drawable. It tags the layout with its index, wires it to the activity's sizeClickListener
 * and adds it to the sizeLayout container. The swatches are added only to the container and are
 * not kept in a list.
 */
package app.effects.ui;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.EditorState;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.DrawActivity;

public class SizeSwatchLoader implements Runnable {
    public final DrawActivity.SizePanelLoader owner;

    public SizeSwatchLoader(DrawActivity.SizePanelLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int length = EditorState.strokeResIds.length;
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
            // The tag gives the shared click listener the swatch's index into strokeResIds; for
            // example, the first swatch is tagged 0.
            linearLayout.setTag(owner.count);
            linearLayout.setOnClickListener(owner.drawActivity.sizeClickListener);
            ImageView imageView = new ImageView(owner.drawActivity.getApplicationContext());
            imageView.setImageResource(EditorState.strokeResIds[owner.count]);
            linearLayout.addView(imageView);
            owner.drawActivity.sizeLayout.addView(linearLayout);
            owner.count++;
        }
    }
}
