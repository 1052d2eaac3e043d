public class HostData {
}
