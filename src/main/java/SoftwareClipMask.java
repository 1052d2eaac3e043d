public class SoftwareClipMask {
   public int[] rowLengths;
   public int[] rowStarts;
}
