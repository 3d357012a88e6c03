/*
 * Holds the fields of one server response as a flat set of values that Gson fills from a JSON
 * object, each field bound to a key through its SerializedName annotation. Gson writes the fields
 * directly by reflection and creates the object through the implicit no-argument constructor, so
 * parsing does not depend on the setters or getters. Keys missing from the JSON leave Java
 * defaults behind: null for strings and lists, 0 for ints and false for the boolean. Nested arrays
 * become lists of the four element classes from this package, and nothing here validates, converts
 * or links any two values.
 */
package mivaren.com.hdfc.models.server_responses.caselatestDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pure data holder with no logic: each method copies one field in or out and reads no other field,
 * so the order of setter calls never matters and an instance may be filled only in part. Gson
 * matches keys by the annotation string, case-sensitively, not by the Java field name. Renaming a
 * field is harmless to parsing, but editing an annotation string cuts the binding to the server
 * key. Adding a second field with a key already used here makes Gson reject the class with an
 * IllegalArgumentException.
 */
public class CaseLastestDetailsResponse {

    /**
     * Every String field takes a JSON string, number or boolean, which Gson turns into text. A
     * JSON object or array under one of these keys makes the whole parse fail, not just this
     * field.
     */
    @SerializedName("ContactPersonMet")
    String ContactPersonMet;
    @SerializedName("StationaryItem")
    String StationaryItem;
    /**
     * Bound to the all-caps key ACTIONPERFORMED, which is a different key from ActionPerformed
     * bound further down. The two fields sit side by side and are filled independently, so a
     * response may fill one, both or neither.
     */
    @SerializedName("ACTIONPERFORMED")
    String ACTIONPERFORMED;
    @SerializedName("StationaryDispatched")
    String StationaryDispatched;
    @SerializedName("MintoakImage_Customer")
    String MintoakImageCustomer;
    @SerializedName("MintoakImage_Signature")
    String MintoakImageSignature;
    @SerializedName("TrainingPos")
    String TrainingPos;
    @SerializedName("IsDigiPosInstallationDone")
    String IsDigiPosInstallationDone;
    @SerializedName("SelectedActivityCall")
    String SelectedActivityCall;
    @SerializedName("DigitalIssuesValues")
    String DigitalIssuesValues;
    /**
     * Kept apart from VisitTime below, each from its own key. Neither is parsed into a date or
     * time here, so code that compares or formats them must parse the text first and cope with
     * null when the key is absent.
     */
    @SerializedName("VisitTimeString")
    String VisitTimeString;
    @SerializedName("ImageURL")
    String ImageURL;
    /**
     * Same split as the visit time pair: ScheduledVisitDate and this text version come from
     * separate keys, and nothing copies one into the other.
     */
    @SerializedName("ScheduledVisitDateString")
    String ScheduledVisitDateString;
    @SerializedName("ContactPerson")
    String ContactPerson;
    @SerializedName("RetailOutletName")
    String RetailOutletName;
    @SerializedName("CaseNumber")
    String CaseNumber;
    @SerializedName("City")
    String City;
    /**
     * Numeric ids are primitive ints, so an absent key reads as 0 and cannot be told apart from a
     * real 0 sent by the server. A non-numeric value under this key makes Gson throw a
     * JsonSyntaxException and the whole response fails to parse.
     */
    @SerializedName("CaseTypeId")
    int CaseTypeId;
    @SerializedName("ActionPerformed")
    String ActionPerformed;
    @SerializedName("TrainingNonCard")
    String TrainingNonCard;
    @SerializedName("OtherObservation")
    String OtherObservation;
    @SerializedName("ChargerResolved")
    String ChargerResolved;
    @SerializedName("CompleteService")
    String CompleteService;
    @SerializedName("HardwareFound")
    String HardwareFound;
    @SerializedName("AadharPayPhoto")
    String AadharPayPhoto;
    @SerializedName("TId")
    String TId;
    @SerializedName("TIdCheck")
    String TIdCheck;
    /**
     * Follows the same default-zero rule as the other int fields. The lower-case id in the key
     * Userid is kept in the field, getter and setter names.
     */
    @SerializedName("Userid")
    int Userid;
    @SerializedName("EdcTranImagePhoto")
    String EdcTranImagePhoto;
    @SerializedName("ShopImagePhoto")
    String ShopImagePhoto;
    @SerializedName("BQRPhoto")
    String BQRPhoto;
    @SerializedName("EdcImagePhoto")
    String EdcImagePhoto;
    @SerializedName("TransactionReceiptPhoto")
    String TransactionReceiptPhoto;
    @SerializedName("SerialNumbercheck")
    String SerialNumbercheck;
    @SerializedName("SubStatusId")
    int SubStatusId;
    @SerializedName("AppVersion")
    String AppVersion;
    @SerializedName("Model")
    String Model;
    @SerializedName("BharatQrImagePhoto")
    String BharatQrImagePhoto;
    @SerializedName("ContactNo")
    String ContactNo;
    @SerializedName("StartTime")
    String StartTime;
    @SerializedName("SimReceived")
    String SimReceived;
    @SerializedName("SettlementReceiptPhoto")
    String SettlementReceiptPhoto;
    @SerializedName("VisitTime")
    String VisitTime;
    @SerializedName("EmpCode")
    String EmpCode;
    /**
     * This is the only boolean field. An absent key leaves false, which reads the same as an
     * explicit false from the server. Its accessors are named setIsTermAndConditionAccepted and
     * getIsTermAndConditionAccepted rather than the usual isX form.
     */
    @SerializedName("isTermAndConditionAccepted")
    boolean isTermAndConditionAccepted;
    @SerializedName("DeInstallSerialNumber")
    String DeInstallSerialNumber;
    @SerializedName("VendorName")
    String VendorName;
    @SerializedName("SEName")
    String SEName;
    /**
     * The field and its element type share the name VerifierComments. Java keeps type names and
     * variable names apart, so inside the generic brackets the name means the element class and in
     * statements it means this field. Gson builds an ArrayList from the JSON array. The field
     * stays null when the key is absent or null, so callers must check before iterating.
     */
    @SerializedName("VerifierComments")
    List<VerifierComments> VerifierComments;
    @SerializedName("Status")
    String Status;
    @SerializedName("SerialNumber")
    String SerialNumber;
    @SerializedName("OtherProblem")
    String OtherProblem;
    @SerializedName("ProofPhoto")
    String ProofPhoto;
    @SerializedName("DeInstallSimNumber")
    String DeInstallSimNumber;
    @SerializedName("Cableused")
    String Cableused;
    @SerializedName("SimNumber")
    String SimNumber;
    @SerializedName("TrainingCard")
    String TrainingCard;
    @SerializedName("MId")
    String MId;
    @SerializedName("ActivityPerformed")
    String ActivityPerformed;
    @SerializedName("Telephone")
    String Telephone;
    @SerializedName("ImageUrlCustomerSign")
    String ImageUrlCustomerSign;
    @SerializedName("SEMobileNumber")
    String SEMobileNumber;
    /**
     * An absent key and a server value of 0 both read as 0 here. This field alone therefore cannot
     * show whether the server sent a parent id at all.
     */
    @SerializedName("ParentCaseId")
    int ParentCaseId;
    @SerializedName("SubStatus")
    String SubStatus;
    /**
     * Ids and their matching values arrive as two separate strings, not as lists. Whatever
     * separator the server uses stays inside the text, and nothing here checks that the two
     * strings line up entry for entry.
     */
    @SerializedName("ProductFormFactorsIds")
    String ProductFormFactorsIds;
    /**
     * Coordinates arrive as text rather than numbers and are stored unparsed, together with
     * Longitude further down.
     */
    @SerializedName("Latitude")
    String Latitude;
    @SerializedName("Filepath")
    String Filepath;
    @SerializedName("RoleId")
    int RoleId;
    @SerializedName("EndTime")
    String EndTime;
    @SerializedName("DeInstallTIdCheck")
    String DeInstallTIdCheck;
    @SerializedName("CaseType")
    String CaseType;
    @SerializedName("ImageUrlSettlementReceiptPhoto")
    String ImageUrlSettlementReceiptPhoto;
    /**
     * A single string bound to VerifierComment, separate from the VerifierComments list above.
     * Gson fills each from its own key, and nothing here keeps the two in step.
     */
    @SerializedName("VerifierComment")
    String VerifierComment;
    @SerializedName("Terminalmodelcheck")
    String Terminalmodelcheck;
    @SerializedName("ResponseId")
    int ResponseId;
    /**
     * Photo values come in pairs such as ProofPhoto and ImageUrlProofPhoto, or TechnicianSign and
     * ImageUrlTechnicianSign. Each member of a pair is bound to its own key. This class holds only
     * the text the server sends for each and never loads or checks it.
     */
    @SerializedName("ImageUrlProofPhoto")
    String ImageUrlProofPhoto;
    @SerializedName("VyaparPhoto")
    String VyaparPhoto;
    @SerializedName("SmsPayPhoto")
    String SmsPayPhoto;
    @SerializedName("PrinterResolved")
    String PrinterResolved;
    @SerializedName("TechnicianSign")
    String TechnicianSign;
    @SerializedName("ProductFormFactorsValues")
    String ProductFormFactorsValues;
    @SerializedName("DeinstallModel")
    String DeinstallModel;
    @SerializedName("ClosedBy")
    String ClosedBy;
    @SerializedName("SoftwareResolved")
    String SoftwareResolved;
    @SerializedName("SoName")
    String SoName;
    @SerializedName("ProblemObserved")
    String ProblemObserved;
    @SerializedName("QrPmcImagePhoto")
    String QrPmcImagePhoto;
    @SerializedName("AmcImagePhoto")
    String AmcImagePhoto;
    @SerializedName("AdapterReplaced")
    String AdapterReplaced;
    /**
     * Same naming overlap as VerifierComments: PartDetailList names both this field and its
     * element class. Absent or null in the JSON leaves the field null rather than an empty list.
     */
    @SerializedName("PartDetailList")
    List<PartDetailList> PartDetailList;
    @SerializedName("ImageUrlTechnicianSign")
    String ImageUrlTechnicianSign;
    @SerializedName("Observation")
    String Observation;
    @SerializedName("Region")
    String Region;
    @SerializedName("MoveOrder")
    String MoveOrder;
    @SerializedName("CaseId")
    int CaseId;
    @SerializedName("Simused")
    String Simused;
    @SerializedName("ImageUrlMerchantPhoto")
    String ImageUrlMerchantPhoto;
    @SerializedName("Remarks")
    String Remarks;
    @SerializedName("TrainingProvided")
    String TrainingProvided;
    @SerializedName("SubRegion")
    String SubRegion;
    @SerializedName("RepairRequest")
    String RepairRequest;
    @SerializedName("TrainingBatch")
    String TrainingBatch;
    @SerializedName("UPIPhoto")
    String UPIPhoto;
    @SerializedName("DeInstallTerminalId")
    String DeInstallTerminalId;
    @SerializedName("TrainingHardware")
    String TrainingHardware;
    /**
     * Another id and value pair held as two plain strings, like the form factor pair above.
     * Splitting them into items is left to the caller.
     */
    @SerializedName("DigitalIssuesIds")
    String DigitalIssuesIds;
    @SerializedName("ScheduledVisitDate")
    String ScheduledVisitDate;
    @SerializedName("MerchantName")
    String MerchantName;
    @SerializedName("Customer")
    String Customer;
    @SerializedName("Longitude")
    String Longitude;
    @SerializedName("CaseTypeGroupId")
    int CaseTypeGroupId;
    /**
     * Unlike the two lists above, the field name begins in lower case and differs from its element
     * type ListCaseActivityInfo. It still reads null when the key is absent.
     */
    @SerializedName("listCaseActivityInfo")
    List<ListCaseActivityInfo> listCaseActivityInfo;
    @SerializedName("CableReceived")
    String CableReceived;
    @SerializedName("MerchantEmailId")
    String MerchantEmailId;
    /**
     * The lower-case key softwarelist is matched exactly, so a server key spelled SoftwareList
     * would leave this field null.
     */
    @SerializedName("softwarelist")
    List<Softwarelist> softwarelist;
    @SerializedName("ClosedDate")
    String ClosedDate;
    @SerializedName("PhysicalQrPhoto")
    String PhysicalQrPhoto;
    @SerializedName("SettlementTransaction")
    String SettlementTransaction;
    @SerializedName("CustomerSign")
    String CustomerSign;
    @SerializedName("ImageUrlTransactionReceiptPhoto")
    String ImageUrlTransactionReceiptPhoto;
    @SerializedName("MerchantPhoto")
    String MerchantPhoto;
    @SerializedName("OtherActionPerformed")
    String OtherActionPerformed;
    @SerializedName("ProblemResolved")
    String ProblemResolved;
    @SerializedName("QRPhoto")
    String QRPhoto;
    /**
     * Held as a plain string. If the server embeds JSON text here, Gson stores it unparsed, and a
     * caller needing its contents must parse it separately. If the server sends a JSON object
     * instead of a string under this key, the whole parse fails.
     */
    @SerializedName("ResponseJson")
    String ResponseJson;
    @SerializedName("SettlementResolved")
    String SettlementResolved;
    /**
     * An int status sits beside the Status text, as SubStatusId sits beside SubStatus. Each is
     * read from its own key, and nothing here derives one from the other or checks that they
     * match.
     */
    @SerializedName("StatusId")
    int StatusId;

