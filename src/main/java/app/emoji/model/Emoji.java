package app.emoji.model;

/**
 * One emoji of the catalog. symbol is what the picker shows and text is what goes into the typed
 * text; for a Unicode emoji both are the same characters, e.g. code point 0x1F600 gives "😀".
 */
public class Emoji {
    public String symbol;
    public String text;

    /**
     * Above 0xFFFF Character.toChars gives a surrogate pair, so symbol is then two chars long.
     */
    public Emoji(int codePoint) {
        symbol = new String(Character.toChars(codePoint));
        text = symbol;
    }
}
