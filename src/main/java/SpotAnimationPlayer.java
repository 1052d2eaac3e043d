/**
 * The pose animation of an npc: boundToStance marks one that gives way to a main animation.
 */
public class SpotAnimationPlayer extends PoseAnimationState {
}
