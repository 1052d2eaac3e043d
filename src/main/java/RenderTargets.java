/**
 * One static boolean, mainTarget, false until something sets it.
 */
public class RenderTargets {
   public static boolean mainTarget;
}
