public class LocType {
	public int actionFlags;
	public int castsShadow;
	public boolean hasCustomColors;
	public int minimapIconId;
	public boolean typeIndex;
	// What this does the code does not show.
	public Model buildModel(Renderer arg0, int arg1, RenderOptions arg2, AnimationState arg3, ModelBuffer arg4, int arg5) {
		return null;
	}
	// What this does the code does not show.
	public Model buildModelAlt(Renderer arg0, int arg1, DefinitionLoader arg2, RenderOptions arg3, AnimationState arg4, Object arg5, Object arg6, Object arg7, int arg8, ModelBuffer arg9, byte arg10) {
		return null;
	}
}
