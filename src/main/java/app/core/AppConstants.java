/*
 * Holds the app's shared string keys, folder names, server base addresses, status and request
 * codes, and three ordered lists of level strings, all as static members of one class so every
 * caller reads the same values. Most members are final Strings with constant initializers, so the
 * compiler copies their text into each class that uses them. The three non-final fields ADDRESS,
 * debugMode and STR_ACTIVITY are live shared state that any code can reassign. Several names hold
 * identical text, which makes them interchangeable keys.
 */
package app.core;

/**
 * Declared abstract so it cannot be created with new; it has no instance members, and everything
 * is reached through the class name, while a subclass would see the same static fields rather than
 * copies.
 */
public abstract class AppConstants {

    /**
     * Ordered list of five level strings; the two arrays below match it with entries removed:
     * fallback drops "16" leaving 8, 7, 6, 5, and minimum also drops "8" leaving 7, 6, 5, so all
     * three end with the same three values. Final fixes only the array reference, so writing an
     * element changes it for every reader.
     */
    public static final String[] compressionLevels = new String[]{"8", "16", "7", "6", "5"};
    /**
     * Same order as compressionLevels minus "16"; index 0 is "8" in both, so code that starts from
     * the first entry begins at the same value with either array.
     */
    public static final String[] fallbackCompressionLevels = new String[]{"8", "7", "6", "5"};
    /**
     * Shortest list, identical to the last three entries of both longer arrays; its first entry
     * "7" is the second entry of fallbackCompressionLevels.
     */
    public static final String[] minimumCompressionLevels = new String[]{"7", "6", "5"};

    /**
     * Not final, so this is an ordinary mutable static: any assignment replaces the key text for
     * every later reader, and unlike the final Strings it is not inlined into other classes at
     * compile time.
     */
    public static String ADDRESS = "address";

    /**
     * Each base address ends with a slash, so a relative path is appended directly: base plus
     * "file" gives one separator, while base plus "/file" would give two.
     */
    public static final String APK_URL = "http://10.10.40.11:8079/";
    public static final String IMAGES_URL = "http://203.0.113.10:8079/";
    public static final String RSA_URL = "http://api-test.example:8004/";

    /**
     * The two values a version setting can be compared against; as Strings they must be compared
     * with equals, and case matters, so "prod" would not match "PROD".
     */
    public static final String VERSION_UAT = "UAT";
    public static final String VERSION_PRODUCTION = "PROD";

    public static final String IMAGES_FOLDER_NAME = "APP_IMAGES";
    /**
     * Starts false and is a plain static flag, neither final nor volatile; flipping it changes
     * behaviour for all readers in the process, and a write on one thread is only guaranteed
     * visible to another through some other synchronization.
     */
    public static boolean debugMode = false;
    public static final String HEADING="heading";
    /**
     * Mutable like ADDRESS; its value is read at run time rather than copied in at compile time,
     * so a reassignment is seen by every later read.
     */
    public static String STR_ACTIVITY = "strActivity";

    /**
     * Keys here and below are matched on their exact, case-sensitive text, not on the constant's
     * name, so the value is what must agree between the code that stores and the code that reads.
     */
    public static final String MERCHANT_DETAILS_RESPONSE = "merchant_details_response";
    public static final String SLA_NOT_MET_REASON_KEY = "SLANotMetReason";
    public static final String MOVE_ORDER_LIST = "move_order_list";
    /*Upi related declarations*/
    public static final String UPI_IMAGE_PATH = "UPIPhotoPath";
    /**
     * Each image group gives a path key, a name key and a list key; the name text does not always
     * follow the constant name, as the FSS group shows.
     */
    public static final String UPI_IMAGE_NAME = "UPIPhoto";
    public static final String UPI_IMAGE_LIST = "UPIImageList";
    /*BQR Related declarations*/
    public static final String BQR_IMAGE_PATH = "BqrPhotoPath";
    public static final String BQR_IMAGE_NAME = "BQRPhoto";
    public static final String BQR_IMAGE_LIST = "BQRImageList";
    /*FSS Related declarations*/
    public static final String FSS_IMAGE_PATH = "FssPhotoPath";
    /**
     * The FSS name key stores under "CardReceiptPhoto", a text that shares nothing with the
     * constant's prefix, so searching for "Fss" will not find it.
     */
    public static final String FSS_IMAGE_NAME = "CardReceiptPhoto";
    public static final String FSS_IMAGE_LIST = "FssImageList";
    /*Settlement Related Declaration*/
    public static final String SETTLEMENT_RECEIPT_IMAGE_NAME = "SettlementReceiptPhoto";
    public static final String SETTLEMENT_RECEIPT_IMAGE_PATH = "SettlementReceiptPhotoPath";
    /**
     * Its text is spelled differently from the other two settlement keys, so it can only be
     * reached through this constant, not by building it from their shared prefix.
     */
    public static final String SETTELEMENT_RECIEPT_IMAGE_LIST = "SettelementRecieptImageList";
    public static final String SETTLEMENT_TRANSACTION_KEY = "SettlementTransaction";

