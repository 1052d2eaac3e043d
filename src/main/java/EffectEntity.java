public class EffectEntity {
}
