public class ScriptStringArgs {
}
