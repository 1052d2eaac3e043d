public class RegistryData {
}
