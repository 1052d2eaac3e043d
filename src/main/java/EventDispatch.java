public class EventDispatch {
}
