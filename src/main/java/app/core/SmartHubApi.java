package app.core;

import mivaren.com.hdfc.models.server_requests.ActionDataRequest;
import mivaren.com.hdfc.models.server_requests.AttendenceInfoRequest;
import mivaren.com.hdfc.models.server_requests.AttendenceListRequest;
import mivaren.com.hdfc.models.server_requests.AttendenceRequest;
import mivaren.com.hdfc.models.server_requests.Base24AuthRequest;
import mivaren.com.hdfc.models.server_requests.CancelMoveOrderRequest;
import mivaren.com.hdfc.models.server_requests.CaseApprovedRejectRequest;
import mivaren.com.hdfc.models.server_requests.CaseDetailsRequest;
import mivaren.com.hdfc.models.server_requests.CaseLatestDetailsRequest;
import mivaren.com.hdfc.models.server_requests.CaseListRequest;
import mivaren.com.hdfc.models.server_requests.CreateMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_requests.CreateNewPasswordRequest;
import mivaren.com.hdfc.models.server_requests.CreatePMCRequest;
import mivaren.com.hdfc.models.server_requests.DashboardRequest;
import mivaren.com.hdfc.models.server_requests.ExecuteMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_requests.ForgotPasswordRequest;
import mivaren.com.hdfc.models.server_requests.IntegrityVerifyRequest;
import mivaren.com.hdfc.models.server_requests.JourneyListRequest;
import mivaren.com.hdfc.models.server_requests.LeaveReportRequest;
import mivaren.com.hdfc.models.server_requests.LoginRequest;
import mivaren.com.hdfc.models.server_requests.LogoutRequest;
import mivaren.com.hdfc.models.server_requests.MasterDataRequest;
import mivaren.com.hdfc.models.server_requests.MerchantDetailsRequest;
import mivaren.com.hdfc.models.server_requests.MoveOrderRequest;
import mivaren.com.hdfc.models.server_requests.NotesRequest;
import mivaren.com.hdfc.models.server_requests.NotificationRequest;
import mivaren.com.hdfc.models.server_requests.RSARequest;
import mivaren.com.hdfc.models.server_requests.RecieveMoveOrderRequestNew;
import mivaren.com.hdfc.models.server_requests.ResetPasswordRequest;
import mivaren.com.hdfc.models.server_requests.SubmitServiceRequest;
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpRequest;
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpValidateRequest;
import mivaren.com.hdfc.models.server_requests.UpdateCaseOrderRequest;
import mivaren.com.hdfc.models.server_requests.UploadDataRequest;
import mivaren.com.hdfc.models.server_requests.VerifyForgotPasswordRequest;
import mivaren.com.hdfc.models.server_requests.VisitHistoryDetailsRequest;
import mivaren.com.hdfc.models.server_responses.AllMasterDataResponse;
import mivaren.com.hdfc.models.server_responses.AttendanceMarkResponse;
import mivaren.com.hdfc.models.server_responses.AttendenceInfoResponse;
import mivaren.com.hdfc.models.server_responses.AttendenceListResponse;
import mivaren.com.hdfc.models.server_responses.CaseApprovedRejectResponse;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.CommanResponse;
import mivaren.com.hdfc.models.server_responses.DashboardResponse;
import mivaren.com.hdfc.models.server_responses.IntegrityNonceResponse;
import mivaren.com.hdfc.models.server_responses.IntegrityVerifyResponse;
import mivaren.com.hdfc.models.server_responses.JourneyListResponse;
import mivaren.com.hdfc.models.server_responses.LeaveReportResponse;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.models.server_responses.MasterDataResponse;
import mivaren.com.hdfc.models.server_responses.MasterDataTypeResponse;
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.models.server_responses.NotesResponse;
import mivaren.com.hdfc.models.server_responses.NotificationResponse;
import mivaren.com.hdfc.models.server_responses.ProfileImageUploadResponse;
import mivaren.com.hdfc.models.server_responses.RSAResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.models.server_responses.TokenResponse;
import mivaren.com.hdfc.models.server_responses.TwoFactorOtpResponse;
import mivaren.com.hdfc.models.server_responses.VisitHistoryDetailsResponse;
import mivaren.com.hdfc.models.server_responses.casedetails.CaseDetailsResponse;
import mivaren.com.hdfc.models.server_responses.caselatestDetails.CaseLastestDetailsResponse;

