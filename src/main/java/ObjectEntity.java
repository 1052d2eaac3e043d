public class ObjectEntity {
	// What this does the code does not show.
	public RenderDefinition getRenderDefinition(int arg0) {
		return null;
	}
	public AnimationState animation;
	public ObjectDefinition4 definition;
}
