/**
 * The service the client is given at start-up (ContextMenu.service), reached through
 * ServiceHolder.
 */
public interface Service {
}
