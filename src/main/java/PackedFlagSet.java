/**
 * Packs a sequence of ChunkType ordinals into one long, with slot n starting at bit ChunkType.mask
 * * n. Each add method ORs the next ordinal into slot count and then increments count. The getters
 * shift slot index down, keep its low four bits and map that code back through
 * ChunkType.lookupByIndex.
 */
public class PackedFlagSet {
   int count;
   long bits;

   final void addFlag(ChunkType type) {
      this.bits |= (long)type.ordinal << ChunkType.mask * this.count++;
   }

   /**
    * Appends in array order, so slot i holds types[i]; an empty array leaves count and bits at 0.
    */
   PackedFlagSet(ChunkType[] types) {
      for(int i = 0; i < types.length; ++i) {
         this.addFlagB(types[i]);
      }

   }

   final int getCode(int index) {
      return (int)(this.bits >> ChunkType.mask * index) & 15;
   }

   public final ChunkType getValue(int index) {
      return ChunkType.lookupByIndex(this.getCode(index));
   }

   PackedFlagSet(ChunkType type) {
      this.bits = (long)type.ordinal;
      this.count = 1;
   }

   final void addFlagCopy(ChunkType type) {
      this.bits |= (long)type.ordinal << ChunkType.mask * this.count++;
   }

   public final ChunkType getValueCopy(int index) {
      return ChunkType.lookupByIndex(this.getCode(index));
   }

   final int getCodeCopy(int index) {
      return (int)(this.bits >> ChunkType.mask * index) & 15;
   }

   public final int getCount() {
      return this.count;
   }

   final void addFlagB(ChunkType type) {
      this.bits |= (long)type.ordinal << ChunkType.mask * this.count++;
   }

   final void addFlagC(ChunkType type) {
      this.bits |= (long)type.ordinal << ChunkType.mask * this.count++;
   }
}
