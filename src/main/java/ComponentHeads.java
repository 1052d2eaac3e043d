public class ComponentHeads {
}
