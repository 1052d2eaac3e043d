public class ComponentOps {
}
