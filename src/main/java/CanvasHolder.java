/**
 * Holds one shared static AWT canvas, null until assigned.
 */
public class CanvasHolder {
   public static java.awt.Canvas canvas;
}
