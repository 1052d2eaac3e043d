import java.nio.ByteBuffer;

public class RenderDevice {
   public boolean bigEndianIndices;
   public Matrix4 matrix;
   public BaseRenderPass renderPass;
   public int renderState;
   public ByteBuffer scratchBuffer;
   public int shaderProgram;
   public int shadingPixels;
   public int uploadFlags;
}
