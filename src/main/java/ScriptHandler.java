/**
 * Handles scripts for ScriptDraw. Only declared as a field type so far.
 */
public interface ScriptHandler {
}
