public class LightingConfig {
}
