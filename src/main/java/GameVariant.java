public class GameVariant {
   public static int MAIN;
}
