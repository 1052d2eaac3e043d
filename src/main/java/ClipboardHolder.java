public class ClipboardHolder {
   public static Object clipboard;
}
