/**
 * A link in a particle list: next and previous, both null while the link is in no list.
 */
public class ParticleLink {
   public ParticleLink next;
   public ParticleLink previous;

   /** Takes this link out of its list. */
   public void unlink(int dummy) {
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }
}
