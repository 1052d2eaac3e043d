public class FontArchiveHolder {
   public static ArchiveCache metricsArchive;
}
