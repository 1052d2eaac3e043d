public class RowScriptOpHelper {
}
