/**
 * What the loading screen of the current world shows, read from its config file.
 */
public class LoadingScreenConfig {
	static int loadedIndex;
	/**
	 * Made with the class, so it is never null at first; the arrays stay null until assigned.
	 */
	static LinkedQueue resourceQueue = new LinkedQueue();
	static GameDefaults[] gameDefaults;
	static ObjectSpawner[] objectSpawners;
	static OverlayObject[] overlays;
	static EffectRenderer[] effectRenderers;
}
