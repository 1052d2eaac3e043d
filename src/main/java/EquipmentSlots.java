public class EquipmentSlots {
}
