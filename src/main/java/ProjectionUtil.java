public class ProjectionUtil {
	/** The scene projection, under the name the scene draw calls it by (DefinitionActor.setViewport). */
	static void setViewport(Matrix4 camera, boolean localTransform, float left, float right, float bottom, float top, int near, int far, int dummy) {
		DefinitionActor.setViewport(camera, localTransform, left, right, bottom, top, near, far, dummy);
	}
}