    public static final String TRANSACTION_RECEIPT_PHOTO_PATH = "TRANSACTION_ReceiptPhotoPath";
    public static final String TRANSACTION_RECEIPT_PHOTO_KEY = "TransactionReceiptPhoto";
    /*TECHNICIAN SIGNATURE*/
    public static final String TECHNICIAN_SIGNATURE_IMAGE_PATH = "TechnicianSignPath";
    public static final String TECHNICIAN_SIGNATURE_IMAGE_NAME = "TechnicianSign";
    /*CUSTOMER SIGNATURE*/
    public static final String CUSTOMER_SIGNATURE_IMAGE_PATH = "CustomerSignPath";
    public static final String CUSTOMER_SIGNATURE_IMAGE_NAME = "CustomerSign";
    public static final String CUSTOMER_SIGNATURE_IMAGE_LIST = "CustomerSignatureImageList";
    public static final String FE_SIGNATURE_IMAGE_LIST = "FeSignatureImageList";
    /**
     * The shop, festive and mall groups have name and list keys but no path key, unlike the groups
     * above.
     */
    public static final String SHOP_IMAGE_NAME = "ShopImagePhoto";
    public static final String SHOP_IMAGE_LIST = "ShopImageList";
    public static final String COMPLETE_SERVICE_IMAGE_LIST = "CompleteServiceImageList";
    public static final String FESTIVE_IMAGE_NAME = "FestiveImagePhoto";
    public static final String FESTIVE_IMAGE_LIST = "FestiveImageList";
    public static final String IS_INCOMPLETE_KEY = "IsInComplete";
    /**
     * Pairs with IS_INCOMPLETE_KEY; both are Strings, so a stored "1" matches with equals while an
     * integer 1 or "01" does not.
     */
    public static final String IS_INCOMPLETE_KEY_ID = "1";
    public static final String MALL_IMAGE_NAME = "MallImagePhoto";
    public static final String MALL_IMAGE_LIST = "MallImageList";

    /**
     * Ends with an empty url parameter, so the document address is concatenated straight after it
     * and becomes that parameter's value.
     */
    public static final String PDF_URL = "http://docs.google.com/gview?embedded=true&url=";

    public static final String PDF_URL_KEY = "Pdf_Url";

    public static final String DATA_KEY = "Data";
    public static final String OBSERVATION_KEY = "Observation";
    public static final String ACTION_KEY = "action";

    public static final String INBOUND = "Inbound";
    public static final String OUTBOUND = "Outbound";

    public static final String ON_HOLD = "OnHold";

