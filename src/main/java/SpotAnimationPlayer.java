public class SpotAnimationPlayer {
}
