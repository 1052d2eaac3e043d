/**
 * A location placed in the scene whose models may still be loading.
 */
public interface LocationObject {
}
