/*
 * Holds localized text slots as private nullable fields: one String per key marked
 * @TranslationKey, one String array marked @ArrayField, and a list of nested CaseDetailsHeader
 * objects. Every field starts as null, and the class declares no constructor parameters and no
 * methods, so an instance is created empty with no arguments. Kotlin generates no accessor methods
 * for private properties with default accessors. Each value therefore lives only in a JVM field of
 * the same name, which outside code can reach only through reflection. A slot that is never
 * assigned stays null.
 */
package app.core

import java.util.ArrayList

class StringResources {

    /**
     * Declarations run in character-code order of their names: uppercase first, then underscore,
     * then lowercase. That is why BADITEMCONDITION through TERMINALCATEGORY come before _1_day and
     * achieved. Placing a new key by that rule keeps it easy to find among the others.
     */
    @TranslationKey
    private var BADITEMCONDITION: String? = null

    /**
     * Kotlin names are case-sensitive, so DOA and the lowercase doa further down are two separate
     * slots. Assigning one leaves the other null.
     */
    @TranslationKey
    private var DOA: String? = null

    /**
     * Mixed case sets this name apart from the all-caps keys around it. It still sorts among them
     * because only its first character decides its position here: 'E' falls between 'D' and 'G'.
     */
    @TranslationKey
    private var ExecutionPending: String? = null

    @TranslationKey
    private var GOODITEMCONDITION: String? = null

    @TranslationKey
    private var ITEMTYPE: String? = null

    /**
     * Only this key and Received begin with a single capital followed by lowercase. The JVM field
     * keeps that exact capitalization, so a by-name lookup for preview would not match it.
     */
    @TranslationKey
    private var Preview: String? = null

    @TranslationKey
    private var Received: String? = null

    @TranslationKey
    private var STATUSRESERVED: String? = null

    @TranslationKey
    private var TERMINALCATEGORY: String? = null

    /**
     * A Kotlin identifier cannot start with a digit, so this name carries a leading underscore.
     * The JVM field is named _1_day exactly, and '1' sorts before 'a', which puts it first among
     * the underscore keys.
     */
    @TranslationKey
    private var _1_day: String? = null

    /**
     * Separate from the plain address slot declared later; the underscore makes them different
     * fields. Setting either one leaves the other null.
     */
    @TranslationKey
    private var _address: String? = null

    /**
     * Appends Abb directly to the base name in camel case, unlike _customer_abb below, which uses
     * a lowercase suffix after an underscore. Each must be matched with its own exact spelling.
     */
    @TranslationKey
    private var _addressAbb: String? = null

    /**
     * Distinct from the later customer field because of the leading underscore. Both are nullable
     * and independent of each other.
     */
    @TranslationKey
    private var _customer: String? = null

    /**
     * The snake-case suffix differs from the camel-case Abb suffix used on every other paired key.
     * The JVM name is _customer_abb, not _customerAbb.
     */
    @TranslationKey
    private var _customer_abb: String? = null

    @ArrayField
    private var values: Array<String>? = null

    /**
     * From here on, the lowercase keys resume strict character-code order after the out-of-place
     * values field.
     */
    @TranslationKey
    private var achieved: String? = null

    @TranslationKey
    private var action: String? = null

    /**
     * Each Abb-suffixed key sits directly after its base key, because a longer name sharing the
     * whole prefix sorts later. actionBom and actionBomAbb are two independent slots.
     */
    @TranslationKey
    private var actionBom: String? = null

    @TranslationKey
    private var actionBomAbb: String? = null

    @TranslationKey
    private var actionData: String? = null

    @TranslationKey
    private var actionDayView: String? = null

    @TranslationKey
    private var actionPerformed: String? = null

    @TranslationKey
    private var actionThreeDayView: String? = null

    @TranslationKey
    private var actionToday: String? = null

    @TranslationKey
    private var actionType: String? = null

    @TranslationKey
    private var actionWeekView: String? = null

    @TranslationKey
    private var activityCallsReason: String? = null

    @TranslationKey
    private var actual: String? = null

    /**
     * add, addMoreButton, addMoreParts and addParts share a prefix but are separate fields.
     * Filling one never fills the others.
     */
    @TranslationKey
    private var add: String? = null

    @TranslationKey
    private var addMoreButton: String? = null

    @TranslationKey
    private var addMoreParts: String? = null

    @TranslationKey
    private var addParts: String? = null

    @TranslationKey
    private var address: String? = null

    @TranslationKey
    private var alertSelectEndDate: String? = null

    @TranslationKey
    private var alertSelectLeaveType: String? = null

    /**
     * The JVM field is named exactly alertSlectStartingDate. Any lookup by field name has to use
     * that spelling, and renaming the property changes the field name as well.
     */
    @TranslationKey
    private var alertSlectStartingDate: String? = null

    @TranslationKey
    private var allAppointments: String? = null

    @TranslationKey
    private var allComplaints: String? = null

