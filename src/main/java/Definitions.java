/**
 * The array definitions whose length a script op reads (ProgressBarRenderer.executeGetLength); the
 * same loader as ScriptTables.stringArrayLoader.
 */
public class Definitions {
	/**
	 * Copied once at class load, so a later change to ScriptTables.stringArrayLoader is not seen
	 * here.
	 */
	static ScriptArrayLoader arrays = ScriptTables.stringArrayLoader;
}
