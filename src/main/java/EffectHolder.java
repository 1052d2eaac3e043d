public class EffectHolder {
   public static Effect activeEffect;
}
