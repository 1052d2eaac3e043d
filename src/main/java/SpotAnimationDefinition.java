public class SpotAnimationDefinition {
}