    /**
     * Setters assign one field each with no checks, so null, empty text and negative or zero ids
     * are stored as given. Most parameters start with a lower-case letter and so differ from the
     * capitalised field name, which is why these setters can assign without a this prefix.
     */
    public void setContactPersonMet(String contactPersonMet) {
        ContactPersonMet = contactPersonMet;
    }

    public void setStationaryItem(String stationaryItem) {
        StationaryItem = stationaryItem;
    }

    /**
     * Here the parameter has exactly the field's name, so the this prefix is required. Without it
     * the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setACTIONPERFORMED(String ACTIONPERFORMED) {
        this.ACTIONPERFORMED = ACTIONPERFORMED;
    }

    public void setStationaryDispatched(String stationaryDispatched) {
        StationaryDispatched = stationaryDispatched;
    }

    public void setMintoakImageCustomer(String mintoakImageCustomer) {
        MintoakImageCustomer = mintoakImageCustomer;
    }

    public void setMintoakImageSignature(String mintoakImageSignature) {
        MintoakImageSignature = mintoakImageSignature;
    }

    public void setTrainingPos(String trainingPos) {
        TrainingPos = trainingPos;
    }

    public void setIsDigiPosInstallationDone(String isDigiPosInstallationDone) {
        IsDigiPosInstallationDone = isDigiPosInstallationDone;
    }

    public void setSelectedActivityCall(String selectedActivityCall) {
        SelectedActivityCall = selectedActivityCall;
    }

    public void setDigitalIssuesValues(String digitalIssuesValues) {
        DigitalIssuesValues = digitalIssuesValues;
    }

    public void setVisitTimeString(String visitTimeString) {
        VisitTimeString = visitTimeString;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setScheduledVisitDateString(String scheduledVisitDateString) {
        ScheduledVisitDateString = scheduledVisitDateString;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public void setRetailOutletName(String retailOutletName) {
        RetailOutletName = retailOutletName;
    }

    public void setCaseNumber(String caseNumber) {
        CaseNumber = caseNumber;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Takes any int, including 0 and negatives, with no range check.
     */
    public void setCaseTypeId(int caseTypeId) {
        CaseTypeId = caseTypeId;
    }

