public class LanguageHolder {
}
