/**
 * The base models BufferRequest.loadModel builds, one per model id; callers work on duplicates.
 */
public class ModelCaches {
	// Its capacity the code does not show.
	static ResourceCache modelCache = new ResourceCache(64);
}
