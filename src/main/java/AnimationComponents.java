public class AnimationComponents {
}
