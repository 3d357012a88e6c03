package app.core

/**
 * A service ticket kept on the device (ServiceRequestStore, tbl_service_request_list): what
 * ServiceRequestTicketActivity saves and CaseListAdapter shows.
 */
data class ServiceRequest(
    val phone: String,
    val mid: String,
    val tid: String,
    val tidType: String,
    val srNo: String,
    val machine: String,
    val source: String,
    val callCategory: String,
    val callType: String,
    val callSubType: String,
    val description: String,
    val assignTo: String
)
