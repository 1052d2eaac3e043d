public class ScriptDispatcher {
}
