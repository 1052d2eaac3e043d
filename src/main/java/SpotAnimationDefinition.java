public class SpotAnimationDefinition {
	public Model getModel(Renderer arg0, int arg1, Animator arg2, byte arg3, int arg4) {
		return null;
	}
}
