public class EnumTypeSource {
}
