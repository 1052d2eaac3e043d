public class AudioResidueSetup {
  int subclassBits;
  int[] cascadeHigh;
  int[] cascadeLow;
  int entryCount;
  
  /**
   * Fields are read in stream order; discarded reads still advance the bit reader.
   */
  AudioResidueSetup() {
	AudioBitReader.readBits(16);
    // entryCount is 1 to 16.
    entryCount = 0 != AudioBitReader.readBit() ? AudioBitReader.readBits(4) + 1 : 1;
    if(0 != AudioBitReader.readBit())
      AudioBitReader.readBits(8);
    AudioBitReader.readBits(2);
    if(entryCount > 1)
        subclassBits = AudioBitReader.readBits(4);
    cascadeLow = new int[entryCount];
    cascadeHigh = new int[entryCount];
    for(int i = 0; i < entryCount; i++) {
        AudioBitReader.readBits(8);
        cascadeLow[i] = AudioBitReader.readBits(8);
        cascadeHigh[i] = AudioBitReader.readBits(8);
    }
  }
}
