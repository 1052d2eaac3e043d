public class TaskEventQueue {
}
