public class ActorNode extends QueueNode {
	Actor                   attachedObject;
	static NodeDeque        pool = new NodeDeque();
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
			pool.addLast(node, -1220321743);
			poolSize += 441032011;
		}
	}
}
