package app;

/**
 * One colour of the temperature table, as 0..255 channel values.
 */
public class ColorEntry {
    /**
     * Values are kept as given; nothing here clamps them to 0..255.
     */
    public final int red;
    public final int green;
    public final int blue;

    public ColorEntry(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