    @TranslationKey
    private var alreadySynced: String? = null

    @TranslationKey
    private var applicationStatus: String? = null

    @TranslationKey
    private var applicationTracking: String? = null

    @TranslationKey
    private var applicationVersion: String? = null

    @TranslationKey
    private var applyLeave: String? = null

    @TranslationKey
    private var appointment: String? = null

    @TranslationKey
    private var appointmentReport: String? = null

    @TranslationKey
    private var appointments: String? = null

    @TranslationKey
    private var appointmentsUnsendData: String? = null

    @TranslationKey
    private var atleastOnePartCreateMoveOrder: String? = null

    @TranslationKey
    private var attendance: String? = null

    @TranslationKey
    private var attendanceList: String? = null

    @TranslationKey
    private var bin: String? = null

    @TranslationKey
    private var binName: String? = null

    @TranslationKey
    private var bom: String? = null

    @TranslationKey
    private var bomAbb: String? = null

    @TranslationKey
    private var breakfixInstallationRequiredAbb: String? = null

    @TranslationKey
    private var caPrompt: String? = null

    /**
     * Kept with this exact spelling. The backing field is calender, and that is the name any
     * reflective access sees.
     */
    @TranslationKey
    private var calender: String? = null

    @TranslationKey
    private var cancel: String? = null

    /**
     * Separate from the cancel slot just above. A screen wanting either text has to read the
     * matching field, since neither falls back to the other.
     */
    @TranslationKey
    private var cancelButton: String? = null

    @TranslationKey
    private var cancelMoveOrder: String? = null

    @TranslationKey
    private var cancelMoveOrderSure: String? = null

    @TranslationKey
    private var cannotUpdateBeforeSyncing: String? = null

    @TranslationKey
    private var cantPerformWithoutSerialNo: String? = null

    /**
     * An independent slot from logout, declared later. Both stay null until each is assigned on
     * its own.
     */
    @TranslationKey
    private var capsLogout: String? = null

    @TranslationKey
    private var cardMtdReport: String? = null

    /**
     * There is no plain case field, because case is a reserved word in neither Kotlin nor this
     * class but is simply not declared here. case1 stands alone, and its digit suffix is part of
     * the name.
     */
    @TranslationKey
    private var case1: String? = null

    @TranslationKey
    private var caseDetails: String? = null

    @TranslationKey
    private var caseDetailsAbb: String? = null

    @TranslationKey
    private var caseId: String? = null

    @TranslationKey
    private var caseIdAbb: String? = null

    @TranslationKey
    private var caseNumber: String? = null

    /**
     * The trailing 1 makes this a second, independent slot beside caseNumber. It sorts right after
     * caseNumber because it extends that name.
     */
    @TranslationKey
    private var caseNumber1: String? = null

    /**
     * caseType has no Abb partner, while caseType1, caseType2 and caseType3 each have one. That
     * gives seven separate caseType slots in all.
     */
    @TranslationKey
    private var caseType: String? = null

    @TranslationKey
    private var caseType1: String? = null

    @TranslationKey
    private var caseType1Abb: String? = null

    @TranslationKey
    private var caseType2: String? = null

    @TranslationKey
    private var caseType2Abb: String? = null

    @TranslationKey
    private var caseType3: String? = null

    @TranslationKey
    private var caseType3Abb: String? = null

    @TranslationKey
    private var cases: String? = null

    /**
     * The lowercase t in casetype distinguishes this field from caseType. Because 's' sorts before
     * 't', it comes after cases rather than beside caseType.
     */
    @TranslationKey
    private var casetypeNCaseType: String? = null

    @TranslationKey
    private var casual: String? = null

    @TranslationKey
    private var category: String? = null

    @TranslationKey
    private var categoryDeinstall: String? = null

    @TranslationKey
    private var chooseActionPerformed: String? = null

    @TranslationKey
    private var chooseReason: String? = null

    @TranslationKey
    private var clear: String? = null

    @TranslationKey
    private var clockIn: String? = null

    @TranslationKey
    private var clockInMessage: String? = null

    @TranslationKey
    private var clockOut: String? = null

    @TranslationKey
    private var clockOutConfirmMessage: String? = null

    @TranslationKey
    private var close: String? = null

    @TranslationKey
    private var code: String? = null

    /**
     * A separator text held as a key like any other, so it too starts null and must be assigned
     * before use.
     */
    @TranslationKey
    private var colon: String? = null

    @TranslationKey
    private var comingSoon: String? = null

    @TranslationKey
    private var comments: String? = null

    @TranslationKey
    private var complaintDetailsAbb: String? = null

    @TranslationKey
    private var complaints: String? = null

    @TranslationKey
    private var complete: String? = null

    @TranslationKey
    private var completeObservation: String? = null

    @TranslationKey
    private var completePreviousCase: String? = null

    @TranslationKey
    private var completeService: String? = null

    @TranslationKey
    private var completeUnsendCases: String? = null

