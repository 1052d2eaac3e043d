/**
 * Shared static state: two hash tables, each built with 16, plus a script flag and a variable
 * source.
 */
public class GameContext {
   // Ids that make a widget unusable; the code shows no filler of these tables nor their size.
   public static HashTable combatLevelLookup = new HashTable(16);
   public static HashTable modelScaleLookup = new HashTable(16);
   public static boolean scriptFlag;
   public static VarSource varProvider;
}
