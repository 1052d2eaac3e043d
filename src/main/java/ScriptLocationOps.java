public class ScriptLocationOps {
}