    @TranslationKey
    private var conditionText: String? = null

    @TranslationKey
    private var confirmPassword: String? = null

    @TranslationKey
    private var connectionIssue: String? = null

    @TranslationKey
    private var contactDetails: String? = null

    @TranslationKey
    private var contactLandlineNo: String? = null

    @TranslationKey
    private var contactMobileNo: String? = null

    @TranslationKey
    private var contactMobileNumber: String? = null

    @TranslationKey
    private var contactName: String? = null

    @TranslationKey
    private var contactPerson: String? = null

    @TranslationKey
    private var contactPersonMet: String? = null

    @TranslationKey
    private var contactPersonName: String? = null

    @TranslationKey
    private var contactPersonNameAbb: String? = null

    @TranslationKey
    private var crashException: String? = null

    @TranslationKey
    private var createMoveOrder: String? = null

    @TranslationKey
    private var createdBy: String? = null

    @TranslationKey
    private var createdDate: String? = null

    /**
     * customeMtdReport and customerMtdReport both exist as separate fields. The uppercase M (0x4D)
     * sorts before r, which places this one ahead of customer.
     */
    @TranslationKey
    private var customeMtdReport: String? = null

    @TranslationKey
    private var customer: String? = null

    @TranslationKey
    private var customerId: String? = null

    @TranslationKey
    private var customerMtdReport: String? = null

    @TranslationKey
    private var customerName: String? = null

    @TranslationKey
    private var customerSignature: String? = null

    @TranslationKey
    private var customerSignatureAbb: String? = null

    @TranslationKey
    private var customerType: String? = null

    @TranslationKey
    private var dataSyncing: String? = null

    @TranslationKey
    private var date: String? = null

    @TranslationKey
    private var datePicker: String? = null

    /**
     * The backing field carries this exact spelling, dateSpecilaInstruction. It is unrelated to
     * msgSpecialInstruction and specialInstruction, which are declared further on.
     */
    @TranslationKey
    private var dateSpecilaInstruction: String? = null

    @TranslationKey
    private var dateTime: String? = null

    @TranslationKey
    private var days: String? = null

    @TranslationKey
    private var deadOnArrival: String? = null

    @TranslationKey
    private var deinstallReason: String? = null

    @TranslationKey
    private var deinstallationItems: String? = null

    @TranslationKey
    private var delete: String? = null

    @TranslationKey
    private var delivered: String? = null

    /**
     * Kept with this exact name. Reflective access must use deliveryClallan character for
     * character.
     */
    @TranslationKey
    private var deliveryClallan: String? = null

    @TranslationKey
    private var depoName: String? = null

    @TranslationKey
    private var description: String? = null

    @TranslationKey
    private var details: String? = null

    /**
     * The field name is dispached as written. There is no other dispatched-text slot except
     * hasStationaryDispatched, whose spelling differs.
     */
    @TranslationKey
    private var dispached: String? = null

    @TranslationKey
    private var distance: String? = null

    @TranslationKey
    private var doYouNeedToReplaceAddPartsToFixThisCase: String? = null

    @TranslationKey
    private var doYouReallyWantToLogout: String? = null

    @TranslationKey
    private var doYouWantToExit: String? = null

    @TranslationKey
    private var doYouWantToRemoveThisPart: String? = null

    /**
     * The lowercase twin of DOA. It sorts after doYouWantToRemoveThisPart because uppercase Y
     * (0x59) precedes lowercase a (0x61).
     */
    @TranslationKey
    private var doa: String? = null

    @TranslationKey
    private var docketNo: String? = null

    @TranslationKey
    private var done: String? = null

    @TranslationKey
    private var dueDate: String? = null

    @TranslationKey
    private var dueDateAbb: String? = null

    @TranslationKey
    private var duration: String? = null

    @TranslationKey
    private var durationHrs: String? = null

    @TranslationKey
    private var email: String? = null

    @TranslationKey
    private var emailId: String? = null

    @TranslationKey
    private var endCustomerDetailsAbb: String? = null

    /**
     * english and thai, declared later, are two plain String slots like the rest. Nothing here
     * ties either one to a locale setting.
     */
    @TranslationKey
    private var english: String? = null

    @TranslationKey
    private var enterContactPersonmet: String? = null

    @TranslationKey
    private var enterDate: String? = null

    @TranslationKey
    private var enterDocketNo: String? = null

    @TranslationKey
    private var enterDocketNumber: String? = null

    @TranslationKey
    private var enterObservation: String? = null

    @TranslationKey
    private var enterRemarks: String? = null

    @TranslationKey
    private var enterShipmentType: String? = null

    @TranslationKey
    private var enterTheSearchKey: String? = null

    @TranslationKey
    private var enterTheSearchKeyCaseNo: String? = null

    @TranslationKey
    private var enterTheSearchKeyComplaintNo: String? = null

    @TranslationKey
    private var enterValidContactNumber: String? = null

    @TranslationKey
    private var errorMessage: String? = null

