/**
 * The floor-shadow sprite group, and the length of a string as a packet carries it.
 */
public class FloorShadowIdHolder {
   public static int floorShadowId;
   public static int floorShadowsGroup;

   /** Bytes writeString puts in a packet: one per character in Cp1252, then the 0 terminator. */
   public static int getEncodedLength(String text, int dummy) {
      return text.length() + 1;
   }
}
