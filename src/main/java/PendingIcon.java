public class PendingIcon {
   public int timeout;

   public PendingIcon(int arg0) {
   }

   public PendingIcon() {
   }
}
