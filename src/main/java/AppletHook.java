/**
 * What the page hosting the client may call on it.
 */
public interface AppletHook {
}
