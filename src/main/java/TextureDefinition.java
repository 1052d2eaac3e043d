import java.nio.ByteBuffer;

public class TextureDefinition {

   public TextureDefinition(RSByteBuffer arg0) {
   }

   public TextureDefinition() {
   }

   public static void buildArgbPixelsFlagged(ArchiveCache arg0, CacheSlotLoader arg1, float arg2, int arg3, int arg4, boolean arg5, byte arg6) {
       // TODO
   }

   public static void buildArgbPixelsFlipped(ArchiveCache arg0, CacheSlotLoader arg1, float arg2, int arg3, int arg4, boolean arg5, boolean arg6, int arg7) {
       // TODO
   }

   public static void buildFloatPixelsIndexed(ArchiveCache arg0, CacheSlotLoader arg1, int arg2, int arg3, boolean arg4, int arg5) {
       // TODO
   }

   public boolean checkRequirementsFlagged(ArchiveCache arg0, CacheSlotLoader arg1, byte arg2) {
      return false; // TODO
   }
}
