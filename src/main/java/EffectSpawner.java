public class EffectSpawner {
}
