/**
 * Holds one static connection state, null until assigned.
 */
public class SpriteWidget {
   public static ConnectionState connectionState;
}
