/*
 * Each request joins the tail of a deque that is then drained from the head into
 * client.world.queueRebuild before enqueue returns, so the deque is empty between calls.
 */
import java.util.ArrayDeque;

/**
 * Region rebuilds asked for while the level setting defers them: they are handed to the world in
 * the order they came.
 */
public class RegionLoadQueue {
	ArrayDeque<RegionRequest> requests = new ArrayDeque<RegionRequest>();

	void enqueue(RegionRequest request, int dummy) {
		requests.addLast(request);
		while (!requests.isEmpty())
			client.world.queueRebuild(requests.pollFirst(), (byte) 0);
	}
}
