/**
 * A particle's place in two lists at once. The links inherited from LinkedNode keep it in the list
 * of the emitter that owns it; next and previous declared here keep it in the particle list it is
 * drawn from (code holding a ParticleLink reaches these, code holding a LinkedNode those).
 */
public class ParticleLink extends LinkedNode {
   public ParticleLink next;
   public ParticleLink previous;

   /** Takes this link out of its particle list. */
   public void detach(int dummy) {
      // A null previous marks a link that is in no list, so detaching twice does nothing; next is
      // never null here, since add always sets both links.
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         // Clearing both lets this check and ParticleList.add see the link as free again.
         this.next = null;
         this.previous = null;
      }
   }
}
