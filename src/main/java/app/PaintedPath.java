package app;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Pairs a Path with the Paint it is to be drawn with.
 */
public class PaintedPath {

	public Path path;
	public Paint paint;

	public PaintedPath(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}
}
