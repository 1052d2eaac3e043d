/**
 * The server packets the connection reads, each with its opcode and its size: a fixed byte count, or
 * -1 / -2 for a length sent first in one / two bytes. Opcodes follow the order in which the packet
 * handler first names each packet. Sizes come from the
 * bytes each handler reads; a handler whose reads vary (strings, loops, the packet length) takes a
 * byte length prefix, or a two-byte one where it loops, and the zone updates, read elsewhere, take
 * a byte prefix.
 */
public class IncomingPacket {
	/**
	 * Size -2 means two length bytes come first, so the body can run past 255 bytes; a 300-byte
	 * body, for example, could not be counted by one byte.
	 */
	public static final IncomingPacket PLAYER_CHAT_COMMAND = new IncomingPacket(0, -2);
	/**
	 * Size -1 means one length byte comes first, so the body never exceeds 255 bytes.
	 */
	public static final IncomingPacket ACTIVE_CLIENT_CHANGE = new IncomingPacket(1, -1);
	/**
	 * Size 0 means the opcode is the whole packet, and the next byte read starts another packet.
	 */
	public static final IncomingPacket RESET_BUFFERPOSITION = new IncomingPacket(2, 0);
	/**
	 * Also size 0; no bytes are read, so only the opcode tells it apart from the other empty
	 * packets.
	 */
	public static final IncomingPacket WEBCLIENT_OPTIONS = new IncomingPacket(3, 0);
	/**
	 * Fixed 9 bytes: exactly nine are read after the opcode, with no length byte;
	 * SET_IF_SHOWTEXT_SCRIPT and ADD_OBJECT share this size.
	 */
	public static final IncomingPacket MOUSE_TRACKING_TYPING = new IncomingPacket(4, 9);
	/**
	 * Fixed 1 byte, the smallest non-empty body; nine packets use it.
	 */
	public static final IncomingPacket ANTIFLOOD_CONFIGURATION = new IncomingPacket(5, 1);
	/**
	 * Fixed 25 bytes, the same as OPEN_INTERFACE_SUB at opcode 121; only the opcode tells them
	 * apart.
	 */
	public static final IncomingPacket MOVE_COMPONENT = new IncomingPacket(6, 25);
	/**
	 * Fixed 10 bytes, a size six packets share.
	 */
	public static final IncomingPacket SET_RSMOD_SCRIPT_CALLBACK = new IncomingPacket(7, 10);
	/**
	 * Fixed 3 bytes; eight packets share this size.
	 */
	public static final IncomingPacket SET_IF_TEXT_SCRIPT = new IncomingPacket(8, 3);
	/**
	 * Fixed 3 bytes, the same as the opcodes just before and after it.
	 */
	public static final IncomingPacket CLOSE_INTERFACES_DEPENDENT = new IncomingPacket(9, 3);
	public static final IncomingPacket ENGINE_NODE_VIEWPORT_SCRIPT = new IncomingPacket(10, 3);
	/**
	 * Fixed 29 bytes, the second largest fixed body after CAMERA_ROTATION's 32.
	 */
	public static final IncomingPacket MOVE_COMPONENT_SCRIPT = new IncomingPacket(11, 29);
	/**
	 * Fixed 2 bytes; ten packets share this size.
	 */
	public static final IncomingPacket RUN_DEBUG_COMMAND = new IncomingPacket(12, 2);
	public static final IncomingPacket RESET_ANIMATORS = new IncomingPacket(13, 8);
	/**
	 * Size -2: for example, a 40-byte body arrives as two length bytes and then 40 bytes, 42 in
	 * all after the opcode.
	 */
	public static final IncomingPacket RESET_MINIMENU = new IncomingPacket(14, -2);
	public static final IncomingPacket MINICAM_SETTINGS = new IncomingPacket(15, 3);
	/**
	 * Size -1: for example, a 40-byte body arrives as one length byte and then 40 bytes, 41 in all
	 * after the opcode.
	 */
	public static final IncomingPacket ACTIVE_SEPERATE_WORLD_CLIENT = new IncomingPacket(16, -1);
	public static final IncomingPacket FORWARD_PREVIEWCLIENT_WALK = new IncomingPacket(17, -1);
	public static final IncomingPacket MODEL_ANIMATION_OVERRIDE = new IncomingPacket(18, -2);
	public static final IncomingPacket EXECUTE_CLIENT_SCRIPT = new IncomingPacket(19, -2);
	public static final IncomingPacket CLOSE_INTERFACES = new IncomingPacket(20, 0);
	/**
	 * Fixed 6 bytes; a handler that reads fewer or more than six would misalign the next opcode.
	 */
	public static final IncomingPacket PLAY_SONG = new IncomingPacket(21, 6);
	/**
	 * Takes one length byte, whereas PLAYERUPDATE_FILTERED at opcode 67 takes two.
	 */
	public static final IncomingPacket PLAYERUPDATE_FILTEGRED = new IncomingPacket(22, -1);
	public static final IncomingPacket RECOMPILE_PLAYER_SCRIPTS_INFORM = new IncomingPacket(23, 0);
	/**
	 * Fixed 5 bytes, a size that only four packets use.
	 */
	public static final IncomingPacket MAPVIEW_CONFIG = new IncomingPacket(24, 5);
	public static final IncomingPacket ENGINEERS_SEPERATE_WORLD_CLIENT = new IncomingPacket(25, -1);
	public static final IncomingPacket RECOMPILE_PLAYER_SCRIPTS_INFORM_AND_REVIOW = new IncomingPacket(26, 0);
	/**
	 * Fixed 32 bytes, the largest fixed body among all 161 packets.
	 */
	public static final IncomingPacket CAMERA_ROTATION = new IncomingPacket(27, 32);
	public static final IncomingPacket REBOOT_CLIENT = new IncomingPacket(28, 2);
	/**
	 * Fixed 10 bytes, as EFFECTIVE_SET_ANIMATORS and REGISTER_ANIMATORS also take.
	 */
	public static final IncomingPacket SET_ANIMATORS = new IncomingPacket(29, 10);
	public static final IncomingPacket RUN_CLIENT_SCRIPT = new IncomingPacket(30, 6);
	public static final IncomingPacket ACTIVE_MOD_GENERAL_CLIENT = new IncomingPacket(31, -1);
	public static final IncomingPacket SET_KEYS = new IncomingPacket(32, 6);
	/**
	 * OPEN_URL and OPEN_URL_PLAIN at opcode 87 both take a two-byte length.
	 */
	public static final IncomingPacket OPEN_URL = new IncomingPacket(33, -2);
	public static final IncomingPacket WEBCLIENT_SETTINGS = new IncomingPacket(34, -2);
	public static final IncomingPacket RUN_CLIENT_SCRIPT_WORLD = new IncomingPacket(35, -1);
	public static final IncomingPacket LOCAL_SEPERATE_WORLD_CLIENT = new IncomingPacket(36, -1);
	public static final IncomingPacket SEND_ANIMATORS = new IncomingPacket(37, 4);
	public static final IncomingPacket PUBLICPLAYERUPDATE = new IncomingPacket(38, -2);
	public static final IncomingPacket RUN_FACTORY_METHOD = new IncomingPacket(39, 3);
	public static final IncomingPacket SET_FOCUS_POSITION = new IncomingPacket(40, 4);
	public static final IncomingPacket CREATE_DUMMY_PHYSICAL_ENTITY = new IncomingPacket(41, -2);
	public static final IncomingPacket EFFECTIVE_SET_ANIMATORS = new IncomingPacket(42, 10);
	public static final IncomingPacket CLIENTVARPOS_BASE37SERVER = new IncomingPacket(43, -2);
	public static final IncomingPacket SET_PLAYER_OPTIONS = new IncomingPacket(44, -2);
	/**
	 * Fixed 1 byte, like SET_DISPLAY_MODE and SET_RUN_MODE.
	 */
	public static final IncomingPacket SET_DEBUG = new IncomingPacket(45, 1);
	public static final IncomingPacket CLOSE_INTERFACES_MAIN = new IncomingPacket(46, 6);
	public static final IncomingPacket SET_DISPLAY_NAME = new IncomingPacket(47, 6);
	public static final IncomingPacket SET_ACHIEVEMENTTEXT = new IncomingPacket(48, -1);
	public static final IncomingPacket CC_FORWARD_UNSITE = new IncomingPacket(49, -1);
	public static final IncomingPacket PLAYERUPDATE_PUBLICFILTERED = new IncomingPacket(50, -2);
	public static final IncomingPacket SEND_SYSTEM_STRING = new IncomingPacket(51, -1);
	public static final IncomingPacket CLEAR_ZONE = new IncomingPacket(52, -2);
	public static final IncomingPacket START_BACKGROUND_TASK = new IncomingPacket(53, 4);
	public static final IncomingPacket CLOSE_SUB_INTERFACE = new IncomingPacket(54, 4);
	public static final IncomingPacket UPDATE_SETTING_VALUE = new IncomingPacket(55, 4);
	public static final IncomingPacket SET_DISPLAY_MODE = new IncomingPacket(56, 1);
	public static final IncomingPacket SET_HOVER_EVENTS = new IncomingPacket(57, -2);
	public static final IncomingPacket POSITION_CHAT_VIEWPORT = new IncomingPacket(58, 6);
	public static final IncomingPacket RESET_ENGINE = new IncomingPacket(59, 0);
	public static final IncomingPacket UPDATE_WORLD_FILTER_SCRIPT_LEGACY = new IncomingPacket(60, 5);
	public static final IncomingPacket CLEAR_TEXT_SERVER = new IncomingPacket(61, 6);
	public static final IncomingPacket FLOOR_EFFECT_SETTINGS_REMAPPED = new IncomingPacket(62, -2);
	/**
	 * Fixed 8 bytes, a size shared with PLAY_SOUND and PING_REQUEST among others.
	 */
	public static final IncomingPacket POSITION_COMPONENTS = new IncomingPacket(63, 8);
	public static final IncomingPacket GAME_ENGINEER_SETTINGS = new IncomingPacket(64, 1);
	public static final IncomingPacket ACTIVE_SECONDARY_CLIENT = new IncomingPacket(65, -2);
	public static final IncomingPacket INFORM_PLAYER_INPUT = new IncomingPacket(66, 5);
	public static final IncomingPacket PLAYERUPDATE_FILTERED = new IncomingPacket(67, -2);
	public static final IncomingPacket CC_FORWARD = new IncomingPacket(68, -1);
	public static final IncomingPacket UPDATE_NPC_RUN_AS_WALK = new IncomingPacket(69, 4);
	public static final IncomingPacket RESET_LOCAL_ANIMATORS = new IncomingPacket(70, -2);
	public static final IncomingPacket ENGINEERS_SEPERATE_MOD_CLIENT = new IncomingPacket(71, -1);
	public static final IncomingPacket MAPVIEW_ENABLED = new IncomingPacket(72, 1);
	/**
	 * Fixed 8 bytes; SET_VARC_INT at opcode 100 takes 6, and SET_VARC_STRING at 152 takes a
	 * one-byte length.
	 */
	public static final IncomingPacket SET_VARCLIENT = new IncomingPacket(73, 8);
	public static final IncomingPacket CLOSE_INTERFACE_MAIN = new IncomingPacket(74, 8);
	public static final IncomingPacket CLIENT_PLACED_BINDINGS = new IncomingPacket(75, 10);
	public static final IncomingPacket REVIEWCLIENTSCRIPT = new IncomingPacket(76, -1);
	public static final IncomingPacket REPOSITION_ALLCOORDINATES_REMAPPED = new IncomingPacket(77, -2);
	public static final IncomingPacket TRIGGER_SEQUENCE_SCRIPT = new IncomingPacket(78, 8);
	/**
	 * Fixed 2 bytes, while REPOSITION_ALLCOORDINATES_REMAPPED just before it takes a two-byte
	 * length.
	 */
	public static final IncomingPacket REPOSITION_ALLCOORDINATES = new IncomingPacket(79, 2);
	/**
	 * Opcode 80, fixed 4 bytes, a size ten packets share.
	 */
	public static final IncomingPacket Player_Timeout_Length = new IncomingPacket(80, 4);
	public static final IncomingPacket CLIENTMAPNAME = new IncomingPacket(81, -2);
	public static final IncomingPacket SPOKEN_LANGUAGE = new IncomingPacket(82, 1);
	public static final IncomingPacket STARTUP_VALUES = new IncomingPacket(83, -2);
	public static final IncomingPacket SEND_LOGS_COMMAND = new IncomingPacket(84, -1);
	public static final IncomingPacket RUN_CLIENT_SCRIPT_NULL = new IncomingPacket(85, 3);
	public static final IncomingPacket UPDATEPLAYER_INTERACTION = new IncomingPacket(86, 4);
	public static final IncomingPacket OPEN_URL_PLAIN = new IncomingPacket(87, -2);
	public static final IncomingPacket CLEAR_HOVERS = new IncomingPacket(88, -2);
	/**
	 * Fixed 12 bytes; this and ADD_TILE_MARKER's 11 are the only fixed sizes between 10 and 18.
	 */
	public static final IncomingPacket SPOT_ANIM = new IncomingPacket(89, 12);
	public static final IncomingPacket ENQUEUE_SPAWN_DEFAULT = new IncomingPacket(90, 6);
	public static final IncomingPacket SET_CAMERA_TARGET = new IncomingPacket(91, 6);
	public static final IncomingPacket SET_ROOT_INTERFACE = new IncomingPacket(92, 2);
	public static final IncomingPacket SET_TEXT_VALUE = new IncomingPacket(93, -1);
	public static final IncomingPacket SET_COMPONENT_SCROLL = new IncomingPacket(94, 6);
	public static final IncomingPacket PLAY_SOUND = new IncomingPacket(95, 8);
	public static final IncomingPacket UPDATE_SKILL = new IncomingPacket(96, -2);
	public static final IncomingPacket REFRESH_ROOT_INTERFACE = new IncomingPacket(97, 0);
	public static final IncomingPacket SET_COMPONENT_TEXT = new IncomingPacket(98, -1);
	public static final IncomingPacket ADD_TILE_MARKER = new IncomingPacket(99, 11);
	public static final IncomingPacket SET_VARC_INT = new IncomingPacket(100, 6);
	public static final IncomingPacket QUICKCHAT_CLAN = new IncomingPacket(101, -2);
	public static final IncomingPacket SET_RUN_MODE = new IncomingPacket(102, 1);
	public static final IncomingPacket WORLD_HOP = new IncomingPacket(103, -1);
	public static final IncomingPacket SET_COMPONENT_ITEM = new IncomingPacket(104, 8);
	public static final IncomingPacket SET_WEIGHT = new IncomingPacket(105, 2);
	/**
	 * Takes one length byte, whereas SPAWN_PROJECTILE at opcode 151 has a fixed 22.
	 */
	public static final IncomingPacket MAP_PROJECTILE = new IncomingPacket(106, -1);
	public static final IncomingPacket SET_COMPONENT_HIDDEN = new IncomingPacket(107, 5);
	public static final IncomingPacket UPDATE_SLOT_DATA = new IncomingPacket(108, 2);
	public static final IncomingPacket SEND_RAW_DATA = new IncomingPacket(109, -2);
	public static final IncomingPacket SET_CHAT_SETTINGS = new IncomingPacket(110, 2);
	public static final IncomingPacket LOGOUT = new IncomingPacket(111, 0);
	public static final IncomingPacket SET_SYSTEM_UPDATE = new IncomingPacket(112, 2);
	public static final IncomingPacket FRIEND_SERVER_STATUS = new IncomingPacket(113, 0);
	public static final IncomingPacket SET_COMPONENT_LOCAL_PLAYER = new IncomingPacket(114, 4);
	public static final IncomingPacket PING_REQUEST = new IncomingPacket(115, 8);
	public static final IncomingPacket RESET_SCENE_STATE = new IncomingPacket(116, 0);
	public static final IncomingPacket CLOSE_COMPONENT = new IncomingPacket(117, 2);
	public static final IncomingPacket SET_COMPONENT_ANIMATION = new IncomingPacket(118, 4);
	public static final IncomingPacket MAP_OBJECT_ANIM = new IncomingPacket(119, -1);
	public static final IncomingPacket MAP_SOUND = new IncomingPacket(120, -1);
	public static final IncomingPacket OPEN_INTERFACE_SUB = new IncomingPacket(121, 25);
	public static final IncomingPacket SET_TELEBLOCK = new IncomingPacket(122, -2);
	public static final IncomingPacket UPDATE_LOGOUT_ICON = new IncomingPacket(123, 1);
	public static final IncomingPacket SET_IF_SHOWTEXT_SCRIPT = new IncomingPacket(124, 9);
	public static final IncomingPacket SEND_TEXT_PLAYER = new IncomingPacket(125, -2);
	public static final IncomingPacket SET_EVENT_TYPE = new IncomingPacket(126, 3);
	public static final IncomingPacket REGISTER_ANIMATORS = new IncomingPacket(127, 10);
	/**
	 * Takes two length bytes, whereas CC_FORWARD_UNSITE at 49 and CC_FORWARD at 68 take one.
	 */
	public static final IncomingPacket CC_FORWARD_SITE = new IncomingPacket(128, -2);
	public static final IncomingPacket ACTIVE_GENERAL_CLIENT = new IncomingPacket(129, -1);
	public static final IncomingPacket CREAT_TREEM_MAP_LAYOUT = new IncomingPacket(130, -1);
	public static final IncomingPacket RECEIVE_TEXT_PUBLIC = new IncomingPacket(131, -1);
	/**
	 * Fixed 6 bytes, unlike the length-prefixed CC_FORWARD packets.
	 */
	public static final IncomingPacket CC_TEXT = new IncomingPacket(132, 6);
	public static final IncomingPacket SET_WALKTHROUGH = new IncomingPacket(133, 2);
	public static final IncomingPacket INCOMING_PACKET_REDIRECT = new IncomingPacket(134, -1);
	public static final IncomingPacket SWITCH_ANIMATORS = new IncomingPacket(135, 8);
	public static final IncomingPacket SET_IF_SET_MODEL_LIGHT_SCRIPT_IF = new IncomingPacket(136, 8);
	public static final IncomingPacket EXECUTE_SERVER_SCRIPT = new IncomingPacket(137, -2);
	public static final IncomingPacket DEV_LEVEL_INSPECT = new IncomingPacket(138, -1);
	public static final IncomingPacket MINIMENU_UPDATE = new IncomingPacket(139, 3);
	public static final IncomingPacket RESET_RENDERER = new IncomingPacket(140, 0);
	/**
	 * Takes two length bytes, like CC_FORWARD_SITE at opcode 128.
	 */
	public static final IncomingPacket FRIENDCHAT_FORWARD_SITE = new IncomingPacket(141, -2);
	public static final IncomingPacket ACTIVE_SEPERATE_MOD_CLIENT = new IncomingPacket(142, -2);
	/**
	 * CLAN_CHANNEL_FULL, UPDATE_CLAN_CHANNEL_DELTA at 150 and UPDATE_CLAN_CHANNEL at 159 all take
	 * two length bytes.
	 */
	public static final IncomingPacket CLAN_CHANNEL_FULL = new IncomingPacket(143, -2);
	public static final IncomingPacket ZONE_UPDATE_BATCH = new IncomingPacket(144, -2);
	/**
	 * Fixed 18 bytes, sixth in size after 32, 29, 25, 23 and 22.
	 */
	public static final IncomingPacket SET_HINT_ICON = new IncomingPacket(145, 18);
	/**
	 * Fixed 9 bytes, the same as MOUSE_TRACKING_TYPING at opcode 4.
	 */
	public static final IncomingPacket ADD_OBJECT = new IncomingPacket(146, 9);
	public static final IncomingPacket PLAYERUPDATE_PUBLICFILTERED_QUICKCHAT = new IncomingPacket(147, -2);
	public static final IncomingPacket CLEAR_VARCS = new IncomingPacket(148, 0);
	public static final IncomingPacket SET_CLIENT_MODE = new IncomingPacket(149, 1);
	public static final IncomingPacket UPDATE_CLAN_CHANNEL_DELTA = new IncomingPacket(150, -2);
	/**
	 * Fixed 22 bytes, one fewer than OPEN_INTERFACE's 23.
	 */
	public static final IncomingPacket SPAWN_PROJECTILE = new IncomingPacket(151, 22);
	public static final IncomingPacket SET_VARC_STRING = new IncomingPacket(152, -1);
	public static final IncomingPacket SET_COMPONENT_POSITION = new IncomingPacket(153, 8);
	public static final IncomingPacket RESET_COMPONENTS = new IncomingPacket(154, 0);
	/**
	 * Fixed 23 bytes, two fewer than OPEN_INTERFACE_SUB's 25.
	 */
	public static final IncomingPacket OPEN_INTERFACE = new IncomingPacket(155, 23);
	public static final IncomingPacket MAP_ITEM_COUNT = new IncomingPacket(156, -1);
	public static final IncomingPacket SET_COMPONENT_MEDIA = new IncomingPacket(157, 10);
	public static final IncomingPacket PUBLIC_CHAT = new IncomingPacket(158, -1);
	public static final IncomingPacket UPDATE_CLAN_CHANNEL = new IncomingPacket(159, -2);
	/**
	 * This is the last opcode, 160, so values() holds 161 entries; a new packet would take opcode
	 * 161 and must also go at the end of values().
	 */
	public static final IncomingPacket REFLECTION_CHECK = new IncomingPacket(160, -2);

