/**
 * Reads a fixed layout from the VorbisDecoder bit reader: a skipped 16-bit field, a flagged 4-bit
 * entry count stored minus one (1 when unflagged), then per entry a skipped byte and two kept
 * bytes.
 */
public class AudioResidueSetup {
  int subclassBits;
  int[] cascadeHigh;
  int[] cascadeLow;
  int entryCount;
  
  AudioResidueSetup() {
	VorbisDecoder.readBits(16);
    entryCount = 0 != VorbisDecoder.readBit() ? VorbisDecoder.readBits(4) + 1 : 1;
    if(0 != VorbisDecoder.readBit())
      VorbisDecoder.readBits(8);
    VorbisDecoder.readBits(2);
    if(entryCount > 1)
        subclassBits = VorbisDecoder.readBits(4);
    cascadeLow = new int[entryCount];
    cascadeHigh = new int[entryCount];
    for(int i = 0; i < entryCount; i++) {
        VorbisDecoder.readBits(8);
        cascadeLow[i] = VorbisDecoder.readBits(8);
        cascadeHigh[i] = VorbisDecoder.readBits(8);
    }
  }
}
