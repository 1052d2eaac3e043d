public class ScriptSignatures {
}
