public class FontArchiveHolder {
   public static int metricsArchive;
}