import java.util.Map;

/**
 * Each method maps one endpoint path relative to BASE_URL. Many paths are shared, so the request
 * and response types, not the path alone, identify a call.
 */
public interface SmartHubApi {

  /**
   * The paths below have no leading slash, so under standard relative URL resolution they are
   * appended after this trailing slash. Without the trailing slash the last segment would be
   * replaced, and a path with a leading slash would drop the whole base path.
   */
  String BASE_URL = "https://api.example/MobileAPI/api/mobile/";

  /**
   * Interface fields are implicitly static final constants, which is what lets the header
   * annotations below use them. Changing a value changes the header name that is sent. The profile
   * image upload and the media save send these headers instead of Encrypt-Content, and the media
   * save sends no Authorization header either.
   */
  String HEADER_USERID = "UserId";
  String HEADER_CASEID = "CaseId";
  String HEADER_FILENAME = "FileName";

  /** Token API */
  @lc0
  @ka1("oauth2/token")
  fe<TokenResponse> requestToken(@t90 Map<String, Object> fields);

  /**
   * Unlike getKey, this key call and the signature check below send no Authorization or
   * Encrypt-Content header.
   */
  @ji0("Content-Type: application/json")
  @ka1("oauth2/key")
  fe<RSAResponse> fetchKey(@za RSARequest keyRequestDto);

  @ji0("Content-Type: application/json")
  @ka1("oauth2/VerifySign")
  fe<RSAResponse> verifySign(@za IntegrityVerifyRequest keyRequestDto);

  /**
   * Takes no request body, so the nonce comes only from the response.
   */
  @ji0("Content-Type: application/json")
  @ka1("integrity/nonce")
  fe<IntegrityNonceResponse> getIntegrityNonce();

  /**
   * Uses IntegrityVerifyRequest, like verifySign, so a field added to that type is sent on both
   * paths.
   */
  @ji0("Content-Type: application/json")
  @ka1("integrity/verify")
  fe<IntegrityVerifyResponse> verifyIntegrity(@za IntegrityVerifyRequest integrityVerifyRequestDto);

  /**
   * Returns the same response type as fetchKey, so one handler can take both results. This variant
   * also sends the Authorization and Encrypt-Content headers.
   */
  @ji0("Content-Type: application/json")
  @ka1("Account/GetKey")
  fe<RSAResponse> getKey(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za RSARequest keyRequestDto);

  @ji0("Content-Type: application/json")
  @ka1("Account/Login")
  fe<LoginResponse> login(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za LoginRequest loginRequestDto);

  @ji0("Content-Type: application/json")
  @ka1("Account/RequestOTP")
  fe<TwoFactorOtpResponse> requestOtp(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za TwoFactorOtpRequest twoFactorOtpRequestDto);

  /**
   * Returns LoginResponse like login, so the OTP step gives the same response shape as a direct
   * login.
   */
  @ji0("Content-Type: application/json")
  @ka1("Account/OTPVerify")
  fe<LoginResponse> verifyOtp(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za TwoFactorOtpValidateRequest twoFactorOtpValidateRequestDto);

  /**
   * Sends the same request type to the same path as getMasterData. Only the declared response type
   * differs, so the caller's choice of method decides how the reply is parsed.
   */
  @ka1("Account/GetMasterData")
  fe<MasterDataTypeResponse> getMasterDataType(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za MasterDataRequest masterDataRequestDto);

