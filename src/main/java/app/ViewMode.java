package app;

/**
 * Two modes, IMAGE and DRAW, with no fields or behavior of their own.
 */
public enum ViewMode {
	IMAGE, DRAW;
}
