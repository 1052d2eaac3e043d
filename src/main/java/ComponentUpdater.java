public class ComponentUpdater {
}
