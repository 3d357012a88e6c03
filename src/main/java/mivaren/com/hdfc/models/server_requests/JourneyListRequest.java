/*
 * Declares nothing of its own; all fields come from UserListRequest.
 */
package mivaren.com.hdfc.models.server_requests;

public class JourneyListRequest extends UserListRequest {
}
