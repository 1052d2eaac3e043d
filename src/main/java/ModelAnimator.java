/**
 * The animator a model definition keeps to replay another animator's sequence; an Animator.
 */
public class ModelAnimator extends Animator {
}
