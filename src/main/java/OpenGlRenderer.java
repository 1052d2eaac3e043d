public class OpenGlRenderer extends RenderDevice {
   public Object nativeHeap;
}
