public class NamedScriptEntry {
}
