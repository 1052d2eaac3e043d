public class ToolkitResources {
   public static int provider;
}
