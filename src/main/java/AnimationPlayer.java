public class AnimationPlayer {
}
