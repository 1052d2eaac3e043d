/**
 * The component op EncryptedIndexLoader.popConfigAndRun runs on the component whose id it pops.
 */
public class LocationScriptRunner {
	// Which op this is the code does not show.
	static void runLocationScript(LocationDefinition component, ScriptStack stack, byte unused) {
	}
}
