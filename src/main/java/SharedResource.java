/**
 * A resource shared between the client's subsystems.
 */
public class SharedResource {
}
