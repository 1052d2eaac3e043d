public class FieldRegistry {
}