    public static final String INCOMPLETE = "InComplete";
    public static final String COMPETITION = "Competition";
    public static final String COMPETITIVE_ANALYSIS_IMAGE_NAME = "CompetitiveAnalysisImagePhoto";
    public static final String COMPETATIVE_ANALYSIS_IMAGE_LIST = "CompetativeAnalysisImageList";
    public static final String INSTALL_ADD_MORE_PARTS = "install_add_more_parts";
    public static final String BF_ADD_MORE_PARTS = "bf_add_more_parts";
    public static final String PICKUP_ADD_MORE_PARTS_PART_DETAILS = "pickup_add_more_part_details";
    public static final String INSTALLATION_PARTS = "installation_parts";
    public static final String INSTALLATION_BF_PARTS = "installation_bf_parts";
    public static final String INSTALLATION_ACCESSORIES_PARTS = "installation_accessories_parts";
    public static final String ISTERMINALAVAILABLE = "IsTerminalAvailable";    //If Terminal Available Visibility
    /*Competition Terminal Details*/
    public static final String COMPETITION_TERMINAL_DETAIL_ID = "CompetitionTerminalDetailId";
    public static final String COMPETITION_TERMINAL_DETAIL_VALUE = "CompetitionTerminalDetailValue";
    /*Competition Lending Details*/
    public static final String COMPETITION_LENDING_DETAIL_ID = "CompetitionLendingDetailId";
    public static final String COMPETITION_LENDING_DETAIL_VALUE = "CompetitionLendingDetailValue";
    public static final String ISEMITRAINING = "IsEMITraining";
    public static final String PERIPHERAL_QUESTIONS = "peripheral_questions";
    public static final String OTHER_CHECKS_QUESTIONS = "other_checks_questions";
    public static final String VISIBILITY_DECLARATION_QUESTIONS = "visibility_declaration_questions";
    public static final String BREAKFIX_QUESTION = "breakfix_question";
    public static final String TERMINAL_RELATED_QUESTIONS = "terminal_related_questions";
    public static final String DIGITAL_ISSUES_IDS = "DigitalIssuesIds";
    public static final String DIGITAL_ISSUES_VALUES = "DigitalIssuesValues";
    public static final String PRODUCT_FORM_FACTORS_IDS = "ProductFormFactorsIds";
    public static final String PRODUCT_FORM_FACTORS_VALUES = "ProductFormFactorsValues";
    public static final String ISMPOSTRAINING = "IsMPOSTraining";
    public static final String ISVOICEOFCUSTOMER = "IsVoiceOfCustomer";
    public static final String IS_TRAINING_AND_DEMO_DONE = "IsTrainingAndDemoDone";
    //Remarks
    public static final String REMARKS = "Remarks";
    /**
     * Same text as REMARKS, so both constants address one key; changing either value alone would
     * split code that uses different names.
     */
    public static final String Remarks = "Remarks";
    public static final String Remarks_ID = "RemarksId";
    /*Shared Compitition Name*/
    public static final String IS_SHARED_COMPITITION_NAME = "IsSharedCompititionName";
    // Competition Name
    public static final String COMPETITION_NAME = "CompetitionName";
    public static final String STATUS_ID_KEY = "StatusId";
    public static final String SUB_STATUS_ID_KEY = "SubStatusId";
    public static final String SIGNATURE_BYTES_ARRAY = "SignatureBytesArray";
    public static final String EMAILIDMPR = "EmailIdMPR";
    public static final String IS_SHARED_COUNTER = "IsSharedCounter";
    public static final String IS_VISIBLITY_SELECTED = "IsVisibilitySelected";
    public static final String IS_VYAPAR_INSTALLATION_DONE = "IsVyaparInstallationDone";
    public static final String IS_COMPETITIVE_ANALYSIS_SELECTED = "IsCompetitiveAnalysisSelected";
    public static final String PICKUP_PART_DETAILS = "pickup_part_details";
    public static final String PICKUP_PART_DETAILS_KEY = "PickupPartDetails";
    /**
     * Status codes kept as decimal strings: hold is "2", completed "33", incomplete "123"; a
     * numeric status must be turned into text, or these parsed, before they can match.
     */
    public static final String HOLD_STATUS_ID = "2";
    public static final String COMPLETED_STATUS_ID = "33";
    public static final String INCOMPLETE_STATUS_ID = "123";

