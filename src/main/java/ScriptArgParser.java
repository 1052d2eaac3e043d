public class ScriptArgParser {
}
