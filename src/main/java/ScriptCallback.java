/**
 * Called back when a script finishes; ScriptStack keeps one. Only declared as a field type so far.
 */
public interface ScriptCallback {
}
