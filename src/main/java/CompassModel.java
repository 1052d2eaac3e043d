/**
 * An abstract mouse-input surface: a subclass supplies button queries (down, held, pressed and
 * active, for left, middle and right), position snapshots through takeSnapshot, swapSnapshot and
 * their X and Y getters, event polling that hands back InputEventNode objects, and state clearing.
 * Three static canvas slots are shared by every instance and start null. The concrete helpers
 * stand alone: getCompassValue always gives 0, releaseEntry only forwards its id to
 * SceneEntryManager.closeEntry, and runScript wraps the script id as the single value of a new
 * ScriptEvent, which ScriptRunner.flushOutgoing receives with the dummy argument. The two op
 * handlers read nothing and throw.
 */
public abstract class CompassModel extends ComponentCompassModel {
   /** Mouse input as the client reads it; MouseHandler is the AWT implementation. */
   public abstract boolean isMiddleButtonDown(int dummy);

   public abstract int getSnapshotY();

   public abstract void takeSnapshot(byte dummy);

   public abstract boolean isLeftButtonDown(int dummy);

   public abstract boolean isRightButtonDown(byte dummy);

   public abstract int getSnapshotYOf(int dummy);

   public abstract void swapSnapshot();

   public abstract boolean isMiddleButtonHeld();

   public abstract int getLatestY();

   public abstract boolean isLeftButtonHeld();

   public abstract InputEventNode pollEvent(byte dummy);

   public abstract boolean isMiddleButtonPressed();

   public abstract boolean isRightButtonActive();

   public abstract boolean isRightButtonHeld();

   public abstract boolean isRightButtonPressed();

   public abstract int getSnapshotX();

   public abstract int getStoredY();

   public abstract InputEventNode pollMouseEvent();

   public abstract InputEventNode pollNextEvent();

   public abstract void clearState();

   public abstract int getSnapshotXOf(int dummy);

   public abstract void resetState(int dummy);

   public static AbstractCanvas compassModelCanvas;
   public static AbstractCanvas iconFont;
   public static AbstractCanvas otherLevelSprite;

   /** Read by script op 803; the code doesn't show which mouse value this is, so it gives 0. */
   public int getCompassValue(int dummy) {
      return 0;
   }

   static final void handleOpcode141(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 141 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode646(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 646 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /** Closes a scene media entry and drops it: its media is closed, the end is reported and it is unlinked. */
   public static void releaseEntry(int entryId, int dummy) {
      SceneEntryManager.closeEntry(entryId);
   }

   /** Runs the client script with that id, with no arguments (ScriptRunner.flushOutgoing). */
   public static void runScript(int scriptId, int dummy) {
      ScriptEvent event = new ScriptEvent();
      event.values = new Object[] { Integer.valueOf(scriptId) };
      ScriptRunner.flushOutgoing(event, dummy);
   }
}
