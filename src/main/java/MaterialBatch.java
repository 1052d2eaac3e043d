public class MaterialBatch {
   public int colourBuffer;
   public Object environment;
   public int faceCount;
   public int indexCount;
   public int maxIndex;
   public int minIndex;
   public int textureId;
   public int textureScale;

   public MaterialBatch(BufferedTileGrid arg0, int arg1, int arg2, LocationKey arg3) {
   }

   public MaterialBatch() {
   }

   public static void allocateBuffer3(int arg0) {
       // TODO
   }

   public void clearFaceAlpha(int arg0) {
       // TODO
   }

   public void finishBuffer(int arg0) {
       // TODO
   }

   public void setFaceBit3(int arg0, int arg1, int arg2) {
       // TODO
   }

   public void writeIndices(int[] arg0, int arg1) {
       // TODO
   }

   public static void writeTintedColor3(int arg0, int arg1, int arg2, float arg3) {
       // TODO
   }
}
