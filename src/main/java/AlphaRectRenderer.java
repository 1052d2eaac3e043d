/**
 * The trigger lists that script hooks carry, and a few client-wide settings.
 */
public class AlphaRectRenderer {
   /** Sent at login. */
   public static String clientSettings;
   public static Clock platform;
   public static String platformTag = "";
   public static Clock tickQueue;
   public static Clock timer;

   /**
    * A hook's argument format ending in 'Y' has a trigger list under its arguments: the count on
    * top of the int stack, the triggers below it. Pops and returns them, or returns null when the
    * format has no list.
    */
   public static int[] parseTriggerList(String format, ScriptStack stack, int dummy) {
      // A null or empty format, or one not ending in 'Y', pops nothing and leaves the stack as it
      // was.
      if (format == null || format.length() == 0 || format.charAt(format.length() - 1) != 'Y') {
         return null;
      }

      // Pops the count from the top of the int stack; the pointer stays scrambled, as it is
      // everywhere.
      int count = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // The triggers pop in reverse, so the one pushed last lands at the highest index: a stack
      // ending 7, 8, 2 gives {7, 8}.
      int[] triggers = count > 0 ? new int[count] : null;
      for (int index = count - 1; index >= 0; --index) {
         triggers[index] = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      }

      // A count of 0 or less returns an empty array rather than null, so callers can tell an empty
      // list from no list.
      return triggers == null ? new int[0] : triggers;
   }
}
