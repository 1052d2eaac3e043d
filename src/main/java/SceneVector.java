/**
 * An environment object a hardware toolkit builds from six values (see Renderer.createVector):
 * what the scene camera caches and hands back to setEnvironment.
 */
public class SceneVector extends ClientStateOps {
}
