public class ClipRegion {
   public int starts;
   public int widths;
}
