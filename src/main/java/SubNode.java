public class SubNode {
}
