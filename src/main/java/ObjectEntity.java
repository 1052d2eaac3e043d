public class ObjectEntity {
	public RenderDefinition getRenderDefinition(int arg0) {
		return null;
	}
	public AnimationState animation;
	public ObjectDefinition4 definition;
}
