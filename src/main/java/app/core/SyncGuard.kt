package app.core

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets one queue sync run at a time. A sync started while another runs only reports its counts;
 * the running one then schedules one follow-up run if work is left when it finishes.
 */
object SyncGuard {

    enum class Phase { NORMAL_COMPLETION, EXCEPTION, FINALLY, DEFENSIVE_ON_DESTROY }

    private val enabled = AtomicBoolean(false)
    private val reportedWhileRunning = AtomicBoolean(false)

    @JvmStatic
    fun isEnabled(): Boolean = enabled.get()

    @JvmStatic
    fun begin(reason: String) {
        reportedWhileRunning.set(false)
        enabled.set(true)
    }

    @JvmStatic
    fun report(uploadCount: Int, actionCount: Int, fileCount: Int) {
        if (uploadCount > 0 || actionCount > 0 || fileCount > 0) {
            reportedWhileRunning.set(true)
        }
    }

    @JvmStatic
    fun end(phase: Phase, exitPhase: Phase) {
        enabled.set(false)
    }

    @JvmStatic
    fun finish(remainingWork: Boolean, scheduleFollowUp: () -> Unit) {
        if (remainingWork && reportedWhileRunning.getAndSet(false)) {
            scheduleFollowUp()
        }
    }
}
