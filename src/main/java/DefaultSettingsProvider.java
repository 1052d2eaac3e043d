/**
 * The settings provider SceneLoader starts with; it adds nothing to SettingsProvider.
 */
public class DefaultSettingsProvider extends SettingsProvider {
}
