/**
 * The shared default sky and environment of the scenes.
 */
public class GameDefaults {
	static ClientStateOps defaultSky;
	static ClientStateOps defaultEnvironment;

}
