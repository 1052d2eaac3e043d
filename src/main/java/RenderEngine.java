import java.nio.ByteBuffer;

public class RenderEngine {
   public int bufferKey;
   public int sceneScale;
   public ByteBuffer scratchBuffer;
   public int sizeShift;
}
