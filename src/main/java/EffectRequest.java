public class EffectRequest {
}
