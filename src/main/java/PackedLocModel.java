public class PackedLocModel {
   public Object data;
}
