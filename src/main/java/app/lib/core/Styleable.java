package app.lib.core;

import queen.independence.photoeditor.R;

/**
 * The attributes the emoji text views read, from the Emojicon declare-styleable in attrs.xml:
 * index 1 emoji size, 2 text length, 3 alignment.
 */
public class Styleable {
    public static final int[] Emojicon = R.styleable.Emojicon;
}