    /**
     * The photo name text reads "Merchnat" while the list key reads "Merchant"; the two are
     * matched independently, each by its own exact text.
     */
    public static final String DE_INSTALLATION_MERCHANT_PHOTO_NAME = "DeInstallationMerchnatPhoto";
    public static final String DEINSTALLATION_MERCHANT_PHOTO_LIST = "DeInstallationMerchantPhotoList";
    public static final String DE_INSTALLATION_MERCHANT_SIGNATURE_NAME = "DeInstallationMerchantSignature";
    public static final String DEINSTALLATION_MERCHANT_SIGNATURE_List = "DeInstallationMerchantSignatureList";
    public static final String IS_MAIL_CHECKED = "isMailChecked";
    public static final String IS_TERMINAL_SELECTED = "IsTerminalSelected";
    public static final String DE_INSTALL_SERIAL_NO = "DeInstallSerialNo";
    public static final String DEINSTALL_TERMINAL_ID_KEY = "DeInstallTerminalId";
    /**
     * Same text as DE_INSTALL_SERIAL_NO, so either constant reads and writes the same key.
     */
    public static final String DEINSTALL_SERIAL_NO_KEY = "DeInstallSerialNo";
    public static final String DEINSTALL_PART_NO_KEY = "DeInstallPartNo";
    public static final String DEINSTALL_REASON_KEY = "DeInstallReason";
    public static final String DEINSTALL_REASON_REMARKS = "DeInstallReasonRemarks";
    public static final String ATTENDENCE_IN_TIME = "attendence_in_time";
    public static final String ATTENDENCE_OUT_TIME = "attendence_out_time";
    public static final String ATTENDENCE_IN_DATE = "attendence_in_date";
    public static final String ROI = "Roi";
    public static final String MDR = "Mdr";
    public static final String PAYMENT_MODE_ID = "PaymentModeId";
    public static final String REACTIVATION_PAYMENT_MODE_ID = "ReactivationPaymentModeId";
    public static final String CHEQUE_NO = "ChequeNo";
    public static final String BANK_NAME = "BankName";
    public static final String ACCOUNT_NAME = "AccountName";
    public static final String ACCOUNT_NO = "AccountNo";
    public static final String IFSC_CODE = "IfscCode";
    public static final String IS_DIGI_POS_INSTALLATION_DONE = "IsDigiPosInstallationDone";
    public static final String IS_QR_INSTALLATION_DONE = "IsQRInstallationDone";
    public static final String MERCHANT_SCAN_IMAGE_NAME = "MerchantPhoto";
    public static final String MERCHANT_SCAN_IMAGE_PATH = "MerchantPhotoProofPATH";
    /*Accounts Details for Reactivation*/
    public static final String REACTIVATION_MERCHANT_PHOTO_NAME = "ReactivationPaymentPhoto";
    public static final String REACTIVATION_MERCHANT_PHOTO_LIST = "ReactivationMerchantPhotoList";
    public static final String REACTIVATION_MERCHANT_SIGNATURE_NAME = "ReactivationPaymentSignaturePhoto";
    public static final String REACTIVATION_MERCHANT_SIGNATURE_List = "ReactivationMerchantSignatureList";
    public static final String REACTIVATION_CHEQUE_NO = "ReactivationChequeNo";
    public static final String REACTIVATION_BANK_NAME = "ReactivationBankName";
    public static final String REACTIVATION_IFSC_CODE = "ReactivationIfscCode";
    /**
     * The stored key text is "for_activity", not the constant's name, so any lookup written by
     * hand must use that text.
     */
    public static final String FOR_REACTIVATION = "for_activity";
    public static final String MOVE_ORDER_DETAILS = "moveOrderDetails";
    public static final String MOVE_ORDER_ID = "move_order_id";
    public static final String IS_REACTIVATION_PAYBLE_AMOUNT_OTP_VERIFIED = "IsReactivationOTPVerified";
    public static final String IS_DEINSTALLATON_PAYBLE_AMOUNT_OTP_VERIFIED = "IsDeinstallationOTPVerified";
    public static final String IS_AMC_SELECTED = "IsAMCSelected";
    /**
     * Key text is exactly "PaybleAmout"; a reader using any other spelling gets no value.
     */
    public static final String PAYBLE_AMOUNT = "PaybleAmout";
    public static final String PAID_AMOUNT = "PaidAmount";
    public static final String IS_AMC_OTP_VERIFIED = "IsAmcOTPVerified";
    public static final String AMC_AMOUNT = "AMCAmount";
    public static final String IS_FINAL_SUBMIT_OTP_VERFIED = "IsFinalSubmitOTPVerified";
    public static final String AMC_IMAGE_NAME = "AmcImagePhoto";
    public static final String AMC_IMAGE_LIST = "AmcImageList";
    public static final String AMC_SIGNATURE_NAME = "AmcSignaturePhoto";
    public static final String AMC_SIGNATURE_LIST = "AmcSignatureList";
    // Cases related
    public static final String CASE_ID = "case_id";
    public static final String VISIT_ID = "visit_id";
    public static final String CASE_HISTORY = "CaseHistory";
    public static final String CASE_LAST_FIXED_HISTORY = "CaseLastFixedHistory";
    public static final String CASE_LIST_OBJECT = "caseListObject";
    public static final String CASE_DATA_OBJECT_SNAPSHOT = "caseDataObjectSnapshot";
    public static final String PMC_CHECKLIST = "PMCChecklist";
    public static final String CAMPAIGN_CHECKLIST = "CampaignChecklist";
    public static final String CAMPAIGN_QUESTIONS = "CampaignQuestions";
    public static final String USER_ID = "user_id";
    public static final String USER_ROLL = "user_roll";
    public static final String SELECTED_ACTIVITY_CALL = "SelectedActivityCall";
    public static final String ACTIVITY_PERFORMED = "ActivityPerformed";
    public static final String WORKFLOW_SELECTED_ID = "workflow_selected_id";
    /**
     * Value is "ClockOut" even though the name reads CLICK_OUT; it pairs with CLOCK_IN through its
     * text.
     */
    public static final String CLICK_OUT = "ClockOut";
    public static final String CLOCK_IN = "ClockIn";
    public static final String COMING_FROM_KEY = "comingFrom";
    public static final String IS_COMING_FROM_LOGIN_SCREEN = "is_coming_from_login_screen";
    public static final String SELECTION_CODE_TYPE = "selectioncodetype";
    public static final String SIGNATURE_CODE_TYPE = "signatureCodeType";
    public static final String LASTLATTITUDE = "lastlattitude";
    public static final String LASTLOGITUDE = "lastlogitude";
    public static final String LASTTIME = "lastTime";
    public static final String CURRENT_LOCATION = "current_location";
    /**
     * Key text is "Owener" as written; lookups must use that exact spelling.
     */
    public static final String OWNER_OR_STAFF = "Owener";
    public static final String CONTACT_PERSON_NAME = "ContactPersonName";
    public static final String CONTACTNUMBER = "ContactNumber";
    public static final String SUB_STATUS_CODE = "mVisa Installation";
    /**
     * Another status code held as a string, "138", compared the same way as the ones above.
     */
    public static final String INCOMPLETE_MOBILEFORCE_STATUS_ID = "138";
    public static final String MINTOAK_PERSON_NAME = "MintoakPersonName";
    public static final String MINTOAK_PERSON_CONTACT = "MintoakPersonContact";
    public static final String MINTOAK_IMAGE_CUSTOMER = "MintoakImage_Customer";
    public static final String MINTOAK_IMAGE_CUSTOMER_LIST = "MintoakImage_Customer_list";
    public static final String MINTOAK_IMAGE_SIGNATURE = "MintoakImage_Signature";
    public static final String MINTOAK_IMAGE_SIGNATURE_LIST = "MintoakImage_Signature_list";
    public static final String MINTOAK_APPVERSION_NUMBER = "MintoakAppVerisonNumber";
    public static final String MINTOAK_REMARKS = "MintoakRemarks";
    public static final String MINTOAK_TRAINING_PROVIDED = "MintoakTrainingProvided";
    public static final String MINTOAK_PMC_ISSUE_TYPE = "MintoakPMCIssueType";
    public static final String MINTOAK_PMC_APPVERSION_NUMBER = "MintoakPMCAppVerisonNumber";
    public static final String MINTOAK_BF_APPVERSION_NUMBER = "MintoakBFAppVerisonNumber";
    public static final String MINTOAK_BF_PROBLEM_RESOLVED = "MintoakBFProblemResolved";
    public static final String MINTOAK_BF_REMARKS = "MintoakBFRemarks";
    public static final String LEAVE_TYPE = "LeaveType";
    public static final String PMC_APP_VERSION_ID = "PmcAppVersionId";
    public static final String APP_VERSION_ID = "AppVersionId";
    public static final String APP_VERSION = "AppVersion";
    public static final String TYPE = "type";
    public static final String TYPE2 = "type2";
    public static final String TYPE3 = "type3";
    public static final String PRODUCT_RELEASE_DATE = "ProductReleaseDate";
    public static final String REMEMBER_ME = "remember_me";
    public static final String USERNAME = "Username";
    public static final String USERPWD = "Userpwd";
    public static final String IS_TERM_AND_CONDITION_ACCEPTED = "isTermAndConditionAccepted";
    public static final String SHOW_IMPORTANT_NOTES = "show_important_notes";
    public static final String FROM_DATE = "FromDate";
    public static final String TO_DATE = "ToDate";
    /**
     * FROM_DATE_KEY and TO_DATE_KEY repeat the text of FROM_DATE and TO_DATE, so each pair names
     * one key and either name may be used.
     */
    public static final String FROM_DATE_KEY = "FromDate";
    public static final String TO_DATE_KEY = "ToDate";
    public static final String SERIAL_NO = "SerialNo";
    public static final String END_JOURNEY = "EndJourney";
    public static final String START_JOURNEY = "StartJourney";
    public static final String TID = "tid";
    public static final String CASE_LIST = "case_list";
    public static final String BUTTON_LIST = "button_list";
    /**
     * Holds "ApplyLeave", which differs from the LEAVE_TYPE text "LeaveType"; the two are separate
     * keys.
     */
    public static final String LEAVE_TYPE_ACTION_KEY = "ApplyLeave";
    public static final String DATA_OBJECT = "data_object";
    /**
     * The field-name and BOM keys use capitalised text such as "PartNo" and "TerminalId" while
     * nearby keys use lower snake case; both styles coexist, so check the exact text before reuse.
     */
    public static final String PART_NO_FIELD_NAME = "PartNo";
    public static final String TID_FIELD_NAME = "TerminalId";
    public static final String BOM_DETAILS = "bom_details";
    public static final String BOM_KEY = "BOM";
    public static final String PART_INSTALLED_FIELD_NAME = "PartsTobeInstalled";
    public static final String SELECTED_INSTALLATION_TERMINAL = "selected_installation_terminal";
    /**
     * Same text as PICKUP_PART_DETAILS_KEY, so the two names are interchangeable;
     * PICKUP_PART_DETAILS differs in case and underscores and is a separate key.
     */
    public static final String PICKUP_PARTS_DETAILS_KEY = "PickupPartDetails";
    public static final String PARTS_TO_BE_PICKEDUP_KEY = "PartsTobePickedup";
    public static final String NOTIFICATION_SYMBOL = "notification_symbol";
    public static final String UPDATE_START_END_JOURNEY_SYMBOL = "update_start_end_journey_symbol";

