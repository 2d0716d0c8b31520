package app.datasource.repo

/**
 * Realtime Database layout of the rooms' member data:
 * `trackers/{trackerId}/{uid}` holds a member's keys, marker hue, name, photo, share flag and last
 * position, with the member's pins under `places/{placeId}`.
 */
class TrackerKeys {
    val keyName = "trackers"

    /** Children of a member node. */
    class TrackerFieldKeys {
        val shareLoc = "shareLocation"
        val hue = "hue"
        val name = "name"
        val lat = "lat"
        val long = "long"
        val lastTime = "lastTime"
        val photo = "photo"
        val privateKey = "privateKey"
        val publicKey = "publicKey"
        val places = "places"

        /** Children of a pin under places. */
        class PlaceKeys {
            val lat = "lat"
            val long = "long"
            val name = "name"
            val icon = "icon"
        }
    }
}

/**
 * Child keys of the records kept per room, by record kind: 0 a zone (`zones/{room}/{uid}/{id}`),
 * 1 an enter/exit alert (`zoneAlerts/{room}/{recipient}/{sender}/{id}`), 2 a chat message
 * (`messages/{room}/{id}`). Each kind uses the keys that fit it.
 */
class TrackerKeyRefs(private val kind: Int) {
    fun nameKey() = "name"
    fun latKey() = "lat"
    fun longKey() = "long"
    fun dateKey() = "date"

    /** Zone: its radius in metres; alert: 1 entered / 0 left; message: the encrypted message keys. */
    val iconKey = when (kind) {
        0 -> "radius"
        1 -> "entered"
        else -> "keys"
    }

    /** Zone: 1 enabled / 0 disabled; alert: the zone's id; message: the encrypted content. */
    val enterKey = when (kind) {
        0 -> "enabled"
        1 -> "zoneId"
        else -> "content"
    }

    /** Zone: when it was made; message: the recipients' uids, in the order of the keys. */
    val timeKey = when (kind) {
        0 -> "time"
        else -> "recipients"
    }

    val senderKey = "sender"
    val userNameKey = "userName"
}

/** Realtime Database location history: `locationHistory/{room}/{uid}/{id}`. */
class LocationHistoryPaths {
    val keyName = "locationHistory"

    class LocationHistoryKeys {
        val lat = "lat"
        val long = "long"
        val ctime = "createTime"
        val utime = "updateTime"
    }
}

/** Children of a room's last location event for a user: `lastZoneEvent/{room}/{uid}`. */
class LastLocationEventKeys {
    val name = "name"
    val lat = "lat"
    val long = "long"
    val enter = "enter"
    val userName = "uname"
    val uid = "uid"
    val date = "date"
    val seen = "seen"
}

/** The zone keys under the names the zone listener reads. */
class LocationEventKeys(keys: TrackerKeyRefs = TrackerKeyRefs(0)) {
    val activeKey = keys.enterKey
    val nameKey = keys.nameKey()
    val latitudeKey = keys.latKey()
    val longitudeKey = keys.longKey()
    val radiusKey = keys.iconKey
    val timeKey = keys.timeKey
}

/** The location history keys under the names the history listener reads. */
class HistoryKeys(keys: LocationHistoryPaths.LocationHistoryKeys = LocationHistoryPaths.LocationHistoryKeys()) {
    val updateTimeKey = keys.utime
    val latitudeKey = keys.lat
    val longitudeKey = keys.long
    val createTimeKey = keys.ctime
}

/** The chat message keys under the names the message listener reads. */
class MessageKeys(keys: TrackerKeyRefs = TrackerKeyRefs(2)) {
    val recipientIdsKey = keys.timeKey
    val encryptedKeysKey = keys.iconKey
    val senderIdKey = keys.senderKey
    val senderNameKey = keys.userNameKey
    val contentKey = keys.enterKey
    val timeKey = keys.dateKey()
}
