public class Widget {
}