    public void setActionPerformed(String actionPerformed) {
        ActionPerformed = actionPerformed;
    }

    public void setTrainingNonCard(String trainingNonCard) {
        TrainingNonCard = trainingNonCard;
    }

    public void setOtherObservation(String otherObservation) {
        OtherObservation = otherObservation;
    }

    public void setChargerResolved(String chargerResolved) {
        ChargerResolved = chargerResolved;
    }

    public void setCompleteService(String completeService) {
        CompleteService = completeService;
    }

    public void setHardwareFound(String hardwareFound) {
        HardwareFound = hardwareFound;
    }

    public void setAadharPayPhoto(String aadharPayPhoto) {
        AadharPayPhoto = aadharPayPhoto;
    }

    /**
     * Same shadowing as in setACTIONPERFORMED: the parameter matches the field name, so the this
     * prefix is what makes the assignment reach the field.
     */
    public void setTId(String TId) {
        this.TId = TId;
    }

    public void setTIdCheck(String TIdCheck) {
        this.TIdCheck = TIdCheck;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }

    public void setEdcTranImagePhoto(String edcTranImagePhoto) {
        EdcTranImagePhoto = edcTranImagePhoto;
    }

    public void setShopImagePhoto(String shopImagePhoto) {
        ShopImagePhoto = shopImagePhoto;
    }

