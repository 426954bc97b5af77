/*
 * A mutable pair of float coordinates; DragTouchListener fills it from raw screen positions to
 * compute drag offsets.
 */
package app.touch;

public class TouchPoint {
    public float posX ;
    public float posY ;

    public TouchPoint(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public String toString() {
        return "x: " + posX + "," + "y: " + posY;
    }
}
