/*
 * Gathers unrelated statics: a scene layout entry that reads only its name, two text checks, three
 * op handlers that always throw, and the right-click menu opener. openMenuAt measures the menu
 * title and every row with one font's metrics, derives the box size from them, and clamps the box
 * inside the canvas. It then writes that box to several shared statics and marks the menu open.
 * setScrollPosition only runs openMenuAt again.
 */
import java.nio.ByteBuffer;

public class EffectStateA {
   public static int fourthBest;
   /** A scene layout entry's name. */
   String name;

   /** Reads one scene layout entry. The code shows no more of its layout than its place in the stream: a name string. */
   void decode(ByteBufferReader buf, byte dummy) {
      name = buf.readString(0);
   }

   /** True when the text is a whole decimal number. */
   public static boolean isNumeric(String text, int dummy) {
      return StringUtils2.isValidIntWithRadix(text, 10, true);
   }

   /** Whether a script's name string may be hashed and sent. */
   public static boolean isValidName(String text, int dummy) {
      // The code shows no rule beyond what hashString needs: a non-empty string.
      return text != null && text.length() > 0;
   }

   static final void handleOpcode233(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 233 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode468(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 468 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * Opens the menu centred on x with its top at y, kept inside the canvas. Its width fits the
    * title and the widest row (labels sit 3 pixels in from each side); its height is the rows
    * plus the title band, as processMenuClick measures it. Grouped (reversed) menus have one row
    * per group.
    */
   static void openMenuAt(int x, int y, int dummy) {
      RenderContext metrics = ResourceCache.selectActiveBuffer((byte) 33);
      // The title sets the minimum width, so a menu of short rows is still as wide as its heading.
      int widest = metrics.stringWidth(FontLoader.menuTitle.lookup(IcmpHolder.language, -588802873), (byte) 1);
      int rows;
      if (CameraState.reversedMenu) {
         rows = -952154167 * CameraState.menuPageCount;
         // Each group is measured by its first entry only (head.next), so the other entries in a
         // group never widen the menu.
         for (EntryGroup group = (EntryGroup) CameraState.entryGroups.first((byte) 0); group != null; group = (EntryGroup) CameraState.entryGroups.next(1252252020))
            widest = Math.max(widest, metrics.stringWidth(PacketType.buildDisplayName((TitledEntry) group.entries.head.next, 2005388010), (byte) 1));
      } else {
         rows = 1213365523 * CameraState.menuCount;
         for (MenuEntry entry = (MenuEntry) CameraState.menuList.first((byte) 119); entry != null; entry = (MenuEntry) CameraState.menuList.next((byte) -38))
            widest = Math.max(widest, metrics.stringWidth(PacketType.buildDisplayName(entry, 2005388010), (byte) 1));
      }
      int width = widest + 6;
      // Example: a spacing of 15 and 4 rows without compactRows give 60 + 22 = 82 pixels; with
      // compactRows the band adds 26 instead.
      int height = 231873195 * CameraState.menuRowSpacing * rows + (CameraState.compactRows ? 26 : 22);
      // Clamped both ways: with width 80 on a 765-wide canvas, x 100 gives left 60, x 20 gives 0
      // and x 760 gives 685. A box wider than the canvas starts at 0, because max is applied last.
      int left = Math.max(0, Math.min(x - width / 2, 1267864297 * CanvasSize.canvasWidth - width));
      int top = Math.max(0, Math.min(y, 683385569 * ScreenSize.canvasHeight - height));
      // The drawing, the hit tests and the close read the box under these several names.
      MenuPosition.menuX = left * -713050303;
      ViewportArea.viewX = left * -713050303;
      CameraState.menuY = top * 697292737;
      CameraState.secondaryOriginY = top * 697292737;
      CameraState.viewY = top * 697292737;
      ViewportSize.menuWidth = width * 191577883;
      AbstractRenderer.menuHeight = height * 911626779;
      AbstractRenderer.secondaryHeight = height * 911626779;
      AbstractRenderer.viewHeight = height * 911626779;
      // Clearing both groups drops any group picked during an earlier opening before selectOpen is
      // set.
      CameraState.activeGroup = null;
      CameraState.selectedGroup = null;
      CameraState.selectOpen = true;
   }

   /** Lays the open menu out again centred on x at y (after its font has loaded). */
   static void setScrollPosition(int x, int y, int dummy) {
      // The layout is worked out fresh from the current rows and title, so rows added since the
      // first opening change the size.
      openMenuAt(x, y, dummy);
   }

   static final void handleOpcode563(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 563 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