    public void setBQRPhoto(String BQRPhoto) {
        this.BQRPhoto = BQRPhoto;
    }

    public void setEdcImagePhoto(String edcImagePhoto) {
        EdcImagePhoto = edcImagePhoto;
    }

    public void setTransactionReceiptPhoto(String transactionReceiptPhoto) {
        TransactionReceiptPhoto = transactionReceiptPhoto;
    }

    public void setSerialNumbercheck(String serialNumbercheck) {
        SerialNumbercheck = serialNumbercheck;
    }

    public void setSubStatusId(int subStatusId) {
        SubStatusId = subStatusId;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setBharatQrImagePhoto(String bharatQrImagePhoto) {
        BharatQrImagePhoto = bharatQrImagePhoto;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setSimReceived(String simReceived) {
        SimReceived = simReceived;
    }

    public void setSettlementReceiptPhoto(String settlementReceiptPhoto) {
        SettlementReceiptPhoto = settlementReceiptPhoto;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = visitTime;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    /**
     * The parameter drops the is prefix, so its name differs from the field
     * isTermAndConditionAccepted and a plain assignment reaches the field.
     */
    public void setIsTermAndConditionAccepted(boolean termAndConditionAccepted) {
        isTermAndConditionAccepted = termAndConditionAccepted;
    }

    public void setDeInstallSerialNumber(String deInstallSerialNumber) {
        DeInstallSerialNumber = deInstallSerialNumber;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public void setSEName(String SEName) {
        this.SEName = SEName;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes the caller makes to
     * that list show through this object, and passing null clears the field.
     */
    public void setVerifierComments(List<VerifierComments> verifierComments) {
        VerifierComments = verifierComments;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setOtherProblem(String otherProblem) {
        OtherProblem = otherProblem;
    }

    public void setProofPhoto(String proofPhoto) {
        ProofPhoto = proofPhoto;
    }

    public void setDeInstallSimNumber(String deInstallSimNumber) {
        DeInstallSimNumber = deInstallSimNumber;
    }

    public void setCableused(String cableused) {
        Cableused = cableused;
    }

    public void setSimNumber(String simNumber) {
        SimNumber = simNumber;
    }

    public void setTrainingCard(String trainingCard) {
        TrainingCard = trainingCard;
    }

    public void setMId(String MId) {
        this.MId = MId;
    }

    public void setActivityPerformed(String activityPerformed) {
        ActivityPerformed = activityPerformed;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setImageUrlCustomerSign(String imageUrlCustomerSign) {
        ImageUrlCustomerSign = imageUrlCustomerSign;
    }

    public void setSEMobileNumber(String SEMobileNumber) {
        this.SEMobileNumber = SEMobileNumber;
    }

    public void setParentCaseId(int parentCaseId) {
        ParentCaseId = parentCaseId;
    }

    public void setSubStatus(String subStatus) {
        SubStatus = subStatus;
    }

    public void setProductFormFactorsIds(String productFormFactorsIds) {
        ProductFormFactorsIds = productFormFactorsIds;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setFilepath(String filepath) {
        Filepath = filepath;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setDeInstallTIdCheck(String deInstallTIdCheck) {
        DeInstallTIdCheck = deInstallTIdCheck;
    }

    public void setCaseType(String caseType) {
        CaseType = caseType;
    }

    public void setImageUrlSettlementReceiptPhoto(String imageUrlSettlementReceiptPhoto) {
        ImageUrlSettlementReceiptPhoto = imageUrlSettlementReceiptPhoto;
    }

    public void setVerifierComment(String verifierComment) {
        VerifierComment = verifierComment;
    }

    public void setTerminalmodelcheck(String terminalmodelcheck) {
        Terminalmodelcheck = terminalmodelcheck;
    }

    public void setResponseId(int responseId) {
        ResponseId = responseId;
    }

    public void setImageUrlProofPhoto(String imageUrlProofPhoto) {
        ImageUrlProofPhoto = imageUrlProofPhoto;
    }

    public void setVyaparPhoto(String vyaparPhoto) {
        VyaparPhoto = vyaparPhoto;
    }

    public void setSmsPayPhoto(String smsPayPhoto) {
        SmsPayPhoto = smsPayPhoto;
    }

    public void setPrinterResolved(String printerResolved) {
        PrinterResolved = printerResolved;
    }

    public void setTechnicianSign(String technicianSign) {
        TechnicianSign = technicianSign;
    }

    public void setProductFormFactorsValues(String productFormFactorsValues) {
        ProductFormFactorsValues = productFormFactorsValues;
    }

    public void setDeinstallModel(String deinstallModel) {
        DeinstallModel = deinstallModel;
    }

    public void setClosedBy(String closedBy) {
        ClosedBy = closedBy;
    }

    public void setSoftwareResolved(String softwareResolved) {
        SoftwareResolved = softwareResolved;
    }

    public void setSoName(String soName) {
        SoName = soName;
    }

    public void setProblemObserved(String problemObserved) {
        ProblemObserved = problemObserved;
    }

    public void setQrPmcImagePhoto(String qrPmcImagePhoto) {
        QrPmcImagePhoto = qrPmcImagePhoto;
    }

    public void setAmcImagePhoto(String amcImagePhoto) {
        AmcImagePhoto = amcImagePhoto;
    }

    public void setAdapterReplaced(String adapterReplaced) {
        AdapterReplaced = adapterReplaced;
    }

    /**
     * Keeps the given list reference, as setVerifierComments does. The parameter name starts in
     * lower case, so it does not hide the capitalised field.
     */
    public void setPartDetailList(List<PartDetailList> partDetailList) {
        PartDetailList = partDetailList;
    }

    public void setImageUrlTechnicianSign(String imageUrlTechnicianSign) {
        ImageUrlTechnicianSign = imageUrlTechnicianSign;
    }

    public void setObservation(String observation) {
        Observation = observation;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setMoveOrder(String moveOrder) {
        MoveOrder = moveOrder;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public void setSimused(String simused) {
        Simused = simused;
    }

    public void setImageUrlMerchantPhoto(String imageUrlMerchantPhoto) {
        ImageUrlMerchantPhoto = imageUrlMerchantPhoto;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setTrainingProvided(String trainingProvided) {
        TrainingProvided = trainingProvided;
    }

    public void setSubRegion(String subRegion) {
        SubRegion = subRegion;
    }

    public void setRepairRequest(String repairRequest) {
        RepairRequest = repairRequest;
    }

    public void setTrainingBatch(String trainingBatch) {
        TrainingBatch = trainingBatch;
    }

    public void setUPIPhoto(String UPIPhoto) {
        this.UPIPhoto = UPIPhoto;
    }

    public void setDeInstallTerminalId(String deInstallTerminalId) {
        DeInstallTerminalId = deInstallTerminalId;
    }

    public void setTrainingHardware(String trainingHardware) {
        TrainingHardware = trainingHardware;
    }

    public void setDigitalIssuesIds(String digitalIssuesIds) {
        DigitalIssuesIds = digitalIssuesIds;
    }

    public void setScheduledVisitDate(String scheduledVisitDate) {
        ScheduledVisitDate = scheduledVisitDate;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setCaseTypeGroupId(int caseTypeGroupId) {
        CaseTypeGroupId = caseTypeGroupId;
    }

    /**
     * The parameter shares the field's lower-case name, so this is needed to reach the field. The
     * list reference is kept as passed.
     */
    public void setListCaseActivityInfo(List<ListCaseActivityInfo> listCaseActivityInfo) {
        this.listCaseActivityInfo = listCaseActivityInfo;
    }

    public void setCableReceived(String cableReceived) {
        CableReceived = cableReceived;
    }

    public void setMerchantEmailId(String merchantEmailId) {
        MerchantEmailId = merchantEmailId;
    }

    /**
     * Same shadowing rule and same shared list reference as setListCaseActivityInfo.
     */
    public void setSoftwarelist(List<Softwarelist> softwarelist) {
        this.softwarelist = softwarelist;
    }

    public void setClosedDate(String closedDate) {
        ClosedDate = closedDate;
    }

    public void setPhysicalQrPhoto(String physicalQrPhoto) {
        PhysicalQrPhoto = physicalQrPhoto;
    }

    public void setSettlementTransaction(String settlementTransaction) {
        SettlementTransaction = settlementTransaction;
    }

    public void setCustomerSign(String customerSign) {
        CustomerSign = customerSign;
    }

    public void setImageUrlTransactionReceiptPhoto(String imageUrlTransactionReceiptPhoto) {
        ImageUrlTransactionReceiptPhoto = imageUrlTransactionReceiptPhoto;
    }

    public void setMerchantPhoto(String merchantPhoto) {
        MerchantPhoto = merchantPhoto;
    }

    public void setOtherActionPerformed(String otherActionPerformed) {
        OtherActionPerformed = otherActionPerformed;
    }

    public void setProblemResolved(String problemResolved) {
        ProblemResolved = problemResolved;
    }

    public void setQRPhoto(String QRPhoto) {
        this.QRPhoto = QRPhoto;
    }

    public void setResponseJson(String responseJson) {
        ResponseJson = responseJson;
    }

    public void setSettlementResolved(String settlementResolved) {
        SettlementResolved = settlementResolved;
    }

    /**
     * If an instance is written out with a default Gson, null fields are omitted, while int fields
     * and the boolean are always written. A value such as this one therefore goes out as 0 even if
     * it was never set.
     */
    public void setStatusId(int statusId) {
        StatusId = statusId;
    }


    /**
     * Getters return the stored field as is. The result is null when the key was absent or null in
     * the JSON, with no default substituted, so callers displaying these values must supply their
     * own fallback.
     */
    public String getContactPersonMet() {
        return ContactPersonMet;
    }

    public String getStationaryItem() {
        return StationaryItem;
    }

    public String getACTIONPERFORMED() {
        return ACTIONPERFORMED;
    }

    public String getStationaryDispatched() {
        return StationaryDispatched;
    }

    public String getMintoakImageCustomer() {
        return MintoakImageCustomer;
    }

    public String getMintoakImageSignature() {
        return MintoakImageSignature;
    }

    public String getTrainingPos() {
        return TrainingPos;
    }

    public String getIsDigiPosInstallationDone() {
        return IsDigiPosInstallationDone;
    }

    public String getSelectedActivityCall() {
        return SelectedActivityCall;
    }

    public String getDigitalIssuesValues() {
        return DigitalIssuesValues;
    }

    public String getVisitTimeString() {
        return VisitTimeString;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getScheduledVisitDateString() {
        return ScheduledVisitDateString;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public String getRetailOutletName() {
        return RetailOutletName;
    }

    public String getCaseNumber() {
        return CaseNumber;
    }

    public String getCity() {
        return City;
    }

    /**
     * Returns 0 both when the server sent 0 and when the key was missing, because the field is a
     * primitive int.
     */
    public int getCaseTypeId() {
        return CaseTypeId;
    }

    public String getActionPerformed() {
        return ActionPerformed;
    }

    public String getTrainingNonCard() {
        return TrainingNonCard;
    }

    public String getOtherObservation() {
        return OtherObservation;
    }

    public String getChargerResolved() {
        return ChargerResolved;
    }

    public String getCompleteService() {
        return CompleteService;
    }

    public String getHardwareFound() {
        return HardwareFound;
    }

    public String getAadharPayPhoto() {
        return AadharPayPhoto;
    }

    public String getTId() {
        return TId;
    }

    public String getTIdCheck() {
        return TIdCheck;
    }

    public int getUserid() {
        return Userid;
    }

    public String getEdcTranImagePhoto() {
        return EdcTranImagePhoto;
    }

    public String getShopImagePhoto() {
        return ShopImagePhoto;
    }

    public String getBQRPhoto() {
        return BQRPhoto;
    }

    public String getEdcImagePhoto() {
        return EdcImagePhoto;
    }

    public String getTransactionReceiptPhoto() {
        return TransactionReceiptPhoto;
    }

    public String getSerialNumbercheck() {
        return SerialNumbercheck;
    }

    public int getSubStatusId() {
        return SubStatusId;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getModel() {
        return Model;
    }

    public String getBharatQrImagePhoto() {
        return BharatQrImagePhoto;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getSimReceived() {
        return SimReceived;
    }

    public String getSettlementReceiptPhoto() {
        return SettlementReceiptPhoto;
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    /**
     * Returns false when the key was absent as well as when the server sent false.
     */
    public boolean getIsTermAndConditionAccepted() {
        return isTermAndConditionAccepted;
    }

    public String getDeInstallSerialNumber() {
        return DeInstallSerialNumber;
    }

    public String getVendorName() {
        return VendorName;
    }

    public String getSEName() {
        return SEName;
    }

    /**
     * Returns the live list held by this object. Adding to or removing from it changes this
     * instance, and the result is null when the key was missing.
     */
    public List<VerifierComments> getVerifierComments() {
        return VerifierComments;
    }

    public String getStatus() {
        return Status;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getOtherProblem() {
        return OtherProblem;
    }

    public String getProofPhoto() {
        return ProofPhoto;
    }

    public String getDeInstallSimNumber() {
        return DeInstallSimNumber;
    }

    public String getCableused() {
        return Cableused;
    }

    public String getSimNumber() {
        return SimNumber;
    }

    public String getTrainingCard() {
        return TrainingCard;
    }

    public String getMId() {
        return MId;
    }

    public String getActivityPerformed() {
        return ActivityPerformed;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getImageUrlCustomerSign() {
        return ImageUrlCustomerSign;
    }

    public String getSEMobileNumber() {
        return SEMobileNumber;
    }

    public int getParentCaseId() {
        return ParentCaseId;
    }

    public String getSubStatus() {
        return SubStatus;
    }

    public String getProductFormFactorsIds() {
        return ProductFormFactorsIds;
    }

    /**
     * The result is text or null. For example, Double.parseDouble("19.07") gives 19.07, while
     * passing null throws a NullPointerException and non-numeric text throws a
     * NumberFormatException, so callers must guard both cases.
     */
    public String getLatitude() {
        return Latitude;
    }

    public String getFilepath() {
        return Filepath;
    }

    public int getRoleId() {
        return RoleId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getDeInstallTIdCheck() {
        return DeInstallTIdCheck;
    }

    public String getCaseType() {
        return CaseType;
    }

    public String getImageUrlSettlementReceiptPhoto() {
        return ImageUrlSettlementReceiptPhoto;
    }

    /**
     * Returns only the single VerifierComment string. The list bound to VerifierComments comes
     * from getVerifierComments.
     */
    public String getVerifierComment() {
        return VerifierComment;
    }

    public String getTerminalmodelcheck() {
        return Terminalmodelcheck;
    }

    public int getResponseId() {
        return ResponseId;
    }

    public String getImageUrlProofPhoto() {
        return ImageUrlProofPhoto;
    }

    public String getVyaparPhoto() {
        return VyaparPhoto;
    }

    public String getSmsPayPhoto() {
        return SmsPayPhoto;
    }

    public String getPrinterResolved() {
        return PrinterResolved;
    }

    public String getTechnicianSign() {
        return TechnicianSign;
    }

    public String getProductFormFactorsValues() {
        return ProductFormFactorsValues;
    }

    public String getDeinstallModel() {
        return DeinstallModel;
    }

    public String getClosedBy() {
        return ClosedBy;
    }

    public String getSoftwareResolved() {
        return SoftwareResolved;
    }

    public String getSoName() {
        return SoName;
    }

    public String getProblemObserved() {
        return ProblemObserved;
    }

    public String getQrPmcImagePhoto() {
        return QrPmcImagePhoto;
    }

    public String getAmcImagePhoto() {
        return AmcImagePhoto;
    }

    public String getAdapterReplaced() {
        return AdapterReplaced;
    }

    /**
     * Returns the live list reference, or null, under the same rules as getVerifierComments.
     */
    public List<PartDetailList> getPartDetailList() {
        return PartDetailList;
    }

    public String getImageUrlTechnicianSign() {
        return ImageUrlTechnicianSign;
    }

    public String getObservation() {
        return Observation;
    }

    public String getRegion() {
        return Region;
    }

    public String getMoveOrder() {
        return MoveOrder;
    }

    /**
     * Returns 0 when the key was absent, so callers treating 0 as a real case id would act on a
     * case the server never named.
     */
    public int getCaseId() {
        return CaseId;
    }

    public String getSimused() {
        return Simused;
    }

    public String getImageUrlMerchantPhoto() {
        return ImageUrlMerchantPhoto;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getTrainingProvided() {
        return TrainingProvided;
    }

    public String getSubRegion() {
        return SubRegion;
    }

    public String getRepairRequest() {
        return RepairRequest;
    }

    public String getTrainingBatch() {
        return TrainingBatch;
    }

    public String getUPIPhoto() {
        return UPIPhoto;
    }

    public String getDeInstallTerminalId() {
        return DeInstallTerminalId;
    }

    public String getTrainingHardware() {
        return TrainingHardware;
    }

    public String getDigitalIssuesIds() {
        return DigitalIssuesIds;
    }

    public String getScheduledVisitDate() {
        return ScheduledVisitDate;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public String getCustomer() {
        return Customer;
    }

    /**
     * Text like getLatitude, with the same parsing and null handling left to the caller.
     */
    public String getLongitude() {
        return Longitude;
    }

    public int getCaseTypeGroupId() {
        return CaseTypeGroupId;
    }

    /**
     * Returns the stored list itself, or null when the key was absent. Changes made through the
     * result show up in this object.
     */
    public List<ListCaseActivityInfo> getListCaseActivityInfo() {
        return listCaseActivityInfo;
    }

    public String getCableReceived() {
        return CableReceived;
    }

    public String getMerchantEmailId() {
        return MerchantEmailId;
    }

    /**
     * Same live-list and null behaviour as the other list getters.
     */
    public List<Softwarelist> getSoftwarelist() {
        return softwarelist;
    }

    public String getClosedDate() {
        return ClosedDate;
    }

    public String getPhysicalQrPhoto() {
        return PhysicalQrPhoto;
    }

    public String getSettlementTransaction() {
        return SettlementTransaction;
    }

    public String getCustomerSign() {
        return CustomerSign;
    }

    public String getImageUrlTransactionReceiptPhoto() {
        return ImageUrlTransactionReceiptPhoto;
    }

    public String getMerchantPhoto() {
        return MerchantPhoto;
    }

    public String getOtherActionPerformed() {
        return OtherActionPerformed;
    }

    public String getProblemResolved() {
        return ProblemResolved;
    }

    public String getQRPhoto() {
        return QRPhoto;
    }

    /**
     * Returns the raw text exactly as received. Any JSON inside it has not been parsed.
     */
    public String getResponseJson() {
        return ResponseJson;
    }

    public String getSettlementResolved() {
        return SettlementResolved;
    }

    /**
     * Returns the numeric status, 0 when absent. The text from getStatus is read from a different
     * key and is not cross-checked against it.
     */
    public int getStatusId() {
        return StatusId;
    }


}
