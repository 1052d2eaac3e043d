/**
 * Holds one shared static array of canvases, null until assigned.
 */
public class CanvasActor {
   public static AbstractCanvas[] canvases;
}
