/**
 * Stores a pair of coordinates, each multiplied by its own constant.
 */
public class ScaledPoint extends RSBitsBuffer {
    int scaledX;
    int scaledY;

    ScaledPoint(int rawX, int rawY) {
        this.scaledX = rawX * -1417167063;
        this.scaledY = rawY * -761897857;
    }
}
