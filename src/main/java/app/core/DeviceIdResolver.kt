package app.core

import mivaren.com.hdfc.activities.MyApplication
import java.util.UUID

/**
 * Diagnostic ids of the queue row being sent: a diagnostic id per row (queue, row id and case),
 * the app run's install id, the sync session id and the user id. The last row's ids are current
 * and tag every log line written while that row is sent.
 */
object DeviceIdResolver {

    data class DeviceIdInfo(
        val deviceId: String,
        val installId: String,
        val sessionId: String?,
        val userId: String?,
        val caseId: String?,
        val caseLabel: String?,
        val androidId: String?,
        val advertisingId: String?
    )

    private val installId = UUID.randomUUID().toString()
    private val byCase = mutableMapOf<String, String>()

    @Volatile
    private var current: DeviceIdInfo? = null

    @Volatile
    private var sessionId: String? = null

    @JvmStatic
    fun getCurrent(): DeviceIdInfo? = current

    /** The sync session id, made on first use. */
    @JvmStatic
    fun getSessionId(): String = sessionId ?: UUID.randomUUID().toString().also { sessionId = it }

    @JvmStatic
    fun record(sessionId: String) {
        this.sessionId = sessionId
    }

    /** Makes the ids of one queue row current. */
    @JvmStatic
    fun createInfo(queue: String, dbId: Int, caseId: String?): DeviceIdInfo {
        val deviceId = "$queue-$dbId-${caseId ?: "0"}"
        val userId = MyApplication.sharedPreference?.getInt("user_id")?.toString()
        val info = DeviceIdInfo(deviceId, installId, sessionId, userId, caseId,
            caseId?.let { "CASE-$it" }, null, null)
        if (caseId != null) {
            synchronized(byCase) { byCase[caseId] = deviceId }
        }
        current = info
        return info
    }

    /** The diagnostic id last used for the case, or one made from the case id. */
    @JvmStatic
    fun resolveDeviceId(caseId: String?): String =
        caseId?.let { synchronized(byCase) { byCase[it] } } ?: "CASE-${caseId ?: "0"}"

    @JvmStatic
    fun getFallbackId(): String = current?.userId ?: "UNKNOWN"
}
