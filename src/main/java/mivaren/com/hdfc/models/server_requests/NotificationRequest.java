/*
 * Has no members beyond those inherited from UserListRequest.
 */
package mivaren.com.hdfc.models.server_requests;

public class NotificationRequest extends UserListRequest {
}
