/**
 * Holds one shared ArchiveCache, null until assigned.
 */
public class EffectConfig {
   public static ArchiveCache effectArchive;
}
