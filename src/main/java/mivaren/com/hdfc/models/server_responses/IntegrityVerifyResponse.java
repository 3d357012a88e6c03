/*
 * Adds nothing to ResponseDto, so only its code, message and action list are read.
 */
package mivaren.com.hdfc.models.server_responses;

public class IntegrityVerifyResponse extends ResponseDto {
}
