/**
 * Holds one static text, null until assigned.
 */
public class StatusText {
   public static String text;
}
