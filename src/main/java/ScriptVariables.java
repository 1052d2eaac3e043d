public class ScriptVariables {
}
