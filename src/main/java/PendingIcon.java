/**
 * A map icon queued for drawing: the index of its entry in the icon data arrays.
 */
public class PendingIcon extends RSBitsBuffer {
   /** The icon's index; read as timeout * 958253613. */
   public int timeout;

   public PendingIcon(int index) {
      // The index is kept only in this multiplied form; no plain copy is stored.
      this.timeout = index * 477304229;
   }
}
