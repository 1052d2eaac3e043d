public class TypeTableBuilder {
}