    @TranslationKey
    private var eta: String? = null

    @TranslationKey
    private var execute: String? = null

    @TranslationKey
    private var executeMoveOrder: String? = null

    @TranslationKey
    private var exit: String? = null

    @TranslationKey
    private var exitAlert: String? = null

    @TranslationKey
    private var fetchingLocation: String? = null

    @TranslationKey
    private var fieldService: String? = null

    @TranslationKey
    private var frameSize: String? = null

    @TranslationKey
    private var from: String? = null

    @TranslationKey
    private var fromDate: String? = null

    @TranslationKey
    private var fromLocationBin: String? = null

    @TranslationKey
    private var gps: String? = null

    @TranslationKey
    private var gpsSignalNotFound: String? = null

    @TranslationKey
    private var hasActivityPerformed: String? = null

    @TranslationKey
    private var hasStationaryDispatched: String? = null

    @TranslationKey
    private var haveSelected: String? = null

    @TranslationKey
    private var haveYouPerformedASettlementTransaction: String? = null

    /**
     * The plain header text slot, separate from historyHeader, qtyHeader and the header list that
     * follows.
     */
    @TranslationKey
    private var header: String? = null

    /**
     * This is the only list-typed key. It starts as null rather than an empty list, so a reader
     * has to handle null before iterating. Its elements are declared non-null.
     */
    @TranslationKey private var headerListCaseDetail: ArrayList<CaseDetailsHeader>? = null

    /**
     * A nested class, not an inner one, so it holds no reference to a StringResources instance. It
     * can also be created without one and takes no constructor arguments.
     */
    class CaseDetailsHeader{

        /**
         * The only slot of each header entry. Being private with no accessor, it is reachable from
         * outside only through reflection, just like the outer fields.
         */
        @TranslationKey private var caseDetailsHeaderText: String? = null
    }

    /**
     * Alphabetical order resumes here after the header list and its nested class. hello follows
     * header because 'a' sorts before 'l'.
     */
    @TranslationKey
    private var hello: String? = null

    @TranslationKey
    private var help: String? = null

    @TranslationKey
    private var hideDetailsAlert: String? = null

    @TranslationKey
    private var history: String? = null

    @TranslationKey
    private var historyHeader: String? = null

    @TranslationKey
    private var hold: String? = null

    @TranslationKey
    private var idNo: String? = null

    @TranslationKey
    private var ifYouPressYesItWillTakeTimeToDownloadTheApplication: String? = null

    @TranslationKey
    private var images: String? = null

    @TranslationKey
    private var inTime: String? = null

    /**
     * The backing field is inVechicle exactly. Its sibling keys onBicycle, onFoot and walking are
     * independent slots.
     */
    @TranslationKey
    private var inVechicle: String? = null

    @TranslationKey
    private var inbound: String? = null

    @TranslationKey
    private var incomplete: String? = null

    @TranslationKey
    private var installDate: String? = null

    @TranslationKey
    private var installation: String? = null

    @TranslationKey
    private var installationChecklist: String? = null

    @TranslationKey
    private var installationChecklistActivity: String? = null

    @TranslationKey
    private var installationItems: String? = null

    @TranslationKey
    private var installationMerchant: String? = null

    @TranslationKey
    private var internetIssue: String? = null

    @TranslationKey
    private var internetNotAvailableMessage: String? = null

    @TranslationKey
    private var invalidNewPassword: String? = null

    @TranslationKey
    private var invalidOldPassword: String? = null

    @TranslationKey
    private var invalidPassword: String? = null

    @TranslationKey
    private var invalidUsername: String? = null

    @TranslationKey
    private var inventory: String? = null

    @TranslationKey
    private var inventoryBlank: String? = null

    @TranslationKey
    private var inventoryEmpty: String? = null

    @TranslationKey
    private var inventoryNotAvail: String? = null

    @TranslationKey
    private var journeyEndedSuccessfully: String? = null

    @TranslationKey
    private var journeyList: String? = null

    @TranslationKey
    private var journeyStartedSuccessfully: String? = null

    @TranslationKey
    private var lastFix: String? = null

    @TranslationKey
    private var leave: String? = null

    @TranslationKey
    private var leaveDays: String? = null

    @TranslationKey
    private var leaveReport: String? = null

    @TranslationKey
    private var leaveRequest: String? = null

    @TranslationKey
    private var leaveType: String? = null

    @TranslationKey
    private var lm: String? = null

    @TranslationKey
    private var loading: String? = null

    @TranslationKey
    private var login: String? = null

    @TranslationKey
    private var logout: String? = null

    @TranslationKey
    private var logoutDataIsSyncing: String? = null

    /**
     * Spelled as written in the JVM field, logoutStopJouney. It is separate from
     * logoutDataIsSyncing just above.
     */
    @TranslationKey
    private var logoutStopJouney: String? = null

    @TranslationKey
    private var maintenance: String? = null

