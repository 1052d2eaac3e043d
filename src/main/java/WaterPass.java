public class WaterPass {
   public Object cameraPosition;
   public Object environmentFogColour;
   public Object environmentFogPlane;
   public Object fogColour;
   public Object fogPlane;
   public Object textureMatrix;
   public Object viewMatrix;
   public int viewportHeight;
   public int viewportWidth;
   public int viewportX;
   public int viewportY;
   public int waveFrame;
}
