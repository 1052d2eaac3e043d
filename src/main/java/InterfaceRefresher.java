public class InterfaceRefresher {
}
