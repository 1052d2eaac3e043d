/*
 * Holds one shared AWT Component, null until something assigns it.
 */
import java.awt.Component;

public class ClientCanvas {
   public static Component canvas;
}
