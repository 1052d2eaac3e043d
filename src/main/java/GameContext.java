public class GameContext {
   public static Object combatLevelLookup;
   public static Object modelScaleLookup;
   public static int scriptFlag;
   public static int varProvider;
}
