package app.core

/** Ties a queued row to its case and holds a case's data back while its actions are pending. */
object CaseResolver {

    /** The row's own case id when positive, else the one in its JSON; null when neither is known. */
    @JvmStatic
    fun resolveActionCase(dbCaseId: Int, jsonCaseId: String?): String? =
        if (dbCaseId > 0) dbCaseId.toString() else jsonCaseId?.takeIf { it.toIntOrNull()?.let { id -> id > 0 } == true }

    @JvmStatic
    fun resolveUploadCase(dbCaseId: Int, queryId: String?): String? =
        if (dbCaseId > 0) dbCaseId.toString() else queryId?.takeIf { it.toIntOrNull()?.let { id -> id > 0 } == true }

    /** A known case with pending actions is blocked until they are sent. */
    @JvmStatic
    fun isGateBlocked(caseId: String?, pendingActionsForCase: Int): Boolean =
        caseId != null && pendingActionsForCase > 0
}
