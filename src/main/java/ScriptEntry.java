public class ScriptEntry {
}