    public static final String CONTACT_PERSON_MET_KEY = "ContactPersonMet";
    public static final String CONTACT_MOBILE_NUMBER_KEY = "MobileNo";
    public static final String MSERVICE = "mService";
    public static final String HEADER_TOK = "header_tok";
    public static final String DEVICE_TOK = "DeviceTok";
    public static final String EXPONENT = "exponent";
    public static final String MODULUS = "modulus";
    public static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * Request type codes are consecutive four-digit strings from "2701" to "2704"; no two repeat,
     * so each type maps to one code.
     */
    public static final String OTP_REQUEST_TYPE_FORGOT = "2701";
    public static final String OTP_REQUEST_TYPE_AMC = "2702";
    public static final String OTP_REQUEST_TYPE_DEINTALLATION_PAYMENT = "2703";
    public static final String OTP_REQUEST_TYPE_FINAL_SUBMIT = "2704";
    public static final String OTP_REF_NO = "otp_ref_no";
    public static final String SECRET_VALUE = "<SECRET_VALUE>";

    // Logs folder name
    public static final String logs = "/msales_logs/";

    // TempData folder
    public static final String SD_CARD_UNSEND_DATA_FOLDER = "/msales_casedata/";
    // Notification related declaration
    public static final String IS_NOTIFICATION="IsNotification";
    public static final String BLOCK_MESSAGE = "You have been blocked by admin. Please contact Admin";
    public static final String IS_GENERIC_CHECKED = "isGenericChecked";
    public static final String IS_BHARAT_QR_CHECKED = "isBharatQrChecked";
    public static final String IS_FESTIVE_CHECKED = "isFestiveChecked";
    public static final String GENERIC_IMAGE_NAME = "GenericImagePhoto";
    public static final String GENERIC_IMAGE_LIST = "GenericImageList";
    public static final String BHARAT_QR_IMAGE_NAME = "BharatQrImagePhoto";
    /**
     * This list key drops "Qr" from its text while BHARAT_QR_IMAGE_NAME keeps it; each is matched
     * by its own exact text.
     */
    public static final String BHARAT_IMAGE_LIST = "BharatImageList";

