public class ScriptCallback {
}
