public class PendingIcon extends RSBitsBuffer {
   public int timeout;

   public PendingIcon(int arg0) {
   }

   public PendingIcon() {
   }
}
