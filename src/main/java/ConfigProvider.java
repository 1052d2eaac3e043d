/**
 * A loader that hands out config definitions by id.
 */
public interface ConfigProvider {
}
