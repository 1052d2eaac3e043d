/**
 * Holds one public static ScriptDraw shared by callers; null until assigned.
 */
public class DrawState {
   public static ScriptDraw scriptDraw;
}
