public class TranslationEntry {
}