    @TranslationKey
    private var merchant: String? = null

    @TranslationKey
    private var merchantAbb: String? = null

    @TranslationKey
    private var merchantContactNo: String? = null

    @TranslationKey
    private var merchantContactNoAbb: String? = null

    @TranslationKey
    private var merchantDetails: String? = null

    @TranslationKey
    private var merchantDetailsAbb: String? = null

    @TranslationKey
    private var merchantName: String? = null

    /**
     * The digit suffix makes this a second slot independent of merchantName. The two can hold
     * different text or leave one null.
     */
    @TranslationKey
    private var merchantName1: String? = null

    @TranslationKey
    private var merchantOnboarding: String? = null

    @TranslationKey
    private var merchantPhoto: String? = null

    @TranslationKey
    private var merchantPhotoAbb: String? = null

    @TranslationKey
    private var message: String? = null

    @TranslationKey
    private var microAtm: String? = null

    @TranslationKey
    private var mid: String? = null

    @TranslationKey
    private var missing: String? = null

    @TranslationKey
    private var missingParts: String? = null

    @TranslationKey
    private var mobile: String? = null

    @TranslationKey
    private var mobileNo: String? = null

    @TranslationKey
    private var monthlyFuel: String? = null

    @TranslationKey
    private var motorInstalledAbb: String? = null

    @TranslationKey
    private var moveOrderNo: String? = null

    @TranslationKey
    private var moveOrders: String? = null

    @TranslationKey
    private var mpos: String? = null

    @TranslationKey
    private var mservice: String? = null

    @TranslationKey
    private var msgSpecialInstruction: String? = null

    @TranslationKey
    private var msgSpecialInstructionAbb: String? = null

    @TranslationKey
    private var myAttendance: String? = null

    /**
     * myAttendance and myAttendence are two distinct fields that differ in one letter. 'a' sorts
     * before 'e', so myAttendance comes first.
     */
    @TranslationKey
    private var myAttendence: String? = null

    @TranslationKey
    private var myLeave: String? = null

    @TranslationKey
    private var myMoveOrders: String? = null

    @TranslationKey
    private var myProfile: String? = null

    @TranslationKey
    private var myTravel: String? = null

    @TranslationKey
    private var na: String? = null

    @TranslationKey
    private var naDays: String? = null

    @TranslationKey
    private var name: String? = null

    @TranslationKey
    private var nameOfCompany: String? = null

    @TranslationKey
    private var networkNotAvail: String? = null

    @TranslationKey
    private var newDate: String? = null

    @TranslationKey
    private var newLead: String? = null

    @TranslationKey
    private var newPassword: String? = null

    @TranslationKey
    private var newRetails: String? = null

    @TranslationKey
    private var newVisit: String? = null

    @TranslationKey
    private var newVisitReport: String? = null

    @TranslationKey
    private var next: String? = null

    @TranslationKey
    private var next7DaysAppointments: String? = null

    @TranslationKey
    private var next7DaysComplaints: String? = null

    @TranslationKey
    private var no: String? = null

    @TranslationKey
    private var noBomList: String? = null

    @TranslationKey
    private var noBreakfixList: String? = null

    @TranslationKey
    private var noData: String? = null

    @TranslationKey
    private var noDataAvail: String? = null

    /**
     * noData, noDataAvail and noDataAvailable are three separate slots, and
     * thereAreNoDataAvailable and thereIsNoDataAvailable add two more. Each must be filled on its
     * own.
     */
    @TranslationKey
    private var noDataAvailable: String? = null

    @TranslationKey
    private var noInventory: String? = null

    @TranslationKey
    private var noMoveOrdersAvailable: String? = null

    @TranslationKey
    private var noOfUnsentData: String? = null

    @TranslationKey
    private var noOfVehicle: String? = null

    @TranslationKey
    private var noPartList: String? = null

    @TranslationKey
    private var noReportAvailable: String? = null

    @TranslationKey
    private var noUrl: String? = null

    @TranslationKey
    private var nonSerialize: String? = null

    @TranslationKey
    private var notAddedAnyItems: String? = null

    @TranslationKey
    private var notInOfficeArea: String? = null

    @TranslationKey
    private var notifications: String? = null

    @TranslationKey
    private var numberOfAppointments: String? = null

    @TranslationKey
    private var observation: String? = null

    @TranslationKey
    private var ok: String? = null

    @TranslationKey
    private var oldPassword: String? = null

    @TranslationKey
    private var onBicycle: String? = null

    @TranslationKey
    private var onFoot: String? = null

    @TranslationKey
    private var onHold: String? = null

    /**
     * Only the case of the H separates this from onHold. Uppercase H sorts first, so onHold is
     * declared just before it.
     */
    @TranslationKey
    private var onhold: String? = null

    @TranslationKey
    private var optimizedList: String? = null

    @TranslationKey
    private var optimizedRoutes: String? = null

    @TranslationKey
    private var orderPlaced: String? = null

