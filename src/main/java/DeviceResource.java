/**
 * A resource owned by a graphics device, released with it.
 */
public interface DeviceResource {
}
