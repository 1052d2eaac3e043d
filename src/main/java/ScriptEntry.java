/**
 * An entry scripts can look up; NamedScriptEntry is the kind with a name and id.
 */
public abstract class ScriptEntry {
}
