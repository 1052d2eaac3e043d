public class FontArchives {
   public static Object fontArchive;
}