    @TranslationKey
    private var outTime: String? = null

    @TranslationKey
    private var outbound: String? = null

    @TranslationKey
    private var partCategory: String? = null

    @TranslationKey
    private var partNo: String? = null

    @TranslationKey
    private var partNoBom: String? = null

    @TranslationKey
    private var partNoBomAbb: String? = null

    @TranslationKey
    private var partNoPartsToBePicked: String? = null

    @TranslationKey
    private var partNoPartsToBePickedAbb: String? = null

    @TranslationKey
    private var partType: String? = null

    @TranslationKey
    private var partsOutOf: String? = null

    @TranslationKey
    private var partsToBePicked: String? = null

    @TranslationKey
    private var partsToBePickedAbb: String? = null

    @TranslationKey
    private var password: String? = null

    @TranslationKey
    private var passwordChangedSuccessfully: String? = null

    @TranslationKey
    private var passwordMismatch: String? = null

    @TranslationKey
    private var pendingOlderAppointments: String? = null

    @TranslationKey
    private var pendingOlderComplaints: String? = null

    @TranslationKey
    private var permissionRequiredTitle: String? = null

    /**
     * This name has three s characters, unlike permissionRequiredTitle above. Because 'i' sorts
     * before 's', the title key comes first.
     */
    @TranslationKey
    private var permisssionRequiredMessage: String? = null

    @TranslationKey
    private var picture: String? = null

    @TranslationKey
    private var pictureSavingMsg: String? = null

    @TranslationKey
    private var pincode: String? = null

    @TranslationKey
    private var planned: String? = null

    /**
     * The field name is pleaseEnterSimNumer exactly. It is independent of simNo and simNumber
     * further down.
     */
    @TranslationKey
    private var pleaseEnterSimNumer: String? = null

    @TranslationKey
    private var pleaseEnterSpareParts: String? = null

    @TranslationKey
    private var pleaseSelect: String? = null

    @TranslationKey
    private var pleaseSelectAction: String? = null

    @TranslationKey
    private var pleaseSelectLeaveType: String? = null

    @TranslationKey
    private var pleaseSelectPartNo: String? = null

    @TranslationKey
    private var pleaseSelectReason: String? = null

    @TranslationKey
    private var pleaseWait: String? = null

    @TranslationKey
    private var preferredLanguage: String? = null

    @TranslationKey
    private var printer: String? = null

    @TranslationKey
    private var priority: String? = null

    @TranslationKey
    private var priorityAbb: String? = null

    @TranslationKey
    private var processing: String? = null

    @TranslationKey
    private var productMtdReport: String? = null

    @TranslationKey
    private var profileHeaderText: String? = null

    @TranslationKey
    private var projectName: String? = null

    @TranslationKey
    private var projectNameAbb: String? = null

    @TranslationKey
    private var prompt: String? = null

    @TranslationKey
    private var qty: String? = null

    @TranslationKey
    private var qtyCantGreater: String? = null

    @TranslationKey
    private var qtyHeader: String? = null

    @TranslationKey
    private var quantity: String? = null

    /**
     * qty, qtyHeader, quantity and quantity1 are four unrelated slots. qtyCantGreater and
     * quantityGreater are likewise separate from each other.
     */
    @TranslationKey
    private var quantity1: String? = null

    @TranslationKey
    private var quantityBlank: String? = null

    @TranslationKey
    private var quantityGreater: String? = null

    @TranslationKey
    private var quantityNotAvailable: String? = null

    @TranslationKey
    private var reached: String? = null

    @TranslationKey
    private var reachedMerchant: String? = null

    @TranslationKey
    private var reachedMerchantUnsendCases: String? = null

    /**
     * Independent of doYouReallyWantToLogout. Two confirmation texts can coexist, and assigning
     * one leaves the other null.
     */
    @TranslationKey
    private var reallyWantToLogout: String? = null

    @TranslationKey
    private var reason: String? = null

    @TranslationKey
    private var receiveMoveOrder: String? = null

    /**
     * The backing field is recieve as written. It is separate from receiveMoveOrder and Received.
     */
    @TranslationKey
    private var recieve: String? = null

    /**
     * Reflective access must use the exact name refrenceId. No other reference key exists in this
     * class.
     */
    @TranslationKey
    private var refrenceId: String? = null

    @TranslationKey
    private var refreshAppointments: String? = null

    @TranslationKey
    private var refreshData: String? = null

    @TranslationKey
    private var rejectedAppointments: String? = null

    @TranslationKey
    private var remarks: String? = null

    @TranslationKey
    private var rememberMe: String? = null

    @TranslationKey
    private var remove: String? = null

    @TranslationKey
    private var removeLastOne: String? = null

    @TranslationKey
    private var reports: String? = null

    @TranslationKey
    private var resetPassword: String? = null

    @TranslationKey
    private var result: String? = null

    @TranslationKey
    private var resultFound: String? = null

    @TranslationKey
    private var retailerApp: String? = null

