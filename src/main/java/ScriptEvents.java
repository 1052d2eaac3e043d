public class ScriptEvents {
}
