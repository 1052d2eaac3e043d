public class ScriptHandler {
}
