/*
 * Turns the AWT mouse events from one component into a live position, a held-button bitmask and a
 * queue of timed event nodes. A reader then gets a fixed view of each frame by taking a snapshot.
 * The synchronized listener callbacks update mouseX, mouseY and buttonState and append nodes to
 * eventQueue. takeSnapshot or swapSnapshot copies those values into the snapshot fields and swaps
 * eventQueue with readQueue under the same lock. The button, coordinate and poll readers see only
 * that copied state. Binding to a component first detaches any previous one, which zeroes all
 * state and replaces both queues.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Implements all three AWT mouse listener interfaces, so one instance can register for button,
 * motion and wheel events on a single component.
 */
public class MouseHandler extends CompassModel implements MouseListener, MouseMotionListener, MouseWheelListener {
   // Integer fields are stored multiplied by fixed factors and decoded on every read.
   int buttonState;
   static final int MIDDLE_BUTTON = 2;
   static final int RIGHT_BUTTON = 4;
   /**
    * The snapshot fields hold the last copy of the live position and buttons; every reader method
    * uses them, so their values only change at a snapshot.
    */
   int snapshotX;
   static final int LEFT_BUTTON = 1;
   int snapshotButtons;
   int mouseY;
   int mouseX;
   /**
    * Write queue: the listener callbacks append nodes here between snapshots.
    */
   LinkedQueue eventQueue;
   Component component;
   /**
    * Read queue drained by the poll methods; it holds the events captured before the most recent
    * snapshot.
    */
   LinkedQueue readQueue = new LinkedQueue();
   int snapshotY;
   /**
    * When true, each position update also enqueues a move node with type -1; when false, only the
    * position is stored.
    */
   boolean queueMoves;


   @Override
   public boolean isMiddleButtonDown(int dummy) {
      // Decodes the snapshot mask and tests bit 2; every is*Button* reader uses this same test and
      // differs only in the bit (1 for left, 2 for middle, 4 for right).
      return !((1237909883 * this.snapshotButtons & 2) == 0);
   }


   MouseHandler(Component component, boolean queueMoves) {
      this.eventQueue = new LinkedQueue();
      // queueMoves is assigned after the listeners are registered, so until then position updates
      // do not enqueue move nodes.
      this.bindComponent(component, -1084310378);
      this.queueMoves = queueMoves;
   }


