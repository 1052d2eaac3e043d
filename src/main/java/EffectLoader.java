public class EffectLoader {
}
