/*
 * Inherits every field and accessor from UserListRequest and declares none.
 */
package mivaren.com.hdfc.models.server_requests;

public class AttendenceListRequest extends UserListRequest {
}
