/*
 * Adds no fields, so only the code, message and action list of ResponseDto are parsed.
 */
package mivaren.com.hdfc.models.server_responses;

public class CaseApprovedRejectResponse extends ResponseDto {
}
