public class FriendNotification {
}
