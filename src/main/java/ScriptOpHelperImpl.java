public class ScriptOpHelperImpl {
}
