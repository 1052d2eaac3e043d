public class Range extends IntRangeTable {
   public int tag;

   public Range(int arg0, int arg1, int[] arg2, int[] arg3, ScriptOpHelper arg4, int arg5) {
   }

   public Range() {
   }
}
