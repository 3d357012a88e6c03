/*
 * Declares the mobile backend's endpoints as Retrofit POST methods with relative paths; once
 * passed to Retrofit.create, each method returns a Call that sends nothing until execute or
 * enqueue is called on it. Most methods take the Authorization and Encrypt-Content header values
 * as plain string arguments, and Retrofit leaves out any header whose argument is null. They also
 * take one request object that the configured converter serializes as the body. requestToken
 * instead sends a form built from a map, and Retrofit rejects a null key or value in that map. The
 * two multipart uploads each send one MultipartBody.Part as given, so its name and content type
 * must be set where the part is built.
 */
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

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SmartHubApi {

  /**
   * Ends in a slash, which Retrofit requires of a base URL. The relative paths below resolve
   * beneath its last segment; a path starting with a slash would replace everything after the host
   * instead.
   */
  String BASE_URL = "https://api.example/MobileAPI/api/mobile/";

  String HEADER_USERID = "UserId";
  String HEADER_CASEID = "CaseId";
  /**
   * Used by both multipart uploads: uploadProfileImage pairs it with HEADER_USERID, and saveMedia
   * pairs it with HEADER_CASEID.
   */
  String HEADER_FILENAME = "FileName";

  /** Token API */
  @FormUrlEncoded
  @POST("oauth2/token")
  Call<TokenResponse> requestToken(@FieldMap Map<String, Object> fields);

  /**
   * The oauth2 and integrity calls take no Authorization or Encrypt-Content argument, and each
   * declares a fixed JSON Content-Type.
   */
  @Headers("Content-Type: application/json")
  @POST("oauth2/key")
  Call<RSAResponse> fetchKey(@Body RSARequest keyRequestDto);

  /**
   * Uses the same request type as verifyIntegrity but a different path, and its reply is parsed as
   * RSAResponse like fetchKey's.
   */
  @Headers("Content-Type: application/json")
  @POST("oauth2/VerifySign")
  Call<RSAResponse> verifySign(@Body IntegrityVerifyRequest keyRequestDto);

  @Headers("Content-Type: application/json")
  @POST("integrity/nonce")
  Call<IntegrityNonceResponse> getIntegrityNonce();

  @Headers("Content-Type: application/json")
  @POST("integrity/verify")
  Call<IntegrityVerifyResponse> verifyIntegrity(@Body IntegrityVerifyRequest integrityVerifyRequestDto);

  /**
   * Posts the same RSARequest body as fetchKey, but to an Account path and with both per-call
   * headers.
   */
  @Headers("Content-Type: application/json")
  @POST("Account/GetKey")
  Call<RSAResponse> getRsaKey(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body RSARequest keyRequestDto);

  /**
   * Its reply type, LoginResponse, is shared with validateOtp, so code that reads a login result
   * can handle either reply.
   */
  @Headers("Content-Type: application/json")
  @POST("Account/Login")
  Call<LoginResponse> login(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body LoginRequest loginRequestDto);

  @Headers("Content-Type: application/json")
  @POST("Account/RequestOTP")
  Call<TwoFactorOtpResponse> requestOtp(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body TwoFactorOtpRequest twoFactorOtpRequestDto);

  /**
   * Uses a different path and reply type from verifyOtp further down, although both names refer to
   * OTP checking.
   */
  @Headers("Content-Type: application/json")
  @POST("Account/OTPVerify")
  Call<LoginResponse> validateOtp(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body TwoFactorOtpValidateRequest twoFactorOtpValidateRequestDto);

  /**
   * From here on, most declarations carry no fixed Content-Type, so the body's media type comes
   * from the converter. This method shares its path and MasterDataRequest body with getMasterData;
   * only the declared response type differs, MasterDataTypeResponse here and MasterDataResponse
   * there.
   */
  @POST("Account/GetMasterData")
  Call<MasterDataTypeResponse> getMasterDataType(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body MasterDataRequest masterDataRequestDto);

  /**
   * Five methods post to Account/Action: markAttendance, getAttendanceInfo, logout, resetPassword
   * and performAction. In this interface only the body class and the response class tell them
   * apart.
   */
  @POST( "Account/Action")
  Call<AttendanceMarkResponse> markAttendance(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body AttendenceRequest attendenceRequestDto);

  /**
   * Same path as markAttendance, but the reply is parsed as AttendenceInfoResponse instead of
   * AttendanceMarkResponse.
   */
  @POST("Account/Action")
  Call<AttendenceInfoResponse> getAttendanceInfo(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body AttendenceInfoRequest attendenceInfoRequestDto);

  /**
   * Lists attendance records from their own path, separate from the Account/Action attendance
   * calls above.
   */
  @POST("Account/GetAttendanceData")
  Call<AttendenceListResponse> attendanceList(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body AttendenceListRequest attendenceListRequestDto);

  @POST("Account/GetLeaveData")
  Call<LeaveReportResponse> getLeaveReport(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body LeaveReportRequest leaveReportRequestDto);

  /**
   * The reply type is the only difference from getMasterDataType; the path and request type are
   * the same.
   */
  @POST("Account/GetMasterData")
  Call<MasterDataResponse> getMasterData(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body MasterDataRequest masterDataRequestDto);

  /**
   * ResponseDto is the reply type shared by logout, resetPassword, performAction and several of
   * the case and move-order writes below.
   */
  @POST("Account/Action")
  Call<ResponseDto> logout(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body LogoutRequest logoutRequestDto);

  @POST("Account/Action")
  Call<ResponseDto> resetPassword(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body ResetPasswordRequest resetPasswordRequestDto);

  /**
   * Takes the general ActionDataRequest body on the same path as the more specific action calls
   * above.
   */
  @POST("Account/Action")
  Call<ResponseDto> performAction(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body ActionDataRequest actionDataRequestDto);

  /**
   * requestForgotPasswordOtp, verifyOtp and createNewPassword all return CommanResponse rather
   * than ResponseDto. The first two declare a JSON Content-Type.
   */
  @Headers("Content-Type: application/json")
  @POST("Account/OTPRequest")
  Call<CommanResponse> requestForgotPasswordOtp(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body ForgotPasswordRequest forgotPasswordRequestDto);

  @Headers("Content-Type: application/json")
  @POST("Account/VerifyOTP")
  Call<CommanResponse> verifyOtp(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body VerifyForgotPasswordRequest verifyForgotPasswordDto);

  /**
   * Takes Encrypt-Content but, unlike the Account calls around it, no Authorization argument.
   */
  @POST("Account/CreateNewPassword")
  Call<CommanResponse> createNewPassword(@Header("Encrypt-Content") String encrypt, @Body CreateNewPasswordRequest createNewPasswordRequestDto);

  /**
   * The case list comes from the DynamicContent path, not from a path named after cases.
   */
  @POST("CaseAPI/DynamicContent")
  Call<CaseListResponse> postCaseList(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CaseListRequest caseListRequestDto);

  @POST("CaseAPI/GetCaseDetail")
  Call<CaseDetailsResponse> getCaseDetails(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CaseDetailsRequest caseDetailsRequestDto);

  /**
   * The only call under MobObpRequest. It declares a JSON Content-Type and returns CommanResponse.
   */
  @Headers("Content-Type: application/json")
  @POST("MobObpRequest/GetApiRequest")
  Call<CommanResponse> getBase24Auth(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body Base24AuthRequest base24AuthRequestDto);

  /**
   * Sends the same MasterDataRequest body as both GetMasterData methods but posts to
   * GetMasterDataAll, and its reply is parsed as AllMasterDataResponse.
   */
  @POST("Account/GetMasterDataAll")
  Call<AllMasterDataResponse> getAllMasterData(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body MasterDataRequest masterDataRequestDto);


  /** Multipart file upload */
  @POST("Account/UploadImage")
  @Multipart
  Call<ProfileImageUploadResponse> uploadProfileImage(@Header("Authorization") String authorization, @Header(HEADER_USERID) String userId, @Header(HEADER_FILENAME) String fileName, @Part MultipartBody.Part file);

  /**
   * Declares a fixed JSON Content-Type, unlike the neighbouring Account data calls.
   */
  @Headers("Content-Type: application/json")
  @POST("Account/GetDashboardData")
  Call<DashboardResponse> fetchDashboard(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body DashboardRequest dashboardRequestDto);


  /**
   * Notifications are fetched with the same pair of per-call headers as the other Account reads.
   */
  @POST("Account/GetNotificationData")
  Call<NotificationResponse> getNotifications(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body NotificationRequest notificationRequestDto);


  /** VisitHistoryAPI API */
  @POST("CaseAPI/GetVisitHistoryByTID")
  Call<VisitHistoryDetailsResponse> getVisitHistoryDetails(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body VisitHistoryDetailsRequest visitHistoryDetailsRequestDto);


  /** jouney data API */
  @POST("Account/GetJourneyData")
  Call<JourneyListResponse> getJourneyList(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body JourneyListRequest journeyListRequestDto);

  /** CaseLatest Details API */
  @POST("CaseAPI/GetLatestResponse")
  Call<CaseLastestDetailsResponse> getCaseLatestDetails(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CaseLatestDetailsRequest caseLatestDetailsRequestDto);

  /** GetMerchantInfo API */
  @POST("CaseAPI/GetMerchantInfo")
  Call<MerchantDetailResponse> getMerchantInfo(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body MerchantDetailsRequest merchantDetailsRequestDetailsRequestDto);

  /** CreateCaseBreakFix API */
  @POST("CaseAPI/CreateCaseBreakFix")
  Call<ResponseDto> submitServiceRequest(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body SubmitServiceRequest submitServiceRequestDto);

  /** CreateCasePMC API */
  @POST("CaseAPI/CreateCasePMC")
  Call<ResponseDto> createPmc(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CreatePMCRequest pmcRequestDto);

  /** RejectCase API */
  @POST("CaseAPI/RejectCase")
  Call<CaseApprovedRejectResponse> rejectCase(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CaseApprovedRejectRequest caseApprovedRejectRequestDto);

  /** SubmitToSave API */
  @POST("CaseAPI/SubmitToSave")
  Call<ResponseDto> submitToSave(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body UploadDataRequest uploadDataRequestDto);

  /** SaveMedia API */
  @POST("CaseAPI/SaveMedia")
  @Multipart
  Call<ResponseDto> saveMedia(@Header(HEADER_CASEID) String caseId, @Header(HEADER_FILENAME) String fileName, @Part MultipartBody.Part file);

  /**
   * Five move-order calls follow. Only this read has its own reply type, MoveOrderResponse;
   * cancel, create, execute and receive all return ResponseDto.
   */
  @POST("MoveOrder/GetMoveOrder")
  Call<MoveOrderResponse> getMoveOrders(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body MoveOrderRequest moveOrderRequestDto);

  /**
   * Reports its result only through ResponseDto, like the other move-order writes.
   */
  @POST("MoveOrder/CancelMoveOrder")
  Call<ResponseDto> cancelMoveOrder(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CancelMoveOrderRequest cancelMoveOrderRequestDto);


  /**
   * Takes CreateMoveOrderRequestNew, while getMoveOrders uses MoveOrderRequest.
   */
  @POST("MoveOrder/CreateMoveOrder")
  Call<ResponseDto> createMoveOrder(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CreateMoveOrderRequestNew createMoveOrderRequestDto);

  /**
   * Takes ExecuteMoveOrderRequestNew as its body and posts to the ExecuteMoveOrder path.
   */
  @POST("MoveOrder/ExecuteMoveOrder")
  Call<ResponseDto> executeMoveOrder(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body ExecuteMoveOrderRequestNew executeMoveOrderRequestDto);

  /**
   * Takes RecieveMoveOrderRequestNew, spelled as it stands, as its body.
   */
  @POST("MoveOrder/ReceiveMoveOrder")
  Call<ResponseDto> receiveMoveOrder(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body RecieveMoveOrderRequestNew recieveMoveOrderRequestDto);


  /**
   * Shares both CaseApprovedRejectRequest and CaseApprovedRejectResponse with rejectCase. Only the
   * path, VerifyNCloseCase or RejectCase, separates the two declarations.
   */
  @POST("CaseAPI/VerifyNCloseCase")
  Call<CaseApprovedRejectResponse> approveCase(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body CaseApprovedRejectRequest caseApprovedRejectRequestDto);

  /** UpdateCaseOrder API */
  @POST("CaseAPI/UpdateCaseOrder")
  Call<ResponseDto> updateCaseOrder(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body UpdateCaseOrderRequest updateCaseOrderRequestDto);

  /**
   * Notes come back as NotesResponse and use the same header pair as the other case calls.
   */
  @POST("CaseAPI/GetSEImportantNotes")
  Call<NotesResponse> getNotes(@Header("Authorization") String authorization, @Header("Encrypt-Content") String encrypt, @Body NotesRequest notesRequestDto);


}
