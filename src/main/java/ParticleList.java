/**
 * A circular list of particle links around a sentinel head; empty when head.next is head.
 */
public class ParticleList {
   /**
    * The sentinel holds no particle and is never counted by size; every list always has one, so
    * add never has to test for an empty list.
    */
   public ParticleLink head = new ParticleLink();
   /**
    * The link that first or next hands out on the following call to next; null once a walk has
    * reached the head.
    */
   ParticleLink cursor;

   public ParticleList() {
      this.head.next = this.head;
      this.head.previous = this.head;
   }

   /** Adds the link at the end, taking it out of any list it is in first. */
   public void add(ParticleLink link, byte dummy) {
      if (link.previous != null) {
         link.detach(0);
      }

      // The link goes between the old last link and head; on an empty list the old last link is
      // head itself, so head.next becomes the link too.
      link.previous = this.head.previous;
      link.next = this.head;
      link.previous.next = link;
      link.next.previous = link;
   }

   public void enqueue(ParticleLink link, byte dummy) {
      this.add(link, dummy);
   }

   public void addParticle(ParticleLink link, int dummy) {
      this.add(link, (byte)0);
   }

   public void clear(int dummy) {
      // Each pass unlinks the current first link, so the loop ends once head points back to
      // itself.
      while (this.head.next != this.head) {
         this.head.next.detach(0);
      }
   }

   public ParticleLink first(int dummy) {
      ParticleLink link = this.head.next;
      if (link == this.head) {
         this.cursor = null;
         return null;
      }

      // The cursor is taken before returning, so the caller may detach the returned link, which
      // nulls its next, and the walk still goes on.
      this.cursor = link.next;
      return link;
   }

   /** The link after the last one returned; safe if that one was unlinked meanwhile. */
   public ParticleLink next(int dummy) {
      ParticleLink link = this.cursor;
      if (link == null || link == this.head) {
         this.cursor = null;
         return null;
      }

      this.cursor = link.next;
      return link;
   }

   public int size(int dummy) {
      int count = 0;
      // Walks the whole ring, one step per link; an empty list gives 0.
      for (ParticleLink link = this.head.next; link != this.head; link = link.next) {
         ++count;
      }

      return count;
   }
}