    @TranslationKey
    private var running: String? = null

    @TranslationKey
    private var saveAndContinue: String? = null

    @TranslationKey
    private var scanBarCode: String? = null

    @TranslationKey
    private var scannedSerialNotAvail: String? = null

    @TranslationKey
    private var searchBySerialVisitNumber: String? = null

    @TranslationKey
    private var selectAtleastOne: String? = null

    @TranslationKey
    private var selectInstallTerminal: String? = null

    @TranslationKey
    private var selectOnePart: String? = null

    @TranslationKey
    private var selectSerialnoMsg: String? = null

    @TranslationKey
    private var selection: String? = null

    @TranslationKey
    private var send: String? = null

    @TranslationKey
    private var serialExist: String? = null

    @TranslationKey
    private var serialNo: String? = null

    @TranslationKey
    private var serialNoBom: String? = null

    @TranslationKey
    private var serialNoBomAbb: String? = null

    @TranslationKey
    private var serialNoPartsToBePicked: String? = null

    @TranslationKey
    private var serialNoPartsToBePickedAbb: String? = null

    @TranslationKey
    private var serialize: String? = null

    @TranslationKey
    private var serverIssue: String? = null

    @TranslationKey
    private var serviceNo: String? = null

    @TranslationKey
    private var serviceStatus: String? = null

    @TranslationKey
    private var settingButton: String? = null

    @TranslationKey
    private var settings: String? = null

    @TranslationKey
    private var settlementReceipt: String? = null

    @TranslationKey
    private var settlementReceiptAbb: String? = null

    @TranslationKey
    private var settlementTransaction: String? = null

    @TranslationKey
    private var severity: String? = null

    @TranslationKey
    private var severityAbb: String? = null

    @TranslationKey
    private var shipInTransit: String? = null

    @TranslationKey
    private var shipmentDate: String? = null

    @TranslationKey
    private var shipmentType: String? = null

    @TranslationKey
    private var showDetails: String? = null

    @TranslationKey
    private var showDetailsAlert: String? = null

    @TranslationKey
    private var sick: String? = null

    @TranslationKey
    private var signature: String? = null

    @TranslationKey
    private var simNo: String? = null

    @TranslationKey
    private var simNumber: String? = null

    @TranslationKey
    private var slaNotMet: String? = null

    @TranslationKey
    private var smartSensorInstallBase: String? = null

    /**
     * Independent of fetchingLocation. The backing field is named snackbarFectchingLocation
     * exactly.
     */
    @TranslationKey
    private var snackbarFectchingLocation: String? = null

    @TranslationKey
    private var soDate: String? = null

    @TranslationKey
    private var soDateAbb: String? = null

    @TranslationKey
    private var somethingWentWrong: String? = null

    /**
     * The field name souldNotBeLessThan is kept exactly as written, and any lookup by name must
     * match it.
     */
    @TranslationKey
    private var souldNotBeLessThan: String? = null

    @TranslationKey
    private var spareParts: String? = null

    @TranslationKey
    private var specialInstruction: String? = null

    @TranslationKey
    private var specialInstructionAbb: String? = null

    @TranslationKey
    private var splashText: String? = null

    @TranslationKey
    private var start: String? = null

    @TranslationKey
    private var startForTheJob: String? = null

    @TranslationKey
    private var startTravel: String? = null

    @TranslationKey
    private var startTravelUnsendCases: String? = null

    @TranslationKey
    private var stateOffice: String? = null

    @TranslationKey
    private var stationaryDispatchChecklist: String? = null

    @TranslationKey
    private var stationaryItem: String? = null

    /**
     * The JVM field name is stationaryTtemsToBeDisplayed exactly. stationaryItem, declared just
     * above, is a separate slot.
     */
    @TranslationKey
    private var stationaryTtemsToBeDisplayed: String? = null

    @TranslationKey
    private var status: String? = null

    @TranslationKey
    private var statusBom: String? = null

    @TranslationKey
    private var statusBomAbb: String? = null

    @TranslationKey
    private var statusPartsToBePicked: String? = null

    @TranslationKey
    private var statusPartsToBePickedAbb: String? = null

    @TranslationKey
    private var statusSelection: String? = null

    @TranslationKey
    private var still: String? = null

    @TranslationKey
    private var submit: String? = null

    @TranslationKey
    private var submitCaseMessage: String? = null

    @TranslationKey
    private var swipeMachine: String? = null

    @TranslationKey
    private var syncingMasterData: String? = null

    @TranslationKey
    private var takeAtleastOnePhoto: String? = null

    @TranslationKey
    private var takeCustomerSign: String? = null

    @TranslationKey
    private var takeMerchantDetail: String? = null

    @TranslationKey
    private var takeSignature: String? = null

    @TranslationKey
    private var target: String? = null

    @TranslationKey
    private var targetNewRetails: String? = null

