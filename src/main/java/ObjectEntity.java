public class ObjectEntity {
	//@@scene-gen-begin
	public RenderDefinition getRenderDefinition(int arg0) {
		return null;
	}
	public AnimationState animation;
	public ObjectDefinition4 definition;
	//@@scene-gen-end
}
