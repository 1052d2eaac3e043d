/**
 * Holds width, depth, height, size and a label, and each getter returns its stored field
 * multiplied by a fixed constant. Several getters are aliases for the same scaled field: size has
 * three, width three and height three. The static helpers use no instance state.
 */
public class Dimensions {
   int width;
   int depth;
   String label;
   int height;
   int size;

   public int getSize() {
      return this.size * 694179911;
   }

   public String getLabelFor(int dummy) {
      return this.label;
   }

   public int getHeight() {
      return this.height * -774741497;
   }

   public int getWidth(short dummy) {
      return this.width * 1246602001;
   }

   public int getCount() {
      return this.size * 694179911;
   }

   public int getLength(int dummy) {
      return this.size * 694179911;
   }

   public String getLabel() {
      return this.label;
   }

   public int getExtent() {
      return this.width * 1246602001;
   }

   public int getSpan() {
      return this.width * 1246602001;
   }

   public int getHeightValue() {
      return this.height * -774741497;
   }

   public int getHeightAt(int dummy) {
      return this.height * -774741497;
   }

   Dimensions() {
   }

   public int getDepth(int dummy) {
      return -754418731 * this.depth;
   }

   /**
    * Sorts both arrays together, ordered by keys, over the range 0 to keys.length - 1; an empty
    * keys array gives a high bound of -1.
    */
   public static void sortByKeys(String[] keys, short[] values, int dummy) {
      QuickSorter.sort(keys, values, 0, keys.length - 1, 16711680);
   }

   static void pushArrayLength(ScriptStack stack, int dummy) {
      ConditionalDefinition definition = OverlayObject.conditions.getConditionalDefinition(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 1260319151);
      // A definition whose values array is null pushes 0, which is the same result as an empty
      // array.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.values == null?0:definition.values.length;
   }
}
