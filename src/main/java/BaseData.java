public class BaseData {
}