  /**
   * Five methods post to Account/Action: attendance marking, attendance info, logout, password
   * reset and the general action. Only the body type differs, so the request content must identify
   * the operation.
   */
  @ka1( "Account/Action")
  fe<AttendanceMarkResponse> markAttendance(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za AttendenceRequest attendenceRequestDto);

  @ka1("Account/Action")
  fe<AttendenceInfoResponse> getAttendanceInfo(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za AttendenceInfoRequest attendenceInfoRequestDto);

  @ka1("Account/GetAttendanceData")
  fe<AttendenceListResponse> getAttendanceList(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za AttendenceListRequest attendenceListRequestDto);

  @ka1("Account/GetLeaveData")
  fe<LeaveReportResponse> getLeaveData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za LeaveReportRequest leaveReportRequestDto);

  @ka1("Account/GetMasterData")
  fe<MasterDataResponse> getMasterData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za MasterDataRequest masterDataRequestDto);

  /**
   * Logout, password reset and the general action all reply with the plain ResponseDto.
   */
  @ka1("Account/Action")
  fe<ResponseDto> logout(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za LogoutRequest logoutRequestDto);

  @ka1("Account/Action")
  fe<ResponseDto> resetPassword(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za ResetPasswordRequest resetPasswordRequestDto);

  @ka1("Account/Action")
  fe<ResponseDto> performAction(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za ActionDataRequest actionDataRequestDto);

  /**
   * Forgot-password uses OTPRequest and VerifyOTP, while login uses RequestOTP and OTPVerify. The
   * names are close, and swapping one for the other calls the wrong flow.
   */
  @ji0("Content-Type: application/json")
  @ka1("Account/OTPRequest")
  fe<CommanResponse> requestForgotPasswordOtp(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za ForgotPasswordRequest forgotPasswordRequestDto);

  @ji0("Content-Type: application/json")
  @ka1("Account/VerifyOTP")
  fe<CommanResponse> verifyForgotPasswordOtp(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za VerifyForgotPasswordRequest verifyForgotPasswordDto);

  /**
   * Sends only the Encrypt-Content header, and no Authorization value is passed.
   */
  @ka1("Account/CreateNewPassword")
  fe<CommanResponse> createNewPassword(@ei0("Encrypt-Content") String encrypt, @za CreateNewPasswordRequest createNewPasswordRequestDto);

  @ka1("CaseAPI/DynamicContent")
  fe<CaseListResponse> getCaseList(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CaseListRequest caseListRequestDto);

  @ka1("CaseAPI/GetCaseDetail")
  fe<CaseDetailsResponse> getCaseDetails(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CaseDetailsRequest caseDetailsRequestDto);

  /**
   * This is the only path under MobObpRequest. All the others are under the Account, CaseAPI,
   * oauth2, integrity or MoveOrder groups.
   */
  @ji0("Content-Type: application/json")
  @ka1("MobObpRequest/GetApiRequest")
  fe<CommanResponse> getBase24Auth(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za Base24AuthRequest base24AuthRequestDto);

  /**
   * Uses MasterDataRequest again, so one request object can feed getMasterDataType, getMasterData
   * and this call.
   */
  @ka1("Account/GetMasterDataAll")
  fe<AllMasterDataResponse> getAllMasterData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za MasterDataRequest masterDataRequestDto);


  /** Multipart file upload */
  @ka1("Account/UploadImage")
  @s31
  fe<ProfileImageUploadResponse> uploadProfileImage(@ei0("Authorization") String authorization, @ei0(HEADER_USERID) String userId, @ei0(HEADER_FILENAME) String fileName, @qb1 t31.c file);

  @ji0("Content-Type: application/json")
  @ka1("Account/GetDashboardData")
  fe<DashboardResponse> getDashboardData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za DashboardRequest dashboardRequestDto);


  @ka1("Account/GetNotificationData")
  fe<NotificationResponse> getNotificationData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za NotificationRequest notificationRequestDto);


  /** VisitHistoryAPI API */
  @ka1("CaseAPI/GetVisitHistoryByTID")
  fe<VisitHistoryDetailsResponse> getVisitHistory(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za VisitHistoryDetailsRequest visitHistoryDetailsRequestDto);


  /** jouney data API */
  @ka1("Account/GetJourneyData")
  fe<JourneyListResponse> getJourneyData(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za JourneyListRequest journeyListRequestDto);

  /** CaseLatest Details API */
  @ka1("CaseAPI/GetLatestResponse")
  fe<CaseLastestDetailsResponse> getLatestCaseDetails(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CaseLatestDetailsRequest caseLatestDetailsRequestDto);

  /** GetMerchantInfo API */
  @ka1("CaseAPI/GetMerchantInfo")
  fe<MerchantDetailResponse> getMerchantInfo(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za MerchantDetailsRequest merchantDetailsRequestDetailsRequestDto);

  /** CreateCaseBreakFix API */
  @ka1("CaseAPI/CreateCaseBreakFix")
  fe<ResponseDto> createCaseBreakFix(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za SubmitServiceRequest submitServiceRequestDto);

  /** CreateCasePMC API */
  @ka1("CaseAPI/CreateCasePMC")
  fe<ResponseDto> createCasePmc(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CreatePMCRequest pmcRequestDto);

  /** RejectCase API */
  @ka1("CaseAPI/RejectCase")
  fe<CaseApprovedRejectResponse> rejectCase(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CaseApprovedRejectRequest caseApprovedRejectRequestDto);

  /** SubmitToSave API */
  @ka1("CaseAPI/SubmitToSave")
  fe<ResponseDto> submitToSave(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za UploadDataRequest uploadDataRequestDto);

  /** SaveMedia API */
  @ka1("CaseAPI/SaveMedia")
  @s31
  fe<ResponseDto> saveMedia(@ei0(HEADER_CASEID) String caseId, @ei0(HEADER_FILENAME) String fileName, @qb1 t31.c file);

  /**
   * Only this move order call returns a typed payload. Cancel, create, execute and receive all
   * reply with ResponseDto.
   */
  @ka1("MoveOrder/GetMoveOrder")
  fe<MoveOrderResponse> getMoveOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za MoveOrderRequest moveOrderRequestDto);

  @ka1("MoveOrder/CancelMoveOrder")
  fe<ResponseDto> cancelMoveOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CancelMoveOrderRequest cancelMoveOrderRequestDto);


  /**
   * The create, execute and receive request types end in New and are separate from the
   * MoveOrderRequest used for reading.
   */
  @ka1("MoveOrder/CreateMoveOrder")
  fe<ResponseDto> createMoveOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CreateMoveOrderRequestNew createMoveOrderRequestDto);

  @ka1("MoveOrder/ExecuteMoveOrder")
  fe<ResponseDto> executeMoveOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za ExecuteMoveOrderRequestNew executeMoveOrderRequestDto);

  @ka1("MoveOrder/ReceiveMoveOrder")
  fe<ResponseDto> receiveMoveOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za RecieveMoveOrderRequestNew recieveMoveOrderRequestDto);


  /**
   * Uses the same request and response types as rejectCase, so only the path separates the two
   * calls.
   */
  @ka1("CaseAPI/VerifyNCloseCase")
  fe<CaseApprovedRejectResponse> verifyAndCloseCase(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za CaseApprovedRejectRequest caseApprovedRejectRequestDto);

  /** UpdateCaseOrder API */
  @ka1("CaseAPI/UpdateCaseOrder")
  fe<ResponseDto> updateCaseOrder(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za UpdateCaseOrderRequest updateCaseOrderRequestDto);

  @ka1("CaseAPI/GetSEImportantNotes")
  fe<NotesResponse> getImportantNotes(@ei0("Authorization") String authorization, @ei0("Encrypt-Content") String encrypt, @za NotesRequest notesRequestDto);


}
