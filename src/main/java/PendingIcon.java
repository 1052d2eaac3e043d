public class PendingIcon {
   public int timeout;

   public PendingIcon() {
   }
}
