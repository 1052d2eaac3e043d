public class LocationScriptRunner {
}
