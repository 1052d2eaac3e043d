/**
 * The pose animation of an npc: sequenceActive marks one that gives way to a main animation.
 */
public class SpotAnimationPlayer extends PoseAnimationState {
}
