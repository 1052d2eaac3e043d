/**
 * Holds one static int shared client-wide; zero until assigned.
 */
public class CompassIds {
   public static int compassGroup;
}
