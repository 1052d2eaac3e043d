public class ModelAnimator {
}
