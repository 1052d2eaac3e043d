public class ScriptValueSetter {
}
