public class ViewOffset {
}
