public class CanvasNode {
   public static int nodeCanvases;
}
