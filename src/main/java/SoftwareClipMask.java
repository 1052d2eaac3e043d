public class SoftwareClipMask extends ScriptOpHelper {
   public int[] rowLengths;
   public int[] rowStarts;
}
