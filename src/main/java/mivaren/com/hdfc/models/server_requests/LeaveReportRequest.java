/*
 * An empty subclass that serialises exactly the fields of UserListRequest.
 */
package mivaren.com.hdfc.models.server_requests;

public class LeaveReportRequest extends UserListRequest {
}