    public static final String QR_PMC_IMAGE_NAME = "QrPmcImagePhoto";
    public static final String QR_PMC_IMAGE_LIST = "QrPmcImageList";
    public static final String QR_CODE_IMAGE_NAME = "QrPhoto";
    public static final String QR_CODE_IMAGE_LIST = "QrCodeImageList";
    /*EDC Image Name*/
    public static final String EDC_IMAGE_NAME = "EdcImagePhoto";
    public static final String EDC_IMAGE_LIST = "EdcImageList";
    public static final String EDC_TRAN_IMAGE_NAME = "EdcTranImagePhoto";
    public static final String EDC_TRAN_IMAGE_LIST = "EdcTranImageList";
    /**
     * The physical QR group follows the path, name and list pattern of the earlier image groups.
     */
    public static final String PHYSICAL_QR_CODE_IMAGE_PATH = "PhysicalQrCodePhotoPath";
    public static final String PHYSICAL_QR_CODE_IMAGE_NAME = "PhysicalQrPhoto";
    public static final String PHYSICAL_QR_CODE_IMAGE_LIST = "PhysicalQrCodeImageList";

    public static final String SCAN_IMAGE_NAME = "PhotoProof";
    public static final String VYAPAR_IMAGE_NAME = "VyaparPhoto";
    public static final String VYAPAR_IMAGE_LIST = "VyaparImageList";

    /*AadharPay*/
    public static final String AADHAR_PAY_IMAGE_PATH = "AadharPayPhotoPath";
    public static final String AADHAR_PAY_IMAGE_NAME = "AadharPayPhoto";
    public static final String AADHAR_PAY_IMAGE_LIST = "AadharPayImageList";
    /*SMSPay*/
    public static final String SMS_PAY_IMAGE_PATH = "SmsPayPhotoPath";
    public static final String SMS_PAY_IMAGE_NAME = "SmsPayPhoto";
    public static final String SMS_PAY_IMAGE_LIST = "SmsPayImageList";

    public static final String COMING_FROM = "ComingFrom";

    /**
     * Stores under "MiscellaneousExpenseAmount" although the name says food; the text decides what
     * matches.
     */
    public static final String FOOD_EXPENSES_AMOUNT = "MiscellaneousExpenseAmount";
    public static final String TRAVELLING_EXPENSES_AMOUNT = "TravelExpenseAmount";
    /**
     * Like the other final Strings this is a compile-time constant, so a change to its text
     * reaches other classes only after they are recompiled.
     */
    public static final String IS_COMPITITION_LOAN = "IsCompititionLoan";
}
