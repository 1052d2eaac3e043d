public class PackedLocModel extends RSBitsBuffer {
   public Object data;
}
