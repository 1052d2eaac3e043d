/**
 * Holds one shared static AWT Font reference, null until assigned.
 */
public class FontHolder {
   public static java.awt.Font loadingFont;
}
