public class Interface26Placeholder_REMOVED {
}
