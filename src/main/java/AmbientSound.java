/**
 * A sound that plays from a spot of the world while the listener is near: the area it covers
 * (minX..maxX, minY..maxY on a plane), the sound and whether it loops, its volume, the stream
 * playing it, and the entity whose state picks it. soundListA holds the fixed sounds,
 * soundListB those of player-carried entities and soundListC those of NPCs. Int fields are kept
 * scrambled.
 */
public class AmbientSound extends CacheableNode {
	static CircularNodeList soundListA = new CircularNodeList();
	static CircularNodeList soundListB = new CircularNodeList();
	static HashTable soundListC = new HashTable(16);

	int plane;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int soundId;
	boolean looping;
	int volume;
	/** The configuration state the current sound was picked for. */
	int pendingTicks;
	Player actorA;
	NpcEntity actorB;
	SampleStream effect;
	SoundSample source;
	SampleStream channel;
}
