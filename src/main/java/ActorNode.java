public class ActorNode extends CacheableNode {
	Actor                   attachedObject;
	static CircularNodeList        pool = new CircularNodeList();
	static int              poolSize = 0;
	int                     pendingX;
	int                     pendingY;
	int                     pendingWidth;
	int                     pendingHeight;
	static int              activeCount;

	ActorNode() {
		/* empty */
	}

	// returns the node to the pool while it holds fewer than 20 entries
	static void recycle(ActorNode node) {
		// The actor reference is cleared even when the pool is full and the node is not kept.
		node.attachedObject = null;
		if (5833827 * poolSize < 20) {
			pool.enqueue(node, -1220321743);
			poolSize += 441032011;
		}
	}
}
