/**
 * A circular list of particle links around a sentinel head; empty when head.next is head.
 */
public class ParticleList {
   public LinkedNode head = new LinkedNode();
   LinkedNode cursor;

   public ParticleList() {
      this.head.next = this.head;
      this.head.previous = this.head;
   }

   /** Adds the link at the end, taking it out of any list it is in first. */
   public void add(LinkedNode link, byte dummy) {
      if (link.previous != null) {
         link.unlink(0);
      }

      link.previous = this.head.previous;
      link.next = this.head;
      link.previous.next = link;
      link.next.previous = link;
   }

   public void enqueue(LinkedNode link, byte dummy) {
      this.add(link, dummy);
   }

   public void addParticle(LinkedNode link, int dummy) {
      this.add(link, (byte)0);
   }

   public void clear(int dummy) {
      while (this.head.next != this.head) {
         this.head.next.unlink(0);
      }
   }

   public LinkedNode first(int dummy) {
      LinkedNode link = this.head.next;
      if (link == this.head) {
         this.cursor = null;
         return null;
      }

      this.cursor = link.next;
      return link;
   }

   /** The link after the last one returned; safe if that one was unlinked meanwhile. */
   public LinkedNode next(int dummy) {
      LinkedNode link = this.cursor;
      if (link == null || link == this.head) {
         this.cursor = null;
         return null;
      }

      this.cursor = link.next;
      return link;
   }

   public int size(int dummy) {
      int count = 0;
      for (LinkedNode link = this.head.next; link != this.head; link = link.next) {
         ++count;
      }

      return count;
   }
}
