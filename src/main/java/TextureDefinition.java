public class TextureDefinition extends CacheableNode {

   public TextureDefinition(RSByteBuffer arg0) {
   }

   public TextureDefinition() {
   }

   public boolean checkRequirementsFlagged(ArchiveCache arg0, CacheSlotLoader arg1, byte arg2) {
      return false; // TODO
   }
}
