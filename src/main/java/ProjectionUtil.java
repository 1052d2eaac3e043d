/**
 * Forwards every argument unchanged to DefinitionActor.setViewport, so both names run the same
 * code and any change to the projection belongs there.
 */
public class ProjectionUtil {
	/**
	 * The scene projection, under the name the scene draw calls it by (DefinitionActor.setViewport).
	 * The draw passes the view centre, the focal lengths (zoom << 1) and the viewport size, in the
	 * order Matrix4.setProjection takes them with the world's near and far planes between.
	 */
	static void setViewport(Matrix4 camera, boolean localTransform, float left, float right, float bottom, float top, int near, int far, int dummy) {
		DefinitionActor.setViewport(camera, localTransform, left, right, bottom, top, near, far, dummy);
	}
}