	/**
	 * Both are held scrambled, never as the plain opcode and size passed in.
	 */
	int id;
	int size;

	/**
	 * Multiplying by constants turns the plain opcode and size into their stored form, so reading
	 * them needs the matching multiplier; an id or size of 0 stays 0.
	 */
	IncomingPacket(int id, int size) {
		this.id = id * -108824409;
		this.size = size * -611178873;
	}

	/** Every packet, indexed by opcode. */
	public static IncomingPacket[] values() {
		// Built fresh on each call in declaration order; the ids run 0 to 160 in that same order,
		// so entry n is the packet with opcode n, and a packet out of place here would shift every
		// later opcode's entry.
		return new IncomingPacket[] { PLAYER_CHAT_COMMAND, ACTIVE_CLIENT_CHANGE, RESET_BUFFERPOSITION, WEBCLIENT_OPTIONS, MOUSE_TRACKING_TYPING, ANTIFLOOD_CONFIGURATION, MOVE_COMPONENT, SET_RSMOD_SCRIPT_CALLBACK, SET_IF_TEXT_SCRIPT, CLOSE_INTERFACES_DEPENDENT, ENGINE_NODE_VIEWPORT_SCRIPT, MOVE_COMPONENT_SCRIPT, RUN_DEBUG_COMMAND, RESET_ANIMATORS, RESET_MINIMENU, MINICAM_SETTINGS, ACTIVE_SEPERATE_WORLD_CLIENT, FORWARD_PREVIEWCLIENT_WALK, MODEL_ANIMATION_OVERRIDE, EXECUTE_CLIENT_SCRIPT, CLOSE_INTERFACES, PLAY_SONG, PLAYERUPDATE_FILTEGRED, RECOMPILE_PLAYER_SCRIPTS_INFORM, MAPVIEW_CONFIG, ENGINEERS_SEPERATE_WORLD_CLIENT, RECOMPILE_PLAYER_SCRIPTS_INFORM_AND_REVIOW, CAMERA_ROTATION, REBOOT_CLIENT, SET_ANIMATORS, RUN_CLIENT_SCRIPT, ACTIVE_MOD_GENERAL_CLIENT, SET_KEYS, OPEN_URL, WEBCLIENT_SETTINGS, RUN_CLIENT_SCRIPT_WORLD, LOCAL_SEPERATE_WORLD_CLIENT, SEND_ANIMATORS, PUBLICPLAYERUPDATE, RUN_FACTORY_METHOD, SET_FOCUS_POSITION, CREATE_DUMMY_PHYSICAL_ENTITY, EFFECTIVE_SET_ANIMATORS, CLIENTVARPOS_BASE37SERVER, SET_PLAYER_OPTIONS, SET_DEBUG, CLOSE_INTERFACES_MAIN, SET_DISPLAY_NAME, SET_ACHIEVEMENTTEXT, CC_FORWARD_UNSITE, PLAYERUPDATE_PUBLICFILTERED, SEND_SYSTEM_STRING, CLEAR_ZONE, START_BACKGROUND_TASK, CLOSE_SUB_INTERFACE, UPDATE_SETTING_VALUE, SET_DISPLAY_MODE, SET_HOVER_EVENTS, POSITION_CHAT_VIEWPORT, RESET_ENGINE, UPDATE_WORLD_FILTER_SCRIPT_LEGACY, CLEAR_TEXT_SERVER, FLOOR_EFFECT_SETTINGS_REMAPPED, POSITION_COMPONENTS, GAME_ENGINEER_SETTINGS, ACTIVE_SECONDARY_CLIENT, INFORM_PLAYER_INPUT, PLAYERUPDATE_FILTERED, CC_FORWARD, UPDATE_NPC_RUN_AS_WALK, RESET_LOCAL_ANIMATORS, ENGINEERS_SEPERATE_MOD_CLIENT, MAPVIEW_ENABLED, SET_VARCLIENT, CLOSE_INTERFACE_MAIN, CLIENT_PLACED_BINDINGS, REVIEWCLIENTSCRIPT, REPOSITION_ALLCOORDINATES_REMAPPED, TRIGGER_SEQUENCE_SCRIPT, REPOSITION_ALLCOORDINATES, Player_Timeout_Length, CLIENTMAPNAME, SPOKEN_LANGUAGE, STARTUP_VALUES, SEND_LOGS_COMMAND, RUN_CLIENT_SCRIPT_NULL, UPDATEPLAYER_INTERACTION, OPEN_URL_PLAIN, CLEAR_HOVERS, SPOT_ANIM, ENQUEUE_SPAWN_DEFAULT, SET_CAMERA_TARGET, SET_ROOT_INTERFACE, SET_TEXT_VALUE, SET_COMPONENT_SCROLL, PLAY_SOUND, UPDATE_SKILL, REFRESH_ROOT_INTERFACE, SET_COMPONENT_TEXT, ADD_TILE_MARKER, SET_VARC_INT, QUICKCHAT_CLAN, SET_RUN_MODE, WORLD_HOP, SET_COMPONENT_ITEM, SET_WEIGHT, MAP_PROJECTILE, SET_COMPONENT_HIDDEN, UPDATE_SLOT_DATA, SEND_RAW_DATA, SET_CHAT_SETTINGS, LOGOUT, SET_SYSTEM_UPDATE, FRIEND_SERVER_STATUS, SET_COMPONENT_LOCAL_PLAYER, PING_REQUEST, RESET_SCENE_STATE, CLOSE_COMPONENT, SET_COMPONENT_ANIMATION, MAP_OBJECT_ANIM, MAP_SOUND, OPEN_INTERFACE_SUB, SET_TELEBLOCK, UPDATE_LOGOUT_ICON, SET_IF_SHOWTEXT_SCRIPT, SEND_TEXT_PLAYER, SET_EVENT_TYPE, REGISTER_ANIMATORS, CC_FORWARD_SITE, ACTIVE_GENERAL_CLIENT, CREAT_TREEM_MAP_LAYOUT, RECEIVE_TEXT_PUBLIC, CC_TEXT, SET_WALKTHROUGH, INCOMING_PACKET_REDIRECT, SWITCH_ANIMATORS, SET_IF_SET_MODEL_LIGHT_SCRIPT_IF, EXECUTE_SERVER_SCRIPT, DEV_LEVEL_INSPECT, MINIMENU_UPDATE, RESET_RENDERER, FRIENDCHAT_FORWARD_SITE, ACTIVE_SEPERATE_MOD_CLIENT, CLAN_CHANNEL_FULL, ZONE_UPDATE_BATCH, SET_HINT_ICON, ADD_OBJECT, PLAYERUPDATE_PUBLICFILTERED_QUICKCHAT, CLEAR_VARCS, SET_CLIENT_MODE, UPDATE_CLAN_CHANNEL_DELTA, SPAWN_PROJECTILE, SET_VARC_STRING, SET_COMPONENT_POSITION, RESET_COMPONENTS, OPEN_INTERFACE, MAP_ITEM_COUNT, SET_COMPONENT_MEDIA, PUBLIC_CHAT, UPDATE_CLAN_CHANNEL, REFLECTION_CHECK };
	}
}
