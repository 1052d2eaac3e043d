public class AnimationStateImpl {
}
