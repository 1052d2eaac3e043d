public class LoadTaskHolder {
}
