public class RequirementHolder {
}