    /**
     * Separate from target and targetNewRetails. Because g sorts before v, both of those are
     * declared first.
     */
    @TranslationKey
    private var tarvget: String? = null

    /**
     * The backing field is named tckects exactly, and no other ticket key here shares that
     * spelling.
     */
    @TranslationKey
    private var tckects: String? = null

    @TranslationKey
    private var technicianSignature: String? = null

    @TranslationKey
    private var technicianSignatureAbb: String? = null

    /**
     * Declared alongside the other t keys, not next to english, because only the character-code
     * order of the name decides its position.
     */
    @TranslationKey
    private var thai: String? = null

    @TranslationKey
    private var thereAreNoDataAvailable: String? = null

    @TranslationKey
    private var thereAreNoNotificationAvailable: String? = null

    /**
     * thereAreNoDataAvailable, thereAreNoNotificationAvailable, thereIsNoDataAvailable and
     * thereIsNoUnsendDataAvailable are four independent slots that differ only after the shared
     * there prefix.
     */
    @TranslationKey
    private var thereIsNoDataAvailable: String? = null

    @TranslationKey
    private var thereIsNoUnsendDataAvailable: String? = null

    @TranslationKey
    private var tid: String? = null

    @TranslationKey
    private var tidBom: String? = null

    @TranslationKey
    private var tidBomAbb: String? = null

    @TranslationKey
    private var tidPartsToBePicked: String? = null

    @TranslationKey
    private var tidPartsToBePickedAbb: String? = null

    /**
     * tier through tier4 form five separate fields. The unnumbered one sorts first because a
     * shorter prefix sorts before its extensions.
     */
    @TranslationKey
    private var tier: String? = null

    @TranslationKey
    private var tier1: String? = null

    @TranslationKey
    private var tier2: String? = null

    @TranslationKey
    private var tier3: String? = null

    @TranslationKey
    private var tier4: String? = null

    @TranslationKey
    private var tilting: String? = null

    @TranslationKey
    private var to: String? = null

    @TranslationKey
    private var toDate: String? = null

    @TranslationKey
    private var toLocationBin: String? = null

    @TranslationKey
    private var toastMsgTurnOnClockIn: String? = null

    @TranslationKey
    private var toastMsgTurnOnClockOutTime: String? = null

    @TranslationKey
    private var todayAppointments: String? = null

    @TranslationKey
    private var todayComplaints: String? = null

    /**
     * The field is named tomorrowAppontments exactly. Its neighbour tomorrowComplaints is
     * unaffected by it.
     */
    @TranslationKey
    private var tomorrowAppontments: String? = null

    @TranslationKey
    private var tomorrowComplaints: String? = null

    @TranslationKey
    private var total: String? = null

    @TranslationKey
    private var totalAppointment: String? = null

    @TranslationKey
    private var totalCount: String? = null

    @TranslationKey
    private var tracking: String? = null

    @TranslationKey
    private var transactionReceipt: String? = null

    @TranslationKey
    private var travel: String? = null

    @TranslationKey
    private var turnOn: String? = null

    @TranslationKey
    private var turnOnGps: String? = null

    @TranslationKey
    private var turnOnGpsAlertMsg: String? = null

    @TranslationKey
    private var type: String? = null

    @TranslationKey
    private var unidentifiableActivity: String? = null

    @TranslationKey
    private var uninstallApp: String? = null

    @TranslationKey
    private var unknown: String? = null

    @TranslationKey
    private var unsendCaseList: String? = null

    @TranslationKey
    private var unsentActionList: String? = null

    @TranslationKey
    private var unsentData: String? = null

    @TranslationKey
    private var unsentMediaList: String? = null

    @TranslationKey
    private var unsentTicketList: String? = null

    @TranslationKey
    private var updateApp: String? = null

    @TranslationKey
    private var username: String? = null

    @TranslationKey
    private var version: String? = null

    @TranslationKey
    private var viewHistory: String? = null

    @TranslationKey
    private var viewMore: String? = null

    @TranslationKey
    private var viewMoveOrders: String? = null

    @TranslationKey
    private var visitNo: String? = null

    @TranslationKey
    private var walking: String? = null

    @TranslationKey
    private var wantToContinue: String? = null

    @TranslationKey
    private var wantToSavePicture: String? = null

    @TranslationKey
    private var wantToSubmit: String? = null

    @TranslationKey
    private var wifi: String? = null

    @TranslationKey
    private var yes: String? = null

    @TranslationKey
    private var youWillGetTheTerminalBy23Aug2018: String? = null

    /**
     * The trailing underscore is part of the JVM name, yourAddress_. This slot is separate from
     * both address and _address.
     */
    @TranslationKey
    private var yourAddress_: String? = null

    @TranslationKey
    private var yourApplicationIsApproved: String? = null

    /**
     * The last key in character-code order. A new key sorting after it belongs below this
     * declaration and before the closing brace.
     */
    @TranslationKey
    private var yourTokenHasBeenExpiredPleaseLoginAgain: String? = null
}
