package app.emoji.model;

/**
 * The emojis the picker offers and the emoji text views draw as images.
 */
public class EmojiCatalog {
    /**
     * Each entry is one code point: 0x2764 and 0x2B50 are one char of text, the rest two.
     */
    public static final Emoji[] all = {
            new Emoji(0x1F600), new Emoji(0x1F602), new Emoji(0x1F603), new Emoji(0x1F609),
            new Emoji(0x1F60A), new Emoji(0x1F60D), new Emoji(0x1F618), new Emoji(0x1F61C),
            new Emoji(0x1F60E), new Emoji(0x1F622), new Emoji(0x1F621), new Emoji(0x1F631),
            new Emoji(0x1F44D), new Emoji(0x1F44F), new Emoji(0x1F64F), new Emoji(0x1F389),
            new Emoji(0x2764), new Emoji(0x2B50), new Emoji(0x1F525), new Emoji(0x1F33A)
    };
}
