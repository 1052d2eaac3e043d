/**
 * A static holder for one shared array of cutscene actions.
 */
public class ActorStore {
	public static ActorBase[] actors;
}
