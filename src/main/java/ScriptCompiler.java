public class ScriptCompiler {
}