   @Override
   public synchronized void mousePressed(MouseEvent event) {
      // Buttons beyond the third map to flag 0; no branch below matches them and the OR leaves
      // buttonState unchanged.
      int button = this.getButtonFlag(event, -1601393975);

      // Press nodes use type 0 for left, 1 for middle and 2 for right.
      if (LEFT_BUTTON == button) {
         this.queueEvent(0, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      } else if (RIGHT_BUTTON == button) {
         this.queueEvent(2, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      } else if (MIDDLE_BUTTON == button) {
         this.queueEvent(1, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      }

      // Decodes the mask, ORs in the new flag and re-encodes it; with left held (1), pressing
      // right (4) gives 5.
      this.buttonState = (this.buttonState * 2069014749 | button) * -1418367115;

      // A popup-trigger press is marked consumed only after it has been recorded.
      if (event.isPopupTrigger()) {
         event.consume();
      }

   }


   /**
    * Takes a pooled node stamped with the current clock time and appends it to the write queue;
    * the listener callbacks call it while holding the instance lock.
    */
   void queueEvent(int type, int x, int y, int clickCount, byte dummy) {
      MouseEventNode entry = MouseEventPool.obtainPooledEntry(type, x, y, Clock2.currentTime(1860534443), clickCount, 756850863);
      this.eventQueue.enqueue(entry, (byte) 14);
   }


   /**
    * Stores the position encoded, but any queued move node gets the raw x and y.
    */
   void updatePosition(int x, int y, int dummy) {
      this.mouseX = x * 1165477885;
      this.mouseY = 1126904281 * y;

      if (this.queueMoves) {
         this.queueEvent(-1, x, y, 0, (byte) 100);
      }

   }


   @Override
   public int getSnapshotY() {
      return -73602097 * this.snapshotY;
   }


   @Override
   public synchronized void takeSnapshot(byte dummy) {
      // Each live value is decoded and re-encoded with the snapshot factors, so the readers decode
      // with their own multipliers.
      this.snapshotX = this.mouseX * -782636257;
      this.snapshotY = this.mouseY * -380655545;
      this.snapshotButtons = this.buttonState * -1593289849;
      // Swapping the queues sends events that arrive after this point to the other queue, so they
      // appear in readQueue only after the next snapshot.
      LinkedQueue previous = this.readQueue;
      this.readQueue = this.eventQueue;
      this.eventQueue = previous;
      // unlinkAll runs on the previous read queue before the listeners append to it again as the
      // write queue.
      this.eventQueue.unlinkAll((byte) -27);
   }


   @Override
   public boolean isLeftButtonDown(int dummy) {
      return !((1237909883 * this.snapshotButtons & 1) == 0);
   }


   void queueClickEvent(int type, int x, int y, int clickCount) {
      MouseEventNode entry = MouseEventPool.obtainPooledEntry(type, x, y, Clock2.currentTime(1517333420), clickCount, 756850863);
      this.eventQueue.enqueue(entry, (byte) 2);
   }


   @Override
   public boolean isRightButtonDown(byte dummy) {
      return !((1237909883 * this.snapshotButtons & 4) == 0);
   }


   /**
    * Detaching first resets state and avoids registering this listener twice; a null component
    * throws NullPointerException at addMouseListener.
    */
   void attachToComponent(Component component) {
      this.detachFromComponent(-1132401712);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }


   @Override
   public int getSnapshotYOf(int dummy) {
      return -73602097 * this.snapshotY;
   }


   @Override
   public synchronized void mouseExited(MouseEvent event) {
      // Entering and leaving update only the position; buttonState is not touched.
      this.updatePosition(event.getX(), event.getY(), -1779544243);
   }


   /**
    * No node is queued here because press and release already produced nodes; popup triggers are
    * only consumed.
    */
   @Override
   public synchronized void mouseClicked(MouseEvent event) {
      if (event.isPopupTrigger()) {
         event.consume();
      }

   }


   @Override
   public synchronized void mouseEntered(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1568757742);
   }


   void queueWheelEvent(int type, int x, int y, int clickCount) {
      MouseEventNode entry = MouseEventPool.obtainPooledEntry(type, x, y, Clock2.currentTime(1218885985), clickCount, 756850863);
      this.eventQueue.enqueue(entry, (byte) -36);
   }


   /**
    * Does the same work as takeSnapshot.
    */
   @Override
   public synchronized void swapSnapshot() {
      this.snapshotX = this.mouseX * -782636257;
      this.snapshotY = this.mouseY * -380655545;
      this.snapshotButtons = this.buttonState * -1593289849;
      LinkedQueue previous = this.readQueue;
      this.readQueue = this.eventQueue;
      this.eventQueue = previous;
      this.eventQueue.unlinkAll((byte) 92);
   }


   @Override
   public synchronized void mouseReleased(MouseEvent event) {
      int button = this.getButtonFlag(event, -2055015466);

      // If the released button was not tracked as held, release every held button.
      if ((2069014749 * this.buttonState & button) == 0) {
         // With buttonState 5 (left and right), a release reported as middle gives 5 & 2 = 0, so
         // button becomes 5; both releases are then queued and both bits are cleared. An unmapped
         // release (flag 0) releases every held button in the same way.
         button = this.buttonState * 2069014749;
      }

      // Release nodes use type 3 for left, 4 for middle and 5 for right.
      if ((button & LEFT_BUTTON) != 0) {
         this.queueEvent(3, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      }

      if ((button & RIGHT_BUTTON) != 0) {
         this.queueEvent(5, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      }

      if ((button & MIDDLE_BUTTON) != 0) {
         this.queueEvent(4, event.getX(), event.getY(), event.getClickCount(), (byte) 100);
      }

      // Clears only the bits released above and re-encodes the rest.
      this.buttonState = (this.buttonState * 2069014749 & ~button) * -1418367115;

      if (event.isPopupTrigger()) {
         event.consume();
      }

   }


   @Override
   public boolean isMiddleButtonHeld() {
      return !((1237909883 * this.snapshotButtons & 2) == 0);
   }


   @Override
   public synchronized void mouseDragged(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1708289558);
   }


   @Override
   public synchronized void mouseMoved(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1391122328);
   }


   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent event) {
      int x = event.getX();
      int y = event.getY();
      // AWT reports a negative rotation when the wheel turns away from the user; the value goes in
      // the node's clickCount slot under type 6.
      int rotation = event.getWheelRotation();
      this.queueEvent(6, x, y, rotation, (byte) 100);
      // Wheel events are always consumed after they are queued.
      event.consume();
   }


   @Override
   public int getLatestY() {
      return -73602097 * this.snapshotY;
   }


   @Override
   public boolean isLeftButtonHeld() {
      return !((1237909883 * this.snapshotButtons & 1) == 0);
   }


   @Override
   public InputEventNode pollEvent(byte dummy) {
      // Takes the next node from the read queue only, so events captured after the last snapshot
      // are not returned; pollMouseEvent and pollNextEvent do the same.
      return (InputEventNode) this.readQueue.pollFirst((byte) 0);
   }


   @Override
   public boolean isMiddleButtonPressed() {
      return !((1237909883 * this.snapshotButtons & 2) == 0);
   }


   @Override
   public boolean isRightButtonActive() {
      return !((1237909883 * this.snapshotButtons & 4) == 0);
   }


   @Override
   public boolean isRightButtonHeld() {
      return !((1237909883 * this.snapshotButtons & 4) == 0);
   }


   @Override
   public boolean isRightButtonPressed() {
      return !((1237909883 * this.snapshotButtons & 4) == 0);
   }


   @Override
   public int getSnapshotX() {
      return this.snapshotX * -2073039605;
   }


   void attachListeners(Component component) {
      this.detachFromComponent(-1132401712);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }


   @Override
   public int getStoredY() {
      return -73602097 * this.snapshotY;
   }


   void bindComponent(Component component, int dummy) {
      // Same binding steps as attachToComponent: detach, store the component, then register the
      // three listeners.
      this.detachFromComponent(-1132401712);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }


   @Override
   public InputEventNode pollMouseEvent() {
      return (InputEventNode) this.readQueue.pollFirst((byte) 0);
   }


   @Override
   public InputEventNode pollNextEvent() {
      return (InputEventNode) this.readQueue.pollFirst((byte) 0);
   }


   @Override
   public void clearState() {
      // Detaching is the whole reset; resetState does the same.
      this.detachFromComponent(-1132401712);
   }


   void setComponent(Component component) {
      this.detachFromComponent(-1132401712);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }


   /**
    * Does nothing when no component is attached. Otherwise removes all three listeners, zeroes
    * position and buttons, and replaces both queues with empty ones.
    */
   void detachFromComponent(int dummy) {
      if (null != this.component) {
         this.component.removeMouseWheelListener(this);
         this.component.removeMouseMotionListener(this);
         this.component.removeMouseListener(this);
         this.component = null;
         // Zero encodes to zero under any multiplier, so the fields can be cleared without
         // encoding.
         this.buttonState = this.mouseY = this.mouseX = this.snapshotButtons = this.snapshotX = this.snapshotY = 0;
         // Both queues are replaced with new objects rather than emptied in place.
         this.readQueue = new LinkedQueue();
         this.eventQueue = new LinkedQueue();
      }

   }


   @Override
   public int getSnapshotXOf(int dummy) {
      return this.snapshotX * -2073039605;
   }


   void connectComponent(Component component) {
      this.detachFromComponent(-1132401712);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }


   void queueDragEvent(int type, int x, int y, int clickCount) {
      MouseEventNode entry = MouseEventPool.obtainPooledEntry(type, x, y, Clock2.currentTime(1048789866), clickCount, 756850863);
      this.eventQueue.enqueue(entry, (byte) -38);
   }


   /**
    * AWT button 1 with meta held counts as right (4); button 1 alone gives 1, button 2 gives 2 and
    * button 3 gives 4. Any other value, including NOBUTTON, gives 0.
    */
   int getButtonFlag(MouseEvent event, int dummy) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }


   @Override
   public void resetState(int dummy) {
      this.detachFromComponent(-1132401712);
   }


   /**
    * Same as updatePosition, including the optional move node.
    */
   void setPosition(int x, int y) {
      this.mouseX = x * 1165477885;
      this.mouseY = 1126904281 * y;
      if (this.queueMoves) {
         this.queueEvent(-1, x, y, 0, (byte) 100);
      }

   }


   /**
    * Uses the same mapping as getButtonFlag, and so do the next four mapping methods.
    */
   int mapButtonCode(MouseEvent event) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }


   int mapButtonIndex(MouseEvent event) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }


   int mapButtonMask(MouseEvent event) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }


   int mapButtonFlags(MouseEvent event) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }


   int mapButtonValue(MouseEvent event) {
      if (event.getButton() == 1) {
         if (event.isMetaDown()) {
            return RIGHT_BUTTON;
         } else {
            return LEFT_BUTTON;
         }
      } else if (event.getButton() == 2) {
         return MIDDLE_BUTTON;
      } else {
         return event.getButton() == 3 ? RIGHT_BUTTON : 0;
      }
   }

}
