public class GameContext {
   public static Object combatLevelLookup;
   public static Object modelScaleLookup;
   public static boolean scriptFlag;
   public static VarSource varProvider;
}
