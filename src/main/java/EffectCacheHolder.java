/**
 * Holds one shared DefinitionCache5, null until assigned.
 */
public class EffectCacheHolder {
   public static DefinitionCache5 cache;
}
