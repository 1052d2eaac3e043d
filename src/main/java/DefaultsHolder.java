public class DefaultsHolder {
}
