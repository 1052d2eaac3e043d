public class EffectFactory {
}
