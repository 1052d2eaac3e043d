public class ScriptTables {
}
