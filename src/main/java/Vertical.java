/**
 * Holds one static decoder reference used to draw the world map.
 */
public class Vertical {
   /** The decoder the world map component is drawn with; the code assigns it nowhere it shows. */
   public static ObjectDecoder loadingAssets;
}
