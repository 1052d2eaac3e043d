public class ClanPermissions {
}
