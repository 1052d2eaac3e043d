public class EffectNode {
}
