public class ClientCanvas {
   public static Object canvas;
}
