public class ScriptArray {
}
