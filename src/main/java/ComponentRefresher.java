public class ComponentRefresher {
}
