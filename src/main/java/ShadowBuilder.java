/**
 * A static pass-through that builds the disc model by handing every argument, unchanged, to
 * DisplayConfigSub1.createGroundDiscModel.
 */
public class ShadowBuilder {
	// The ground shadow disc under an actor, under the name the actors call it by.
	public static Model buildCircleModel(Renderer renderer, int level, int rotationY, int rotationX, int offsetY, int size, Model source, int innerColour, int outerColour, int innerAlpha, int outerAlpha, AnimationState frame, int cycle) {
		// The arguments pass in the same order, so both signatures must stay in step.
		return DisplayConfigSub1.createGroundDiscModel(renderer, level, rotationY, rotationX, offsetY, size, source, innerColour, outerColour, innerAlpha, outerAlpha, frame, cycle);
	}
}
