public class ScriptOpExecutor {
}
