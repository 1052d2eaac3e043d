/**
 * Holds the canvas width as a shared static, stored scaled; ChatManager.computeX reads it as
 * canvasWidth * 1267864297.
 */
public class CanvasSize {
   public static int canvasWidth;
}
