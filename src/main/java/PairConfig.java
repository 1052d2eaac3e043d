/**
 * Decodes a definition from an opcode stream. decodeAll reads unsigned-byte opcodes until it
 * reaches 0, passing each one to decodeEntryA. Opcode 2 sets version from an unsigned short.
 * Opcode 4 reads a one-byte count followed by that many key/value short pairs, stored in parallel
 * arrays. Other opcodes consume no bytes here. The B, C and D decoders apply the same two rules
 * but are not reached from decodeAll.
 */
public class PairConfig extends CacheableNode implements ConfigDefinition {
  public int version;
  
  public int[] keys;
  
  public int pairCount = 0;
  
  public int[] values;
  
  static CacheIndex cacheIndex;
  
  PairConfig() {
    this.version = 0;
  }
  
  void decodeAll(RSByteBuffer buffer, int unused) {
    while (true) {
      // A 0 opcode ends decoding; e.g. the bytes 2, two version bytes, 0 set only version, and
      // keys stay null because opcode 4 never appeared.
      int opcode = buffer.readUnsignedByte();
      if (opcode == 0)
        break; 
      decodeEntryA(buffer, opcode, 1241378025);
    } 
  }
  
  void decodeEntryA(RSByteBuffer buffer, int opcode, int unused) {
    if (2 == opcode) {
      this.version = buffer.readUnsignedShort(-1748199621) * 1370827029;
    } else if (opcode == 4) {
      // The count is a single unsigned byte, so at most 255 pairs; a count of 0 leaves both arrays
      // empty but non-null.
      this.pairCount = buffer.readUnsignedByte() * -938905907;
      // The arrays and the loop bound all read pairCount back through the same product, so their
      // lengths and the number of reads agree.
      this.keys = new int[-1383584251 * this.pairCount];
      this.values = new int[this.pairCount * -1383584251];
      // Each pair is read as key then value, so keys[i] and values[i] belong together; a second
      // opcode 4 replaces both arrays.
      for (int pairIndex = 0; pairIndex < -1383584251 * this.pairCount; pairIndex++) {
        this.keys[pairIndex] = buffer.readUnsignedShort(1400883506);
        this.values[pairIndex] = buffer.readUnsignedShort(1350112191);
      } 
    } 
  }
  
  /**
   * Follows exactly the opcode 2 and 4 rules of decodeEntryA.
   */
  void decodeEntryB(RSByteBuffer buffer, int opcode) {
    if (2 == opcode) {
      this.version = buffer.readUnsignedShort(-466735841) * 1370827029;
    } else if (opcode == 4) {
      this.pairCount = buffer.readUnsignedByte() * -938905907;
      this.keys = new int[-1383584251 * this.pairCount];
      this.values = new int[this.pairCount * -1383584251];
      for (int pairIndex = 0; pairIndex < -1383584251 * this.pairCount; pairIndex++) {
        this.keys[pairIndex] = buffer.readUnsignedShort(299165139);
        this.values[pairIndex] = buffer.readUnsignedShort(1935318051);
      } 
    } 
  }
  
  /**
   * Follows exactly the opcode 2 and 4 rules of decodeEntryA.
   */
  void decodeEntryC(RSByteBuffer buffer, int opcode) {
    if (2 == opcode) {
      this.version = buffer.readUnsignedShort(615708959) * 1370827029;
    } else if (opcode == 4) {
      this.pairCount = buffer.readUnsignedByte() * -938905907;
      this.keys = new int[-1383584251 * this.pairCount];
      this.values = new int[this.pairCount * -1383584251];
      for (int pairIndex = 0; pairIndex < -1383584251 * this.pairCount; pairIndex++) {
        this.keys[pairIndex] = buffer.readUnsignedShort(1238997512);
        this.values[pairIndex] = buffer.readUnsignedShort(-461082857);
      } 
    } 
  }
  
  /**
   * Follows exactly the opcode 2 and 4 rules of decodeEntryA.
   */
  void decodeEntryD(RSByteBuffer buffer, int opcode) {
    if (2 == opcode) {
      this.version = buffer.readUnsignedShort(-1294627841) * 1370827029;
    } else if (opcode == 4) {
      this.pairCount = buffer.readUnsignedByte() * -938905907;
      this.keys = new int[-1383584251 * this.pairCount];
      this.values = new int[this.pairCount * -1383584251];
      for (int pairIndex = 0; pairIndex < -1383584251 * this.pairCount; pairIndex++) {
        this.keys[pairIndex] = buffer.readUnsignedShort(-32674840);
        this.values[pairIndex] = buffer.readUnsignedShort(-1475032974);
      } 
    } 
  }
}
