public class ComponentMedia {
}
