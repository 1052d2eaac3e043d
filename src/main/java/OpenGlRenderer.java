public class OpenGlRenderer {
   public Object nativeHeap;
}
