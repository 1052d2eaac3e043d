public class ActorRegistry {
	/** The client's actor slots, under the name the animation actors use. */
	public static ActorRecord[] actorSlots = client.slots;
	/** The camera paths of the cutscene being played (SceneLoader.gameDefaults). */
	public static GameDefaults[] cameraPaths;
}
