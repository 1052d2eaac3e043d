public class ScriptHook {
}
