public class FontNode {
   public static Object fontArchive;
}
