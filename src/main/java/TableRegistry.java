public class TableRegistry {
}
