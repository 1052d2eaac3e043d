public class ToolkitArchives {
   public static int toolkitArchive;
}
