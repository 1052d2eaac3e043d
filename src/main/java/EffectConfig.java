public class EffectConfig {
   public static int effectArchive;
}
